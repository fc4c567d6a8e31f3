/*
 * Wraps PGP work for this bank channel. The static encry and decry methods handle message bodies:
 * they fetch the stored keys through GetKeyStoreHelper and the key passphrase from the bank
 * parameters, hand the PGP work to the shared PgpHelper, and move the result to or from one-line
 * Base64. The instance methods, reached through the lazily created singleton, use Bouncy Castle
 * directly to read key rings, extract private keys, and create or verify detached signatures, all
 * passing one shared provider object. Each method that reads a key ring closes its decoder stream
 * and, if reading failed, attaches any close failure to the original error as suppressed.
 */
package kd.ebg.aqap.banks.hsbl.dc.service.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchProviderException;
import java.util.Iterator;

import kd.ebg.aqap.banks.hsbl.dc.HsblMetaDataImpl;
import kd.ebg.aqap.proxy.oversea.utils.PgpHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.sdk.ebg.trd.proxy.pgp.SDKPrivateKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKPublicKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKSecretKey;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;

public class HsblPgpHelper {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HsblPgpHelper.class);

    /**
     * Created on first use by getProviderInstance and reused afterwards; the synchronized getter
     * keeps two threads calling it at once from each building one.
     */
    private static BouncyCastleProvider bouncyCastleProvider = null;

    private static HsblPgpHelper instance;

    /**
     * This one provider object is passed to every builder through setProvider, so none of these
     * calls look a provider up by name.
     */
    public static synchronized BouncyCastleProvider getProviderInstance() {

        if (null == bouncyCastleProvider) { // 静态全局唯一实例
            bouncyCastleProvider = new BouncyCastleProvider();
        }

        return bouncyCastleProvider;
    }

    private HsblPgpHelper() {
    }

    /**
     * Instance methods are reachable only through this singleton, since the constructor is
     * private.
     */
    public static synchronized HsblPgpHelper getInstance() {
        if (instance == null) {
            instance = new HsblPgpHelper();
        }
        return instance;
    }

    /**
     * Encrypts and signs a request body: the plaintext bytes in the request charset are encrypted
     * to the stored public key and signed with the customer's private key, which is unlocked with
     * the passphrase from the bank parameters.
     */
    public static String encry(String fileContent) throws Exception {
        logger.info("请求原文：" + fileContent);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        InputStream in = new ByteArrayInputStream(fileContent.getBytes(RequestContextUtils.getCharset()));

        PgpHelper pgp = PgpHelper.getInstance();

        SDKSecretKey secretKey = pgp.readSecretKey(IOUtils.toInputStream(GetKeyStoreHelper.getPgpPrivateKey()));
        SDKPrivateKey prKey = pgp.findSecretKey(secretKey, RequestContextUtils.getBankParameterValue(HsblMetaDataImpl.privateKeyPd).toCharArray());

        SDKPublicKey puKey = pgp.readPublicKey(IOUtils.toInputStream(GetKeyStoreHelper.getPgpPublicKey()));
        pgp.encryptAndSign(out, in, puKey, prKey);
        // The PGP output is read back as text in the request charset, then re-encoded with the
        // platform default charset before Base64; removing CR and LF keeps the result on a single
        // line.
        String encode = out.toString(RequestContextUtils.getCharset());
        encode = Base64.encodeBase64String(encode.getBytes()).replaceAll("\r|\n", "");
        return encode;
    }


    /**
     * Reverses the Base64 and PGP layers: the text is decoded to PGP bytes, decrypted with the
     * customer's private key and passphrase, and the plaintext is read in the request charset.
     */
    public static String decry(String fileContent) throws Exception {

        // commons-codec decoding skips characters outside the alphabet, so input broken across
        // lines is still accepted.
        byte[] ret = Base64.decodeBase64(fileContent);

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        InputStream in = new ByteArrayInputStream(ret);

        InputStream keyIn = IOUtils.toInputStream(GetKeyStoreHelper.getPgpPrivateKey());

        String pd = RequestContextUtils.getBankParameterValue(HsblMetaDataImpl.privateKeyPd);

        PgpHelper pgp = PgpHelper.getInstance();

        pgp.decryptStream(in, out, keyIn, pd.toCharArray());

        return out.toString(RequestContextUtils.getCharset());
    }

    /**
     * 从给定输入流中读取公钥。如果有多个，则获取能用于加密的公钥，如果没有，则抛出异常
     */
    public PGPPublicKey readPublicKey(InputStream in) throws IOException, PGPException {
        // The key text may be armored or binary; getDecoderStream handles either form.
        InputStream decoderStream = PGPUtil.getDecoderStream(in);
        Throwable primaryError = null;
        PGPPublicKey result;
        try {
            PGPPublicKeyRingCollection pgpPub = new PGPPublicKeyRingCollection(decoderStream, new JcaKeyFingerprintCalculator());
            PGPPublicKey key = null;
            Iterator<PGPPublicKeyRing> rIt = pgpPub.getKeyRings();

            // The outer loop stops after the first ring that holds an encryption key, but the
            // inner loop walks that whole ring, so the last encryption key in it wins; for a ring
            // with a signing master key followed by one encryption subkey, the subkey is returned.
            while (key == null && rIt.hasNext()) {
                PGPPublicKeyRing kRing = rIt.next();
                Iterator<PGPPublicKey> kIt = kRing.getPublicKeys();

                while (kIt.hasNext()) {
                    PGPPublicKey k = kIt.next();

                    // Each key's flags, ID and bit strength are printed to standard output, not to
                    // the logger.
                    System.out.println("Is Encryption Key =" + k.isEncryptionKey());
                    System.out.println("Is Master Key =" + k.isMasterKey());
                    System.out.println("Is Revoked Key =" + k.isRevoked());
                    System.out.println(" Key ID =" + k.getKeyID());

                    System.out.println(" Key Strength =" + k.getBitStrength());

                    if (k.isEncryptionKey()) {
                        key = k;
                    }
                }
            }

            // An empty collection, or one with no encryption-capable key, ends in
            // IllegalArgumentException.
            if (key == null) {
                throw new IllegalArgumentException("Can't find encryption key in key ring.");
            }

            result = key;
        } catch (Throwable e) {
            primaryError = e;
            throw e;
        } finally {
            if (decoderStream != null) {
                if (primaryError != null) {
                    try {
                        decoderStream.close();
                    } catch (Throwable closeError) {
                        primaryError.addSuppressed(closeError);
                    }
                }

                else {
                    decoderStream.close();
                }

            }
        }

        return result;
    }


    /**
     * 验证签名
     */
    public boolean verifySignature(InputStream in, byte[] b, PGPPublicKey key) throws GeneralSecurityException, IOException, PGPException {
        // b holds the signature packets, while in supplies the signed data, which is read to the
        // end and closed before verifying.
        PGPObjectFactory pgpFact = new PGPObjectFactory(b, new JcaKeyFingerprintCalculator());

        PGPSignatureList signatureList = null;

        Object obj = pgpFact.nextObject();
        // A compressed packet is unwrapped and its first inner object is taken as the signature
        // list; any other first object is cast directly, so an unexpected packet type throws
        // ClassCastException.
        if (obj instanceof PGPCompressedData) {

            PGPCompressedData compressedData = (PGPCompressedData) obj;
            InputStream dataStream = compressedData.getDataStream();
            Throwable primaryError = null;
            try {
                pgpFact = new PGPObjectFactory(dataStream, new JcaKeyFingerprintCalculator());
                signatureList = (PGPSignatureList) pgpFact.nextObject();
            } catch (Throwable e) {
                primaryError = e;
                throw e;
            } finally {
                if (dataStream != null) {
                    if (primaryError != null) {
                        try {
                            dataStream.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        dataStream.close();
                    }
                }

            }
        } else {
            signatureList = (PGPSignatureList) obj;
        }

        // An exhausted stream yields null here, and the method then returns false rather than
        // throwing.
        if (signatureList != null) {
            // Only the first signature in the list is checked.
            PGPSignature sig = signatureList.get(0);
            sig.init(new JcaPGPContentVerifierBuilderProvider().setProvider(getProviderInstance()), key);
            sig.update(IOUtils.toByteArray(in));
            in.close();
            return sig.verify();
        } else {
            return false;
        }
    }

    /**
     * 创建签名
     */
    public byte[] createSignature(InputStream fIn, PGPPrivateKey keyIn, boolean armor) throws GeneralSecurityException, IOException, PGPException {
        // The whole of fIn is signed in memory, and fIn is closed after reading. The encoded
        // signature goes through bOut to aOut when armor is set, else straight to byteOut.
        PGPSignatureGenerator sGen = new PGPSignatureGenerator(
                new JcaPGPContentSignerBuilder(keyIn.getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA512).setProvider(getProviderInstance()));
        // BINARY_DOCUMENT signs the bytes exactly as given, with no line-ending normalisation,
        // using SHA-512 with the key's own public-key algorithm.
        sGen.init(PGPSignature.BINARY_DOCUMENT, keyIn);
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ArmoredOutputStream aOut = new ArmoredOutputStream(byteOut);
        sGen.update(IOUtils.toByteArray(fIn));
        aOut.endClearText();
        fIn.close();

        BCPGOutputStream bOut = new BCPGOutputStream(armor ? aOut : byteOut);

        sGen.generate().encode(bOut);

        // Closing the armored stream writes its trailing checksum and footer into byteOut; without
        // this the armored text would be cut short.
        if (armor) {
            aOut.close();
        }
        return byteOut.toByteArray();

    }

    /**
     * 寻找私钥
     */
    public PGPPrivateKey findSecretKey(PGPSecretKey pgpSecKey, char[] pass) throws IOException, PGPException, NoSuchProviderException {
        // The passphrase decrypts the secret key material; a wrong passphrase surfaces as a
        // PGPException from the extraction.
        return pgpSecKey.extractPrivateKey(new JcePBESecretKeyDecryptorBuilder().setProvider(getProviderInstance()).build(pass));
    }


    /**
     * 寻找私钥
     */
    static PGPPrivateKey findSecretKey(PGPSecretKeyRingCollection pgpSec, long keyID, char[] pass) throws PGPException, NoSuchProviderException {
        // Looks the key up by ID across all rings; an unknown ID gives null instead of an
        // exception, so callers must check the result.
        PGPSecretKey pgpSecKey = pgpSec.getSecretKey(keyID);
        if (pgpSecKey == null) {
            return null;
        } else {
            return pgpSecKey.extractPrivateKey(new JcePBESecretKeyDecryptorBuilder().setProvider(getProviderInstance()).build(pass));
        }
    }




    /**
     * 获取私钥
     */
    public PGPSecretKey readSecretKey(InputStream input) throws IOException, PGPException {
        // Returns the first signing-capable secret key across all rings.
        InputStream ds = PGPUtil.getDecoderStream(input);
        // Rings are scanned in collection order and keys in each ring in stored order, and a ring
        // with no signing key is passed over.
        Throwable primaryError = null;
        try {

            PGPSecretKeyRingCollection pgpSec = new PGPSecretKeyRingCollection(ds, new JcaKeyFingerprintCalculator());
            Iterator<PGPSecretKeyRing> keyRingIter = pgpSec.getKeyRings();

            while (keyRingIter.hasNext()) {
                PGPSecretKeyRing keyRing = keyRingIter.next();
                Iterator<PGPSecretKey> keyIter = keyRing.getSecretKeys();
                while (keyIter.hasNext()) {
                    PGPSecretKey key = keyIter.next();
                    if (key.isSigningKey()) {
                        return key;
                    }
                }
            }

            // Reached only when no ring holds a signing-capable key, which includes an empty
            // collection.
            throw new IllegalArgumentException("Can't find signing key in key ring.");
        } catch (Throwable e) {
            primaryError = e;
            throw e;
        } finally {
            // Same close pattern as readPublicKey, so a close failure never hides an earlier
            // error.
            if (ds != null) {
                if (primaryError != null) {
                    try {
                        ds.close();
                    } catch (Throwable closeError) {
                        primaryError.addSuppressed(closeError);
                    }
                } else {
                    ds.close();
                }
            }

        }

    }


}
