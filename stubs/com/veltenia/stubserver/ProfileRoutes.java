package com.veltenia.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the user's type and profile forms (UserInfoActivity and the forms
 * in ui/fragment/userinfo), and the price types that TypeView offers for the crops.
 * <p>
 * userUpdate takes the forms' multipart fields and photos. The photos are kept and served back at
 * HOST + "file/cropguard/user/&lt;id&gt;/&lt;part name&gt;.jpg"; the user keeps their paths, relative to HOST,
 * as the app's screens read them: license; the "images" of machineryDetail (parts machine0..),
 * expertDetail (parts expert_certificate0..) and nhzIntro (parts nhz0..), joined with ";".
 */
final class ProfileRoutes {

    private static final String HOST = "https://cropguard.example/";

    private ProfileRoutes() {
    }

    static void addTo(Router r, Store store) {
        r.post(null, "userUpdate", req -> userUpdate(store, req));
        r.get(null, "mrhqType", req -> mrhqType(store));
    }

    /** Updates user "id" with the fields and photos the form sent; answers the user. */
    private static Reply userUpdate(Store store, Request req) {
        Map<String, String> fields = new HashMap<>();
        List<Request.Part> files = new ArrayList<>();
        for (Request.Part part : req.parts()) {
            if (part.fileName == null) {
                fields.put(part.name, part.text());
            } else {
                files.add(part);
            }
        }
        JsonObject user = store.user(fields.get("id"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, String> paths = new HashMap<>();
        List<String> order = new ArrayList<>();
        for (Request.Part file : files) {
            String path = "file/cropguard/user/" + user.get("id").getAsString() + "/" + file.name + ".jpg";
            store.putFile(HOST + path, new Reply(200, file.type == null ? "image/jpeg" : file.type, file.data));
            paths.put(file.name, path);
            order.add(file.name);
        }

        for (String name : new String[]{"name", "address", "type", "legal"}) {
            if (fields.containsKey(name)) {
                user.addProperty(name, fields.get(name));
            }
        }
        // CaiGou, Machinery, Student and Zhongzi send "enterprise", Zzdh sends "enterpriseName".
        for (String name : new String[]{"enterprise", "enterpriseName"}) {
            if (fields.containsKey(name)) {
                user.addProperty("enterpriseName", fields.get(name));
            }
        }
        if (fields.containsKey("purchasing_crops")) {
            user.addProperty("purchasingCrops", fields.get("purchasing_crops"));
        }
        if (fields.containsKey("raise_crops")) {
            user.addProperty("raiseCrops", fields.get("raise_crops"));
        }
        if (fields.containsKey("machinery_detail")) {
            JsonObject detail = new JsonObject();
            detail.add("machine", JsonParser.parseString(fields.get("machinery_detail")));
            detail.addProperty("images", images(order, paths, "machine"));
            user.addProperty("machineryDetail", detail.toString());
        }
        if (fields.containsKey("good")) {
            JsonObject detail = new JsonObject();
            detail.addProperty("intro", fields.get("intro"));
            detail.addProperty("good", fields.get("good"));
            detail.addProperty("images", images(order, paths, "expert_certificate"));
            user.addProperty("expertDetail", detail.toString());
        }
        if (fields.containsKey("category")) {
            JsonObject intro = new JsonObject();
            intro.addProperty("category", fields.get("category"));
            intro.addProperty("intro", fields.get("intro"));
            intro.addProperty("images", images(order, paths, "nhz"));
            user.addProperty("nhzIntro", intro.toString());
        }
        if (paths.containsKey("license")) {
            user.addProperty("license", paths.get("license"));
        }
        return Reply.ok(user);
    }

    /** The paths of the photos whose part names are prefix and a number, in the order sent, joined with ";". */
    private static String images(List<String> order, Map<String, String> paths, String prefix) {
        List<String> found = new ArrayList<>();
        for (String name : order) {
            if (name.matches(prefix + "\\d+")) {
                found.add(paths.get(name));
            }
        }
        return String.join(";", found);
    }

    /** The price types: the categories and their products, as TypeView reads them (no envelope). */
    private static Reply mrhqType(Store store) {
        JsonObject types = new JsonObject();
        types.add("priceParentTypes", store.list("priceParentTypes"));
        types.add("priceTypes", store.list("priceTypes"));
        return Reply.json(types);
    }
}
