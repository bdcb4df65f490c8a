// CoreApi: the core endpoints of StubServer, standing in for the backend's login, session, version,
// engineer info, password, feedback, logout and OSS-credential services. Sessions are rows of the
// "token" table (status live / ended / replaced by a later login); the token guard used by every
// route() lives here too.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CoreApi {

    private final StubServer server;
    private final SeedStore store;

    private CoreApi(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StubServer server) {
        final CoreApi api = new CoreApi(server);
        server.publicRoute("/user/new/login", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.login(r); }
        });
        server.publicRoute("/version/check", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.versionCheck(r); }
        });
        server.route("/auto/login", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.autoLogin(r); }
        });
        server.route("/baseinfo/engineer/info", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.engineerInfo(r); }
        });
        server.route("/user/password/modify", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.modifyPassword(r); }
        });
        server.route("/user/feedback/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.addFeedback(r); }
        });
        server.route("/user/logout", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.logout(r); }
        });
        server.route("/oss_token/info", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.ossToken(r); }
        });
    }

    /**
     * The guard of every route(): null when the head token is live (request.engineer is then set),
     * else the reply: 30008 for a missing, unknown or ended token, 30007 for one replaced by a
     * later login, 30009 for an engineer gone or inactive, 30030 for an app below min_vname.
     */
    static JsonObject checkToken(StubServer server, StubServer.Request request) {
        SeedStore store = server.store();
        String token = request.token();
        JsonObject session = token.isEmpty() ? null : store.find("token", "token", token);
        if (session == null || "ended".equals(StubServer.text(session, "status"))) {
            return StubServer.fail(StubServer.CODE_TOKEN_ENDED, "登录已过期,请重新登录");
        }
        if ("replaced".equals(StubServer.text(session, "status"))) {
            return StubServer.fail(StubServer.CODE_OTHER_LOGIN, "账号已在其他设备登录");
        }
        JsonObject engineer = store.find("engineer", "sfid", StubServer.text(session, "engineer_sfid"));
        if (engineer == null || "false".equals(StubServer.text(engineer, "isactive__c"))) {
            return StubServer.fail(StubServer.CODE_ENGINEER_OUT, "工程师不存在!");
        }
        JsonObject version = store.first("version");
        String appVersion = request.headStr("version");
        if (version != null && !appVersion.isEmpty()
                && StubServer.compareVersions(appVersion, StubServer.text(version, "min_vname")) < 0) {
            return StubServer.fail(StubServer.CODE_UPDATE, "版本过低,请更新");
        }
        request.engineer = engineer;
        return null;
    }

    /** The engineer row of an account, matched on account number or phone, or null. */
    public static JsonObject engineerOfAccount(SeedStore store, String account) {
        JsonObject engineer = store.find("engineer", "account_number__c", account);
        return engineer != null ? engineer : store.find("engineer", "phone__c", account);
    }

    JsonObject login(StubServer.Request r) {
        String account = r.str("account_number").trim();
        String password = r.str("password");
        if (account.isEmpty() || password.isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "账号和密码不能为空");
        }
        JsonObject engineer = engineerOfAccount(store, account);
        if (engineer == null || !password.equalsIgnoreCase(StubServer.text(engineer, "password__c"))) {
            return StubServer.fail(StubServer.CODE_REFUSED, "账号或密码错误");
        }
        if ("false".equals(StubServer.text(engineer, "isactive__c"))) {
            return StubServer.fail(StubServer.CODE_REFUSED, "账号已停用");
        }
        if (!roleMatches(r.str("permission"), StubServer.text(engineer, "permission__c"))) {
            return StubServer.fail(StubServer.CODE_REFUSED, "账号与所选角色不符");
        }
        issueToken(engineer);
        return StubServer.ok(loginInfo(engineer, r.headStr("version")));
    }

    /** Tile "0" engineer, "1" contractor, "2" any manager; no permission field: any role. */
    private static boolean roleMatches(String permission, String role) {
        switch (permission) {
            case "0":
                return "工程师".equals(role);
            case "1":
                return "承建商".equals(role);
            case "2":
                return !"工程师".equals(role) && !"承建商".equals(role);
            default:
                return true;
        }
    }

    /** A new live token for the engineer; the engineer's earlier live tokens become "replaced". */
    private void issueToken(JsonObject engineer) {
        String sfid = StubServer.text(engineer, "sfid");
        for (JsonObject session : store.findAll("token", "engineer_sfid", sfid)) {
            if ("live".equals(StubServer.text(session, "status"))) {
                session.addProperty("status", "replaced");
            }
        }
        JsonObject session = new JsonObject();
        session.addProperty("token", SeedStore.newId());
        session.addProperty("engineer_sfid", sfid);
        session.addProperty("status", "live");
        store.insert("token", session);
        engineer.addProperty("token__c", StubServer.text(session, "token"));
    }

    JsonObject autoLogin(StubServer.Request r) {
        return StubServer.ok(loginInfo(r.engineer, r.headStr("version")));
    }

    JsonObject versionCheck(StubServer.Request r) {
        JsonObject info = new JsonObject();
        info.add("versionList", latestVersion(r.headStr("version")));
        return StubServer.ok(info);
    }

    JsonObject engineerInfo(StubServer.Request r) {
        JsonObject info = new JsonObject();
        info.add("engineer", engineerView(r.engineer));
        return StubServer.ok(info);
    }

    /** Old password checked; on success every session of the engineer ends. */
    JsonObject modifyPassword(StubServer.Request r) {
        String oldPassword = r.str("old_password");
        String newPassword = r.str("new_password");
        if (!oldPassword.equalsIgnoreCase(StubServer.text(r.engineer, "password__c"))) {
            return StubServer.fail(StubServer.CODE_REFUSED, "原密码错误");
        }
        if (newPassword.isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "新密码不能为空");
        }
        r.engineer.addProperty("password__c", newPassword.toLowerCase(Locale.US));
        for (JsonObject session : store.findAll("token", "engineer_sfid", StubServer.text(r.engineer, "sfid"))) {
            session.addProperty("status", "ended");
        }
        JsonObject info = new JsonObject();
        info.add("engineer", engineerView(r.engineer));
        return StubServer.ok(info);
    }

    JsonObject addFeedback(StubServer.Request r) {
        String information = r.str("information").trim();
        if (information.isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "反馈内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("engineer_sfid", StubServer.text(r.engineer, "sfid"));
        row.addProperty("information", information);
        row.addProperty("create_time", System.currentTimeMillis());
        store.insert("feedback", row);
        return StubServer.ok(null);
    }

    /** Ends the body's token (the head token when the body names none). */
    JsonObject logout(StubServer.Request r) {
        String token = r.str("token").isEmpty() ? r.token() : r.str("token");
        JsonObject session = store.find("token", "token", token);
        if (session != null) {
            session.addProperty("status", "ended");
        }
        return StubServer.ok(null);
    }

    /**
     * STS-like credentials for the bucket of the "oss" table. OSSBucketURL is "<bucket>.localhost:PORT":
     * the app keeps the text after the first '.' and prefixes http://, giving getOssEndpoint().
     * expiration is UTC "yyyy-MM-dd'T'HH:mm:ss'Z'"; durationMillSeconds is "duration_ms".
     */
    JsonObject ossToken(StubServer.Request r) {
        JsonObject config = store.first("oss");
        long duration = config.get("duration_ms").getAsLong();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject token = new JsonObject();
        // the port in the key id lets the presigned-URL relay on port 80 find this server
        token.addProperty("accessKeyId", "STS." + server.getPort() + "." + SeedStore.newId().substring(0, 16));
        server.ensurePresignRelay();
        token.addProperty("accessKeySecret", SeedStore.newId());
        token.addProperty("securityToken", SeedStore.newId() + SeedStore.newId());
        token.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + duration)));
        token.addProperty("durationMillSeconds", duration);
        token.addProperty("OSSBucketName", StubServer.text(config, "bucket"));
        token.addProperty("OSSBucketURL", StubServer.text(config, "bucket") + "." + server.getOssEndpoint().substring("http://".length()));
        JsonObject info = new JsonObject();
        info.add("osstoken", token);
        return StubServer.ok(info);
    }

    // ---- reply parts ------------------------------------------------------------------------

    /** The login reply's info: engineer, countryDataList and latestVersion. */
    public JsonObject loginInfo(JsonObject engineer, String appVersion) {
        JsonObject info = new JsonObject();
        info.add("engineer", engineerView(engineer));
        info.add("countryDataList", countryDataList(engineer));
        info.add("latestVersion", latestVersion(appVersion));
        return info;
    }

    /** A copy of the engineer row with its company and builder names. */
    public JsonObject engineerView(JsonObject engineer) {
        JsonObject view = new JsonParser().parse(engineer.toString()).getAsJsonObject();
        JsonObject company = store.find("company", "sfid", StubServer.text(engineer, "aldemex_company__c"));
        if (company != null) {
            view.addProperty("company_name", StubServer.text(company, "name"));
            view.addProperty("companyName", StubServer.text(company, "name"));
        }
        JsonObject builder = store.find("company", "sfid", StubServer.text(engineer, "builder__c"));
        if (builder != null) {
            view.addProperty("builderName", StubServer.text(builder, "name"));
        }
        return view;
    }

    /**
     * Areas and cities in the engineer's reach: a group manager gets every area (countryData) and
     * every area's cities under the area's code (BJ, CD, GS, SH); an area manager his area and its
     * cities; anyone else his area and his city (city_data). engineerData lists the contractors'
     * engineers of those cities.
     */
    public JsonObject countryDataList(JsonObject engineer) {
        String role = StubServer.text(engineer, "permission__c");
        JsonObject list = new JsonObject();
        JsonArray countryData = new JsonArray();
        JsonArray cityData = new JsonArray();
        JsonArray scopeCities = new JsonArray();
        for (JsonObject area : store.findAll("area", "sfid", null)) {
            JsonArray cities = new JsonArray();
            boolean wholeArea = "集团管理员".equals(role)
                    || ("区域管理员".equals(role) && StubServer.text(area, "sfid").equals(StubServer.text(engineer, "area_sfid")));
            for (JsonObject city : store.findAll("city", "area_sfid", StubServer.text(area, "sfid"))) {
                if (wholeArea) {
                    cities.add(cityView(city));
                    scopeCities.add(city.get("sfid"));
                } else if (StubServer.text(city, "sfid").equals(StubServer.text(engineer, "city_sfid"))) {
                    cityData.add(cityView(city));
                    scopeCities.add(city.get("sfid"));
                }
            }
            if (wholeArea || StubServer.text(area, "sfid").equals(StubServer.text(engineer, "area_sfid"))) {
                countryData.add(areaView(area));
            }
            list.add(StubServer.text(area, "code"), cities);
        }
        list.add("countryData", countryData);
        list.add("city_data", cityData);
        JsonArray engineerData = new JsonArray();
        for (JsonObject other : store.findAll("engineer", "permission__c", "承建商")) {
            if (scopeCities.contains(other.get("city_sfid"))) {
                JsonObject worker = new JsonObject();
                worker.addProperty("maintenance_name", StubServer.text(other, "name"));
                worker.addProperty("maintenance_phone", StubServer.text(other, "phone__c"));
                worker.addProperty("maintenance_sfid", StubServer.text(other, "sfid"));
                engineerData.add(worker);
            }
        }
        list.add("engineerData", engineerData);
        return list;
    }

    private static JsonObject areaView(JsonObject area) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"area", "sfid", "fillColor", "isHide"}) {
            view.addProperty(key, StubServer.text(area, key));
        }
        view.add("x", area.get("x"));
        view.add("y", area.get("y"));
        return view;
    }

    private static JsonObject cityView(JsonObject city) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"city", "sfid", "fillColor", "isHide"}) {
            view.addProperty(key, StubServer.text(city, key));
        }
        view.add("isImportant", city.get("isImportant"));
        view.add("x", city.get("x"));
        view.add("y", city.get("y"));
        return view;
    }

    /** The package that the version row names: a zip holding its version name (no build of the app is here). */
    static byte[] appPackage(JsonObject version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(StubServer.text(version, "vname").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * The "version" row for an app version: status "2" (forced) below min_vname, "1" (optional)
     * below vname, else "0". A relative up_url is made absolute on this server.
     */
    public JsonObject latestVersion(String appVersion) {
        JsonObject version = store.first("version");
        String status = "0";
        if (!appVersion.isEmpty() && StubServer.compareVersions(appVersion, StubServer.text(version, "min_vname")) < 0) {
            status = "2";
        } else if (!appVersion.isEmpty() && StubServer.compareVersions(appVersion, StubServer.text(version, "vname")) < 0) {
            status = "1";
        }
        String url = StubServer.text(version, "up_url");
        JsonObject view = new JsonObject();
        view.addProperty("status", status);
        view.addProperty("up_url", url.startsWith("/") ? server.getBaseUrl() + url : url);
        view.addProperty("ver_content", StubServer.text(version, "ver_content"));
        view.addProperty("vname", StubServer.text(version, "vname"));
        return view;
    }
}
