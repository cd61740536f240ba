package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the app's server: the nearby map's records. "userRecords" holds {position, user},
 * position a JSON text {"latitude", "longitude"}; "classifyRecords" the disease reports
 * {name, type, userImg, position, diseaseId, date, user}; "showRecords" the farm showcases
 * {company: {name, position, introImage, address}, user}. updateUserLocation stores where a user
 * is (as that user's record) and makes that the position the lists answer from: nearest first,
 * by great-circle distance; records without a position come last. Before any position is given,
 * the lists keep their stored order.
 */
final class NearbyRoutes {

    private final Store store;

    private NearbyRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        NearbyRoutes routes = new NearbyRoutes(store);
        // 附近: NearByMapActivity through MyUtils.updateUserLocation and the util.nearby layers
        r.get(null, "updateUserLocation", routes::updateUserLocation);
        r.get(null, "userRecord", routes::userRecord);
        r.get(null, "classifyRecord", routes::classifyRecord);
        r.get(null, "showRecord", req -> Reply.ok(routes.nearestFirst(store.list("showRecords"), o -> o.getAsJsonObject("company"))));
    }

    private Reply updateUserLocation(Request req) {
        JsonObject user = store.user(req.query("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        double latitude = Double.parseDouble(req.query("latitude"));
        double longitude = Double.parseDouble(req.query("longitude"));
        JsonObject position = new JsonObject();
        position.addProperty("latitude", latitude);
        position.addProperty("longitude", longitude);
        store.object("nearbyLocation").addProperty("latitude", latitude);
        store.object("nearbyLocation").addProperty("longitude", longitude);
        JsonObject record = null;
        for (JsonElement e : store.list("userRecords")) {
            JsonElement u = e.getAsJsonObject().get("user");
            if (u != null && u.getAsJsonObject().get("id").getAsString().equals(user.get("id").getAsString())) {
                record = e.getAsJsonObject();
            }
        }
        if (record == null) {
            record = new JsonObject();
            store.list("userRecords").add(record);
        }
        record.addProperty("position", position.toString());
        record.add("user", user.deepCopy());
        System.out.println("user " + user.get("id").getAsString() + " is at " + latitude + "," + longitude);
        return Reply.ok(record);
    }

    /** The records of users of that type (the whole type name, as the app's types are). */
    private Reply userRecord(Request req) {
        String type = req.query("userType");
        JsonArray matching = new JsonArray();
        for (JsonElement e : store.list("userRecords")) {
            JsonElement userType = e.getAsJsonObject().getAsJsonObject("user").get("type");
            if (userType != null && userType.getAsString().equals(type)) {
                matching.add(e);
            }
        }
        return Reply.ok(nearestFirst(matching, o -> o));
    }

    /** One user's disease reports, or everyone's without userId. */
    private Reply classifyRecord(Request req) {
        String userId = req.query("userId");
        JsonArray matching = new JsonArray();
        for (JsonElement e : store.list("classifyRecords")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            if (userId == null || userId.isEmpty() || (user != null && user.get("id").getAsString().equals(userId))) {
                matching.add(e);
            }
        }
        return Reply.ok(nearestFirst(matching, o -> o));
    }

    /** The records, nearest first to the last position given; holder picks the object that holds "position". */
    JsonArray nearestFirst(JsonArray records, Function<JsonObject, JsonObject> holder) {
        JsonObject from = store.object("nearbyLocation");
        List<JsonObject> sorted = new ArrayList<>();
        records.forEach(e -> sorted.add(e.getAsJsonObject()));
        if (from.has("latitude")) {
            double lat = from.get("latitude").getAsDouble();
            double lng = from.get("longitude").getAsDouble();
            sorted.sort(Comparator.comparingDouble(o -> distance(lat, lng, holder.apply(o))));
        }
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return answer;
    }

    /** Metres from (lat, lng) to the position that o holds; infinite without one. */
    static double distance(double lat, double lng, JsonObject o) {
        JsonElement text = o.get("position");
        if (text == null || text.isJsonNull() || text.getAsString().isBlank()) {
            return Double.POSITIVE_INFINITY;
        }
        JsonObject p = JsonParser.parseString(text.getAsString()).getAsJsonObject();
        if (!p.has("latitude") || !p.has("longitude")) {
            return Double.POSITIVE_INFINITY;
        }
        double phi1 = Math.toRadians(lat);
        double phi2 = Math.toRadians(p.get("latitude").getAsDouble());
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(p.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dPhi / 2), 2) + Math.cos(phi1) * Math.cos(phi2) * Math.pow(Math.sin(dLambda / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
