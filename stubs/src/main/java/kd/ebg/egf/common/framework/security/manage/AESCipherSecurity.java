package kd.ebg.egf.common.framework.security.manage;

/**
 * Stand-in for the host platform's AESCipherSecurity: a saved cert's content is its cipher version
 * and its Base64 cipher data, as "version:data".
 */
public class AESCipherSecurity {

    public CipherInfo getCipherInfo(String content) {
        int colon = content.indexOf(':');
        return new CipherInfo(Integer.parseInt(content.substring(0, colon)), content.substring(colon + 1));
    }

    /** The host's part: the content that getCipherInfo reads back. */
    public String getContent(CipherInfo cipherInfo) {
        return cipherInfo.getCipherVersion() + ":" + cipherInfo.getCipherData();
    }
}
