package com.veltenia.cropguard.util;

import android.content.Context;

import com.veltenia.cropguard.R;
import com.veltenia.utillibrary.Utils.AppUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;
import java.util.UUID;

/**
 * MD5 digests, and the sign that the server checks on a request.
 */
public class Md5U {

    /** The MD5 of origin's bytes in charset, as 32 lower-case hex digits. */
    public static String MD5Encode(String origin, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(Charset.forName(charset)));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The sign of a request: the MD5, in upper case, of its parameters with a value as "name=value&" in
     * the map's (sorted) order, then "key=" and the app's sign key.
     */
    public static String MD5Encode(SortedMap<String, Object> params, Context context) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null && !"".equals(e.getValue().toString())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append("key=").append(context.getString(R.string.sign_key));
        return MD5Encode(text.toString(), "UTF-8").toUpperCase();
    }

    /**
     * This installation's id at the image recognition service: the MD5 of a random UUID, made on
     * the first call and kept in the preferences.
     */
    public static String getClassifyId(Context context) {
        String id = AppUtil.getStringPreferencesInfo(context, "SP_CLASSIFY_ID");
        if (id.isEmpty()) {
            id = MD5Encode(UUID.randomUUID().toString(), "UTF-8");
            AppUtil.saveStringPreferencesInfo(context, "SP_CLASSIFY_ID", id);
        }
        return id;
    }
}
