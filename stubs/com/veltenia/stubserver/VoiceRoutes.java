package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server and the knowledge graph's hosts: the voice and AI questions.
 * <p>
 * greenai/mgc answers with the "aiAnswers" record whose keywords occur most often in the message (the
 * first on a tie; none → failure). The knowledge graph's disease records are guidance.json's "farmings"
 * (one per name, crop in "type"): searchBySentence gives those whose name occurs in the sentence;
 * searchByProblem gives them as records (isJson true), else, when the problem names a crop, the names of
 * that crop's diseases as questions to ask (isJson false), else code "failed". searchDiseaseByKeyword gives
 * the "diseases" whose title occurs in the keywords or holds them. searchPriceByKeyword summarises the
 * "priceInfos" of the first price type named in the keywords: of today only for 今日/今天, of the last
 * 7 days for 本周, and of one province when the keywords hold its first two characters ("全国" else).
 */
final class VoiceRoutes {

    private final Store store;

    private VoiceRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        VoiceRoutes v = new VoiceRoutes(store);
        // AI问答: Voice1Activity's DifyFragment1, DifyActivity
        r.get(null, "greenai/mgc", v::mgc);
        // 语音问答: VoiceNewActivity (and the suggested questions it opens in TupuDiseaseActivity), VoiceFragment
        r.get("kb.example", "zstp/api/searchByProblem", v::searchByProblem);
        r.get("kg.example", "zstp/zstp_page1/searchBySentence", req -> graphReply("successed", null,
                first(v.graph(d -> String.valueOf(req.query("sentence")).contains(name(d))), req.query("num"))));
        // 语音识别: VoiceActivity's VoiceKpFragment (病害) and VoicePriceFragment (价格)
        r.get(null, "searchDiseaseByKeyword", v::searchDiseaseByKeyword);
        r.get(null, "searchPriceByKeyword", v::searchPriceByKeyword);
    }

    private Reply mgc(Request req) {
        String msg = String.valueOf(req.query("msg"));
        JsonElement best = null;
        int most = 0;
        for (JsonElement answer : store.list("aiAnswers")) {
            int count = 0;
            for (JsonElement keyword : answer.getAsJsonObject().getAsJsonArray("keywords")) {
                count += msg.contains(keyword.getAsString()) ? 1 : 0;
            }
            if (count > most) {
                best = answer;
                most = count;
            }
        }
        return best == null ? Reply.fail("抱歉，这个问题我还不会回答") : Reply.ok(best);
    }

    private Reply searchByProblem(Request req) {
        String problem = String.valueOf(req.query("problem"));
        List<JsonObject> diseases = graph(d -> problem.contains(name(d)));
        if (!diseases.isEmpty()) {
            return graphReply("successed", true, first(diseases, req.query("num")));
        }
        JsonArray questions = new JsonArray();
        graph(d -> problem.contains(d.get("type").getAsString())).forEach(d -> questions.add(name(d)));
        return graphReply(questions.size() > 0 ? "successed" : "failed", false, questions);
    }

    private Reply searchDiseaseByKeyword(Request req) {
        String keywords = String.valueOf(req.query("keywords"));
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("diseases")) {
            String title = e.getAsJsonObject().get("title").getAsString();
            if (keywords.contains(title) || title.contains(keywords)) {
                found.add(e);
            }
        }
        return Reply.ok(found);
    }

    private Reply searchPriceByKeyword(Request req) {
        String text = String.valueOf(req.query("keywords"));
        List<JsonObject> prices = new ArrayList<>();
        store.list("priceInfos").forEach(e -> prices.add(e.getAsJsonObject()));
        String type = prices.stream().map(p -> p.get("type").getAsString()).filter(text::contains).findFirst().orElse(null);
        if (type == null) {
            return Reply.fail("没有该品种的价格");
        }
        int days = text.contains("今日") || text.contains("今天") ? 1 : text.contains("本周") ? 7 : Integer.MAX_VALUE;
        String province = prices.stream().map(p -> p.get("province").getAsString())
                .filter(p -> text.contains(p.substring(0, 2))).findFirst().orElse(null);
        JsonArray all = new JsonArray();
        JsonObject min = null;
        JsonObject max = null;
        double sum = 0;
        for (JsonObject p : prices) {
            if (p.get("type").getAsString().equals(type) && p.get("daysAgo").getAsInt() < days
                    && (province == null || p.get("province").getAsString().equals(province))) {
                double price = p.get("price").getAsDouble();
                sum += price;
                min = min == null || price < min.get("price").getAsDouble() ? p : min;
                max = max == null || price > max.get("price").getAsDouble() ? p : max;
                JsonObject info = new JsonObject();
                info.add("price", p.get("price"));
                info.addProperty("releasetime", LocalDate.now().minusDays(p.get("daysAgo").getAsInt()).toString());
                info.add("tradePlace", p.get("tradePlace"));
                all.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("type", type);
        reply.addProperty("province", province == null ? "全国" : province);
        reply.addProperty("count", all.size());
        reply.addProperty("avgPrice", all.size() == 0 ? "0" : String.valueOf(sum / all.size()));
        reply.addProperty("maxPrice", max == null ? "" : max.get("price").getAsString());
        reply.addProperty("maxPlace", max == null ? "" : max.get("tradePlace").getAsString());
        reply.addProperty("minPrice", min == null ? "" : min.get("price").getAsString());
        reply.addProperty("minPlace", min == null ? "" : min.get("tradePlace").getAsString());
        reply.add("allPrice", all);
        return Reply.json(reply);
    }

    /** The knowledge graph's disease records that match, one per name, in the order of the data. */
    private List<JsonObject> graph(Predicate<JsonObject> match) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement e : store.list("farmings")) {
            JsonObject d = e.getAsJsonObject();
            if (match.test(d)) {
                found.putIfAbsent(name(d), d);
            }
        }
        return new ArrayList<>(found.values());
    }

    private static String name(JsonObject disease) {
        return disease.get("name").getAsString();
    }

    /** The first num (a number, 1 when absent) of the records. */
    private static JsonArray first(List<JsonObject> records, String num) {
        JsonArray list = new JsonArray();
        records.stream().limit(num == null ? 1 : Integer.parseInt(num)).forEach(list::add);
        return list;
    }

    private static Reply graphReply(String code, Boolean isJson, JsonArray answerData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (isJson != null) {
            reply.addProperty("isJson", isJson);
        }
        reply.add("answerData", answerData);
        return Reply.json(reply);
    }
}
