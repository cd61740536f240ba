package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static com.veltenia.stubserver.PlantProtectionRoutes.filter;
import static com.veltenia.stubserver.PlantProtectionRoutes.page;

/**
 * Stand-in for the app's server and two hosts it names: farm inputs and soil. Pesticide guidance (yyzd/*) works on the
 * pesticides of the plant protection data and "yyzdPesticides" ({name, code, type, toxicity, dosageForm, totalContent,
 * detail, uses [{crop, disease}]}), with the pick lists "pesticideFields" ({id, parentId, name, type}: 1 a pesticide
 * type, 2 a crop, 3 a disease of the crop parentId); "huafeis" are the fertiliser articles {type, title, content, time};
 * "merchants" {name, type, contactor, mobile, province, city, area, address, content} are searched by a signed request,
 * and a user may see them after buying a year's membership ("merchantVip": {price} seeds; "merchantVips" [{userId,
 * endTime}]); "coopCredits" are the co-op credit ratings that jskxaip.agri114.cn answers, each as a row of CREDIT_COLUMNS;
 * "places" {name, province, city, district, lat, lng, radius (metres)} answer the geocoder at api.map.baidu.com;
 * "soilFertilities" are the soil records of a county. Lists page from 0.
 */
final class SupplyRoutes {

    private static final int PESTICIDE_PAGE = 20;
    private static final int PAGE = 10;
    /** A credit row's positions: 13-20 earn points, 22-25 lose them, 21 is the score and 26 the points lost. */
    private static final String[] CREDIT_COLUMNS = {"coopName", "creditCode", "legalPerson", "province", "city", "county",
            "address", "registeredCapital", "memberCount", "establishDate", "businessScope", "tel", "year",
            "national", "provincial", "faith", "permission", "landMark", "organic", "greenFood", "nuisanceless",
            "score", "dishonesty", "taxIllegal", "penalty", "abnormal", "lost"};

    private final Store store;

    private SupplyRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        SupplyRoutes routes = new SupplyRoutes(store);
        // 用药指导: NongYaoSearchActivity, NongYaoListActivity
        r.get(null, "yyzd/filed", req -> Reply.ok(filter(store.list("pesticideFields"),
                f -> req.query("type") == null || is(f, "type", req.query("type")))));
        r.get(null, "yyzd/getPesticideDiseaseByCrop", routes::diseasesOfCrop);
        r.get(null, "yyzd/searchByCodeOrName", req -> routes.found(routes.pesticides(p -> is(p, "code", req.query("search"))
                || p.getAsJsonObject().get("name").getAsString().contains(String.valueOf(req.query("search"))))));
        r.get(null, "yyzd/pesticideByCrop", req -> routes.pesticidePage(req, p -> is(p, "type", req.query("type"))
                && usedOn(p, req.query("crop"), null)));
        r.get(null, "yyzd/getPesticidePageByProdAndDisease", req -> routes.pesticidePage(req,
                p -> usedOn(p, req.query("crop"), req.query("disease"))));
        // YyzdActivity: a blank disease is any; a pesticide's "province" is its registrant's, and 全国 is any
        r.get(null, "yyzd/pesticide", req -> routes.pesticidePage(req, p -> is(p, "type", req.query("type"))
                && usedOn(p, req.query("crop"), blank(req.query("disease")) ? null : req.query("disease"))
                && ("全国".equals(req.query("province")) || is(p, "province", req.query("province")))));
        // 化肥市场分析: HuaFeiFragment
        r.get(null, "huafei", req -> Reply.ok(page(newestFirst(filter(store.list("huafeis"),
                a -> req.query("type") == null || is(a, "type", req.query("type")))), req.query("pageNum"), PAGE)));
        // 经纪人、合作社: MerChantSearchActivity, MerChantActivity, MerchantDetailActivity
        r.get(null, "searchMerchantWithSign", routes::searchMerchants);
        r.get(null, "getMerchantVip", routes::merchantVip);
        r.get(null, "buyMerchantVip", routes::buyMerchantVip);
        r.get("jskxaip.agri114.cn", "visual_api/getCoopCreditRating", routes::creditRating);
        r.get("api.map.baidu.com", "geocoder", routes::geocoder);
        // 土壤肥力: TuRangActivity
        r.get(null, "tbSoilFertility", req -> routes.found(filter(store.list("soilFertilities"), s -> is(s, "province",
                req.query("province")) && is(s, "city", req.query("city")) && is(s, "county", req.query("county")))));
    }

    private JsonArray pesticides(Predicate<JsonElement> match) {
        JsonArray all = new JsonArray();
        all.addAll(store.list("pesticides"));
        all.addAll(store.list("yyzdPesticides"));
        return filter(all, match);
    }

    private Reply pesticidePage(Request req, Predicate<JsonElement> match) {
        JsonArray found = pesticides(match);
        return found.size() == 0 ? Reply.fail("未查询到数据") : Reply.ok(page(found, req.query("pageNum"), PESTICIDE_PAGE));
    }

    /** Each disease that a pesticide is registered against on the crop, once, as {disease}. */
    private Reply diseasesOfCrop(Request req) {
        Set<String> diseases = new LinkedHashSet<>();
        for (JsonElement p : pesticides(p -> true)) {
            for (JsonElement use : p.getAsJsonObject().getAsJsonArray("uses")) {
                if (is(use, "crop", req.query("crop"))) {
                    diseases.add(use.getAsJsonObject().get("disease").getAsString());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String disease : diseases) {
            JsonObject rel = new JsonObject();
            rel.addProperty("disease", disease);
            list.add(rel);
        }
        return found(list);
    }

    /** True when the pesticide is registered for the crop (against the disease, unless that is null). */
    private static boolean usedOn(JsonElement pesticide, String crop, String disease) {
        for (JsonElement use : pesticide.getAsJsonObject().getAsJsonArray("uses")) {
            if (is(use, "crop", crop) && (disease == null || is(use, "disease", disease))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The merchants of the request's types (comma-separated) in its province, city and area, whose name holds its
     * name; the request is signed over all of its parameters.
     */
    private Reply searchMerchants(Request req) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : new String[]{"type", "province", "city", "area", "name", "pageNum"}) {
            params.put(name, req.query(name));
        }
        if (!Sign.valid(store, params, req.query("sign"))) {
            return Reply.fail("签名错误");
        }
        List<String> types = req.query("type") == null ? null : List.of(req.query("type").split(","));
        JsonArray found = filter(store.list("merchants"), m -> (types == null || types.contains(text(m, "type")))
                && (req.query("province") == null || is(m, "province", req.query("province")))
                && (req.query("city") == null || is(m, "city", req.query("city")))
                && (req.query("area") == null || is(m, "area", req.query("area")))
                && (req.query("name") == null || text(m, "name").contains(req.query("name"))));
        return Reply.ok(page(found, req.query("pageNum"), PAGE));
    }

    /** The user's membership while it lasts. */
    private Reply merchantVip(Request req) {
        JsonObject vip = vipOf(req.query("userId"));
        if (vip == null || !date(text(vip, "endTime")).after(new Date())) {
            return Reply.fail("未开通或已过期");
        }
        JsonObject answer = new JsonObject();
        answer.add("endTime", vip.get("endTime"));
        return Reply.ok(answer);
    }

    /** A year's membership, from today or from the end of the one running, for the price in seeds. */
    private Reply buyMerchantVip(Request req) {
        JsonObject user = store.user(req.query("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        int price = store.object("merchantVip").get("price").getAsInt();
        if (!user.has("score") || user.get("score").getAsInt() < price) {
            return Reply.fail("种子余额不够");
        }
        JsonObject vip = vipOf(req.query("userId"));
        if (vip == null) {
            vip = new JsonObject();
            vip.addProperty("userId", user.get("id").getAsInt());
            store.list("merchantVips").add(vip);
        }
        Calendar end = Calendar.getInstance();
        if (vip.has("endTime") && date(text(vip, "endTime")).after(end.getTime())) {
            end.setTime(date(text(vip, "endTime")));
        }
        end.add(Calendar.YEAR, 1);
        vip.addProperty("endTime", format().format(end.getTime()));
        FocusRoutes.addSeeds(store, user, "经纪人合作社查看", -price);
        return Reply.ok(user);
    }

    private JsonObject vipOf(String userId) {
        for (JsonElement vip : store.list("merchantVips")) {
            if (is(vip, "userId", userId)) {
                return vip.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The co-op's ratings as {"data": [row, ...]}, each row its CREDIT_COLUMNS; the score is the points earned less
     * the points lost, not below 0. An unknown co-op has no rows.
     */
    private Reply creditRating(Request req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : filter(store.list("coopCredits"), c -> is(c, "coopName", req.query("coopName")))) {
            JsonObject credit = e.getAsJsonObject();
            float earned = 0;
            float lost = 0;
            for (int i = 13; i <= 25; i++) {
                float points = credit.has(CREDIT_COLUMNS[i]) ? credit.get(CREDIT_COLUMNS[i]).getAsFloat() : 0;
                earned += i <= 20 ? points : 0;
                lost += i >= 22 ? points : 0;
            }
            JsonArray row = new JsonArray();
            for (int i = 0; i < CREDIT_COLUMNS.length; i++) {
                if (i == 21) {
                    row.add(Math.max(0, earned - lost));
                } else if (i == 26) {
                    row.add(lost);
                } else {
                    row.add(credit.has(CREDIT_COLUMNS[i]) ? credit.get(CREDIT_COLUMNS[i]) : (i >= 13 ? new JsonPrimitive(0) : null));
                }
            }
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        return Reply.json(answer);
    }

    /**
     * Baidu's geocoding web service: address= gives the location of the place of that name; location=lat,lng gives
     * the nearest place whose radius reaches the point, with its province, city and district. Status "OK" or "NO_RESULT".
     */
    private Reply geocoder(Request req) {
        JsonObject answer = new JsonObject();
        JsonObject found = null;
        JsonObject result = new JsonObject();
        if (req.query("address") != null) {
            for (JsonElement p : filter(store.list("places"), p -> is(p, "name", req.query("address")))) {
                found = p.getAsJsonObject();
            }
        } else if (req.query("location") != null) {
            String[] at = req.query("location").split(",");
            double lat = Double.parseDouble(at[0]);
            double lng = Double.parseDouble(at[1]);
            double nearest = Double.MAX_VALUE;
            for (JsonElement e : store.list("places")) {
                JsonObject p = e.getAsJsonObject();
                double metres = Math.hypot((p.get("lat").getAsDouble() - lat) * 110540,
                        (p.get("lng").getAsDouble() - lng) * 111320 * Math.cos(Math.toRadians(lat)));
                if (metres <= p.get("radius").getAsDouble() && metres < nearest) {
                    nearest = metres;
                    found = p;
                }
            }
            if (found != null) {
                JsonObject component = new JsonObject();
                for (String field : new String[]{"province", "city", "district"}) {
                    component.add(field, found.get(field));
                }
                result.add("addressComponent", component);
            }
        }
        if (found == null) {
            answer.addProperty("status", "NO_RESULT");
            return Reply.json(answer);
        }
        JsonObject location = new JsonObject();
        location.add("lat", found.get("lat"));
        location.add("lng", found.get("lng"));
        result.add("location", location);
        result.addProperty("formatted_address", text(found, "province") + text(found, "city") + text(found, "district") + text(found, "name"));
        answer.addProperty("status", "OK");
        answer.add("result", result);
        return Reply.json(answer);
    }

    private Reply found(JsonArray list) {
        return list.size() == 0 ? Reply.fail("未查询到数据") : Reply.ok(list);
    }

    private static JsonArray newestFirst(JsonArray list) {
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        JsonArray newest = new JsonArray();
        sorted.forEach(newest::add);
        return newest;
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }

    private static String text(JsonElement record, String field) {
        JsonElement v = record.getAsJsonObject().get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static boolean is(JsonElement record, String field, String value) {
        JsonElement v = record.getAsJsonObject().get(field);
        return v != null && v.isJsonPrimitive() && v.getAsString().equals(value);
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static Date date(String text) {
        try {
            return format().parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }
}
