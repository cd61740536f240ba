package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server: the plant protection encyclopedia (植保大全), disease search and
 * pesticide guidance, the coarse grains and the image recognition service's pest lookup.
 * <p>
 * Data: "zbdq" holds the entries {id, title, prodType (the crop), diseaseType (the category: 蔬菜菌菇,
 * 果品, 粮棉油糖, 微量元素, 虫害, 草害), content, imgWithoutWatermark, and for weeds types, harm and place};
 * content and the picture lists may be JSON in the data, they go out as the strings the app parses.
 * "zbdqCrops" maps a crop to its picture; "caohaiTypes" are the weed categories {name, img, type};
 * "jieqi" the solar-term articles; "pesticides" carry "uses" [{crop, disease}] that they are
 * registered for; "diseases" are the recognition records' diseases; "classifyPests" the recognition
 * service's pests {name, cname, info}; "zaLiang" the coarse grains {name, logo, url}. Pages count from 0.
 */
final class PlantProtectionRoutes {

    private static final int PAGE_SIZE = 12;

    private final Store store;

    private PlantProtectionRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        PlantProtectionRoutes routes = new PlantProtectionRoutes(store);
        // 植保大全: PlantProtectionActivity's tabs, PlantProtectionListActivity, CaoHaiActivity, JieQiActivity
        r.get(null, "plantDiseaseProtection", routes::crops);
        r.get(null, "plantListByProdType", req -> routes.page(req, PAGE_SIZE, e -> is(e, "prodType", req.query("type"))
                && (req.query("diseaseType") == null || is(e, "diseaseType", req.query("diseaseType")))));
        r.get(null, "plantProtection24List", req -> Reply.ok(page(store.list("jieqi"), req.query("pageNum"), 24)));
        r.get(null, "plantProtectionCaoHai", req -> routes.signed(req) ? Reply.ok(store.list("caohaiTypes")) : Reply.fail("签名错误"));
        // types: a weed category, or the names of the knowledge graph's diseases, each followed by "," (TuPuResultActivity)
        r.get(null, "plantProtectionCaoHaiDetail", req -> routes.signed(req, "types") ? Reply.ok(routes.entries(e -> is(e, "types", req.query("types"))
                || List.of(String.valueOf(req.query("types")).split(",")).contains(e.getAsJsonObject().get("title").getAsString()))) : Reply.fail("签名错误"));
        r.get(null, "zaLiang", req -> Reply.ok(store.list("zaLiang")));
        // 病害搜索、病害详情、用药指导: DiseaseSearchActivity, CaoHaiSearchActivity, DiseaseWarnActivity, DiseaseDetailNewFragment
        r.get(null, "zbdqSearch", req -> routes.page(req, parse(req.query("pageSize"), 20),
                e -> e.getAsJsonObject().get("title").getAsString().contains(String.valueOf(req.query("searchText")))));
        r.get(null, "plantProtectionsByTitle", req -> routes.found(routes.entries(e -> is(e, "title", req.query("title"))), "未找到该病害"));
        r.get(null, "yyzd/getPesticideByProdAndDisease", routes::pesticides);
        // 识别记录: DiseaseActivity, DiseaseNewActivity
        r.get(null, "record/disease/{diseaseId}", req -> first(
                filter(store.list("diseases"), e -> is(e, "id", req.pathVar("diseaseId"))), "病害不存在"));
        r.get(null, "record/agriZbdq/{id}", req -> first(routes.entries(e -> is(e, "id", req.pathVar("id"))), "病害不存在"));
        r.get("diagnosis.example", "classify/detect/getClassifyPestByName", req -> first(
                filter(store.list("classifyPests"), e -> is(e, "name", req.query("name"))), "未找到该虫害"));
    }

    /** The crops of a category, in the order of their first entry, each {prodType, img}. */
    private Reply crops(Request req) {
        Set<String> crops = new LinkedHashSet<>();
        for (JsonElement e : store.list("zbdq")) {
            if (is(e, "diseaseType", req.query("type")) && e.getAsJsonObject().has("prodType")) {
                crops.add(e.getAsJsonObject().get("prodType").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (String crop : crops) {
            JsonObject item = new JsonObject();
            item.addProperty("prodType", crop);
            item.add("img", store.object("zbdqCrops").get(crop));
            list.add(item);
        }
        return found(list, "没有数据");
    }

    /** The pesticides registered for the crop against the disease. */
    private Reply pesticides(Request req) {
        JsonArray list = filter(store.list("pesticides"), p -> {
            for (JsonElement use : p.getAsJsonObject().getAsJsonArray("uses")) {
                if (is(use, "crop", req.query("crop")) && is(use, "disease", req.query("disease"))) {
                    return true;
                }
            }
            return false;
        });
        return found(list, "没有登记的农药");
    }

    /** The page pageNum of the entries that match, pageSize a page, as MyPagination. */
    private Reply page(Request req, int pageSize, Predicate<JsonElement> match) {
        return Reply.ok(page(entries(match), req.query("pageNum"), pageSize));
    }

    /** The entries that match, as the app reads them. */
    private JsonArray entries(Predicate<JsonElement> match) {
        JsonArray list = new JsonArray();
        for (JsonElement e : filter(store.list("zbdq"), match)) {
            list.add(asText(e.getAsJsonObject(), "content", "imgWithoutWatermark", "imgWithWatermark"));
        }
        return list;
    }

    /** True when the request's sign covers its parameters named. */
    private boolean signed(Request req, String... names) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : names) {
            params.put(name, req.query(name));
        }
        return Sign.valid(store, params, req.query("sign"));
    }

    private Reply found(JsonArray list, String none) {
        return list.size() == 0 ? Reply.fail(none) : Reply.ok(list);
    }

    private static Reply first(JsonArray list, String none) {
        return list.size() == 0 ? Reply.fail(none) : Reply.ok(asText(list.get(0).getAsJsonObject(), "info"));
    }

    /** Page pageNum (from 0; absent or not a number: 0) of pageSize records as {list, totalPage}; SupplyRoutes uses it too. */
    static JsonObject page(JsonArray all, String pageNum, int pageSize) {
        int from = parse(pageNum, 0) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, all.size()); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        return page;
    }

    static JsonArray filter(JsonArray all, Predicate<JsonElement> match) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (match.test(e)) {
                list.add(e);
            }
        }
        return list;
    }

    /** A copy of the record with the JSON of the fields named as text. */
    private static JsonObject asText(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        for (String field : fields) {
            if (copy.has(field) && !copy.get(field).isJsonPrimitive()) {
                copy.addProperty(field, copy.get(field).toString());
            }
        }
        return copy;
    }

    private static boolean is(JsonElement record, String field, String value) {
        JsonElement v = record.getAsJsonObject().get(field);
        return v != null && v.isJsonPrimitive() && v.getAsString().equals(value);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
