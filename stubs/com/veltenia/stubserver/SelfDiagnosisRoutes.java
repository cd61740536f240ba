package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's server and the knowledge graph's hosts: self-diagnosis by features and the
 * graph's disease nodes.
 * <p>
 * Data: "selfProducts" are the crops of the feature diagnosis {id, name, img, type (1 蔬菜, 2 水果,
 * 3 粮棉油, 4 经济作物), status}; "selfPositions" their parts {id, agriProductId, name}; "selfFeatures" a
 * part's features {id, productId, position (the part's id), name}; "selfDiseases" the diseases {title,
 * productId, features (ids), content (HTML)}. searchDiseaseByFeaturesNew3 gives the crop's diseases that
 * have any of the chosen features ("|id|id|"), the most matches first (the data's order on a tie), each
 * scored 10 × matches ÷ features chosen; none → failure.
 * "graphNodes" are the graph's disease nodes {name, type (the variety), positions, areas, months, and the
 * fields the app shows}. getDiseaseNodeDataByParam gives the nodes whose type is the variety and whose
 * positions, areas and months hold the part ("全部": any part), the region and the month, after the
 * variety's own node, with a link from each disease to it; none → {"isHasData": 0}. getPositionByType
 * gives a variety's parts and tupuType the varieties, in the order of the data.
 */
final class SelfDiagnosisRoutes {

    private final Store store;

    private SelfDiagnosisRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        SelfDiagnosisRoutes s = new SelfDiagnosisRoutes(store);
        // 特征诊断: SelfActivity, TezhengFragment with MyBottomSheetDialogFragment
        r.get(null, "selfDiagnosisProducts", req -> Reply.ok(store.list("selfProducts")));
        r.get(null, "selfDiagnosisProductPosition", req -> Reply.ok(where(store.list("selfPositions"),
                "agriProductId", req.query("productId"))));
        r.get(null, "selfDiagnosisProductFeature", req -> Reply.ok(where(where(store.list("selfFeatures"),
                "productId", req.query("productId")), "position", req.query("position"))));
        r.get(null, "searchDiseaseByFeaturesNew3", s::searchByFeatures);
        // 知识图谱: TuPu1Fragment, TuPuResultActivity, SelfResultActivity's TupuFragment
        r.get(null, "tupuType", req -> Reply.ok(names(s.varieties())));
        r.get("kg.example", "zstp/api/getPositionByType", req -> {
            JsonObject reply = new JsonObject();
            reply.add("data", s.positions(req.query("type")));
            return Reply.json(reply);
        });
        r.get("kg.example", "zstp/api/getDiseaseNodeDataByParam", s::diseaseNodes);
        r.get("kb.example", "zstp/api/getDiseaseNodeDataByParam", s::diseaseNodes);
    }

    private Reply searchByFeatures(Request req) {
        List<String> chosen = new ArrayList<>(Arrays.asList(String.valueOf(req.query("features")).split("\\|")));
        chosen.removeIf(String::isEmpty);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : where(store.list("selfDiseases"), "productId", req.query("productId"))) {
            int matches = 0;
            for (JsonElement feature : e.getAsJsonObject().getAsJsonArray("features")) {
                matches += chosen.contains(feature.getAsString()) ? 1 : 0;
            }
            if (matches > 0) {
                JsonObject disease = e.getAsJsonObject().deepCopy();
                disease.remove("features");
                disease.addProperty("score", 10f * matches / chosen.size());
                found.add(disease);
            }
        }
        found.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list.size() == 0 ? Reply.fail("未匹配到病害") : Reply.ok(list);
    }

    private Reply diseaseNodes(Request req) {
        String type = req.query("type");
        String position = req.query("position");
        JsonArray nodes = new JsonArray();
        JsonArray links = new JsonArray();
        for (JsonElement e : where(store.list("graphNodes"), "type", type)) {
            JsonObject node = e.getAsJsonObject();
            if (("全部".equals(position) || holds(node, "positions", position)) && holds(node, "areas", req.query("area"))
                    && holds(node, "months", req.query("time"))) {
                nodes.add(node);
                JsonObject link = new JsonObject();
                link.add("startName", node.get("name"));
                link.addProperty("endName", type);
                links.add(link);
            }
        }
        JsonObject reply = new JsonObject();
        if (nodes.size() == 0) {
            reply.addProperty("isHasData", 0);
            return Reply.json(reply);
        }
        JsonObject variety = new JsonObject();
        variety.addProperty("name", type);
        JsonArray data = new JsonArray();
        data.add(variety);
        data.addAll(nodes);
        reply.add("data", data);
        reply.add("linkData", links);
        return Reply.json(reply);
    }

    private Set<String> varieties() {
        Set<String> types = new LinkedHashSet<>();
        store.list("graphNodes").forEach(e -> types.add(e.getAsJsonObject().get("type").getAsString()));
        return types;
    }

    private JsonArray positions(String type) {
        Set<String> positions = new LinkedHashSet<>();
        where(store.list("graphNodes"), "type", type).forEach(e -> e.getAsJsonObject().getAsJsonArray("positions")
                .forEach(p -> positions.add(p.getAsString())));
        JsonArray list = new JsonArray();
        positions.forEach(list::add);
        return list;
    }

    private static JsonArray names(Set<String> values) {
        JsonArray list = new JsonArray();
        for (String value : values) {
            JsonObject named = new JsonObject();
            named.addProperty("name", value);
            list.add(named);
        }
        return list;
    }

    private static boolean holds(JsonObject record, String field, String value) {
        for (JsonElement v : record.getAsJsonArray(field)) {
            if (v.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray where(JsonArray all, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                list.add(e);
            }
        }
        return list;
    }
}
