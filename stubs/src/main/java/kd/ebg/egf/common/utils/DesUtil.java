package kd.ebg.egf.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the host platform's DesUtil: a saved cert is encrypted with AES under a key drawn
 * from its customer id and cert id.
 */
public class DesUtil {

    public static byte[] decryptProxyCert(byte[] data, String customID, int cipherVersion, String certID) {
        return crypt(Cipher.DECRYPT_MODE, data, customID, certID);
    }

    /** The host's part: encrypts a cert file as it is saved. */
    public static byte[] encryptProxyCert(byte[] data, String customID, int cipherVersion, String certID) {
        return crypt(Cipher.ENCRYPT_MODE, data, customID, certID);
    }

    private static byte[] crypt(int mode, byte[] data, String customID, String certID) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((customID + "\n" + certID).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot " + (mode == Cipher.DECRYPT_MODE ? "decrypt" : "encrypt") + " the cert", e);
        }
    }
}
