/*
 * Runs HsblPgpHelper and GetKeyStoreHelper against the PGP key pair in the /keys test resources.
 * The pair is saved both as our private key and as the bank's public key, so a message encrypted
 * for the bank can be decrypted with our own key. Before each test the host step saves both keys
 * for login1 and puts the passphrase into the request context, which decry depends on, as the
 * wrong-passphrase case shows.
 */
package kd.ebg.aqap.banks.hsbl.dc.service.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import kd.ebg.aqap.banks.hsbl.dc.HsblExample;
import kd.ebg.egf.common.context.RequestContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;

import org.apache.commons.io.IOUtils;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Our test key pair stands for both sides: our private key, and the bank's public key.
 */
class HsblPgpHelperTest {

    /**
     * The passphrase that unlocks /keys/private.asc; setUp hands the same text to the host step.
     */
    private static final char[] PASSPHRASE = "secret".toCharArray();

    private final HsblPgpHelper helper = HsblPgpHelper.getInstance();

    private static String key(String name) throws Exception {
        return IOUtils.toString(HsblPgpHelperTest.class.getResourceAsStream("/keys/" + name), StandardCharsets.UTF_8);
    }

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void actAsHost(String bankLoginID, String passphrase) throws Exception {
        // Goes through the same host step as the example program, so the keys are stored encrypted
        // in the stub cert repository and must be read back through it.
        HsblExample.actAsHost(bankLoginID, "customer1", key("private.asc").getBytes(StandardCharsets.UTF_8),
                key("public.asc").getBytes(StandardCharsets.UTF_8), passphrase);
    }

    @BeforeEach
    void setUp() throws Exception {
        // Restores the right passphrase before each test, since one test below saves the login
        // again with a wrong one.
        actAsHost("login1", "secret");
    }

    @Test
    void keysOfTheCurrentBankLoginAreTheSavedOnes() throws Exception {
        // The helpers must return exactly the armored text that was saved, with the repository's
        // encryption undone.
        assertEquals(key("private.asc"), GetKeyStoreHelper.getPgpPrivateKey());
        assertEquals(key("public.asc"), GetKeyStoreHelper.getPgpPublicKey());
    }

    @Test
    void keysFailWithAServiceExceptionWhenNoneIsSaved() {
        RequestContextUtils.setRequestContext(new RequestContext("login-without-certs", "customer1", "UTF-8", Collections.emptyMap()));

        // The messages must name the missing private key (私钥) or public key (公钥).
        assertTrue(assertThrows(EBServiceException.class, GetKeyStoreHelper::getPgpPrivateKey).getMessage().contains("私钥"));
        assertTrue(assertThrows(EBServiceException.class, GetKeyStoreHelper::getPgpPublicKey).getMessage().contains("公钥"));
    }

    @Test
    void encryGivesOneBase64LineOfAnArmoredMessage() throws Exception {
        String encrypted = HsblPgpHelper.encry("付款 payment");

        // Only Base64 characters and padding, with no line breaks: the whole armored message, its
        // header and newlines included, is encoded as one string.
        assertTrue(encrypted.matches("[A-Za-z0-9+/]+=*"), encrypted);
        assertTrue(new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8).startsWith("-----BEGIN PGP MESSAGE-----"));
    }

    @Test
    void decryGivesBackWhatEncryTookAndNeedsThePassphrase() throws Exception {
        // A round trip with Chinese and ASCII text shows that the characters survive; the same
        // login saved with a wrong passphrase then makes decry fail inside PGP.
        String encrypted = HsblPgpHelper.encry("付款 payment");
        assertEquals("付款 payment", HsblPgpHelper.decry(encrypted));

        actAsHost("login1", "wrong");
        assertThrows(PGPException.class, () -> HsblPgpHelper.decry(encrypted));
    }

    @Test
    void readsKeysAndFindsSecretKeys() throws Exception {
        PGPPublicKey publicKey = helper.readPublicKey(stream(key("public.asc")));
        assertTrue(publicKey.isEncryptionKey());
        // Input with no key ring finds no encryption key and throws instead of returning null.
        assertThrows(IllegalArgumentException.class, () -> helper.readPublicKey(stream("")));

        PGPSecretKey secretKey = helper.readSecretKey(stream(key("private.asc")));
        assertTrue(secretKey.isSigningKey());
        // The passphrase unlocks the private key with the same key id, and a wrong one fails in
        // PGP.
        assertEquals(secretKey.getKeyID(), helper.findSecretKey(secretKey, PASSPHRASE).getKeyID());
        assertThrows(PGPException.class, () -> helper.findSecretKey(secretKey, "wrong".toCharArray()));

        PGPSecretKeyRingCollection ring = new PGPSecretKeyRingCollection(
                PGPUtil.getDecoderStream(stream(key("private.asc"))), new JcaKeyFingerprintCalculator());
        // Looking up by the encryption key's id finds the matching secret key in the ring, and an
        // id that is not in the ring gives null.
        assertEquals(publicKey.getKeyID(), HsblPgpHelper.findSecretKey(ring, publicKey.getKeyID(), PASSPHRASE).getKeyID());
        assertNull(HsblPgpHelper.findSecretKey(ring, 42L, PASSPHRASE));
    }

    @Test
    void signaturesVerifyOnlyTheSignedData() throws Exception {
        PGPSecretKey secretKey = helper.readSecretKey(stream(key("private.asc")));
        PGPPrivateKey privateKey = helper.findSecretKey(secretKey, PASSPHRASE);

        // The signature is detached, so verifying needs the data again, and one added character
        // makes it fail.
        byte[] signature = helper.createSignature(stream("付款 payment"), privateKey, false);
        assertNotNull(signature);
        assertTrue(helper.verifySignature(stream("付款 payment"), signature, secretKey.getPublicKey()));
        assertFalse(helper.verifySignature(stream("付款 payments"), signature, secretKey.getPublicKey()));

        // The armored form starts with the signature header; PGPUtil.getDecoderStream strips the
        // armor back to binary before verifying.
        byte[] armored = helper.createSignature(stream("付款 payment"), privateKey, true);
        assertTrue(new String(armored, StandardCharsets.US_ASCII).startsWith("-----BEGIN PGP SIGNATURE-----"));
        byte[] decoded = IOUtils.toByteArray(PGPUtil.getDecoderStream(new ByteArrayInputStream(armored)));
        assertTrue(helper.verifySignature(stream("付款 payment"), decoded, secretKey.getPublicKey()));
    }
}
