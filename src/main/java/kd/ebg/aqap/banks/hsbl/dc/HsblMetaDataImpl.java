package kd.ebg.aqap.banks.hsbl.dc;

/**
 * 恒生银行的证书配置与银行参数
 */
public class HsblMetaDataImpl {

    /** 银行登录的证书配置：客户pgp私钥 */
    public static final String privateKeyPath = "hsbl_dc_pgp_private_key";

    /** 银行登录的证书配置：银行pgp公钥 */
    public static final String publicKeyPath = "hsbl_dc_pgp_public_key";

    /** 银行参数：客户pgp私钥的密码 */
    public static final String privateKeyPd = "hsbl_dc_pgp_private_key_pd";
}
