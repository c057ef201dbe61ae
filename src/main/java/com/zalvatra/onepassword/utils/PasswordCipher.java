/*
 * Derives a repeatable site password in two steps. First it takes the HMAC-SHA256 of the password
 * keyed by the keyword, then the HMAC of that Base64 text keyed by the app secret. It then
 * reshapes the Base64 result with optional symbol swaps, replaces '+' and '/', optionally
 * capitalises the first character, and truncates it. Per-account settings come from CodeName, or
 * from global Prefs when none is given. The same inputs always give the same output, so changing
 * the secret, a swap table or the order of steps changes every generated password.
 */
package com.zalvatra.onepassword.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.utils.DeviceUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zalvatra.onepassword.db.CodeName;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PasswordCipher {

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String generate(String password, String keyword, CodeName accountInfo)
            throws EncryptionException {
        // Empty input returns an empty string instead of throwing.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(keyword)) {
            return "";
        }
        try {
            final String myKey = KeyProvider.getSecretKey();
            String firstRound = hmacSha256Base64(password, keyword);
            String secondRound = hmacSha256Base64(firstRound, myKey);
            // A 32-byte digest in Base64.DEFAULT form is 44 characters plus a trailing newline, so
            // every index up to 31 used below exists.
            StringBuilder result = new StringBuilder(secondRound);
            boolean withCharacter;
            if (accountInfo != null) {
                withCharacter = accountInfo.isWithCharacter();
            } else {
                withCharacter = Prefs.getBoolean("with_character", false);
            }
            if (withCharacter) {
                // Reads from the untouched secondRound but writes into result, so the swaps never
                // feed back into each other.
                applyLeetSubstitutions(secondRound, result);
            }
            // Must run before capitalisation: a leading '+' becomes '6', and capitalizeFirst then
            // turns that digit into 'M'.
            replaceBase64Chars(result);
            boolean firstCapitalLetter;
            if (accountInfo != null) {
                firstCapitalLetter = accountInfo.isFirstCapitalLetter();
            } else {
                firstCapitalLetter = Prefs.getBoolean("first_capital_letter", false);
            }
            if (firstCapitalLetter) {
                capitalizeFirst(result);
            }
            int passwordLength;
            if (accountInfo != null) {
                passwordLength = accountInfo.getPasswordLength();
            } else {
                passwordLength = Prefs.getInt("password_length", 16);
            }
            // Only the first 32 characters are reshaped. A length above 45, or a negative one,
            // makes substring throw, and that becomes an EncryptionException.
            return result.toString().substring(0, passwordLength);
        } catch (Exception e) {
            // Reporting failures are caught on their own so the EncryptionException is still
            // thrown with the original cause.
            try {
                Answers.getInstance().logCustom(new CustomEvent("EncryptionException")
                        .putCustomAttribute("exception", e.toString())
                        .putCustomAttribute("Device", "" + DeviceUtils.getModel())
                        .putCustomAttribute("Android version", "" + Build.VERSION.RELEASE)
                        .putCustomAttribute("versionCode", "" + AppInfo.getVersionCode())
                        .putCustomAttribute("versionName", AppInfo.getVersionName()));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            throw new EncryptionException("Error occured while encrypting password", e);
        }
    }

    // Ensures the password starts with a capital letter
    private static void capitalizeFirst(StringBuilder result) {
        // Index 0 is never swapped for a symbol, so here it is a Base64 letter, a digit or a '6'.
        char firstChar = result.charAt(0);
        //不能以数字开头
        if (Character.isDigit(firstChar)) {
            // For example, "7abc" becomes "Mabc" and "kX9" becomes "KX9"; an uppercase first
            // letter is left as it is.
            result.setCharAt(0, 'M');
        } else if (Character.isLowerCase(firstChar)) {
            result.setCharAt(0, Character.toUpperCase(firstChar));
        }
    }

    /**
     * Swaps indices 1 to 31 for symbols when the Base64 character at that index is a chosen
     * letter. Only lowercase 'z' is mapped, so for "QaZz" index 1 becomes '!', index 2 stays 'Z'
     * and index 3 becomes '*'.
     */
    private static void applyLeetSubstitutions(String base64, StringBuilder result) {
        for (int i = 1; i <= 31; i++) { // index 0 is left untouched
            if (Character.isDigit(result.charAt(i))) {
                continue;
            }
            char base64Char = base64.charAt(i);
            switch (base64Char) {
                case 'a':
                case 'A':
                    result.setCharAt(i, '!');
                    break;
                case 'e':
                case 'E':
                    result.setCharAt(i, '@');
                    break;
                case 'i':
                case 'I':
                    result.setCharAt(i, '#');
                    break;
                case 'm':
                case 'M':
                    result.setCharAt(i, '$');
                    break;
                case 'q':
                case 'Q':
                    result.setCharAt(i, '%');
                    break;
                case 'u':
                case 'U':
                    result.setCharAt(i, '^');
                    break;
                case 'y':
                case 'Y':
                    result.setCharAt(i, '&');
                    break;
                case 'z':
                    result.setCharAt(i, '*');
                    break;
                default:
                //do nothing
            }
        }
    }

    private static void replaceBase64Chars(StringBuilder result) {
        // Covers indices 0 to 31 only, the same range as the symbol swaps.
        for (int i = 0; i <= 31; i++) {
            if ('+' == result.charAt(i) || '/' == result.charAt(i)) {
                result.setCharAt(i, '6');
            }
        }
    }

    private static String hmacSha256Base64(String data, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        // Explicit UTF-8 keeps the bytes, and so the password, the same whatever the device's
        // default charset.
        byte[] dataBytes = data.getBytes("UTF-8");
        byte[] keyBytes = key.getBytes("UTF-8");
        Mac hmac256 = Mac.getInstance("HmacSHA256");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "HmacSHA256");
        hmac256.init(keySpec);
        byte[] digest = hmac256.doFinal(dataBytes);
        // The trailing newline from Base64.DEFAULT stays in the first-round text and is part of
        // the data for the second HMAC.
        return Base64.encodeToString(digest, Base64.DEFAULT);
    }
}
