// AcceptanceApi: the house-acceptance endpoints of StubServer, standing in for the backend's batch
// list (/batch_building/list), its record upload and change feed (/house_inspection/addition,
// /house_inspection/modify) and the position / product / problem / engineer pickers
// (/baseinfo/*/list). Also stands in for the backend job that exports each batch as an SQLite
// database to OSS: the database (tables and columns as the app's DAOs in com.aldemex.engineer.db
// read and write them) is built from the stored rows with android.database.sqlite (the server
// runs inside the Robolectric JVM) and put at APPDB/<batch sfid>_<building sfid>.db, beside the
// house-plan and seed photos, under the keys com.aldemex.engineer.oss.OssFileHelper lists.
// Data: seed-acceptance.json, then what the app uploads.
package stubserver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AcceptanceApi {

    /** The batches (house inspections): id, sfid, name, type, building__c, project__c, engineers, uptime. */
    public static final String BATCH_TABLE = "house_inspection__c";
    /** OSS keys of the photos that came with uploaded rows: table, record (the row's key), oss_key. */
    public static final String PHOTO_TABLE = "house_inspection_photo";
    /** Objects of the seed put into the OSS store when missing: key, color (RRGGBB). */
    public static final String SEED_PHOTO_TABLE = "house_inspection_seed_photo";
    /** Width and height of the drawn house plans; the longer side is Util.COMPRESS_SIZE (1024), so
     *  the stored coordinates are pixels of the plan. */
    private static final int PLAN_WIDTH = 1024;
    private static final int PLAN_HEIGHT = 768;
    /** ServerDatabaseHelper.VERSION: a database of this version is opened without migration steps. */
    private static final int DATABASE_VERSION = 4;

    private static final String I = "integer";
    private static final String R = "real";
    private static final String T = "text";

    /** Table name -> column name -> SQLite type, in the order of the CREATE statements. */
    private static final Map<String, Map<String, String>> SCHEMA = new LinkedHashMap<>();

    /** The five tables the app uploads and updates, with the column that identifies a row. */
    private static final Map<String, String> SYNC_KEYS = new LinkedHashMap<>();

    static {
        table("rel_room__c", "sfid", T, "name", T, "building__c", T, "unit_num__c", T, "floor__c", T,
                "floor_no__c", I, "room__c", T, "room_num__c", T, "status__c", I, "residence_design__c", T,
                "house_inspection__c", T, "total_problem__c", R, "uptime", I, "upflag", I);
        table("problem_log__c", "sfid", T, "name", T, "rel_room__c", T, "room__c", T, "room_num__c", T,
                "position__c", T, "pos_production__c", T, "description__c", T, "builder__c", T,
                "responsible_org__c", T, "engineer__c", T, "urgency__c", T, "remarks__c", T, "status__c", I,
                "is_scene_abarbeitunged__c", T, "givein_accept__c", T, "coordinate_x__c", T, "coordinate_y__c", T,
                "reported_time__c", I, "abarbeitung_finished_date__c", I, "abarbeitung_date__c", T,
                "abarbeitung_engineer__c", T, "cancelled_reason__c", T, "cancelled_engineer__c", T,
                "cancelled_date__c", I, "abnoclose_reason__c", T, "abnoclose_date__c", T, "abnoclose_engineer__c", T,
                "recheck_engineer__c", T, "recheck_date__c", T, "bill_send_date__c", T, "house_inspection__c", T,
                "resource_id__c", T, "uptime", I, "upflag", I);
        table("reception_info__c", "sfid", T, "name", T, "rel_room__c", T, "room__c", T, "room_num__c", T,
                "room_name__c", T, "customer_name__c", T, "phone__c", T, "engineer__c", T, "engineer_phone__c", T,
                "status__c", T, "reception_time__c", T, "satisfaction__c", T, "total_problem__c", R,
                "house_inspection__c", T, "uptime", I, "upflag", I);
        table("delivery_info__c", "sfid", T, "name", T, "rel_room__c", T, "room__c", T, "room_num__c", T,
                "room_name__c", T, "customer_name__c", T, "phone__c", T, "engineer__c", T, "engineer_phone__c", T,
                "status__c", T, "satisfaction__c", T, "ammeter_num__c", T, "ammeter_degree__c", T,
                "watermeter_num__c", T, "watermeter_degree__c", T, "gas_meter_num__c", T, "gas_meter_degree__c", T,
                "key_info__c", T, "situation__c", T, "remarks__c", T, "total_problem__c", R,
                "house_inspection__c", T, "delivery_date__c", I, "uptime", I, "upflag", I);
        table("unaccepted_reason__c", "sfid", T, "rel_room__c", T, "room__c", T, "room_num__c", T, "reason__c", T,
                "remarks__c", T, "engineer__c", T, "engineer_name__c", T, "reported_time__c", T,
                "resource_id__c", T, "house_inspection__c", T, "uptime", I, "upflag", I);
        table("position__c", "sfid", T, "name", T, "type__c", T, "status__c", T, "aldemex_company__c", T,
                "source_id__c", T);
        table("pos_production__c", "sfid", T, "name", T, "position__c", T, "type__c", T, "status__c", T,
                "aldemex_company__c", T, "source_id__c", T);
        table("problem__c", "sfid", T, "name", T, "pos_production__c", T, "status__c", T, "aldemex_company__c", T,
                "source_id__c", T);
        table("builder__c", "sfid", T, "name", T, "builder_name__c", T, "builder_type__c", T, "principal__c", T,
                "linkmen__c", T, "phone__c", T, "my_guid__c", T, "aldemex_company__c", T);
        // no name column in the two scope tables: BuilderTableDao.queryCommBuilder selects an
        // unqualified "name" across builder__c, scope__c and scope_responsibilit__c
        table("scope__c", "sfid", T, "building__c", T, "project__c", T, "builder__c", T);
        table("scope_responsibilit__c", "sfid", T, "pos_production__c", T, "scope__c", T, "building__c", T);
        table("coordinate__c", "sfid", T, "name", T, "residence_design__c", T, "position__c", T, "left_x__c", R,
                "left_y__c", R, "right_x__c", R, "right_y__c", R);
        table("residence_design__c", "sfid", T, "name", T, "resource_id__c", T, "parts__c", T, "project__c", T,
                "decoration_standard__c", T, "structure__c", T);

        SYNC_KEYS.put("rel_room__c", "sfid");
        SYNC_KEYS.put("problem_log__c", "resource_id__c");
        SYNC_KEYS.put("reception_info__c", "sfid");
        SYNC_KEYS.put("delivery_info__c", "sfid");
        SYNC_KEYS.put("unaccepted_reason__c", "resource_id__c");
    }

    private static void table(String name, String... columnsAndTypes) {
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("id", I);
        for (int i = 0; i < columnsAndTypes.length; i += 2) {
            columns.put(columnsAndTypes[i], columnsAndTypes[i + 1]);
        }
        SCHEMA.put(name, columns);
    }

    private final StubServer server;
    private final SeedStore store;

    private AcceptanceApi(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StubServer server) {
        final AcceptanceApi api = new AcceptanceApi(server);
        server.route("/batch_building/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) throws IOException { return api.batchList(r); }
        });
        server.route("/house_inspection/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) throws IOException { return api.addition(r); }
        });
        server.route("/house_inspection/modify", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.modify(r); }
        });
        server.route("/baseinfo/position/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.positionList(r); }
        });
        server.route("/baseinfo/pos_production/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.productionList(r); }
        });
        server.route("/baseinfo/problem/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.problemList(r); }
        });
        server.route("/baseinfo/engineer/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.engineerList(r); }
        });
    }

    // ---- batches ----------------------------------------------------------------------------

    /**
     * info.batchbuildinglist: the token engineer's batches as the app's Batch reads them (id, p_id
     * batch sfid, p_name, b_id building sfid, b_name, type, uptime: the newest change of the batch's
     * rows, url, project_id). Each listed batch's database and images are (re)exported to OSS.
     */
    JsonObject batchList(StubServer.Request r) throws IOException {
        String engineer = StubServer.text(r.engineer, "sfid");
        JsonArray list = new JsonArray();
        for (JsonObject batch : store.findAll(BATCH_TABLE, "sfid", null)) {
            JsonElement engineers = batch.get("engineers");
            if (engineers == null || !engineers.isJsonArray() || !engineers.getAsJsonArray().contains(new JsonPrimitive(engineer))) {
                continue;
            }
            exportBatch(batch);
            JsonObject building = store.find("building", "sfid", StubServer.text(batch, "building__c"));
            JsonObject view = new JsonObject();
            view.add("id", batch.get("id"));
            view.addProperty("p_id", StubServer.text(batch, "sfid"));
            view.addProperty("p_name", StubServer.text(batch, "name"));
            view.addProperty("b_id", StubServer.text(batch, "building__c"));
            view.addProperty("b_name", building == null ? "" : StubServer.text(building, "name"));
            view.add("type", batch.get("type"));
            view.addProperty("uptime", batchUptime(batch));
            view.addProperty("url", "/" + bucket() + "/" + databaseKey(batch));
            view.addProperty("project_id", StubServer.text(batch, "project__c"));
            list.add(view);
        }
        JsonObject info = new JsonObject();
        info.add("batchbuildinglist", list);
        return StubServer.ok(info);
    }

    /** The batch row's own uptime or the newest uptime of its rows, whichever is later. */
    long batchUptime(JsonObject batch) {
        long uptime = longOf(batch.get("uptime"));
        for (String table : SYNC_KEYS.keySet()) {
            for (JsonObject row : batchRows(table, batch)) {
                uptime = Math.max(uptime, longOf(row.get("uptime")));
            }
        }
        return uptime;
    }

    /** The batch of a p_id (batch sfid) and b_id (building sfid), or null. */
    private JsonObject batchOf(String batchSfid, String buildingSfid) {
        for (JsonObject batch : store.findAll(BATCH_TABLE, "sfid", batchSfid)) {
            if (buildingSfid.equals(StubServer.text(batch, "building__c"))) {
                return batch;
            }
        }
        return null;
    }

    /** The batch a rel_room__c row belongs to, or null. */
    private JsonObject batchOfRoom(JsonObject room) {
        return room == null ? null : batchOf(StubServer.text(room, "house_inspection__c"), StubServer.text(room, "building__c"));
    }

    /** The rooms of a batch: rel_room__c rows of its house inspection and building. */
    private List<JsonObject> batchRooms(JsonObject batch) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : store.findAll("rel_room__c", "house_inspection__c", StubServer.text(batch, "sfid"))) {
            if (StubServer.text(batch, "building__c").equals(StubServer.text(room, "building__c"))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** Rows of one of the five synced tables that belong to a batch (others: through rel_room__c). */
    private List<JsonObject> batchRows(String table, JsonObject batch) {
        List<JsonObject> rooms = batchRooms(batch);
        if ("rel_room__c".equals(table)) {
            return rooms;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject room : rooms) {
            rows.addAll(store.findAll(table, "rel_room__c", StubServer.text(room, "sfid")));
        }
        return rows;
    }

    // ---- upload and change feed -------------------------------------------------------------

    /**
     * Stores the uploaded rows of the five tables (body keys rel_room__c, problem_log__c,
     * reception_info__c, delivery_info__c, unaccepted_reason__c, each an array of the app's models):
     * a row replaces the stored one with the same key (sfid; resource_id__c for problems and
     * reasons) or is added; it gets uptime = now and upflag 0. Every row must belong to a known room.
     * The OSS keys found under each problem's, reception's and delivery's photo folder are recorded
     * in house_inspection_photo. Replies with the rows as stored; the touched batches are
     * re-exported.
     */
    JsonObject addition(StubServer.Request r) throws IOException {
        for (String table : SYNC_KEYS.keySet()) {
            for (JsonElement e : array(r.body, table)) {
                JsonObject row = e.getAsJsonObject();
                String roomSfid = "rel_room__c".equals(table) ? StubServer.text(row, "sfid") : StubServer.text(row, "rel_room__c");
                if (batchOfRoom(store.find("rel_room__c", "sfid", roomSfid)) == null) {
                    return StubServer.fail(StubServer.CODE_REFUSED, "房间不存在: " + roomSfid);
                }
            }
        }
        long now = System.currentTimeMillis();
        Set<JsonObject> batches = new LinkedHashSet<>();
        JsonObject stored = new JsonObject();
        for (Map.Entry<String, String> sync : SYNC_KEYS.entrySet()) {
            String table = sync.getKey();
            JsonArray out = new JsonArray();
            for (JsonElement e : array(r.body, table)) {
                JsonObject row = storeRow(table, sync.getValue(), e.getAsJsonObject(), now);
                JsonObject room = "rel_room__c".equals(table) ? row : store.find("rel_room__c", "sfid", StubServer.text(row, "rel_room__c"));
                JsonObject batch = batchOfRoom(room);
                batches.add(batch);
                recordPhotos(table, row, batch);
                out.add(view(table, row));
            }
            stored.add(table, out);
        }
        for (JsonObject batch : batches) {
            exportBatch(batch);
        }
        JsonObject info = new JsonObject();
        info.add("HouseInspectiondata", stored);
        return StubServer.ok(info);
    }

    /** Upserts one uploaded row, keeping only the table's columns; returns the stored row. */
    private JsonObject storeRow(String table, String keyField, JsonObject uploaded, long now) {
        String key = StubServer.text(uploaded, keyField);
        JsonObject row = key.isEmpty() ? null : store.find(table, keyField, key);
        boolean isNew = row == null;
        if (isNew) {
            row = new JsonObject();
        }
        for (String column : SCHEMA.get(table).keySet()) {
            JsonElement value = uploaded.get(column);
            if ("id".equals(column) || value == null || value instanceof JsonNull) {
                continue;
            }
            if ("sfid".equals(column) && StubServer.text(uploaded, column).isEmpty()) {
                continue;
            }
            row.add(column, value);
        }
        row.addProperty("uptime", String.valueOf(now));
        row.addProperty("upflag", 0);
        if (isNew) {
            store.insert(table, row);
        }
        return row;
    }

    /** Records the OSS keys under the photo folder of an uploaded problem, reception or delivery. */
    private void recordPhotos(String table, JsonObject row, JsonObject batch) throws IOException {
        String building = StubServer.text(batch, "building__c");
        String batchSfid = StubServer.text(batch, "sfid");
        List<String> prefixes = new ArrayList<>();
        String record;
        if ("problem_log__c".equals(table)) {
            record = StubServer.text(row, "resource_id__c");
            prefixes.add("Problem_Log_PRE/" + building + "_" + batchSfid + "/" + record + "/");
            prefixes.add("Problem_Log_POST/" + building + "_" + batchSfid + "/" + record + "/");
        } else if ("reception_info__c".equals(table)) {
            record = StubServer.text(row, "sfid");
            prefixes.add("Building/" + building + "/House_Inspection/" + batchSfid + "/Reception_Info/" + record + "/");
        } else if ("delivery_info__c".equals(table)) {
            record = StubServer.text(row, "sfid");
            prefixes.add("Building/" + building + "/House_Inspection/" + batchSfid + "/Delivery_info/" + record + "/");
        } else {
            return;
        }
        for (String prefix : prefixes) {
            for (String key : server.oss().keys(bucket(), prefix)) {
                if (store.find(PHOTO_TABLE, "oss_key", key) == null) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("table", table);
                    photo.addProperty("record", record);
                    photo.addProperty("oss_key", key);
                    store.insert(PHOTO_TABLE, photo);
                }
            }
        }
    }

    /**
     * The rows changed after a time: each body key (the five tables) holds {b_id, p_id, uptime};
     * the reply's info.HouseInspectiondata has, per table, the batch's rows whose uptime is later.
     */
    JsonObject modify(StubServer.Request r) {
        JsonObject data = new JsonObject();
        for (String table : SYNC_KEYS.keySet()) {
            JsonArray out = new JsonArray();
            JsonElement e = r.body.get(table);
            if (e != null && e.isJsonObject()) {
                JsonObject since = e.getAsJsonObject();
                JsonObject batch = batchOf(StubServer.text(since, "p_id"), StubServer.text(since, "b_id"));
                long uptime = longOf(since.get("uptime"));
                if (batch != null) {
                    for (JsonObject row : batchRows(table, batch)) {
                        if (longOf(row.get("uptime")) > uptime) {
                            out.add(view(table, row));
                        }
                    }
                }
            }
            data.add(table, out);
        }
        JsonObject info = new JsonObject();
        info.add("HouseInspectiondata", data);
        return StubServer.ok(info);
    }

    /** A row as the app's model reads it: the table's columns only, upflag 0. */
    private static JsonObject view(String table, JsonObject row) {
        JsonObject view = new JsonObject();
        for (String column : SCHEMA.get(table).keySet()) {
            JsonElement value = row.get(column);
            if (value != null && !(value instanceof JsonNull)) {
                view.add(column, value);
            }
        }
        view.addProperty("upflag", 0);
        return view;
    }

    // ---- pickers ----------------------------------------------------------------------------

    /** info.positionlist: every position (sfid, name). */
    JsonObject positionList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.findAll("position__c", "sfid", null)) {
            list.add(pick(row, "sfid", "name"));
        }
        JsonObject info = new JsonObject();
        info.add("positionlist", list);
        return StubServer.ok(info);
    }

    /** info.posproductionlist: the products of body position_id (sfid, name, position__c). */
    JsonObject productionList(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.findAll("pos_production__c", "position__c", r.str("position_id"))) {
            list.add(pick(row, "sfid", "name", "position__c"));
        }
        JsonObject info = new JsonObject();
        info.add("posproductionlist", list);
        return StubServer.ok(info);
    }

    /** info.problemlist: the problems of body posproduction_id whose name contains body name. */
    JsonObject problemList(StubServer.Request r) {
        String name = r.str("name");
        JsonArray list = new JsonArray();
        for (JsonObject row : store.findAll("problem__c", "pos_production__c", r.str("posproduction_id"))) {
            if (StubServer.text(row, "name").contains(name)) {
                list.add(pick(row, "id", "sfid", "name", "status__c", "pos_production__c"));
            }
        }
        JsonObject info = new JsonObject();
        info.add("problemlist", list);
        return StubServer.ok(info);
    }

    /** info.engineerlist: the active engineers of the caller's company whose name contains body name. */
    JsonObject engineerList(StubServer.Request r) {
        String name = r.str("name");
        JsonArray list = new JsonArray();
        for (JsonObject row : store.findAll("engineer", "aldemex_company__c", StubServer.text(r.engineer, "aldemex_company__c"))) {
            if (!"false".equals(StubServer.text(row, "isactive__c")) && StubServer.text(row, "name").contains(name)) {
                list.add(pick(row, "sfid", "name", "phone__c", "resource_id__c", "total_task__c", "finished_task__c",
                        "handled_task_month__c", "finished_task_month__c", "evaluated_month__c", "satisfaction__c",
                        "satisfaction_percent__c"));
            }
        }
        JsonObject info = new JsonObject();
        info.add("engineerlist", list);
        return StubServer.ok(info);
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject view = new JsonObject();
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null) {
                view.add(field, value);
            }
        }
        return view;
    }

    // ---- export to OSS ----------------------------------------------------------------------

    private String bucket() {
        return StubServer.text(store.first("oss"), "bucket");
    }

    /** APPDB/<batch sfid>_<building sfid>.db (OssFileHelper.getDownDatabases). */
    static String databaseKey(JsonObject batch) {
        return "APPDB/" + StubServer.text(batch, "sfid") + "_" + StubServer.text(batch, "building__c") + ".db";
    }

    /**
     * Puts the batch's database (rebuilt from the store), the plans of its project's house designs
     * and the seed photos that are missing into the OSS store.
     */
    void exportBatch(JsonObject batch) throws IOException {
        if (batch == null) {
            return;
        }
        OssStore oss = server.oss();
        String bucket = bucket();
        String project = StubServer.text(batch, "project__c");
        oss.put(bucket, databaseKey(batch), buildDatabase(batch, project));
        for (JsonObject design : store.findAll("residence_design__c", "project__c", project)) {
            String key = "Project/" + project + "/Residence_Design/" + StubServer.text(design, "sfid") + "/IM.png";
            if (oss.get(bucket, key) == null) {
                oss.put(bucket, key, drawPlan(store.findAll("coordinate__c", "residence_design__c", StubServer.text(design, "sfid"))));
            }
        }
        for (JsonObject photo : store.findAll(SEED_PHOTO_TABLE, "key", null)) {
            String key = StubServer.text(photo, "key");
            if (oss.get(bucket, key) == null) {
                int rgb = Integer.parseInt(StubServer.text(photo, "color"), 16);
                oss.put(bucket, key, png(96, 72, filled(96, 72, rgb)));
            }
        }
    }

    /**
     * The batch's SQLite database: its rooms and their problems, receptions, deliveries and
     * not-accepted reasons; the catalogues (positions, products, problems, builders); the scopes of
     * its building; its project's house designs and their coordinates. user_version is 4.
     */
    byte[] buildDatabase(JsonObject batch, String project) throws IOException {
        Map<String, List<JsonObject>> rows = new LinkedHashMap<>();
        for (String table : SYNC_KEYS.keySet()) {
            rows.put(table, batchRows(table, batch));
        }
        for (String table : new String[]{"position__c", "pos_production__c", "problem__c", "builder__c"}) {
            rows.put(table, store.findAll(table, "sfid", null));
        }
        List<JsonObject> scopes = store.findAll("scope__c", "building__c", StubServer.text(batch, "building__c"));
        rows.put("scope__c", scopes);
        List<JsonObject> responsibilities = new ArrayList<>();
        for (JsonObject scope : scopes) {
            responsibilities.addAll(store.findAll("scope_responsibilit__c", "scope__c", StubServer.text(scope, "sfid")));
        }
        rows.put("scope_responsibilit__c", responsibilities);
        List<JsonObject> designs = store.findAll("residence_design__c", "project__c", project);
        rows.put("residence_design__c", designs);
        List<JsonObject> coordinates = new ArrayList<>();
        for (JsonObject design : designs) {
            coordinates.addAll(store.findAll("coordinate__c", "residence_design__c", StubServer.text(design, "sfid")));
        }
        rows.put("coordinate__c", coordinates);

        File file = File.createTempFile("stubserver-batch", ".db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.disableWriteAheadLogging();
            db.beginTransaction();
            try {
                for (Map.Entry<String, Map<String, String>> table : SCHEMA.entrySet()) {
                    StringBuilder create = new StringBuilder("create table ").append(table.getKey()).append(" (");
                    for (Map.Entry<String, String> column : table.getValue().entrySet()) {
                        create.append(column.getKey()).append(' ').append(column.getValue());
                        if ("id".equals(column.getKey())) {
                            create.append(" primary key autoincrement");
                        }
                        create.append(", ");
                    }
                    create.setLength(create.length() - 2);
                    db.execSQL(create.append(')').toString());
                    for (JsonObject row : rows.get(table.getKey())) {
                        db.insertOrThrow(table.getKey(), null, values(table.getValue(), row));
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.setVersion(DATABASE_VERSION);
        } finally {
            db.close();
        }
        byte[] data = Files.readAllBytes(file.toPath());
        file.delete();
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(file.getPath() + suffix).delete();
        }
        return data;
    }

    /** A row's values typed as the columns are (upflag always 0: nothing is waiting for upload). */
    private static ContentValues values(Map<String, String> columns, JsonObject row) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> column : columns.entrySet()) {
            String name = column.getKey();
            JsonElement value = row.get(name);
            if ("upflag".equals(name)) {
                values.put(name, 0);
            } else if (value == null || value instanceof JsonNull || !value.isJsonPrimitive()) {
                values.putNull(name);
            } else if (I.equals(column.getValue()) && isNumber(value.getAsString())) {
                values.put(name, Long.parseLong(value.getAsString().trim()));
            } else if (R.equals(column.getValue()) && isDecimal(value.getAsString())) {
                values.put(name, Double.parseDouble(value.getAsString().trim()));
            } else if (I.equals(column.getValue()) || R.equals(column.getValue())) {
                values.putNull(name);
            } else {
                values.put(name, value.getAsString());
            }
        }
        return values;
    }

    // ---- small helpers ----------------------------------------------------------------------

    private static JsonArray array(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A number or numeric text as a long; anything else 0. */
    static long longOf(JsonElement e) {
        if (e == null || e instanceof JsonNull || !e.isJsonPrimitive()) {
            return 0;
        }
        String s = e.getAsString().trim();
        return isNumber(s) ? Long.parseLong(s) : isDecimal(s) ? (long) Double.parseDouble(s) : 0;
    }

    private static boolean isNumber(String s) {
        return s.trim().matches("-?\\d{1,18}");
    }

    private static boolean isDecimal(String s) {
        return s.trim().matches("-?\\d+(\\.\\d+)?");
    }

    // ---- plain PNG images (no art: solid colours and the plan's rooms as boxes) --------------

    private static int[] filled(int width, int height, int rgb) {
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
        return pixels;
    }

    private static final int[] ROOM_COLORS = {0xF3D9B1, 0xC9DDF2, 0xD4EDC9, 0xF2C9D6, 0xE6E0F5, 0xF5EFC2};

    /** A white plan with each coordinate__c box filled in a light colour and outlined in grey. */
    static byte[] drawPlan(List<JsonObject> coordinates) throws IOException {
        int[] pixels = filled(PLAN_WIDTH, PLAN_HEIGHT, 0xFFFFFF);
        int index = 0;
        for (JsonObject box : coordinates) {
            int left = clamp(longOf(box.get("left_x__c")), PLAN_WIDTH);
            int top = clamp(longOf(box.get("left_y__c")), PLAN_HEIGHT);
            int right = clamp(longOf(box.get("right_x__c")), PLAN_WIDTH);
            int bottom = clamp(longOf(box.get("right_y__c")), PLAN_HEIGHT);
            int fill = ROOM_COLORS[index++ % ROOM_COLORS.length];
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    boolean edge = x < left + 4 || x >= right - 4 || y < top + 4 || y >= bottom - 4;
                    pixels[y * PLAN_WIDTH + x] = edge ? 0x555555 : fill;
                }
            }
        }
        return png(PLAN_WIDTH, PLAN_HEIGHT, pixels);
    }

    private static int clamp(long v, int max) {
        return (int) Math.max(0, Math.min(max, v));
    }

    /** An 8-bit RGB PNG of the pixels (0xRRGGBB, row by row). */
    static byte[] png(int width, int height, int[] pixels) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        int p = 0;
        for (int y = 0; y < height; y++) {
            raw[p++] = 0;
            for (int x = 0; x < width; x++) {
                int rgb = pixels[y * width + x];
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
