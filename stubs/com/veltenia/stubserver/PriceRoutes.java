package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Stand-in for the app's server and for the price service (api.price-service.example): the prices of the
 * wholesale markets and of the origin markets, the rise and fall warnings, and the pages that the price
 * screens show in their WebViews, each a plain HTML table computed from the records.
 * <p>
 * Data (stubs/data/price.json): "wholesaleMarkets" {id, name, province, city}; "wholesalePrices" {typeId,
 * marketId, unit, prices}; "originPrices" {typeId, province, city, market, unit, prices}. A series' prices[i]
 * is its price i days before today (null: none that day). Products and their categories are the data's
 * "priceTypes" (id, parentId). A time label reaches back 0 (今天), 3 (近三天) or 7 (近七天) days; a province
 * matches by its name without the administrative suffix ("江苏" is 江苏省), and "全国" matches every one.
 * Lists are newest first, PAGE_SIZE a page, pages from 0; averages are of every price in the period.
 */
final class PriceRoutes {

    private static final String PRICE_SERVICE = "api.price-service.example";
    private static final int PAGE_SIZE = 10;
    private static final String[] TREND_KINDS = {"日均价走势", "月均价走势", "年均价走势", "日均价对比", "月均价对比", "年均价对比"};

    private final Store store;

    private PriceRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        PriceRoutes p = new PriceRoutes(store);
        // 每日行情: MRHQActivity, PfscFragment (signed)
        r.get(null, "mrhqPrice", p::mrhqPrice);
        r.get(null, "mrhqPriceSummary", p::mrhqPriceSummary);
        // 产地行情: ChanDiFragment, on the price service
        r.get(PRICE_SERVICE, "agri-price-api/chandi/mrhq/listPiFaPrice", p::originList);
        r.get(PRICE_SERVICE, "agri-price-api/chandi/mrhq/piFaPriceStats", p::originStats);
        // 涨跌预警: WeekFragment, MonthFragment (signed)
        r.get(null, "fluctuationWarningWeek", p::week);
        r.get(null, "fluctuationWarningMonth", p::month);
        // 价格页面: PricePfscTrendActivity, PriceChandiActivity, Price365Activity, PriceTrendActivity (signed),
        // PriceForecastingActivity
        r.get(null, "mrhqPriceTrend", p::marketTrendPage);
        r.get(null, "priceTrendChanDi", p::originTrendPage);
        r.get(null, "price365", p::price365Page);
        r.get(null, "priceTrend", p::priceTrendPage);
        r.get(null, "forecaster", p::forecastPage);
    }

    /** One price of a series on one day. */
    private static final class Point {
        LocalDate date;
        double price;
        String unit;
        String place;
        int placeId;
        String province;
        String city;
    }

    /** The prices of typeId (every type when null) in province from the day from to the day to. */
    private List<Point> points(String list, String typeId, String province, String city, LocalDate from, LocalDate to) {
        LocalDate today = LocalDate.now();
        List<Point> points = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject series = e.getAsJsonObject();
            JsonObject place = series;
            if (series.has("marketId")) {
                place = market(series.get("marketId").getAsString());
            }
            if (typeId != null && !series.get("typeId").getAsString().equals(typeId)
                    || !provinceMatches(province, place.get("province").getAsString())
                    || city != null && !city.equals(place.get("city").getAsString())) {
                continue;
            }
            JsonArray prices = series.getAsJsonArray("prices");
            for (int days = 0; days < prices.size(); days++) {
                LocalDate date = today.minusDays(days);
                if (prices.get(days).isJsonNull() || date.isBefore(from) || date.isAfter(to)) {
                    continue;
                }
                Point p = new Point();
                p.date = date;
                p.price = prices.get(days).getAsDouble();
                p.unit = series.get("unit").getAsString();
                p.place = place.has("name") ? place.get("name").getAsString() : place.get("market").getAsString();
                p.placeId = place.has("id") ? place.get("id").getAsInt() : 0;
                p.province = place.get("province").getAsString();
                p.city = place.get("city").getAsString();
                points.add(p);
            }
        }
        points.sort(Comparator.comparing((Point p) -> p.date).reversed().thenComparingInt(p -> p.placeId));
        return points;
    }

    private JsonObject market(String id) {
        for (JsonElement e : store.list("wholesaleMarkets")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean provinceMatches(String wanted, String province) {
        return wanted == null || wanted.isEmpty() || wanted.equals("全国") || shortName(wanted).equals(shortName(province));
    }

    private static String shortName(String province) {
        return province.replaceAll("(省|市|壮族自治区|回族自治区|维吾尔自治区|自治区|特别行政区)$", "");
    }

    /** The days that a time label reaches back, or -1 for another label. */
    private static int daysBack(String time) {
        return "今天".equals(time) ? 0 : "近三天".equals(time) ? 3 : "近七天".equals(time) ? 7 : -1;
    }

    private boolean signed(Request req, String... names) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : names) {
            params.put(name, req.query(name));
        }
        return Sign.valid(store, params, req.query("sign"));
    }

    /** The wholesale prices of the request's typeId, province and time label; null for an unknown label. */
    private List<Point> wholesale(Request req) {
        int days = daysBack(req.query("time"));
        LocalDate today = LocalDate.now();
        return days < 0 ? null : points("wholesalePrices", req.query("typeId"), req.query("province"), null, today.minusDays(days), today);
    }

    /** Page pageNum of the wholesale prices: {price, unit, tradePlace, tradeplaceId, releasetime}. */
    private Reply mrhqPrice(Request req) {
        if (!signed(req, "pageNum", "typeId", "time", "province")) {
            return Reply.fail("签名错误");
        }
        List<Point> points = wholesale(req);
        if (points == null) {
            return Reply.fail("时间错误");
        }
        return Reply.ok(page(points, Integer.parseInt(req.query("pageNum")), p -> {
            JsonObject row = new JsonObject();
            row.addProperty("price", money(p.price));
            row.addProperty("unit", p.unit);
            row.addProperty("tradePlace", p.place);
            row.addProperty("tradeplaceId", p.placeId);
            row.addProperty("releasetime", p.date + " 08:00:00");
            return row;
        }));
    }

    /** The count, average, lowest and highest of the wholesale prices, with the places of the last two. */
    private Reply mrhqPriceSummary(Request req) {
        if (!signed(req, "typeId", "time", "province")) {
            return Reply.fail("签名错误");
        }
        List<Point> points = wholesale(req);
        if (points == null) {
            return Reply.fail("时间错误");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("count", String.valueOf(points.size()));
        if (!points.isEmpty()) {
            Point min = points.stream().min(Comparator.comparingDouble(p -> p.price)).get();
            Point max = points.stream().max(Comparator.comparingDouble(p -> p.price)).get();
            summary.addProperty("avgPrice", money(average(points)));
            summary.addProperty("minPrice", money(min.price));
            summary.addProperty("minPlace", min.place);
            summary.addProperty("maxPrice", money(max.price));
            summary.addProperty("maxPlace", max.place);
        }
        return Reply.ok(summary);
    }

    /** The origin prices of typeId in province from startDate to endDate; null when a date doesn't read. */
    private List<Point> origin(Request req) {
        try {
            return points("originPrices", req.query("typeId"), req.query("province"), req.query("city"),
                    LocalDate.parse(req.query("startDate")), LocalDate.parse(req.query("endDate")));
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    /** The price service's envelope: code 200 with data, or 400 with the reason. */
    private static Reply service(int code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return Reply.json(envelope);
    }

    private Reply originList(Request req) {
        List<Point> points = origin(req);
        if (points == null) {
            return service(400, "日期格式错误", null);
        }
        JsonArray content = new JsonArray();
        for (Point p : points) {
            JsonObject row = new JsonObject();
            row.addProperty("price", money(p.price));
            row.addProperty("unit", p.unit);
            row.addProperty("releasetime", p.date.toString());
            row.addProperty("market", p.place);
            row.addProperty("province", p.province);
            row.addProperty("city", p.city);
            content.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("totalElements", points.size());
        return service(200, "成功", data);
    }

    private Reply originStats(Request req) {
        List<Point> points = origin(req);
        if (points == null) {
            return service(400, "日期格式错误", null);
        }
        JsonObject stats = new JsonObject();
        if (!points.isEmpty()) {
            Point min = points.stream().min(Comparator.comparingDouble(p -> p.price)).get();
            Point max = points.stream().max(Comparator.comparingDouble(p -> p.price)).get();
            stats.addProperty("avgPrice", average(points));
            stats.addProperty("minPrice", min.price);
            stats.addProperty("minPriceMarket", min.place);
            stats.addProperty("maxPrice", max.price);
            stats.addProperty("maxPriceMarket", max.place);
        }
        return service(200, "成功", stats);
    }

    /**
     * The warnings of each product (of the category id, or the product id) that has prices in both periods:
     * the average of the days days up to today ("price"), of the days days before ("lastAvgPrice"), and the
     * change in percent ("radioStr"), the largest change first; more adds each row's own fields.
     */
    private List<JsonObject> warnings(String province, String id, boolean isParentId, int days, Function<JsonObject, JsonObject> more) {
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("priceTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!(isParentId ? type.get("parentId") : type.get("id")).getAsString().equals(id)) {
                continue;
            }
            String typeId = type.get("id").getAsString();
            List<Point> now = points("wholesalePrices", typeId, province, null, today.minusDays(days - 1), today);
            List<Point> before = points("wholesalePrices", typeId, province, null, today.minusDays(2 * days - 1), today.minusDays(days));
            if (now.isEmpty() || before.isEmpty()) {
                continue;
            }
            double price = Double.parseDouble(money(average(now)));
            double last = Double.parseDouble(money(average(before)));
            JsonObject row = more.apply(new JsonObject());
            row.addProperty("type", type.get("type").getAsString());
            row.addProperty("lastAvgPrice", money(last));
            row.addProperty("price", money(price));
            row.addProperty("radioStr", String.format(Locale.ROOT, "%.1f%%", (price - last) / last * 100));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject row) -> Math.abs(Double.parseDouble(
                row.get("radioStr").getAsString().replace("%", "")))).reversed());
        return rows;
    }

    /** This week (the 7 days up to today) against the week before. */
    private Reply week(Request req) {
        if (!signed(req, "province", "parentOrTypeId", "pageNum", "isParentId")) {
            return Reply.fail("签名错误");
        }
        List<JsonObject> rows = warnings(req.query("province"), req.query("parentOrTypeId"),
                "true".equals(req.query("isParentId")), 7, row -> {
                    row.addProperty("endTime", LocalDate.now() + " 00:00:00");
                    return row;
                });
        return Reply.ok(page(rows, Integer.parseInt(req.query("pageNum")), row -> row));
    }

    /** This month (the 30 days up to today) against the 30 days before. */
    private Reply month(Request req) {
        if (!signed(req, "province", "parentId", "pageNum")) {
            return Reply.fail("签名错误");
        }
        List<JsonObject> rows = warnings(req.query("province"), req.query("parentId"), true, 30, row -> {
            row.addProperty("year", LocalDate.now().getYear());
            row.addProperty("month", LocalDate.now().getMonthValue());
            return row;
        });
        return Reply.ok(page(rows, Integer.parseInt(req.query("pageNum")), row -> row));
    }

    /** One wholesale market's prices of typeId, day by day. */
    private Reply marketTrendPage(Request req) {
        JsonObject market = market(req.query("marketId"));
        if (market == null) {
            return page("价格走势", "没有这个市场", null, null);
        }
        List<String[]> rows = new ArrayList<>();
        for (JsonElement e : store.list("wholesalePrices")) {
            JsonObject series = e.getAsJsonObject();
            if (series.get("marketId").getAsString().equals(req.query("marketId")) && series.get("typeId").getAsString().equals(req.query("typeId"))) {
                JsonArray prices = series.getAsJsonArray("prices");
                for (int days = prices.size() - 1; days >= 0; days--) {
                    if (!prices.get(days).isJsonNull()) {
                        rows.add(new String[]{LocalDate.now().minusDays(days).toString(), money(prices.get(days).getAsDouble()) + series.get("unit").getAsString()});
                    }
                }
            }
        }
        return page(market.get("name").getAsString() + "价格走势", null, new String[]{"日期", "价格"}, rows);
    }

    /** The origin prices of typeId in a province's city from startDate to endDate, day by day. */
    private Reply originTrendPage(Request req) {
        String title = req.query("province") + req.query("city") + "-" + req.query("name") + "价格走势";
        List<Point> points = origin(req);
        if (points == null) {
            return page(title, "日期格式错误", null, null);
        }
        List<String[]> rows = new ArrayList<>();
        for (int i = points.size() - 1; i >= 0; i--) {
            Point p = points.get(i);
            rows.add(new String[]{p.date.toString(), p.place, money(p.price) + p.unit});
        }
        return page(title, null, new String[]{"日期", "市场", "价格"}, rows);
    }

    /** Each day's average, lowest and highest wholesale price of typeId in province over the last 365 days. */
    private Reply price365Page(Request req) {
        LocalDate today = LocalDate.now();
        Map<LocalDate, List<Point>> days = byPeriod(points("wholesalePrices", req.query("typeId"), req.query("province"), null,
                today.minusDays(364), today), p -> p.date);
        List<String[]> rows = new ArrayList<>();
        days.forEach((day, points) -> rows.add(new String[]{day.toString(), money(average(points)),
                money(points.stream().mapToDouble(p -> p.price).min().getAsDouble()),
                money(points.stream().mapToDouble(p -> p.price).max().getAsDouble())}));
        return page("农价监测365 " + req.query("type") + " " + req.query("province"), null,
                new String[]{"日期", "均价", "最低价", "最高价"}, rows);
    }

    /**
     * The signed trend page: kind jgzs_qt 1-3 is the average price by day of the year's month, by month of the
     * year, or by year, in the province; 4-6 sets the same periods side by side with the whole country's.
     */
    private Reply priceTrendPage(Request req) {
        if (!signed(req, "name", "typeId", "province", "jgzs_qt", "year", "month")) {
            return new Reply(403, "text/html; charset=utf-8", html("价格走势", "签名错误", null, null));
        }
        int kind;
        int year;
        int month;
        try {
            kind = Integer.parseInt(req.query("jgzs_qt"));
            year = Integer.parseInt(req.query("year"));
            month = Integer.parseInt(req.query("month"));
        } catch (NumberFormatException e) {
            return page("价格走势", "参数错误", null, null);
        }
        if (kind < 1 || kind > 6) {
            return page("价格走势", "参数错误", null, null);
        }
        Function<Point, String> period = kind % 3 == 1 ? p -> p.date.toString()
                : kind % 3 == 2 ? p -> p.date.toString().substring(0, 7) : p -> String.valueOf(p.date.getYear());
        List<Point> all = new ArrayList<>();
        for (Point p : points("wholesalePrices", req.query("typeId"), "全国", null, LocalDate.MIN, LocalDate.MAX)) {
            if (p.date.getYear() == year && (kind % 3 != 1 || p.date.getMonthValue() == month) || kind % 3 == 0) {
                all.add(p);
            }
        }
        String province = req.query("province");
        List<Point> own = new ArrayList<>();
        for (Point p : all) {
            if (provinceMatches(province, p.province)) {
                own.add(p);
            }
        }
        Map<String, List<Point>> ownPeriods = byPeriod(own, period);
        Map<String, List<Point>> allPeriods = byPeriod(all, period);
        List<String[]> rows = new ArrayList<>();
        for (String key : (kind > 3 ? allPeriods : ownPeriods).keySet()) {
            String ownAverage = ownPeriods.containsKey(key) ? money(average(ownPeriods.get(key))) : "-";
            rows.add(kind > 3 ? new String[]{key, ownAverage, money(average(allPeriods.get(key)))} : new String[]{key, ownAverage});
        }
        String[] header = kind > 3 ? new String[]{"时间", province, "全国"} : new String[]{"时间", "均价"};
        return page(req.query("name") + " " + TREND_KINDS[kind - 1] + " " + province, null, header, rows);
    }

    /**
     * The forecast: the least-squares line through the daily average wholesale prices of the last 30 days in
     * the province, read 1 to 7 days ahead ("daily") or 1 to 4 weeks ahead ("weekly").
     */
    private Reply forecastPage(Request req) {
        String title = req.query("type") + " " + req.query("province") + " 价格预测";
        LocalDate today = LocalDate.now();
        Map<LocalDate, List<Point>> days = byPeriod(points("wholesalePrices", req.query("typeId"), req.query("province"), null,
                today.minusDays(29), today), p -> p.date);
        if (days.size() < 2) {
            return page(title, "数据不足，无法预测", null, null);
        }
        double n = days.size();
        double sx = 0, sy = 0, sxx = 0, sxy = 0;
        for (Map.Entry<LocalDate, List<Point>> e : days.entrySet()) {
            double x = e.getKey().toEpochDay() - today.toEpochDay();
            double y = average(e.getValue());
            sx += x;
            sy += y;
            sxx += x * x;
            sxy += x * y;
        }
        double slope = (n * sxy - sx * sy) / (n * sxx - sx * sx);
        double intercept = (sy - slope * sx) / n;
        boolean weekly = "weekly".equals(req.query("foreType"));
        List<String[]> rows = new ArrayList<>();
        for (int step = 1; step <= (weekly ? 4 : 7); step++) {
            int ahead = weekly ? step * 7 : step;
            rows.add(new String[]{(weekly ? "第" + step + "周 " : "") + today.plusDays(ahead), money(intercept + slope * ahead)});
        }
        return page(title, null, new String[]{weekly ? "周" : "日期", "预测价格"}, rows);
    }

    private static <K> Map<K, List<Point>> byPeriod(List<Point> points, Function<Point, K> period) {
        Map<K, List<Point>> periods = new TreeMap<>();
        for (Point p : points) {
            periods.computeIfAbsent(period.apply(p), k -> new ArrayList<>()).add(p);
        }
        return periods;
    }

    private static double average(List<Point> points) {
        return points.stream().mapToDouble(p -> p.price).average().orElse(0);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static <T> JsonObject page(List<T> rows, int pageNum, Function<T, JsonObject> json) {
        JsonArray list = new JsonArray();
        for (int i = pageNum * PAGE_SIZE; i < Math.min(rows.size(), (pageNum + 1) * PAGE_SIZE); i++) {
            list.add(json.apply(rows.get(i)));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return page;
    }

    private static Reply page(String title, String message, String[] header, List<String[]> rows) {
        return new Reply(200, "text/html; charset=utf-8", html(title, message, header, rows));
    }

    /**
     * A page with its title, a message or a table, and the script that closes the app's loading dialog
     * where the app hands the page one ("dialog").
     */
    private static byte[] html(String title, String message, String[] header, List<String[]> rows) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head>\n<body><h3>").append(escape(title)).append("</h3>\n");
        if (message != null) {
            html.append("<p>").append(escape(message)).append("</p>\n");
        } else if (rows.isEmpty()) {
            html.append("<p>暂无数据</p>\n");
        } else {
            html.append("<table border=\"1\">\n<tr>");
            for (String h : header) {
                html.append("<th>").append(escape(h)).append("</th>");
            }
            html.append("</tr>\n");
            for (String[] row : rows) {
                html.append("<tr>");
                for (String cell : row) {
                    html.append("<td>").append(escape(cell)).append("</td>");
                }
                html.append("</tr>\n");
            }
            html.append("</table>\n");
        }
        html.append("<script>if (window.dialog) dialog.dismiss();</script>\n</body></html>\n");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
