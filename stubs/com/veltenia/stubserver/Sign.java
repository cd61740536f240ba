package com.veltenia.stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * Stand-in for the app's server: the sign rule that the app's Md5U follows. The sign is the MD5, in upper
 * case, of the parameters with a value as "name=value&" in name order, then "key=" and the sign key
 * ("signKey" in the data).
 */
final class Sign {

    private Sign() {
    }

    static String of(SortedMap<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when sign is the sign of params under the store's key. */
    static boolean valid(Store store, SortedMap<String, String> params, String sign) {
        return sign != null && sign.equals(of(params, store.object("config").get("signKey").getAsString()));
    }
}
