package com.drasato.llxue;

import org.apache.harmony.security.provider.crypto.CryptoProvider;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.runner.notification.RunListener;

import java.security.Security;

/**
 * Host setup for the tests and the start (surefire registers it as a listener): the security providers that
 * older Android hosts carried and AesHexCipher asks for, the "Crypto" SHA1PRNG and AES/ECB/ZeroBytePadding.
 */
public class HostSecurity extends RunListener {
    static {
        Security.addProvider(new CryptoProvider());
        Security.addProvider(new BouncyCastleProvider());
    }
}
