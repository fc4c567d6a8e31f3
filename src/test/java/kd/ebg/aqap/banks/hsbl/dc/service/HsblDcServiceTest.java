/*
 * Checks the serial numbers from HSBL_DC_BankSeqIdCreator and the XML message head built by
 * HSBL_DC_Packer, calling each twice to show that every value is new.
 */
package kd.ebg.aqap.banks.hsbl.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class HsblDcServiceTest {

    @Test
    void bankDetailSerialNumbersAreNewOnEachCall() {
        HSBL_DC_BankSeqIdCreator creator = new HSBL_DC_BankSeqIdCreator();
        String first = creator.getBankDetailSeqID();

        // A serial is kd followed by digits, and a second call must give a different one.
        assertTrue(first.matches("kd\\d+"), first);
        assertNotEquals(first, creator.getBankDetailSeqID());
    }

    @Test
    void messageHeadHoldsTheDateTimeBizTypeAndSequence() {
        Element head = HSBL_DC_Packer.createHead("PAY", "123");

        assertEquals(Arrays.asList("reqDate", "reqTime", "bizType", "token", "sequence"),
                head.getChildren().stream().map(Element::getName).collect(Collectors.toList()));
        assertTrue(head.getChildText("reqDate").matches("\\d{8}"));
        assertTrue(head.getChildText("reqTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals("PAY", head.getChildText("bizType"));
        // The token element is present but empty, and a given sequence is used as it is.
        assertEquals("", head.getChildText("token"));
        assertEquals("123", head.getChildText("sequence"));

        // Without a sequence argument, createHead makes a numeric one that differs from call to
        // call.
        String sequence = HSBL_DC_Packer.createHead("PAY").getChildText("sequence");
        assertTrue(sequence.matches("\\d+"));
        assertNotEquals(sequence, HSBL_DC_Packer.createHead("PAY").getChildText("sequence"));
    }
}
