package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPSecretKey;

/**
 * Stand-in for the host platform's SDKSecretKey: wraps a BouncyCastle PGPSecretKey.
 */
public class SDKSecretKey {

    private final PGPSecretKey key;

    public SDKSecretKey(PGPSecretKey key) {
        this.key = key;
    }

    public PGPSecretKey getSecretKey() {
        return key;
    }
}
