// Stand-in for the SHA1PRNG of the older Android "Crypto" provider: once seeded, its output depends only on
// the seeds given (SHA-1 of the seeded state and a block counter), so the same seed gives the same key.
// Used unseeded, it seeds itself from the system's generator.
package org.apache.harmony.security.provider.crypto;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

public final class SHA1PRNG_SecureRandomImpl extends SecureRandomSpi {
    private byte[] state;
    private long counter;
    private byte[] block = new byte[0];
    private int used;

    @Override
    protected synchronized void engineSetSeed(byte[] seed) {
        MessageDigest sha = sha1();
        if (state != null) sha.update(state);
        sha.update(seed);
        state = sha.digest();
        counter = 0;
        used = block.length;
    }

    @Override
    protected synchronized void engineNextBytes(byte[] bytes) {
        if (state == null) engineSetSeed(engineGenerateSeed(20));
        for (int i = 0; i < bytes.length; i++) {
            if (used == block.length) {
                MessageDigest sha = sha1();
                sha.update(state);
                sha.update(ByteBuffer.allocate(8).putLong(counter++).array());
                block = sha.digest();
                used = 0;
            }
            bytes[i] = block[used++];
        }
    }

    @Override
    protected byte[] engineGenerateSeed(int numBytes) {
        return new SecureRandom().generateSeed(numBytes);
    }

    private static MessageDigest sha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
