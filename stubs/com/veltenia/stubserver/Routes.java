package com.veltenia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Stand-in for the app's server: the endpoints it answers. Each issue adds the endpoints that its
 * jobs call to addTo, with a handler below that works on the store. Paths are those of the app's
 * services (relative to https://cropguard.example/); host null matches any host. Dates travel as
 * "yyyy-MM-dd HH:mm:ss" strings, lists as {"list": [...], "totalPage": n} in data.
 */
final class Routes {

    private final Store store;

    Routes(Store store) {
        this.store = store;
    }

    void addTo(Router r) {
        // 启动: BaseActivity.userClick, WelcomeActivity
        r.post(null, "userClick/save", this::saveUserClick);
        r.get(null, "config", req -> Reply.ok(store.object("config")));
    }

    /** Stores a UserClick {uuid, userId, name, time}; a click without uuid gets a new one. */
    private Reply saveUserClick(Request req) {
        JsonObject click = req.json();
        JsonElement uuid = click.get("uuid");
        if (uuid == null || uuid.isJsonNull() || uuid.getAsString().isBlank()) {
            click.addProperty("uuid", UUID.randomUUID().toString());
        }
        store.list("userClicks").add(click);
        return Reply.ok(click);
    }
}
