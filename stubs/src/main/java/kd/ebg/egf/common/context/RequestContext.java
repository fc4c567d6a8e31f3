package kd.ebg.egf.common.context;

import java.util.Map;

/**
 * Stand-in for the host platform's request context: who the current request is for, its charset
 * and the bank parameters of its bank login.
 */
public class RequestContext {

    private final String bankLoginID;
    private final String customID;
    private final String charset;
    private final Map<String, String> bankParameters;

    public RequestContext(String bankLoginID, String customID, String charset, Map<String, String> bankParameters) {
        this.bankLoginID = bankLoginID;
        this.customID = customID;
        this.charset = charset;
        this.bankParameters = bankParameters;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public String getCustomID() {
        return customID;
    }

    String getCharset() {
        return charset;
    }

    String getBankParameterValue(String name) {
        return bankParameters.get(name);
    }
}
