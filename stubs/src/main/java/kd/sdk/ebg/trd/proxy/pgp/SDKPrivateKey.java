package kd.sdk.ebg.trd.proxy.pgp;

import org.bouncycastle.openpgp.PGPPrivateKey;

/**
 * Stand-in for the host platform's SDKPrivateKey: wraps a BouncyCastle PGPPrivateKey.
 */
public class SDKPrivateKey {

    private final PGPPrivateKey key;

    public SDKPrivateKey(PGPPrivateKey key) {
        this.key = key;
    }

    public PGPPrivateKey getPrivateKey() {
        return key;
    }
}
