package kd.ebg.aqap.banks.hsbl.dc;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import kd.ebg.aqap.banks.hsbl.dc.service.HSBL_DC_BankSeqIdCreator;
import kd.ebg.aqap.banks.hsbl.dc.service.HSBL_DC_Packer;
import kd.ebg.aqap.banks.hsbl.dc.service.api.HsblPgpHelper;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.repository.UserCertRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.output.XMLOutputter;

/**
 * Plays the host platform for one request, with the stand-ins in stubs/: sets the request
 * context, saves the two PGP key files as bank-login certs, and prints what the plug-in gives.
 */
public class HsblExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.out.println("Usage: HsblExample <our PGP private key file> <bank's PGP public key file> <passphrase> <account number> <message>");
            return;
        }
        actAsHost("login1", "customer1", Files.readAllBytes(Paths.get(args[0])), Files.readAllBytes(Paths.get(args[1])), args[2]);
        String accNo = args[3];

        BankBusinessConfig config = new BankBusinessConfig();
        System.out.println("Bank version: " + config.getBankVersionID() + " " + config.getConfigName());
        for (PropertyConfigItem item : config.getAllPropertyConfigItems()) {
            System.out.println("  " + item.getKey() + " = " + item.getCurrentValueWithObjectID(accNo));
        }
        System.out.println("Bank detail serial number: " + new HSBL_DC_BankSeqIdCreator().getBankDetailSeqID());
        System.out.println("Message head: " + new XMLOutputter().outputString(HSBL_DC_Packer.createHead("PAY")));
        String encrypted = HsblPgpHelper.encry(args[4]);
        System.out.println("Encrypted: " + encrypted);
        System.out.println("Decrypted: " + HsblPgpHelper.decry(encrypted));
    }

    /**
     * Sets the request context of a bank login and saves our private key and the bank's public key
     * as its certs, as the host does.
     */
    public static void actAsHost(String bankLoginID, String customID, byte[] privateKey, byte[] publicKey, String passphrase) {
        RequestContextUtils.setRequestContext(new RequestContext(bankLoginID, customID, "UTF-8",
                Collections.singletonMap(HsblMetaDataImpl.privateKeyPd, passphrase)));
        UserCertRepository certs = SpringContextUtil.getBean(UserCertRepository.class);
        certs.save(HsblMetaDataImpl.privateKeyPath, bankLoginID, customID, "private-" + bankLoginID, privateKey);
        certs.save(HsblMetaDataImpl.publicKeyPath, bankLoginID, customID, "public-" + bankLoginID, publicKey);
    }
}
