package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image recognition service (service.example's category list, diagnosis.example's
 * detect uploads) and the app's server's classifier.json. The real service runs a model; this one
 * ranks its stored labels by one plain rule: the uploaded image's mean colour (the average red, green
 * and blue of all its pixels) against each label's "color", the nearest (least sum of squared
 * differences) first. The answer is the first label.
 * <p>
 * Data: "recognitions" the crops that disease recognition knows {name, cname, img, type};
 * "plantLabels" the diseases it tells apart {category (a crop's name), title (the "zbdq" entry that is
 * the answer), color}; "pestLabels" the pests {c_name, url, info, color}. An upload carries a sign over
 * its text parts except "id" and "sign", with "classify" = "classify" added.
 */
final class ClassifyRoutes {

    private final Store store;

    private ClassifyRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        ClassifyRoutes c = new ClassifyRoutes(store);
        // 病虫害识别: PlantClassifyFragment, ClassifierPresenter, ImageFragment, ImageClassifyPestResultActivity
        r.get("service.example", "classify/recognition/{id}", req -> Reply.ok(store.list("recognitions")));
        r.get(null, "classifier.json", req -> Reply.ok(store.list("recognitions")));
        r.post("diagnosis.example", "classify/detect/plantApp", c::plant);
        r.post("diagnosis.example", "classify/detect/pest", c::pest);
    }

    /** The disease of the category's labels nearest the photo, as the "zbdq" entry it names. */
    private Reply plant(Request req) throws IOException {
        Request.Part category = req.part("category");
        JsonArray labels = new JsonArray();
        for (JsonElement label : store.list("plantLabels")) {
            if (category != null && label.getAsJsonObject().get("category").getAsString().equals(category.text())) {
                labels.add(label);
            }
        }
        if (labels.size() == 0) {
            return Reply.fail("暂不支持该作物的识别");
        }
        if (!signed(req)) {
            return Reply.fail("签名错误");
        }
        Color photo = meanColour(req);
        if (photo == null) {
            return Reply.fail("图片无法识别");
        }
        JsonObject best = nearest(labels, photo);
        for (JsonElement e : store.list("zbdq")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            if (entry.get("title").getAsString().equals(best.get("title").getAsString())) {
                for (String field : new String[] {"content", "imgWithoutWatermark", "imgWithWatermark"}) {
                    if (entry.has(field) && !entry.get(field).isJsonPrimitive()) {
                        entry.addProperty(field, entry.get(field).toString());
                    }
                }
                return Reply.ok(entry);
            }
        }
        return Reply.fail("未找到该病害");
    }

    /** The pest nearest the photo, as the JSON text {c_name, url, info}. */
    private Reply pest(Request req) throws IOException {
        if (!signed(req)) {
            return Reply.fail("签名错误");
        }
        Color photo = meanColour(req);
        if (photo == null) {
            return Reply.fail("图片无法识别");
        }
        JsonObject answer = nearest(store.list("pestLabels"), photo).deepCopy();
        answer.remove("color");
        return Reply.ok(new JsonPrimitive(answer.toString()));
    }

    /** The label whose colour is nearest mean. */
    private static JsonObject nearest(JsonArray labels, Color mean) {
        JsonObject best = null;
        long bestDistance = Long.MAX_VALUE;
        for (JsonElement e : labels) {
            Color c = Color.decode(e.getAsJsonObject().get("color").getAsString());
            long d = square(c.getRed() - mean.getRed()) + square(c.getGreen() - mean.getGreen()) + square(c.getBlue() - mean.getBlue());
            if (d < bestDistance) {
                best = e.getAsJsonObject();
                bestDistance = d;
            }
        }
        return best;
    }

    private boolean signed(Request req) {
        TreeMap<String, String> params = new TreeMap<>();
        for (Request.Part p : req.parts()) {
            if (p.fileName == null && !p.name.equals("id") && !p.name.equals("sign")) {
                params.put(p.name, p.text());
            }
        }
        params.put("classify", "classify");
        Request.Part sign = req.part("sign");
        return Sign.valid(store, params, sign == null ? null : sign.text());
    }

    /** The mean colour of the "image" part, or null when it is no image. */
    private static Color meanColour(Request req) throws IOException {
        Request.Part part = req.part("image");
        BufferedImage image = part == null ? null : ImageIO.read(new ByteArrayInputStream(part.data));
        if (image == null) {
            return null;
        }
        long r = 0;
        long g = 0;
        long b = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                Color c = new Color(image.getRGB(x, y));
                r += c.getRed();
                g += c.getGreen();
                b += c.getBlue();
            }
        }
        long n = (long) image.getWidth() * image.getHeight();
        return new Color((int) (r / n), (int) (g / n), (int) (b / n));
    }

    private static long square(long v) {
        return v * v;
    }
}
