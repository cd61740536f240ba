package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's server: cards, companies (farms), company-card templates, test certificates
 * and traceability records (AllCardFragment, AllCompanyFragment, CompanyAddActivity, TemplateActivity,
 * TestCertificateActivity, SuYuanActivity).
 * <p>
 * Data: "cards" {id, userId, name, head, company}; "companies" {id, userId, name, address, position,
 * introImage}; "cardTemplates" {id, url}; "testCertificates" gets one record per certificate, its photos
 * served back at HOST + "file/cropguard/certificate/&lt;id&gt;/&lt;part name&gt;.jpg" and their paths joined
 * with ";" in "images"; "suyuans" {id, userId, plantType, param}, param a JSON text whose "date" orders
 * them, newest first.
 */
final class CompanyRoutes {

    private static final String HOST = "https://cropguard.example/";
    private static final int PAGE_SIZE = 10;

    private CompanyRoutes() {
    }

    static void addTo(Router r, Store store) {
        r.get(null, "card", req -> Reply.ok(store.list("cards")));
        r.get(null, "companyAll", req -> Reply.ok(store.list("companies")));
        r.post(null, "company", req -> addCompany(store, req));
        r.get(null, "cardTemplate", req -> Reply.ok(store.list("cardTemplates")));
        r.post(null, "certificate/test/add", req -> addTestCertificate(store, req));
        r.get(null, "suyuanByUserId/{userId}/{pageNum}", req -> suyuanByUserId(store, req));
    }

    /** The next id of a list: one more than the largest. */
    private static int nextId(JsonArray list) {
        int id = 0;
        for (JsonElement e : list) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        return id + 1;
    }

    /** Adds a company {name, address, userId} for a known user; a name is needed. */
    private static Reply addCompany(Store store, Request req) {
        JsonObject company = new JsonObject();
        for (Request.Part part : req.parts()) {
            company.addProperty(part.name, part.text());
        }
        if (store.user(company.has("userId") ? company.get("userId").getAsString() : null) == null) {
            return Reply.fail("用户不存在");
        }
        if (!company.has("name") || company.get("name").getAsString().isBlank()) {
            return Reply.fail("请输入公司名称");
        }
        company.addProperty("id", nextId(store.list("companies")));
        company.addProperty("userId", company.get("userId").getAsInt());
        store.list("companies").add(company);
        return Reply.ok(company);
    }

    /** Adds a test certificate of the user's company, with its photos; a user without a company is refused. */
    private static Reply addTestCertificate(Store store, Request req) {
        JsonObject certificate = new JsonObject();
        List<Request.Part> files = new ArrayList<>();
        for (Request.Part part : req.parts()) {
            if (part.fileName == null) {
                certificate.addProperty(part.name, part.text());
            } else {
                files.add(part);
            }
        }
        JsonObject company = null;
        for (JsonElement e : store.list("companies")) {
            if (certificate.has("userId") && e.getAsJsonObject().get("userId").getAsString().equals(certificate.get("userId").getAsString())) {
                company = e.getAsJsonObject();
            }
        }
        if (company == null) {
            return Reply.fail("未查询到公司信息");
        }
        int id = nextId(store.list("testCertificates"));
        List<String> images = new ArrayList<>();
        for (Request.Part file : files) {
            String path = "file/cropguard/certificate/" + id + "/" + file.name + ".jpg";
            store.putFile(HOST + path, new Reply(200, file.type == null ? "image/jpeg" : file.type, file.data));
            images.add(path);
        }
        certificate.addProperty("id", id);
        certificate.addProperty("companyId", company.get("id").getAsInt());
        certificate.addProperty("images", String.join(";", images));
        store.list("testCertificates").add(certificate);
        System.out.println("test certificate " + certificate);
        return Reply.ok(certificate);
    }

    /** One page (from 0) of the user's traceability records, newest first, and the number of pages. */
    private static Reply suyuanByUserId(Store store, Request req) {
        String userId = req.pathVar("userId");
        if (store.user(userId) == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.list("suyuans")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                records.add(e.getAsJsonObject());
            }
        }
        records.sort((a, b) -> date(b).compareTo(date(a)));
        int page = Integer.parseInt(req.pathVar("pageNum"));
        JsonArray list = new JsonArray();
        records.stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalPage", (records.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Reply.ok(data);
    }

    private static String date(JsonObject suyuan) {
        return JsonParser.parseString(suyuan.get("param").getAsString()).getAsJsonObject().get("date").getAsString();
    }
}
