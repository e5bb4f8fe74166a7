/*
 * Builds a random 32-character lower-case hex string from one shared SecureRandom.
 */
package com.fenreria.sdk;

import java.security.SecureRandom;

public class NonceGenerator {
    public static final SecureRandom random = new SecureRandom();

    /**
     * 16 random bytes as 32 hex chars, new for every request.
     */
    public static String generate() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns -1 into 255 (ff), and %02x pads 10 to 0a, so each byte gives exactly
            // two characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
