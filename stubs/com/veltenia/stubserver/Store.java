package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: its data, in memory, seeded from the data file (a JSON object whose
 * members are records and lists of records, e.g. "config", "userClicks") and from the other .json files
 * beside it (each area's records, in name order; their "files" join the data file's), and changed by the routes.
 * The data file's "files" member maps a URL to a file served by GET: {"color": "#RRGGBB", "width": w,
 * "height": h} is a PNG of one colour; {"title": t, "text": [paragraphs]} is an HTML page.
 */
final class Store {

    private final JsonObject data;
    private final Map<String, Reply> files = new HashMap<>();

    Store(Path file) throws IOException {
        data = read(file);
        try (Stream<Path> others = Files.list(file.toAbsolutePath().getParent())) {
            for (Path other : (Iterable<Path>) others.filter(p -> p.toString().endsWith(".json") && !p.endsWith(file.getFileName())).sorted()::iterator) {
                for (Map.Entry<String, JsonElement> e : read(other).entrySet()) {
                    if (e.getKey().equals("files")) {
                        e.getValue().getAsJsonObject().entrySet().forEach(f -> object("files").add(f.getKey(), f.getValue()));
                    } else {
                        data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : object("files").entrySet()) {
            URI uri = URI.create(e.getKey());
            files.put(uri.getHost() + uri.getPath(), makeFile(e.getValue().getAsJsonObject()));
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A record of the data, e.g. "config". */
    JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** A list of records, e.g. "userClicks"; changes to it stay. */
    JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The file at host and path, or null. */
    Reply file(String host, String path) {
        return files.get(host + path);
    }

    /** Serves reply by GET at url from now on (e.g. a photo the app uploaded). */
    void putFile(String url, Reply reply) {
        URI uri = URI.create(url);
        files.put(uri.getHost() + uri.getPath(), reply);
    }

    private static Reply makeFile(JsonObject spec) throws IOException {
        if (spec.has("color")) {
            int w = spec.has("width") ? spec.get("width").getAsInt() : 240;
            int h = spec.has("height") ? spec.get("height").getAsInt() : 240;
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(spec.get("color").getAsString()));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        }
        String title = spec.get("title").getAsString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head>\n<body><h2>").append(title).append("</h2>\n");
        for (JsonElement p : spec.getAsJsonArray("text")) {
            html.append("<p>").append(p.getAsString()).append("</p>\n");
        }
        html.append("</body></html>\n");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stored user with that id, or null. */
    JsonObject user(String id) {
        for (JsonElement u : list("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
