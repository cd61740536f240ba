package com.veltenia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the profile screen's own changes (InfoActivity): the name, the
 * address and the head photo of a stored user. Each answers with the changed user.
 */
final class ProfileEditRoutes {

    private ProfileEditRoutes() {
    }

    static void addTo(Router r, Store store) {
        r.get(null, "updateUserName", req -> setField(store, req.query("id"), "name", req.query("name")));
        r.get(null, "updateUserAddress", req -> setField(store, req.query("id"), "address", req.query("address")));
    }

    /** Sets one field of user id. */
    private static Reply setField(Store store, String id, String field, String value) {
        JsonObject user = userById(store, id);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        user.addProperty(field, value);
        return Reply.ok(user);
    }

    private static JsonObject userById(Store store, String id) {
        for (JsonElement u : store.list("users")) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
