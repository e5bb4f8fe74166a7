package com.fenreria.sdk;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtils {

    /**
     * SHA-256, as lower-case hex, of the params sorted by key and joined as "k1=v1&k2=v2". The
     * caller puts the secret into params; null values are left out.
     */
    public static String sign(Map params) throws DigestException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry entry : (Iterable<Map.Entry>) new TreeMap(params).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new DigestException(e.getMessage());
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
