package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPPublicKey;

/**
 * Stand-in for the host platform's SDKPublicKey: wraps a BouncyCastle PGPPublicKey.
 */
public class SDKPublicKey {

    private final PGPPublicKey key;

    public SDKPublicKey(PGPPublicKey key) {
        this.key = key;
    }

    public PGPPublicKey getPublicKey() {
        return key;
    }
}
