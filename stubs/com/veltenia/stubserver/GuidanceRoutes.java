package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: farming guidance, standards and weather.
 * <p>
 * Data: "agriTasks" are the farm calendar's records {name (the task type), img, province, time, and the
 * guidance fields that AgriTask reads}; "agriStandards" the standards {type, category, image,
 * plantingStandard, plantingEnv, growthPeriod, farmingOperation, ...}; "farmings" the farming calendar's
 * disease records {type, region, month, name, pathogen_name, ...}; "weatherWarnings" the severe-weather
 * bulletins {title, subTitle, content, type}; "weatherForecasts" one record per place {province, city,
 * district, now, forecasts}, whose forecasts are dated from today on as they are served.
 * Lists of choices are the distinct values of the matching records, in the order of the data.
 */
final class GuidanceRoutes {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final Store store;

    private GuidanceRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        GuidanceRoutes g = new GuidanceRoutes(store);
        // 农事指导: FC1Fragment, TimeListActivity (and the voice answers' agriTaskVoice)
        r.get(null, "calendar/loadType", req -> Reply.ok(distinct(g.where("agriTasks"), "name", "img")));
        r.get(null, "calendar/loadTimeByType", req -> Reply.ok(distinct(g.where("agriTasks", "name", req.query("type")), "time")));
        r.get(null, "calendar/loadProvinceByTypeAndTime", req -> Reply.ok(distinct(
                g.where("agriTasks", "name", req.query("type"), "time", req.query("time")), "province", "time")));
        r.get(null, "calendar/agriTask", req -> g.agriTask(req, "province", "time", "name", "type", "area", "sowingMethod"));
        r.get(null, "calendar/agriTaskVoice", req -> g.agriTask(req, "province", "time", "name"));
        // 农业标准: FC1Fragment, FC2Fragment, AgriStandardActivity, StandardActivity
        r.get(null, "getAllAgriStandardCategory", req -> Reply.ok(distinct(g.where("agriStandards"), "type", "category", "image")));
        r.get(null, "getPlantStandard", req -> Reply.ok(distinct(
                g.where("agriStandards", "type", req.query("type")), "plantingStandard", "type")));
        r.get(null, "getPlantEnv", req -> Reply.ok(distinct(g.where("agriStandards", "type", req.query("type"),
                "plantingStandard", req.query("plantingStandard")), "plantingEnv", "type", "plantingStandard")));
        r.get(null, "getPeriod", req -> Reply.ok(distinct(g.where("agriStandards", "type", req.query("type")), "growthPeriod", "type")));
        r.get(null, "getAllPeriod", req -> Reply.ok(list(g.where("agriStandards", "type", req.query("type"),
                "plantingStandard", req.query("plantingStandard"), "plantingEnv", req.query("plantingEnv")))));
        r.get(null, "getAgriStandardByTypeAndGrowthPeriod", req -> Reply.ok(list(g.where("agriStandards",
                "type", req.query("type"), "growthPeriod", req.query("growthPeriod")))));
        // 农事日历: FarmingCalendarActivity (the list on the app's server, the records on the diagnosis host)
        r.get(null, "farmingList", req -> g.farmingList());
        r.get("diagnosis.example", "zstp/app/findDiseaseByParams", req -> {
            JsonObject reply = new JsonObject();
            reply.add("diseaseData", list(g.where("farmings", "type", req.query("type"), "region", req.query("region"),
                    "month", req.query("month"))));
            return Reply.json(reply);
        });
        // 天气: the home tab's warnings and today's forecast, WeatherActivity
        r.get(null, "weatherQdl", req -> Reply.ok(store.list("weatherWarnings")));
        r.get(null, "weather", g::weather);
    }

    /**
     * The records of the list whose fields equal the given values, as pairs of field name and value; a
     * null or empty value matches any record.
     */
    private List<JsonObject> where(String list, String... pairs) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject record = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < pairs.length && match; i += 2) {
                String value = pairs[i + 1];
                match = value == null || value.isEmpty()
                        || record.has(pairs[i]) && record.get(pairs[i]).getAsString().equals(value);
            }
            if (match) {
                found.add(record);
            }
        }
        return found;
    }

    /** One record per distinct value of key, first seen first, holding key and the fields of its first record. */
    private static JsonArray distinct(List<JsonObject> records, String key, String... fields) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject record : records) {
            if (record.has(key) && !seen.containsKey(record.get(key).getAsString())) {
                JsonObject choice = new JsonObject();
                choice.add(key, record.get(key));
                for (String field : fields) {
                    if (record.has(field)) {
                        choice.add(field, record.get(field));
                    }
                }
                seen.put(record.get(key).getAsString(), choice);
            }
        }
        return list(new ArrayList<>(seen.values()));
    }

    private static JsonArray list(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    /** The farm calendar's record for the query's values of the given parameters (empty ones left out). */
    private Reply agriTask(Request req, String... params) {
        String[] pairs = new String[params.length * 2];
        for (int i = 0; i < params.length; i++) {
            pairs[2 * i] = params[i];
            pairs[2 * i + 1] = req.query(params[i]);
        }
        List<JsonObject> found = where("agriTasks", pairs);
        return found.isEmpty() ? Reply.fail("暂无农事指导") : Reply.ok(found.get(0));
    }

    /** The crops of the farming records, and each crop's regions and months, as the raw JSON FarmingModel reads. */
    private Reply farmingList() {
        JsonArray types = new JsonArray();
        JsonObject regions = new JsonObject();
        JsonObject months = new JsonObject();
        for (JsonElement e : distinct(where("farmings"), "type")) {
            String type = e.getAsJsonObject().get("type").getAsString();
            types.add(type);
            List<JsonObject> records = where("farmings", "type", type);
            regions.add(type, values(distinct(records, "region"), "region"));
            months.add(type, values(distinct(records, "month"), "month"));
        }
        JsonObject reply = new JsonObject();
        reply.add("typeData", types);
        reply.add("regionMap", list(List.of(regions)));
        reply.add("monthMap", list(List.of(months)));
        return Reply.json(reply);
    }

    private static JsonArray values(JsonArray records, String key) {
        JsonArray values = new JsonArray();
        records.forEach(r -> values.add(r.getAsJsonObject().get(key)));
        return values;
    }

    /** The place's weather now and its forecasts, the first for today, each with its date and weekday. */
    private Reply weather(Request req) {
        List<JsonObject> found = where("weatherForecasts", "province", req.query("province"), "city", req.query("city"),
                "district", req.query("district"));
        String province = req.query("province");
        if (province == null || province.isEmpty() || found.isEmpty()) {
            return Reply.fail("暂无该地天气");
        }
        JsonObject place = found.get(0).deepCopy();
        LocalDate day = LocalDate.now();
        for (JsonElement forecast : place.getAsJsonArray("forecasts")) {
            forecast.getAsJsonObject().addProperty("date", day.toString());
            forecast.getAsJsonObject().addProperty("week", WEEK[day.getDayOfWeek().getValue() - 1]);
            day = day.plusDays(1);
        }
        return Reply.ok(place);
    }
}
