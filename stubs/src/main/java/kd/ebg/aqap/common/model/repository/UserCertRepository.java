package kd.ebg.aqap.common.model.repository;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.DesUtil;

/**
 * Stand-in for the host platform's repository of the certs saved for bank logins.
 */
public class UserCertRepository {

    private static final int CIPHER_VERSION = 1;

    private final Map<List<String>, CertInfo> certs = new ConcurrentHashMap<>();

    /**
     * The host's part: encrypts a cert file for its customer and cert id and saves it under a cert
     * configuration of a bank login.
     */
    public void save(String bankConfigID, String bankLoginID, String customID, String certID, byte[] certFile) {
        byte[] cipher = DesUtil.encryptProxyCert(certFile, customID, CIPHER_VERSION, certID);
        String content = SpringContextUtil.getBean(AESCipherSecurity.class).getContent(new CipherInfo(CIPHER_VERSION,
                Base64.getEncoder().encodeToString(cipher)));
        certs.put(Arrays.asList(bankConfigID, bankLoginID, customID), new CertInfo(content, customID, certID));
    }

    public CertInfo findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(String bankConfigID, String bankLoginID, String customID) {
        return certs.get(Arrays.asList(bankConfigID, bankLoginID, customID));
    }
}
