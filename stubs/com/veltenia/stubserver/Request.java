package com.veltenia.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server: one request, read whole. host is the Host header without its port;
 * path is decoded and starts with "/".
 */
final class Request {

    final String method;
    final String host;
    final String path;
    final byte[] body;
    final Map<String, String> pathVars = new HashMap<>();
    private final Map<String, String> query = new HashMap<>();

    Request(HttpExchange ex) throws IOException {
        this.method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
        this.path = ex.getRequestURI().getPath();
        this.body = ex.getRequestBody().readAllBytes();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    /** A query parameter, or null. */
    String query(String name) {
        return query.get(name);
    }

    /** A "{name}" segment of the route's path. */
    String pathVar(String name) {
        return pathVars.get(name);
    }

    /** The body as a JSON object (an empty one for an empty body). */
    JsonObject json() {
        String text = new String(body, StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }
}
