/*
 * Hashes text to lowercase hex SHA-512 strings that serve as request keys. deriveKey hashes the
 * phone followed by the code, deriveKeyFromId hashes the phone alone, and defaultHash hashes the
 * application id. All three go through hash.
 */
package com.syrator.operator.tBox.sha512;

import com.syrator.operator.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys sent with the server calls: SHA-512 hex digests of what the caller passes.
 */
public class SHA_512 {

    public static String deriveKey(String phone, String code) {
        // The code is appended directly after the phone, so phone "12" and code "34" hash the text
        // "1234".
        return hash(phone + code);
    }

    public static String deriveKeyFromId(String phone) {
        return hash(phone);
    }

    /**
     * The key of calls made before log-in, from the application id.
     */
    public static String defaultHash() {
        return hash(BuildConfig.APPLICATION_ID);
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // %02x writes each byte as two lowercase hex digits, keeping a leading zero and
            // treating negative bytes as unsigned. Byte 10 becomes "0a" and byte -1 becomes "ff",
            // so a 64-byte digest always gives 128 characters.
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
