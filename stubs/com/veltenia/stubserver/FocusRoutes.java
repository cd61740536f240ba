package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stand-in for the app's server: the products a user focuses on, the price type lists and the seed prices.
 * A user's "focused" (set by focusManage) and "buyFocus" (one added by each buyFocusType) are JSON array
 * strings of {id, name, time}, as the app's MyUtils reads them; both requests are signed (Sign). "seedRules"
 * {register, focusPrice} gives the seeds of a new user and the seeds a bought focus costs, each change of
 * seeds with its record in "integrals". The seed types "zhongziTypes" [{id, type}] are served raw at
 * seeds.example; their prices "zhongziPrices" [{typeId, name, price, unit, releasetime, province, city,
 * county, tradePlace}] are paged by zhongzi, newest first, PAGE_SIZE a page, pages counted from 0.
 */
final class FocusRoutes {

    private static final int PAGE_SIZE = 10;

    private FocusRoutes() {
    }

    static void addTo(Router r, Store store) {
        // 关注: FocusActivity, BuyFocusTypeActivity
        r.get(null, "focusManage", req -> focusManage(store, req));
        r.get(null, "loadFocused", req -> loadFocused(store, req));
        r.get(null, "buyFocusType", req -> buyFocusType(store, req));
        // 品种与地区: SearchActivity, the price screens
        r.get(null, "allType", req -> allType(store));
        r.get(null, "province", req -> Reply.ok(store.list("provinces")));
        // 种子价格: ZhongziTypeActivity, ZhongZiListActivity
        r.get("seeds.example", "file/cropguard/zhongzi_type.json", req -> Reply.json(store.list("zhongziTypes")));
        r.get(null, "zhongzi", req -> zhongzi(store, req));
    }

    /** Adds score (below 0 to spend) to the user's seeds, with its record. */
    static void addSeeds(Store store, JsonObject user, String type, int score) {
        user.addProperty("score", (user.has("score") ? user.get("score").getAsInt() : 0) + score);
        JsonObject record = new JsonObject();
        record.addProperty("userId", user.get("id").getAsInt());
        record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("type", type);
        record.addProperty("score", score);
        store.list("integrals").add(record);
    }

    /** The signed user: null when the sign of name=value and userId is wrong or the user is unknown. */
    private static JsonObject signedUser(Store store, Request req, String name) {
        SortedMap<String, String> params = new TreeMap<>();
        params.put(name, req.query(name));
        params.put("userId", req.query("userId"));
        return Sign.valid(store, params, req.query("sign")) ? store.user(req.query("userId")) : null;
    }

    /** Sets the user's plain focuses to focusIds. */
    private static Reply focusManage(Store store, Request req) {
        JsonObject user = signedUser(store, req, "focusIds");
        if (user == null) {
            return Reply.fail("签名错误或用户不存在");
        }
        user.addProperty("focused", JsonParser.parseString(req.query("focusIds")).getAsJsonArray().toString());
        return Reply.ok(user);
    }

    /** Adds the focus {id, name, time} to the bought ones for focusPrice seeds. */
    private static Reply buyFocusType(Store store, Request req) {
        JsonObject user = signedUser(store, req, "focus");
        if (user == null) {
            return Reply.fail("签名错误或用户不存在");
        }
        int price = store.object("seedRules").get("focusPrice").getAsInt();
        if (!user.has("score") || user.get("score").getAsInt() < price) {
            return Reply.fail("种子余额不够");
        }
        JsonArray bought = user.has("buyFocus") ? JsonParser.parseString(user.get("buyFocus").getAsString()).getAsJsonArray() : new JsonArray();
        bought.add(JsonParser.parseString(req.query("focus")));
        user.addProperty("buyFocus", bought.toString());
        addSeeds(store, user, "购买关注", -price);
        return Reply.ok(user);
    }

    /** The user's focuses, plain then bought, as price types {id, type, time}. */
    private static Reply loadFocused(Store store, Request req) {
        JsonObject user = store.user(req.query("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        JsonArray types = new JsonArray();
        for (String field : new String[]{"focused", "buyFocus"}) {
            if (user.has(field)) {
                for (JsonElement e : JsonParser.parseString(user.get(field).getAsString()).getAsJsonArray()) {
                    JsonObject focus = e.getAsJsonObject();
                    JsonObject type = new JsonObject();
                    type.add("id", focus.get("id"));
                    type.add("type", focus.get("name"));
                    type.add("time", focus.get("time"));
                    types.add(type);
                }
            }
        }
        return Reply.ok(types);
    }

    /** Each category (no parentId) followed by its products. */
    private static Reply allType(Store store) {
        JsonArray types = new JsonArray();
        for (JsonElement parent : store.list("priceParentTypes")) {
            types.add(parent);
            for (JsonElement type : store.list("priceTypes")) {
                if (type.getAsJsonObject().get("parentId").equals(parent.getAsJsonObject().get("id"))) {
                    types.add(type);
                }
            }
        }
        return Reply.ok(types);
    }

    /** Page pageNum of the prices of seed type typeId, in province when one is given. */
    private static Reply zhongzi(Store store, Request req) {
        String typeId = req.query("typeId");
        String province = req.query("province");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("zhongziPrices")) {
            JsonObject price = e.getAsJsonObject();
            if (price.get("typeId").getAsString().equals(typeId)
                    && (province == null || province.equals(price.get("province").getAsString()))) {
                found.add(price);
            }
        }
        found.sort((a, b) -> b.get("releasetime").getAsString().compareTo(a.get("releasetime").getAsString()));
        int pageNum = req.query("pageNum") == null ? 0 : Integer.parseInt(req.query("pageNum"));
        JsonArray list = new JsonArray();
        for (int i = pageNum * PAGE_SIZE; i < Math.min(found.size(), (pageNum + 1) * PAGE_SIZE); i++) {
            list.add(found.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Reply.ok(page);
    }
}
