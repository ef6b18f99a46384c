/*
 * Derives a 256-bit AES key from a fixed password and a fresh random salt, then uses it to encrypt
 * UTF-8 strings into bytes and decrypt them back. The salt is neither returned nor stored, so
 * every generateKey call yields a different key. The same SecretKey object must therefore be kept
 * and handed to both encryptMsg and decryptMsg. Decryption names AES/ECB/PKCS5Padding explicitly,
 * while encryption takes the provider's default for plain "AES".
 */
package com.bravavik.avivasaacente.helper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
    static String password = "MainScreenService";
    /**
     * Generates a SecretKey object based on the fixed
     * password and a random salt.
     */
    public static SecretKey generateKey()
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        /* Derive the key, given password and salt. */
        SecureRandom random = new SecureRandom();
        // A new 32-byte salt is drawn from SecureRandom on each call.
        byte[] salt = new byte[32];
        random.nextBytes(salt);

        SecretKeyFactory factory = SecretKeyFactory
                .getInstance("PBKDF2WithHmacSHA1");
        // PBKDF2 runs 1000 iterations and outputs 256 bits, which is 32 key bytes.
        KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
        SecretKey tmp = factory.generateSecret(spec);
        // The derived bytes are rewrapped under the algorithm name "AES" so that Cipher accepts
        // them as an AES key.
        SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
        return secret;
    }

    /**
     * Encrypts a string message based on a given
     * key.
     */
    public static byte[] encryptMsg(String message, SecretKey secret)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidParameterSpecException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
        /* Encrypt the message. */
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        byte[] ciphertext = cipher.doFinal(message.getBytes("UTF-8"));
        return ciphertext;
    }

    /**
     * Decrypts an encrypted byte array.
     */
    public static String decryptMsg(byte[] cipherText, SecretKey secret)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidParameterSpecException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException, InvalidKeyException,
            InvalidAlgorithmParameterException {
        /* Decrypt the message with the given key. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // In this decrypt mode, input whose length is not a multiple of 16 bytes fails with
        // IllegalBlockSizeException. Bytes produced under a different key typically fail the
        // padding check with BadPaddingException.
        String plainText = new String(cipher.doFinal(cipherText), "UTF-8");
        return plainText;
    }

}
