package com.veltenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server: farm records (NoteFragment, TaskFragment, PlantTypeFragment,
 * HarvestFragment, ProductionFragment and the farm screens they open). Data: "notes" {id, userId,
 * userName, title, type, content (HTML), time, commentCount}; "farmTasks" {id, userId, dikuaiId,
 * dikuaiName, title, beginTime, endTime, finish: 0 open, 1 done}; "plantTypes" {id, dikuaiId,
 * plantName, plantNameDetail, plantMode, plantDate, end: 0 growing, 1 ended, plantEndDate};
 * "harvests" {id, dikuaiId, plantType, weight, date}; "diKuais" {id, userId, name};
 * "productionRecords": the rows that productionList answers, each a use of one farm input on a plot
 * (dikuai_id, production_id, production_amount a mu, area in mu, begin_time) with that input's id,
 * name, unit, price and amount (the pack that price buys). A record sent with the id of a stored
 * one changes it; any other gets the next id. Lists come in pages, newest first (plots as stored):
 * notes and plots of 10 from page 1, tasks of 10 and harvests of 20 from page 0; their count goes as
 * totalPage (in the page for notes, in the envelope for the others), and a list with nothing in it
 * fails with "没有数据".
 */
final class FarmRoutes {

    private static final String HOST = "https://cropguard.example/";

    private FarmRoutes() {
    }

    static void addTo(Router r, Store store) {
        // 农田笔记: NoteFragment, NoteAddActivity, NoteDetailActivity, the page that WeChat shares
        r.post(null, "note/add", req -> addNote(store, req.json()));
        r.get(null, "note/findPage/{userId}/{pageNum}", req -> notePage(store, req));
        r.get(null, "note/findNoteByDate", req -> Reply.ok(first(store, "notes", n -> text(n, "userId").equals(req.query("userId"))
                && text(n, "time").startsWith(req.query("date")))));
        r.get(null, "note/find/{noteId}", req -> found(first(store, "notes", n -> text(n, "id").equals(req.pathVar("noteId"))), "笔记不存在"));
        r.get(null, "noteHtml/{id}", req -> noteHtml(first(store, "notes", n -> text(n, "id").equals(req.pathVar("id")))));
        r.post(null, "note/imageUpload", req -> imageUpload(store, req));
        // 农事任务: TaskFragment, TaskUnDoneFragment, TaskDoneFragment, TaskAddActivity, TaskSubmitActivity
        r.put(null, "farmTask", req -> saveTasks(store, req));
        r.get(null, "farmTask/{userId}/{pageNum}/{finish}/{dikuaiId}", req -> page(where(store, "farmTasks",
                t -> text(t, "userId").equals(req.pathVar("userId")) && text(t, "finish").equals(req.pathVar("finish"))
                        && ("0".equals(req.pathVar("dikuaiId")) || text(t, "dikuaiId").equals(req.pathVar("dikuaiId")))),
                "beginTime", req.pathVar("pageNum"), 0, 10, false));
        r.delete(null, "farmTask/{id}", req -> deleteTask(store, req.pathVar("id")));
        r.get(null, "farmTask/{userId}", req -> tasksWithin24H(store, req.pathVar("userId")));
        // 作物、采收、农资: PlantTypeFragment, AddPlantTypeActivity, HarvestActivity, HarvestFragment, ProductionFragment
        r.put(null, "plantType", req -> Reply.ok(save(store, "plantTypes", req.json())));
        r.get(null, "plantType/{diKuaiId}/{end}", req -> Reply.ok(array(where(store, "plantTypes",
                p -> text(p, "dikuaiId").equals(req.pathVar("diKuaiId")) && text(p, "end").equals(req.pathVar("end"))))));
        r.put(null, "harvest", req -> saveHarvest(store, req.json()));
        r.get(null, "harvest/{dikuaiId}/{pageNum}", req -> page(where(store, "harvests",
                h -> text(h, "dikuaiId").equals(req.pathVar("dikuaiId"))), "date", req.pathVar("pageNum"), 0, 20, false));
        r.get(null, "productionList", req -> Reply.ok(array(where(store, "productionRecords",
                p -> text(p, "dikuai_id").equals(req.query("dikuaiId"))))));
        // 地块: IDiKuaiContract (no screen calls it yet)
        r.post(null, "diKuai", req -> Reply.ok(save(store, "diKuais", req.json())));
        r.get(null, "diKuaiPage", req -> page(where(store, "diKuais", d -> text(d, "userId").equals(req.query("userId"))),
                null, req.query("pageNum"), 1, 10, false));
    }

    /** A new note gets the writer's name, the time now and no comments. */
    private static Reply addNote(Store store, JsonObject note) {
        JsonObject user = store.user(text(note, "userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (!note.has("id")) {
            note.add("userName", user.get("name"));
            note.addProperty("time", now());
            note.addProperty("commentCount", 0);
        }
        return Reply.ok(save(store, "notes", note));
    }

    /** The notes of a user (of everyone for user 0) as {list, totalPage}. */
    private static Reply notePage(Store store, Request req) {
        String userId = req.pathVar("userId");
        return page(where(store, "notes", n -> "0".equals(userId) || text(n, "userId").equals(userId)),
                "time", req.pathVar("pageNum"), 1, 10, true);
    }

    /** The page that a shared note's link opens. */
    private static Reply noteHtml(JsonObject note) {
        if (note == null) {
            return Reply.notFound();
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + text(note, "title")
                + "</title></head>\n<body><h2>" + text(note, "title") + "</h2>\n<p>" + text(note, "type") + " "
                + text(note, "userName") + " " + text(note, "time") + "</p>\n" + text(note, "content") + "\n</body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Multipart "userId" and the photo "file"; kept at file/cropguard/note/{userId}/{n}.jpg, answered as its URL. */
    private static Reply imageUpload(Store store, Request req) {
        Request.Part userId = req.part("userId");
        if (userId == null || store.user(userId.text()) == null) {
            return Reply.fail("用户不存在");
        }
        Request.Part file = req.part("file");
        if (file == null || file.data.length == 0) {
            return Reply.fail("请上传图片");
        }
        String url = HOST + "file/cropguard/note/" + userId.text() + "/" + (store.list("noteImages").size() + 1) + ".jpg";
        store.list("noteImages").add(url);
        store.putFile(url, new Reply(200, file.type == null ? "image/jpeg" : file.type, file.data));
        return Reply.ok(new JsonPrimitive(url));
    }

    /** Saves each task of the list sent; answers them as stored. */
    private static Reply saveTasks(Store store, Request req) {
        JsonArray saved = new JsonArray();
        for (JsonElement task : JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (store.user(text(task.getAsJsonObject(), "userId")) == null) {
                return Reply.fail("用户不存在");
            }
            saved.add(save(store, "farmTasks", task.getAsJsonObject()));
        }
        return Reply.ok(saved);
    }

    private static Reply deleteTask(Store store, String id) {
        JsonObject task = first(store, "farmTasks", t -> text(t, "id").equals(id));
        if (task == null) {
            return Reply.fail("任务不存在");
        }
        store.list("farmTasks").remove(task);
        return Reply.ok(task);
    }

    /** The user's open tasks that begin in the next 24 hours, soonest first. */
    private static Reply tasksWithin24H(Store store, String userId) {
        String from = now();
        String to = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        List<JsonObject> tasks = where(store, "farmTasks", t -> text(t, "userId").equals(userId) && "0".equals(text(t, "finish"))
                && text(t, "beginTime").compareTo(from) >= 0 && text(t, "beginTime").compareTo(to) <= 0);
        tasks.sort(Comparator.comparing(t -> text(t, "beginTime")));
        return Reply.ok(array(tasks));
    }

    /** A harvest is kept under the plot of its crop. */
    private static Reply saveHarvest(Store store, JsonObject harvest) {
        if (!harvest.has("plantType") || harvest.get("weight") == null) {
            return Reply.fail("采收信息不全");
        }
        harvest.add("dikuaiId", harvest.getAsJsonObject("plantType").get("dikuaiId"));
        return Reply.ok(save(store, "harvests", harvest));
    }

    /**
     * Page pageNum (counted from first) of records, newest first by the date in field (as stored
     * without one), size a page; inData puts {list, totalPage} in data, else the page is data and
     * totalPage goes beside it.
     */
    private static Reply page(List<JsonObject> records, String field, String pageNum, int first, int size, boolean inData) {
        if (records.isEmpty()) {
            return Reply.fail("没有数据");
        }
        if (field != null) {
            records.sort(Comparator.comparing((JsonObject o) -> text(o, field)).reversed());
        }
        int from = (Integer.parseInt(pageNum) - first) * size;
        JsonArray list = array(records.subList(Math.min(Math.max(from, 0), records.size()), Math.min(Math.max(from, 0) + size, records.size())));
        int totalPage = (records.size() + size - 1) / size;
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 1);
        envelope.addProperty("msg", "成功");
        if (inData) {
            JsonObject pagination = new JsonObject();
            pagination.add("list", list);
            pagination.addProperty("totalPage", totalPage);
            envelope.add("data", pagination);
        } else {
            envelope.add("data", list);
            envelope.addProperty("totalPage", totalPage);
        }
        return Reply.json(envelope);
    }

    /** Stores record in the list: over the stored one with its id, or as a new one with the next id. */
    private static JsonObject save(Store store, String list, JsonObject record) {
        JsonObject stored = record.has("id") ? first(store, list, o -> text(o, "id").equals(text(record, "id"))) : null;
        if (stored != null) {
            for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                stored.add(e.getKey(), e.getValue());
            }
            return stored;
        }
        int max = 0;
        for (JsonElement e : store.list(list)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        record.addProperty("id", max + 1);
        store.list(list).add(record);
        return record;
    }

    private static List<JsonObject> where(Store store, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject first(Store store, String list, Predicate<JsonObject> test) {
        List<JsonObject> found = where(store, list, test);
        return found.isEmpty() ? null : found.get(0);
    }

    private static Reply found(JsonObject record, String missing) {
        return record == null ? Reply.fail(missing) : Reply.ok(record);
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        records.forEach(array::add);
        return array;
    }

    /** A field as text, "" when absent or null. */
    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
