package com.veltenia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's server: the endpoints it answers. addTo registers each area's endpoints:
 * start and login with a handler below that works on the store, the others through their own
 * route classes. Paths are those of the app's
 * services (relative to https://cropguard.example/); host null matches any host. Dates travel as
 * "yyyy-MM-dd HH:mm:ss" strings, lists as {"list": [...], "totalPage": n} in data.
 */
final class Routes {

    private static final Random RANDOM = new Random();

    private final Store store;
    /** The picture code last drawn by getCode, until it is matched. */
    private String captcha;

    Routes(Store store) {
        this.store = store;
    }

    void addTo(Router r) {
        // 启动: BaseActivity.userClick, WelcomeActivity
        r.post(null, "userClick/save", this::saveUserClick);
        r.get(null, "config", req -> Reply.ok(store.object("config")));
        // 登录、注册、换手机号: LoginActivity, PasswordLoginActivity, RegisterActivity, UpdateTelActivity
        r.get(null, "getCode", this::getCode);
        r.get(null, "verifyImageCode", this::verifyImageCode);
        r.get(null, "login", this::login);
        r.get(null, "passwordLogin", this::passwordLogin);
        r.get(null, "register", this::register);
        r.get(null, "updateUserTel", this::updateUserTel);
        r.get(null, "getUserById", this::getUserById);
        ScoreRoutes.addTo(r, store);
        ProfileEditRoutes.addTo(r, store);
        ProfileRoutes.addTo(r, store);
        GuidanceRoutes.addTo(r, store);
        PlantProtectionRoutes.addTo(r, store);
        CompanyRoutes.addTo(r, store);
        FarmRoutes.addTo(r, store);
        FocusRoutes.addTo(r, store);
        SupplyRoutes.addTo(r, store);
        VoiceRoutes.addTo(r, store);
        SelfDiagnosisRoutes.addTo(r, store);
        DashboardRoutes.addTo(r, store);
        ClassifyRoutes.addTo(r, store);
        PriceRoutes.addTo(r, store);
        NearbyRoutes.addTo(r, store);
    }

    /** Stores a UserClick {uuid, userId, name, time}; a click without uuid gets a new one. */
    private Reply saveUserClick(Request req) {
        JsonObject click = req.json();
        JsonElement uuid = click.get("uuid");
        if (uuid == null || uuid.isJsonNull() || uuid.getAsString().isBlank()) {
            click.addProperty("uuid", UUID.randomUUID().toString());
        }
        store.list("userClicks").add(click);
        return Reply.ok(click);
    }

    /** A new picture code as a PNG; the code goes to the log, where a tester reads it. */
    private Reply getCode(Request req) throws IOException {
        captcha = Captcha.newCode();
        System.out.println("captcha: " + captcha);
        return new Reply(200, "image/png", Captcha.png(captcha));
    }

    /** On a match with the picture code (any case) "sends" a 6-digit SMS code to tel: logs and keeps it. */
    private Reply verifyImageCode(Request req) {
        if (captcha == null || !captcha.equalsIgnoreCase(req.query("imageCode"))) {
            return Reply.fail("图片验证码错误");
        }
        captcha = null;
        String tel = req.query("tel");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        store.object("smsCodes").addProperty(tel, code);
        System.out.println("sms code for " + tel + ": " + code);
        return Reply.ok(new JsonPrimitive(1));
    }

    /** Code login; an unknown phone becomes a new user without type. */
    private Reply login(Request req) {
        String tel = req.query("tel");
        if (!smsCodeMatches(tel, req.query("yzm"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject user = userByTel(tel);
        return Reply.ok(user != null ? user : newUser(tel));
    }

    private Reply passwordLogin(Request req) {
        JsonObject user = userByTel(req.query("tel"));
        JsonElement password = user == null ? null : store.object("passwords").get(user.get("id").getAsString());
        if (password == null || !password.getAsString().equals(req.query("password"))) {
            return Reply.fail("手机号或密码错误");
        }
        return Reply.ok(user);
    }

    private Reply register(Request req) {
        String tel = req.query("tel");
        if (!smsCodeMatches(tel, req.query("yzm"))) {
            return Reply.fail("验证码错误");
        }
        if (userByTel(tel) != null) {
            return Reply.fail("该手机号已注册");
        }
        JsonObject user = newUser(tel);
        store.object("passwords").addProperty(user.get("id").getAsString(), req.query("password"));
        return Reply.ok(user);
    }

    /** Moves user id to the phone tel, with the SMS code sent to tel. */
    private Reply updateUserTel(Request req) {
        JsonObject user = store.user(req.query("id"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        String tel = req.query("tel");
        if (!smsCodeMatches(tel, req.query("yzm"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject owner = userByTel(tel);
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已注册");
        }
        user.addProperty("tel", tel);
        return Reply.ok(user);
    }

    private Reply getUserById(Request req) {
        JsonObject user = store.user(req.query("userId"));
        return user == null ? Reply.fail("用户不存在") : Reply.ok(user);
    }

    /** True when yzm is the SMS code last sent to tel; a code serves once. */
    private boolean smsCodeMatches(String tel, String yzm) {
        JsonObject codes = store.object("smsCodes");
        if (tel == null || !codes.has(tel) || !codes.get(tel).getAsString().equals(yzm)) {
            return false;
        }
        codes.remove(tel);
        return true;
    }

    /** A stored user (passwords are kept apart, in "passwords" by user id), or null. */
    private JsonObject userByTel(String tel) {
        for (JsonElement u : store.list("users")) {
            if (u.getAsJsonObject().get("tel").getAsString().equals(tel)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }


    /** Stores a user with the next free id and the phone tel, and the seeds a new user gets. */
    private JsonObject newUser(String tel) {
        int id = 0;
        for (JsonElement u : store.list("users")) {
            id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("tel", tel);
        store.list("users").add(user);
        FocusRoutes.addSeeds(store, user, "注册赠送", store.object("seedRules").get("register").getAsInt());
        return user;
    }
}
