package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the host platform's interface of a bank's detail serial number creator.
 */
public interface IBankDetailSeqIDCreator {

    String getDeveloper();

    String getBankDetailSeqID();

    String getBizCode();

    String getBizDesc();
}
