/*
 * Wraps BouncyCastle OpenPGP for keys and messages. readSecretKey and readPublicKey return the
 * first signing key or the first encryption key in armored or binary key rings, and findSecretKey
 * unlocks a secret key with its passphrase. encryptAndSign reads the whole input into memory and
 * signs it with SHA-256 as a one-pass signature. It wraps the data in ZIP-compressed literal data
 * and encrypts that to one public key with AES-256 and an integrity packet, written as ASCII
 * armor. decryptStream reverses this with the secret key matching a recipient id: it reads past
 * the signature packets to the literal data and throws when there is no literal data, no matching
 * key or a failed integrity check.
 */
package kd.ebg.aqap.proxy.oversea.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;

import kd.sdk.ebg.trd.proxy.pgp.SDKPrivateKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKPublicKey;
import kd.sdk.ebg.trd.proxy.pgp.SDKSecretKey;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.jcajce.JcaPGPObjectFactory;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyDataDecryptorFactoryBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePublicKeyKeyEncryptionMethodGenerator;
import org.bouncycastle.util.io.Streams;

/**
 * Stand-in for the host platform's PgpHelper: OpenPGP keys, signed and encrypted messages through
 * BouncyCastle.
 */
public class PgpHelper {

    private static final PgpHelper INSTANCE = new PgpHelper();

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public static PgpHelper getInstance() {
        return INSTANCE;
    }

    /** The first signing key of the key rings in the input. */
    public SDKSecretKey readSecretKey(InputStream in) throws IOException, PGPException {
        for (PGPSecretKeyRing ring : readSecretKeyRings(in)) {
            for (PGPSecretKey key : ring) {
                if (key.isSigningKey()) {
                    return new SDKSecretKey(key);
                }
            }
        }
        throw new IllegalArgumentException("Can't find signing key in key ring.");
    }

    public SDKPrivateKey findSecretKey(SDKSecretKey secretKey, char[] passphrase) throws PGPException {
        return new SDKPrivateKey(secretKey.getSecretKey().extractPrivateKey(decryptor(passphrase)));
    }

    /** The first encryption key of the key rings in the input. */
    public SDKPublicKey readPublicKey(InputStream in) throws IOException, PGPException {
        for (PGPPublicKeyRing ring : new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator())) {
            for (PGPPublicKey key : ring) {
                if (key.isEncryptionKey()) {
                    return new SDKPublicKey(key);
                }
            }
        }
        throw new IllegalArgumentException("Can't find encryption key in key ring.");
    }

    /**
     * Signs the input with the private key, compresses it, encrypts it to the public key and
     * writes it ASCII-armored.
     */
    public void encryptAndSign(OutputStream out, InputStream in, SDKPublicKey publicKey, SDKPrivateKey privateKey)
            throws IOException, PGPException {
        ArmoredOutputStream armoredOut = new ArmoredOutputStream(out);
        PGPEncryptedDataGenerator encryptor = new PGPEncryptedDataGenerator(
                new JcePGPDataEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(true)
                        .setSecureRandom(new SecureRandom()).setProvider(PROVIDER));
        encryptor.addMethod(new JcePublicKeyKeyEncryptionMethodGenerator(publicKey.getPublicKey()).setProvider(PROVIDER));
        OutputStream encryptedOut = encryptor.open(armoredOut, new byte[4096]);
        PGPCompressedDataGenerator compressor = new PGPCompressedDataGenerator(CompressionAlgorithmTags.ZIP);
        OutputStream compressedOut = compressor.open(encryptedOut);

        PGPSignatureGenerator signer = new PGPSignatureGenerator(new JcaPGPContentSignerBuilder(
                privateKey.getPrivateKey().getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA256).setProvider(PROVIDER));
        signer.init(PGPSignature.BINARY_DOCUMENT, privateKey.getPrivateKey());
        signer.generateOnePassVersion(false).encode(compressedOut);

        PGPLiteralDataGenerator literal = new PGPLiteralDataGenerator();
        OutputStream literalOut = literal.open(compressedOut, PGPLiteralData.BINARY, "", new Date(), new byte[4096]);
        byte[] data = Streams.readAll(in);
        literalOut.write(data);
        signer.update(data);
        literal.close();
        signer.generate().encode(compressedOut);
        compressor.close();
        encryptor.close();
        armoredOut.close();
    }

    /**
     * Decrypts an armored or binary message with the secret key in keyIn that it was encrypted to
     * and writes its literal data.
     */
    public void decryptStream(InputStream in, OutputStream out, InputStream keyIn, char[] passphrase)
            throws IOException, PGPException {
        JcaPGPObjectFactory factory = new JcaPGPObjectFactory(PGPUtil.getDecoderStream(in));
        Object first = factory.nextObject();
        PGPEncryptedDataList encryptedList = first instanceof PGPEncryptedDataList
                ? (PGPEncryptedDataList) first : (PGPEncryptedDataList) factory.nextObject();
        PGPSecretKeyRingCollection secretKeys = readSecretKeyRings(keyIn);

        for (PGPEncryptedData encrypted : encryptedList) {
            PGPPublicKeyEncryptedData data = (PGPPublicKeyEncryptedData) encrypted;
            PGPSecretKey secretKey = secretKeys.getSecretKey(data.getKeyID());
            if (secretKey == null) {
                continue;
            }
            InputStream clear = data.getDataStream(new JcePublicKeyDataDecryptorFactoryBuilder().setProvider(PROVIDER)
                    .build(secretKey.extractPrivateKey(decryptor(passphrase))));
            JcaPGPObjectFactory plainFactory = new JcaPGPObjectFactory(clear);
            Object message = plainFactory.nextObject();
            if (message instanceof PGPCompressedData) {
                plainFactory = new JcaPGPObjectFactory(((PGPCompressedData) message).getDataStream());
                message = plainFactory.nextObject();
            }
            while (message != null && !(message instanceof PGPLiteralData)) {
                message = plainFactory.nextObject();
            }
            if (message == null) {
                throw new PGPException("Message holds no literal data.");
            }
            Streams.pipeAll(((PGPLiteralData) message).getInputStream(), out);
            if (data.isIntegrityProtected() && !data.verify()) {
                throw new PGPException("Message failed integrity check.");
            }
            return;
        }
        throw new IllegalArgumentException("Can't find the secret key that the message was encrypted to.");
    }

    private static PGPSecretKeyRingCollection readSecretKeyRings(InputStream in) throws IOException, PGPException {
        return new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(in), new JcaKeyFingerprintCalculator());
    }

    private static PBESecretKeyDecryptor decryptor(char[] passphrase) throws PGPException {
        return new JcePBESecretKeyDecryptorBuilder().setProvider(PROVIDER).build(passphrase);
    }
}
