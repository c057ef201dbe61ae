/*
 * Checked exception thrown by PasswordCipher.generate, carrying the underlying failure as its
 * cause.
 */
package com.zalvatra.onepassword.utils;

public class EncryptionException extends Exception {

    public EncryptionException() {
        super();
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }

}
