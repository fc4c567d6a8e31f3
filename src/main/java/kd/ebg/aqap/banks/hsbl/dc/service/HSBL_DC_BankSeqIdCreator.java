/*
 * Supplies payment detail sequence IDs for this bank channel by putting "kd" in front of a
 * generated sequence value, and reports a null business code and a localized description.
 */
package kd.ebg.aqap.banks.hsbl.dc.service;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;

public class HSBL_DC_BankSeqIdCreator implements IBankDetailSeqIDCreator {

    @Override
    public String getDeveloper() {
        return "xs";
    }

    @Override
    public String getBankDetailSeqID() {
        return "kd" + Sequence.genSequence();
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("恒生银行支付流水号生成器。", "HSBL_DC_BankSeqIdCreator_0", "ebg-aqap-banks-hsbl-dc");
    }
}
