/*
 * Converts a string's UTF-8 bytes into fixed three-digit decimal groups and parses them back. "A"
 * becomes "065", and é (bytes 0xC3 0xA9) becomes "195169".
 */
package com.bravavik.avivasaacente.helper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SimpleSecurePassword {
    static String salt = "MainScreenService";

    public static String encrypt(String string) {
        String encrypted = "";
        try {
            byte[] encryptText = string.getBytes("UTF-8");
            for (byte e : encryptText) {
                // Masking with 0xFF turns negative bytes into 0–255, so every byte fits in three
                // zero-padded digits.
                String encryptedByte = String.valueOf(e & 0xFF);
                while (encryptedByte.length() < 3) {
                    encryptedByte = "0" + encryptedByte;
                }
                encrypted = encrypted + encryptedByte;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String decrypt(String encryptedString) {
        String decrypted = "";
         ArrayList<Byte> byteList = new ArrayList<>();
        // The input length must be a multiple of three, otherwise substring throws. The value 195
        // becomes byte -61, which is 0xC3 again, and an empty input yields "".
        for(int i = 0 ; i < encryptedString.length(); i+=3) {
            byteList.add(Integer.valueOf(Integer.parseInt(encryptedString.substring(i, i + 3))).byteValue());
        }

        byte[] decryptedByte = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            decryptedByte[i] = byteList.get(i);
        }
        try {
            decrypted = new String(decryptedByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return decrypted;
    }
}
