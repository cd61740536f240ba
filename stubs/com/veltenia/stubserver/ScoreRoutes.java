package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server: seeds (种子, the score), WeChat Pay orders and the APK download.
 * Data: "scoreRules" {title, rules: [..]} is the rules page; "integrals" holds the score records
 * {userId, date, type, score}; "wxPay" {appid, partnerid} names the merchant; "payOrders" gets one
 * record per order. No payment is ever made here: an order stays NOTPAY.
 */
final class ScoreRoutes {

    private static final Random RANDOM = new Random();

    private final Store store;

    private ScoreRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Router r, Store store) {
        ScoreRoutes routes = new ScoreRoutes(store);
        // 种子: ScoreActivity, ScoreDetailActivity, BuyScoreActivity
        r.get(null, "scoreRule", req -> routes.scoreRule());
        r.get(null, "integral/{userId}", routes::integral);
        r.get(null, "pay", routes::pay);
        // 更新: AboutActivity through Download, at the URL that config names
        URI apk = URI.create(store.object("config").get("apkDownloadUrl").getAsString());
        r.get(apk.getHost(), apk.getPath(), req -> routes.apkFile());
    }

    /** The rules as an HTML page, with a button that calls the app's androidUtil.buyScore(). */
    private Reply scoreRule() {
        JsonObject rules = store.object("scoreRules");
        String title = rules.get("title").getAsString();
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head>\n<body><h2>").append(title).append("</h2>\n<ol>\n");
        for (JsonElement rule : rules.getAsJsonArray("rules")) {
            html.append("<li>").append(rule.getAsString()).append("</li>\n");
        }
        html.append("</ol>\n<button onclick=\"androidUtil.buyScore()\">购买种子</button>\n</body></html>\n");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user's score records, newest first ("yyyy-MM-dd HH:mm:ss" dates sort as text). */
    private Reply integral(Request req) {
        String userId = req.pathVar("userId");
        if (store.user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list("integrals")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                records.add(e.getAsJsonObject());
            }
        }
        records.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        return Reply.ok(list);
    }

    /**
     * Creates an unpaid order for body, totalFee (fen) and userId and answers, under "result", the
     * parameters that the app hands to the WeChat SDK: appid and partnerid of the merchant, a new
     * prepayid, noncestr and timestamp (seconds), package "Sign=WXPay", and sign: the other six
     * parameters sorted by name, joined as name=value with "&", MD5, upper case. WeChat adds the
     * merchant's key before hashing; the stand-in holds no key, so the sign is made without it.
     */
    private Reply pay(Request req) throws NoSuchAlgorithmException {
        String userId = req.query("userId");
        if (store.user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        String body = req.query("body");
        int totalFee;
        try {
            totalFee = Integer.parseInt(req.query("totalFee"));
        } catch (NumberFormatException e) {
            totalFee = 0;
        }
        if (body == null || body.isBlank() || totalFee <= 0) {
            return Reply.fail("订单信息错误");
        }
        Date now = new Date();
        String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (1000 + store.list("payOrders").size());
        JsonObject wxPay = store.object("wxPay");
        Map<String, String> result = new TreeMap<>();
        result.put("appid", wxPay.get("appid").getAsString());
        result.put("partnerid", wxPay.get("partnerid").getAsString());
        result.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(now) + hex(12));
        result.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        result.put("timestamp", String.valueOf(now.getTime() / 1000));
        result.put("package", "Sign=WXPay");
        result.put("sign", sign(result));

        JsonObject order = new JsonObject();
        order.addProperty("outTradeNo", outTradeNo);
        order.addProperty("userId", Integer.parseInt(userId));
        order.addProperty("body", body);
        order.addProperty("totalFee", totalFee);
        order.addProperty("prepayid", result.get("prepayid"));
        order.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.addProperty("state", "NOTPAY");
        store.list("payOrders").add(order);
        System.out.println("pay order " + outTradeNo + ": user " + userId + ", " + body + ", " + totalFee
                + " fen, prepayid " + result.get("prepayid") + ", NOTPAY");

        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "成功");
        JsonObject params = new JsonObject();
        result.forEach(params::addProperty);
        reply.add("result", params);
        return Reply.json(reply);
    }

    /** The APK file: an (unsigned) archive holding the version code that config offers and its notes. */
    private Reply apkFile() throws IOException {
        JsonObject config = store.object("config");
        String notes = "versionCode=" + config.get("apkVersion").getAsInt() + "\n" + config.get("updateMsg").getAsString() + "\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("release.txt");
            // A fixed time: the archive's bytes are the same at every download.
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(notes.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private static String sign(Map<String, String> sorted) throws NoSuchAlgorithmException {
        StringBuilder text = new StringBuilder();
        sorted.forEach((name, value) -> text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(value));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static String hex(int digits) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            hex.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return hex.toString();
    }
}
