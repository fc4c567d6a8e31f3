/*
 * Checks the HSBL_DC settings page and its static getters against the stub PropertyConfigItem
 * store. Each test saves values by key, either for the whole bank version (account null) or for
 * one account number, and then reads them back through BankBusinessConfig, so the defaults show
 * wherever nothing is saved. The saved map is static and shared between tests, so an after-each
 * step nulls the version-wide value of each key before the next test runs.
 */
package kd.ebg.aqap.banks.hsbl.dc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BankBusinessConfigTest {

    /**
     * Listed in the order the settings page must return its items; the first seven are the
     * per-account settings used by the account test.
     */
    private static final List<String> KEYS = Arrays.asList("hsbl_dbrt_id", "HSBL_DC_BICCODE", "HSBL_DC_BANKNAME",
            "HSBL_DC_BANKCITY", "HSBL_DC_PAY_COMPANY_ACNT", "HSBL_DC_PAY_COMPANY_STREET_ACNT", "HSBL_DC_ACNT_NAME",
            "HSBL_DC_BATCH_NUMBER", "HSBL_DC_PAY_STATE_TIMEOUT", "HSBL_DC_PAY_PROTOCOL", "HSBL_DC_BALANCE_MENTHOD",
            "HSBL_DC_DETAIL_MENTHOD", "HSBL_DC_BORDER_MENTHOD", "HSBL_DC_DETAIL_NO");

    @AfterEach
    void clearSavedSettings() {
        // A null value reads as absent in the stub, so defaults apply again; values saved per
        // account stay, because only the key without an account number is written.
        KEYS.forEach(key -> PropertyConfigItem.save(key, null, null));
    }

    @Test
    void settingsPageListsTheBankVersionAndItsItems() {
        BankBusinessConfig config = new BankBusinessConfig();

        assertEquals("HSBL_DC", config.getBankVersionID());
        assertEquals("恒生银行配置", config.getConfigName());
        assertEquals("恒生银行配置", config.getConfigDesc());
        assertEquals(KEYS, config.getAllPropertyConfigItems().stream().map(PropertyConfigItem::getKey).collect(Collectors.toList()));
    }

    @Test
    void perAccountSettingsReadTheAccountsOwnValues() {
        KEYS.subList(0, 7).forEach(key -> PropertyConfigItem.save(key, "acc1", key + " of acc1"));
        // The second account gets only an hsbl_dbrt_id value, so its other settings show what
        // comes back when nothing is saved for the account.
        PropertyConfigItem.save("hsbl_dbrt_id", "acc2", "D1, D2,");

        assertArrayEquals(new String[]{"hsbl_dbrt_id of acc1"}, BankBusinessConfig.getDbtrId("acc1"));
        // The saved text comes back split at commas: the space before D2 stays, and the empty
        // piece after the trailing comma is dropped.
        assertArrayEquals(new String[]{"D1", " D2"}, BankBusinessConfig.getDbtrId("acc2"));
        assertEquals("HSBL_DC_BICCODE of acc1", BankBusinessConfig.getBicCode("acc1"));
        assertEquals("HSBL_DC_BANKNAME of acc1", BankBusinessConfig.getBankName("acc1"));
        assertEquals("HSBL_DC_BANKCITY of acc1", BankBusinessConfig.getBankCity("acc1"));
        assertEquals("HSBL_DC_PAY_COMPANY_ACNT of acc1", BankBusinessConfig.getPayCompanyName("acc1"));
        assertEquals("HSBL_DC_PAY_COMPANY_STREET_ACNT of acc1", BankBusinessConfig.getPayStreetName("acc1"));
        assertEquals("HSBL_DC_ACNT_NAME of acc1", BankBusinessConfig.getAcntName("acc1"));

        // With nothing saved for acc2, the bank name falls back to a fixed name, while the city
        // has no default and gives null.
        assertEquals("THE HONGKONG AND SHANGHAI BANKING CORPORATION LTD", BankBusinessConfig.getBankName("acc2"));
        assertNull(BankBusinessConfig.getBankCity("acc2"));
    }

    @Test
    void batchNumberFallsBackTo100() {
        // Nothing saved gives 100, and a saved number is used as it is; an empty or non-numeric
        // value falls back to 100 again.
        assertEquals(100, BankBusinessConfig.getBatchNumber());
        PropertyConfigItem.save("HSBL_DC_BATCH_NUMBER", null, "50");
        assertEquals(50, BankBusinessConfig.getBatchNumber());
        PropertyConfigItem.save("HSBL_DC_BATCH_NUMBER", null, "");
        assertEquals(100, BankBusinessConfig.getBatchNumber());
        PropertyConfigItem.save("HSBL_DC_BATCH_NUMBER", null, "many");
        assertEquals(100, BankBusinessConfig.getBatchNumber());
    }

    @Test
    void payStateTimesOutOnlyAfterAPositiveNumberOfHours() {
        // 3 × 3600 × 1000 = 10,800,000 ms; the L makes the product a long, to match
        // currentTimeMillis.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600 * 1000L;
        // With no timeout saved the hours are 0, and a null start date does not count as timed
        // out.
        assertEquals(0, BankBusinessConfig.getPayStateTimeout());
        assertFalse(BankBusinessConfig.isPayStateTimeout(null));

        // A negative value reads as 0, and 0 turns the check off, so even a payment three hours
        // old is not timed out; a non-numeric value also reads as 0.
        PropertyConfigItem.save("HSBL_DC_PAY_STATE_TIMEOUT", null, "-2");
        assertEquals(0, BankBusinessConfig.getPayStateTimeout());
        assertFalse(BankBusinessConfig.isPayStateTimeout(new Date(threeHoursAgo)));
        PropertyConfigItem.save("HSBL_DC_PAY_STATE_TIMEOUT", null, "soon");
        assertEquals(0, BankBusinessConfig.getPayStateTimeout());

        PropertyConfigItem.save("HSBL_DC_PAY_STATE_TIMEOUT", null, "2");
        assertEquals(2, BankBusinessConfig.getPayStateTimeout());
        // With a 2-hour limit, a start three hours back lies past it and times out, while a start
        // of just now does not.
        assertTrue(BankBusinessConfig.isPayStateTimeout(new Date(threeHoursAgo)));
        assertFalse(BankBusinessConfig.isPayStateTimeout(new Date()));
    }

    @Test
    void choicesHaveTheirDefaultsAndReadSavedValues() {
        // With nothing saved there is no payment protocol, FILE for balance and detail, iFile from
        // getBorderPay, and isChooseEBG is true.
        assertNull(BankBusinessConfig.getPayProtocol());
        assertEquals("FILE", BankBusinessConfig.getBalanceMethod());
        assertEquals("FILE", BankBusinessConfig.getDetailMethod());
        assertEquals("iFile", BankBusinessConfig.getBorderPay());
        assertTrue(BankBusinessConfig.isChooseEBG());

        PropertyConfigItem.save("HSBL_DC_PAY_PROTOCOL", null, "AUTH");
        PropertyConfigItem.save("HSBL_DC_BALANCE_MENTHOD", null, "API");
        PropertyConfigItem.save("HSBL_DC_DETAIL_MENTHOD", null, "API");
        PropertyConfigItem.save("HSBL_DC_BORDER_MENTHOD", null, "xml");
        // Saving false for HSBL_DC_DETAIL_NO is what makes isChooseEBG return false.
        PropertyConfigItem.save("HSBL_DC_DETAIL_NO", null, "false");
        assertEquals("AUTH", BankBusinessConfig.getPayProtocol());
        assertEquals("API", BankBusinessConfig.getBalanceMethod());
        assertEquals("API", BankBusinessConfig.getDetailMethod());
        assertEquals("xml", BankBusinessConfig.getBorderPay());
        assertFalse(BankBusinessConfig.isChooseEBG());
    }
}
