package com.veltenia.stubserver;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's server: the profile screen's own changes (InfoActivity): the name, the
 * address and the head photo of a stored user. Each answers with the changed user. The head photo
 * is kept at file/cropguard/user/{id}/head.jpg (the user's "head") and served back there.
 */
final class ProfileEditRoutes {

    private ProfileEditRoutes() {
    }

    static void addTo(Router r, Store store) {
        r.get(null, "updateUserName", req -> setField(store, req.query("id"), "name", req.query("name")));
        r.get(null, "updateUserAddress", req -> setField(store, req.query("id"), "address", req.query("address")));
        r.post(null, "updateUserHead", req -> updateUserHead(store, req));
    }

    /** Multipart: "id" and the photo "head". */
    private static Reply updateUserHead(Store store, Request req) {
        Request.Part id = req.part("id");
        JsonObject user = id == null ? null : store.user(id.text());
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Request.Part head = req.part("head");
        if (head == null || head.data.length == 0) {
            return Reply.fail("请上传头像");
        }
        String path = "file/cropguard/user/" + id.text() + "/head.jpg";
        store.putFile("https://cropguard.example/" + path, new Reply(200, head.type == null ? "image/jpeg" : head.type, head.data));
        user.addProperty("head", path);
        return Reply.ok(user);
    }

    /** Sets one field of user id. */
    private static Reply setField(Store store, String id, String field, String value) {
        JsonObject user = store.user(id);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        user.addProperty(field, value);
        return Reply.ok(user);
    }
}
