// Stand-in for the "Crypto" security provider that older Android hosts carried (SecureRandom SHA1PRNG,
// deterministic from its seed). The test/start host registers it, with BouncyCastle for AES/ECB/ZeroBytePadding.
package org.apache.harmony.security.provider.crypto;

import java.security.Provider;

public final class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", "1.0", "SHA1PRNG deterministic from its seed");
        put("SecureRandom.SHA1PRNG", SHA1PRNG_SecureRandomImpl.class.getName());
    }
}
