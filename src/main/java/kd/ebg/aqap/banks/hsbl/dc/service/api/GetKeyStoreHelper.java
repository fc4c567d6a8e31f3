/*
 * Loads the PGP private and public key texts stored as certificate records for the current
 * request's bank login and custom ID. Each getter finds its record, gets the cipher version and
 * Base64-decoded bytes from the stored content, decrypts those bytes with the record's custom ID,
 * cipher version and cert ID, and turns the plain bytes into a string. Both getters read the
 * request context, so they can only be called inside a request that has that context set.
 */
package kd.ebg.aqap.banks.hsbl.dc.service.api;

import java.util.Base64;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hsbl.dc.HsblMetaDataImpl;
import kd.ebg.aqap.common.model.CertInfo;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.framework.security.manage.CipherInfo;
import kd.ebg.egf.common.utils.DesUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 获取pgp私钥和公钥
 */
public class GetKeyStoreHelper {


    public static String getPgpPrivateKey() {
        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);
        CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(
                HsblMetaDataImpl.privateKeyPath,
                RequestContextUtils.getRequestContext().getBankLoginID(),
                RequestContextUtils.getRequestContext().getCustomID());
        // A missing record stops the call with a service exception asking for the key to be
        // configured first.
        if (certInfo == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取客户pgp私钥失败，请先到前置机配置页面配置私钥。", "GetKeyStoreHelper_0", "ebg-aqap-banks-hsbl-dc"));
        }

        // getCipherInfo yields the cipher version and the decoded bytes, both of which
        // decryptProxyCert then needs.
        CipherInfo cipherInfo = getCipherInfo(certInfo.getFileContent());

        byte[] plain = DesUtil.decryptProxyCert(
                cipherInfo.getFileBytes(),
                certInfo.getCustomID(),
                cipherInfo.getCipherVersion(),
                certInfo.getCertID()
        );
        return getKey(plain);
    }

    public static String getPgpPublicKey() {

        UserCertRepository userCertRepository = SpringContextUtil.getBean(UserCertRepository.class);

        CertInfo certInfo = userCertRepository.findBankLoginCertByBankLoginIDAndBankConfigIDAndCustomID(
                HsblMetaDataImpl.publicKeyPath,
                RequestContextUtils.getRequestContext().getBankLoginID(),
                RequestContextUtils.getRequestContext().getCustomID());
        if (certInfo == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取星展银行pgp公钥失败，请先到前置机配置页面配置公钥。", "GetKeyStoreHelper_1", "ebg-aqap-banks-hsbl-dc"));
        }

        CipherInfo cipherInfo = getCipherInfo(certInfo.getFileContent());

        byte[] plain = DesUtil.decryptProxyCert(
                cipherInfo.getFileBytes(),
                certInfo.getCustomID(),
                cipherInfo.getCipherVersion(),
                certInfo.getCertID()
        );
        return getKey(plain);
    }

    private static CipherInfo getCipherInfo(String data) {
        AESCipherSecurity security = SpringContextUtil.getBean(AESCipherSecurity.class);
        CipherInfo cipherInfo = security.getCipherInfo(data);

        // 处理base64兼容
        if (cipherInfo.getCipherVersion() == 0) {
            // Version 0 uses the JDK basic decoder, which rejects line breaks and any character
            // outside the Base64 alphabet.
            cipherInfo.setFileBytes(Base64.getDecoder().decode(cipherInfo.getCipherData()));
        } else {
            // Other versions use commons-codec, which skips characters outside the alphabet
            // instead of failing.
            cipherInfo.setFileBytes(org.apache.commons.codec.binary.Base64.decodeBase64(cipherInfo.getCipherData()));
        }

        return cipherInfo;
    }

    private static String getKey(byte[] plain) {
        return StringUtils.byteToString(plain);
    }


}
