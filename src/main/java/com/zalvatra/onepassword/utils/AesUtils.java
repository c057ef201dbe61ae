/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and passes ciphertext
 * around as a hex string. Both directions take the key from the full KeyProvider secret and the IV
 * from that secret's first 16 characters, so decrypt only reverses what encrypt produced while the
 * secret stays the same. Failures are logged and turned into a null return instead of an
 * exception.
 */
package com.zalvatra.onepassword.utils;

import com.blankj.utilcode.utils.ConvertUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.LogUtil;

public class AesUtils {

    public static String encrypt(String message) {
        String result = null;
        IvParameterSpec iv = new IvParameterSpec(KeyProvider.getSecretKey().substring(0, 16).getBytes());
        // As an AES key, the secret's bytes must number 16, 24 or 32, or init throws and the
        // method returns null.
        SecretKeySpec skeySpec = new SecretKeySpec(KeyProvider.getSecretKey().getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // A null message is encrypted as the empty string, which PKCS5 padding still fills out
            // to one 16-byte block of 32 hex characters.
            String safeMsg = message != null ? message : "";
            byte[] original = cipher.doFinal(safeMsg.getBytes());
            result = ConvertUtils.bytes2HexString(original);
        } catch (Exception ex) {
            LogUtil.error(ex.toString());
        }
        return result;
    }

    public static String decrypt(String cipherText) {
        String result = null;
        // Hex decoding runs before the try block, so anything it throws is not caught here.
        byte[] encrypted = ConvertUtils.hexString2Bytes(cipherText);
        IvParameterSpec iv = new IvParameterSpec(KeyProvider.getSecretKey().substring(0, 16).getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(KeyProvider.getSecretKey().getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted);
            // Decodes with the platform default charset, matching the plain getBytes() used in
            // encrypt.
            result = new String(original);
        } catch (Exception ex) {
            LogUtil.error(ex.toString());
        }
        return result;
    }
}
