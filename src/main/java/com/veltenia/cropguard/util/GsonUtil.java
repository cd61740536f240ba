/*
 * Wraps one shared Gson: parse turns a string into a tree, and fromJson maps a tree onto a Type,
 * generic types included.
 */
package com.veltenia.cropguard.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(JsonElement json, Type type) {
        return gson.fromJson(json, type);
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
