package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Stand-in for the app's server: the per-crop dashboard (FocusedFragment), one signed request
 * loadAllFocused?typeName&amp;typeId&amp;userId&amp;time (yyyy-MM-dd)&amp;province&amp;sign, whose sections are computed
 * for that day and province:
 * <ul>
 * <li>"mrhq": the day's lowest, highest and average price of the product's records, an empty record when it has none;</li>
 * <li>"price4Week": the average of the 7 days up to the day ("price"), of the 7 before ("lastAvgPrice"), and
 * the change ("radioStr"); left out unless both weeks have prices;</li>
 * <li>"diseaseWarning.diseaseData": the crop's diseases in the province in the day's month;</li>
 * <li>"diseaseWeatherWarning.data": [{date, weather, disease}] for each of the crop's diseases in the province
 * whose weather word is in the province's forecast (the first weather record of the province, days from today);</li>
 * <li>"diseaseGreenR": the plant protection entries ("zbdq") of the crop;</li>
 * <li>"agriTask": the farm calendar's record ("agriTasks") of the crop and province that is in force, the one
 * of the latest month up to the day's, else the year's last (last year's still runs).</li>
 * </ul>
 * Data: "focusedPrices" {typeId, province, market, price, daysAgo (before the day it is served)};
 * "focusedDiseases" {type, province, months, weather, name, and the fields the disease detail reads, images}.
 */
final class DashboardRoutes {

    private final Store store;

    private DashboardRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        DashboardRoutes d = new DashboardRoutes(store);
        // 关注品种看板: FocusedFragment (ProductActivity, the home tab)
        r.get(null, "loadAllFocused", d::loadAllFocused);
    }

    private Reply loadAllFocused(Request req) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : new String[]{"typeName", "typeId", "userId", "time", "province"}) {
            params.put(name, req.query(name));
        }
        if (!Sign.valid(store, params, req.query("sign"))) {
            return Reply.fail("签名错误");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(req.query("time"));
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.fail("日期错误");
        }
        String type = req.query("typeName");
        String province = req.query("province");
        JsonObject data = new JsonObject();

        List<Double> today = prices(req.query("typeId"), province, day, day);
        JsonObject mrhq = new JsonObject();
        if (!today.isEmpty()) {
            mrhq.addProperty("minPrice", money(today.stream().mapToDouble(Double::doubleValue).min().getAsDouble()));
            mrhq.addProperty("maxPrice", money(today.stream().mapToDouble(Double::doubleValue).max().getAsDouble()));
            mrhq.addProperty("avgPrice", money(average(today)));
        }
        data.add("mrhq", mrhq);
        List<Double> thisWeek = prices(req.query("typeId"), province, day.minusDays(6), day);
        List<Double> lastWeek = prices(req.query("typeId"), province, day.minusDays(13), day.minusDays(7));
        if (!thisWeek.isEmpty() && !lastWeek.isEmpty()) {
            double now = Double.parseDouble(money(average(thisWeek)));
            double before = Double.parseDouble(money(average(lastWeek)));
            JsonObject week = new JsonObject();
            week.addProperty("price", money(now));
            week.addProperty("lastAvgPrice", money(before));
            week.addProperty("radioStr", String.format(Locale.ROOT, "%+.2f%%", (now - before) * 100 / before));
            data.add("price4Week", week);
        }

        JsonArray monthly = new JsonArray();
        JsonArray weatherly = new JsonArray();
        JsonArray forecasts = forecasts(province);
        for (JsonElement e : store.list("focusedDiseases")) {
            JsonObject disease = e.getAsJsonObject();
            if (!is(disease, "type", type) || !is(disease, "province", province)) {
                continue;
            }
            JsonObject shown = disease.deepCopy();
            if (disease.has("images")) {
                shown.addProperty("images", disease.get("images").toString());
            }
            if (disease.getAsJsonArray("months").contains(new JsonPrimitive(day.getMonthValue()))) {
                monthly.add(shown);
            }
            for (int i = 0; i < forecasts.size(); i++) {
                String weather = forecasts.get(i).getAsJsonObject().get("text_day").getAsString();
                if (disease.has("weather") && weather.contains(disease.get("weather").getAsString())) {
                    JsonObject warning = new JsonObject();
                    warning.addProperty("date", LocalDate.now().plusDays(i).toString());
                    warning.addProperty("weather", weather);
                    warning.add("disease", shown);
                    weatherly.add(warning);
                    break;
                }
            }
        }
        JsonObject diseaseWarning = new JsonObject();
        diseaseWarning.add("diseaseData", monthly);
        data.add("diseaseWarning", diseaseWarning);
        JsonObject diseaseWeatherWarning = new JsonObject();
        diseaseWeatherWarning.add("data", weatherly);
        data.add("diseaseWeatherWarning", diseaseWeatherWarning);

        JsonArray entries = new JsonArray();
        for (JsonElement e : store.list("zbdq")) {
            if (is(e.getAsJsonObject(), "prodType", type)) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                for (String field : new String[]{"content", "imgWithoutWatermark", "imgWithWatermark"}) {
                    if (entry.has(field) && !entry.get(field).isJsonPrimitive()) {
                        entry.addProperty(field, entry.get(field).toString());
                    }
                }
                entries.add(entry);
            }
        }
        data.add("diseaseGreenR", entries);

        JsonObject task = null;
        for (JsonElement e : store.list("agriTasks")) {
            JsonObject record = e.getAsJsonObject();
            if (is(record, "name", type) && is(record, "province", province)
                    && (task == null || inForce(record, task, day.getMonthValue()))) {
                task = record;
            }
        }
        if (task != null) {
            data.add("agriTask", task);
        }
        return Reply.ok(data);
    }

    /** The prices of the product's records in the province from one day to another, both included. */
    private List<Double> prices(String typeId, String province, LocalDate from, LocalDate to) {
        List<Double> found = new ArrayList<>();
        for (JsonElement e : store.list("focusedPrices")) {
            JsonObject price = e.getAsJsonObject();
            LocalDate date = LocalDate.now().minusDays(price.get("daysAgo").getAsLong());
            if (is(price, "typeId", typeId) && is(price, "province", province) && !date.isBefore(from) && !date.isAfter(to)) {
                found.add(price.get("price").getAsDouble());
            }
        }
        return found;
    }

    /** The forecast days of the province's first weather record, from today; none when it has none. */
    private JsonArray forecasts(String province) {
        for (JsonElement e : store.list("weatherForecasts")) {
            if (is(e.getAsJsonObject(), "province", province)) {
                return e.getAsJsonObject().getAsJsonArray("forecasts");
            }
        }
        return new JsonArray();
    }

    /** True when the record's month ("4月") is in force in month rather than the other's: later, yet not after month. */
    private static boolean inForce(JsonObject record, JsonObject other, int month) {
        int a = Integer.parseInt(record.get("time").getAsString().replace("月", ""));
        int b = Integer.parseInt(other.get("time").getAsString().replace("月", ""));
        // Counted back from month: the one begun last is the nearer.
        return Math.floorMod(month - a, 12) < Math.floorMod(month - b, 12);
    }

    private static double average(List<Double> prices) {
        return prices.stream().mapToDouble(Double::doubleValue).average().getAsDouble();
    }

    private static String money(double price) {
        return String.format(Locale.ROOT, "%.2f", price);
    }

    private static boolean is(JsonObject record, String field, String value) {
        return record.has(field) && record.get(field).getAsString().equals(value);
    }
}
