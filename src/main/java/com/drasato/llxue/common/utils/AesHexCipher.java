/*
 * Encrypts and decrypts strings with AES, turning a text seed into a 128-bit key and carrying the
 * ciphertext as uppercase hexadecimal text. encrypt derives the key with generateKey, runs
 * aesEncrypt and hex-encodes the result; decrypt reverses these steps with fromHex and aesDecrypt.
 * Both directions rebuild the key from the seed on every call. A string can therefore be decrypted
 * only with the seed that encrypted it, and only if generateKey gives the same key bytes for that
 * seed each time. Both cipher methods must keep the same transformation.
 */
package com.drasato.llxue.common.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * AES 加密
 */
public class AesHexCipher {

    /**
     * <p>
     * 对明文用加密密码进行加密
     *
     * @param seed    加密密码
     * @param cleartext 明文
     * @return 密文（十六进制）
     */
    public static String encrypt(String seed, String cleartext)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Seed and cleartext become bytes through the platform default charset, which decrypt's
        // new String also uses, so both directions rely on the same default.
        byte[] rawKey = generateKey(seed.getBytes());
        byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
        return toHex(result);
    }

    /**
     * <p>
     * 将byte[]转为十六进制字符串
     *
     * @param bytes
     * @return String
     */
    public static String toHex(byte[] bytes) {

        // A null array gives an empty string rather than an exception.
        if (bytes == null) return "";

        final String HEX_DIGITS = "0123456789ABCDEF";

        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble is written first, then the low one. For byte -1 (0xFF), (-1 >> 4) &
            // 0x0f is 15 and -1 & 0x0f is 15, giving "FF". The mask drops the sign bits that the
            // shift keeps.
            sb.append(HEX_DIGITS.charAt((bytes[i] >> 4) & 0x0f)).append(
                    HEX_DIGITS.charAt(bytes[i] & 0x0f));
        }

        return sb.toString();
    }

    /**
     * <p>
     * 将十六进制字符串转为byte[]
     */
    public static byte[] fromHex(String hex) {

        // Two hex characters make one byte, so an odd length drops the last character through
        // integer division.
        byte[] binary = new byte[hex.length() / 2];

        for (int i = 0; i < binary.length; i++) {
            // Parsing to an int and then narrowing keeps values above 127: "FF" parses to 255 and
            // byteValue gives -1, so fromHex(toHex(b)) returns b.
            binary[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
                    .byteValue();
        }

        return binary;
    }

    /**
     * <p>
     * 对明文用获得的加密密钥 进行加密
     *
     * @param raw       加密密钥
     * @param cleartext 明文
     * @return 加密后的二进制结果
     */
    private static byte[] aesEncrypt(byte[] raw, byte[] cleartext)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // 选择使用何种加密算法，一样的密文在加密的时候，如果选择ECB加密，加密后的值是一样的
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");//ZeroBytePadding，用0x00补位
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(cleartext);

        return encrypted;
    }

    /**
     * <p>
     * 对密文用获得的加密密钥 进行解密
     *
     * @param seed      加密密码
     * @param encrypted 十六进制的密文
     * @return 解密后的字符串
     */
    public static String decrypt(String seed, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] rawKey = generateKey(seed.getBytes());
        byte[] result = aesDecrypt(rawKey, fromHex(encrypted));
        return new String(result);
    }

    /**
     * <p>
     * 生成加密密钥
     *
     * @param seed 加密密码
     * @return 加密密钥
     */
    private static byte[] generateKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {

        // 生成密钥，也可以直接用其他方式生成密钥，不一定按照加密规则来生成
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // The key is drawn from this seeded generator; the same seed must yield the same key
        // bytes, or decrypt cannot reverse encrypt.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(seed);
        // 128 sets the key length in bits, so the encoded key is 16 bytes.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();

        return raw;
    }

    /**
     * <p>
     * 对密文用获得的加密密钥 进行解密
     *
     * @param raw       加密密钥
     * @param encrypted 二进制的密文
     * @return 解密后的二进制结果
     */
    private static byte[] aesDecrypt(byte[] raw, byte[] encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Must match the transformation in aesEncrypt; a different mode or padding would not
        // restore the cleartext.
        Cipher cipher = Cipher.getInstance("AES/ECB/ZeroBytePadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;
    }
}
