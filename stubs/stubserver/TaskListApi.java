// TaskListApi: the task-list and one-household endpoints of StubServer, standing in for the
// backend's task list (to-do / done tabs, paging, keyword search), its house tree (project, phase,
// building, unit, floor, room with occupants, room search, owner QR code) and the same-room /
// same-owner task lists. Reads the "task", "project", "project_fq", "building", "room" and
// "room_occupant" tables of the SeedStore (tasks the app creates land in "task" too).
package stubserver;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class TaskListApi {

    /** To-do groups (task_status_type "0"): status value -> list key, count key. */
    static final String[][] TODO_GROUPS = {
            {"待回复", "待回复", "待回复总数"},
            {"待派单", "待派单", "待派单总数"},
            {"待汇报", "待汇报", "待汇报总数"},
            {"暂不处理", "暂不处理", "暂不处理总数"}};
    /** Done groups (task_status_type "1"). */
    static final String[][] DONE_GROUPS = {
            {"已完成", "已完成", "已关闭总数"},
            {"已评价", "已评价", "已评价总数"},
            {"非正常关闭", "非正常关闭", "非正常关闭总数"}};

    /** Seconds an owner QR code stays valid (the app shows it through DateTools.formatDateTime). */
    static final int QR_VALID_SECONDS = 1800;

    private final StubServer server;
    private final SeedStore store;

    private TaskListApi(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(StubServer server) {
        final TaskListApi api = new TaskListApi(server);
        server.route("/task/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.taskList(r); }
        });
        server.route("/task/samehouse/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.sameTasks("room__c", r.str("room_id")); }
        });
        server.route("/task/sameproprietor/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.sameTasks("contact_phone__c", r.str("contact_phone")); }
        });
        server.route("/baseinfo/project/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return StubServer.list("projectlist", api.rows("project", null, null)); }
        });
        server.route("/baseinfo/project/fq/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return StubServer.list("projectfqlist", api.rows("project_fq", "parent_project__c", r.str("project_id")));
            }
        });
        server.route("/baseinfo/building/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return StubServer.list("projectfqlist", api.rows("building", "project_id", r.str("project_id")));
            }
        });
        server.route("/baseinfo/room/unit/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.units(r); }
        });
        server.route("/baseinfo/room/floor/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.floors(r); }
        });
        server.route("/baseinfo/room/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.rooms(r); }
        });
        server.route("/baseinfo/room/searchlist", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.searchRooms(r); }
        });
        server.route("/baseinfo/getQrTicketInfo", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) throws IOException { return api.qrTicket(r); }
        });
    }

    // ---- tasks ------------------------------------------------------------------------------

    /**
     * /task/list {task_status_type "0" to-do | "1" done, task_status__c, start, count, keyword}:
     * the engineer's tasks grouped by status, newest first, each group paged by start/count
     * (every group when count is absent) with its full count. The groups of the other type come
     * back empty with count "0".
     */
    JsonObject taskList(StubServer.Request r) {
        boolean done = "1".equals(r.str("task_status_type"));
        String status = r.str("task_status__c");
        String keyword = r.str("keyword").trim();
        int start = toInt(r.str("start"), 0);
        int count = toInt(r.str("count"), Integer.MAX_VALUE);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject task : store.findAll("task", null, null)) {
            if (visibleTo(task, r.engineer) && matches(task, keyword)
                    && (status.isEmpty() || status.equals(StubServer.text(task, "task_status__c")))) {
                mine.add(task);
            }
        }
        newestFirst(mine);
        JsonObject tasklist = new JsonObject();
        fillGroups(tasklist, TODO_GROUPS, done ? new ArrayList<JsonObject>() : mine, start, count);
        fillGroups(tasklist, DONE_GROUPS, done ? mine : new ArrayList<JsonObject>(), start, count);
        JsonObject info = new JsonObject();
        info.add("tasklist", tasklist);
        return StubServer.ok(info);
    }

    private static void fillGroups(JsonObject tasklist, String[][] groups, List<JsonObject> tasks, int start, int count) {
        for (String[] group : groups) {
            JsonArray page = new JsonArray();
            int total = 0;
            for (JsonObject task : tasks) {
                if (group[0].equals(StubServer.text(task, "task_status__c"))) {
                    if (total >= start && page.size() < count) {
                        page.add(task);
                    }
                    total++;
                }
            }
            tasklist.add(group[1], page);
            tasklist.addProperty(group[2], String.valueOf(total));
        }
    }

    /**
     * An engineer sees the tasks he follows, a contractor those of his company, the managers every
     * task.
     */
    static boolean visibleTo(JsonObject task, JsonObject engineer) {
        if (engineer == null) {
            return false;
        }
        String role = StubServer.text(engineer, "permission__c");
        if ("工程师".equals(role)) {
            return StubServer.text(engineer, "sfid").equals(StubServer.text(task, "follow_handler__c"));
        }
        if ("承建商".equals(role)) {
            String builder = StubServer.text(engineer, "builder__c");
            return !builder.isEmpty() && builder.equals(StubServer.text(task, "builder_name__c"));
        }
        return true;
    }

    private static boolean matches(JsonObject task, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String field : new String[]{"task_title__c", "room_full_name", "serv_req_men__c", "contact_phone__c", "task_describle__c"}) {
            if (StubServer.text(task, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** /task/samehouse/list {room_id} and /task/sameproprietor/list {contact_phone}. */
    JsonObject sameTasks(String field, String value) {
        List<JsonObject> tasks = value.isEmpty() ? new ArrayList<JsonObject>() : store.findAll("task", field, value);
        newestFirst(tasks);
        return StubServer.list("tasklist", tasks);
    }

    private static void newestFirst(List<JsonObject> tasks) {
        Collections.sort(tasks, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(toInt(StubServer.text(b, "id"), 0), toInt(StubServer.text(a, "id"), 0));
            }
        });
    }

    // ---- house tree -------------------------------------------------------------------------

    /** /baseinfo/room/unit/list {project_id, building_id}: the building's units, in order. */
    JsonObject units(StubServer.Request r) {
        TreeSet<String> units = new TreeSet<>(NUMERIC);
        for (JsonObject room : store.findAll("room", "building_id", r.str("building_id"))) {
            String unit = StubServer.text(room, "unit__c");
            if (!unit.isEmpty()) {
                units.add(unit);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String unit : units) {
            JsonObject row = new JsonObject();
            row.addProperty("unit__c", unit);
            rows.add(row);
        }
        return StubServer.list("roomunitlist", rows);
    }

    /** /baseinfo/room/floor/list {project_id, building_id, unit}: the floors of a unit ("" = no units). */
    JsonObject floors(StubServer.Request r) {
        TreeSet<String> floors = new TreeSet<>(NUMERIC);
        for (JsonObject room : store.findAll("room", "building_id", r.str("building_id"))) {
            if (r.str("unit").equals(StubServer.text(room, "unit__c"))) {
                floors.add(StubServer.text(room, "floor__c"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String floor : floors) {
            JsonObject row = new JsonObject();
            row.addProperty("floor__c", floor);
            rows.add(row);
        }
        return StubServer.list("roomfloorlist", rows);
    }

    /**
     * /baseinfo/room/list {project_id, building_id, unit, floor, room_num}: one row per occupant of
     * each room on the floor (a room nobody lives in gives one row without a person).
     */
    JsonObject rooms(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        String roomNum = r.str("room_num");
        for (JsonObject room : store.findAll("room", "building_id", r.str("building_id"))) {
            if (r.str("unit").equals(StubServer.text(room, "unit__c"))
                    && r.str("floor").equals(StubServer.text(room, "floor__c"))
                    && (roomNum.isEmpty() || roomNum.equals(StubServer.text(room, "room__c")))) {
                rows.addAll(occupantRows(room));
            }
        }
        return StubServer.list("roomlist", rows);
    }

    /**
     * /baseinfo/room/searchlist {keyword} (room name, person or phone contains it) or {phone__c}
     * (an occupant's phone contains it): the matching occupant rows.
     */
    JsonObject searchRooms(StubServer.Request r) {
        String keyword = r.str("keyword").trim();
        String phone = r.str("phone__c").trim();
        List<JsonObject> rows = new ArrayList<>();
        if (!keyword.isEmpty() || !phone.isEmpty()) {
            for (JsonObject room : store.findAll("room", null, null)) {
                for (JsonObject row : occupantRows(room)) {
                    boolean hit;
                    if (!phone.isEmpty()) {
                        hit = StubServer.text(row, "phone__c").contains(phone);
                    } else {
                        hit = StubServer.text(row, "room_full_name__c").contains(keyword)
                                || StubServer.text(row, "clientname").contains(keyword)
                                || StubServer.text(row, "phone__c").contains(keyword);
                    }
                    if (hit) {
                        rows.add(row);
                    }
                }
            }
        }
        return StubServer.list("searchlist", rows);
    }

    /** A room joined with each of its occupants (RoomBean.RoomData / SearchBean.SearchData fields). */
    private List<JsonObject> occupantRows(JsonObject room) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> people = store.findAll("room_occupant", "room_sfid", StubServer.text(room, "sfid"));
        if (people.isEmpty()) {
            people.add(new JsonObject());
        }
        for (JsonObject person : people) {
            JsonObject row = new JsonObject();
            row.addProperty("id", StubServer.text(room, "id"));
            row.addProperty("sfid", StubServer.text(room, "sfid"));
            row.addProperty("room__c", StubServer.text(room, "room__c"));
            row.addProperty("room_full_name__c", StubServer.text(room, "room_full_name__c"));
            row.addProperty("room_code__c", StubServer.text(room, "room_code__c"));
            row.addProperty("cstname__c", StubServer.text(person, "clientname"));
            row.addProperty("clientname", StubServer.text(person, "clientname"));
            row.addProperty("phone__c", StubServer.text(person, "phone__c"));
            row.addProperty("type__c", StubServer.text(person, "type__c"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * /baseinfo/getQrTicketInfo {Room_Code__c}: a QR image of the room, put in the OSS bucket and
     * served from there, and how long it is valid.
     */
    JsonObject qrTicket(StubServer.Request r) throws IOException {
        String code = r.str("Room_Code__c");
        if (code.isEmpty() || store.find("room", "room_code__c", code) == null) {
            return StubServer.fail(StubServer.CODE_REFUSED, "房间不存在");
        }
        String bucket = StubServer.text(store.first("oss"), "bucket");
        String key = "qr/" + code + ".png";
        server.oss().put(bucket, key, qrPng(code));
        JsonObject data = new JsonObject();
        data.addProperty("expirationMs", QR_VALID_SECONDS);
        data.addProperty("url", server.getBaseUrl() + "/" + bucket + "/" + key);
        JsonObject info = new JsonObject();
        info.add("data", data);
        return StubServer.ok(info);
    }

    /** The code as a QR code, 120 px square, in PNG. */
    static byte[] qrPng(String code) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 120, 120);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Rows of a table whose field equals value (value null: all). */
    List<JsonObject> rows(String table, String field, String value) {
        return store.findAll(table, field, value);
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Numbers in numeric order ("2" before "10"), other names after them alphabetically. */
    static final Comparator<String> NUMERIC = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            int x = toInt(a, Integer.MAX_VALUE), y = toInt(b, Integer.MAX_VALUE);
            return x != y ? Integer.compare(x, y) : a.compareTo(b);
        }
    };
}
