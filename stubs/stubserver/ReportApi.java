// ReportApi: the manager-report endpoints of StubServer (the report tab's dashboard, the city data
// tabs of VKCityDataMainActivity, the problem cards, the screening of VKScreenActivity and the
// whole-country / area sheets of VkWholeCountryActivity). Every figure is counted from the rows
// the store holds at the time of the call: tasks ("task", their closing progress reports in
// "task_progress_report"), defects ("problem_log__c"), handovers ("delivery_info__c", status "3"
// with delivery_date__c), engineers and builders. A project's city comes from "project_city"
// (seed-report.json), its rooms from "room" -> "project_fq" -> "project"; a city's area from
// "city". Periods are the app's 0 week / 1 month / 2 quarter / 3 year = the last 7 / 30 / 90 / 365
// days up to today (the date given by -Dstubserver.today=yyyy-MM-dd, else the real date); the
// screening takes its own start_time..end_time. A task is over time when it closed after, or is
// still open past, its task_handle_date_string (else accepted + 72 hours); a defect when it is
// still open (1 待派单 / 2 待整改) more than 15 days after it was reported.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ReportApi {

    /** System property that fixes "today" for the periods (yyyy-MM-dd); unset: the real date. */
    static final String TODAY_PROPERTY = "stubserver.today";

    /** Field prefixes of the four periods (the app's time 0..3) and their lengths in days. */
    static final String[] PERIODS = {"week", "month", "automn", "year"};
    static final int[] PERIOD_DAYS = {7, 30, 90, 365};

    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;
    /** Handling time of a task without task_handle_date_string. */
    static final long DEFAULT_HANDLE_HOURS = 72;
    /** Days a defect may stay open before it counts as 已超时. */
    static final long DEFECT_DAYS = 15;

    /** Defect categories of the flaw report and screening: field -> label. */
    static final String[] CATEGORIES = {"leakage", "tear", "hollow", "stone_tile", "sanitary_lanterns", "door",
            "lamps_lanterns", "drawer", "inner_wall", "hardware"};

    private final SeedStore store;

    private ReportApi(StubServer server) {
        this.store = server.store();
    }

    static void register(StubServer server) {
        final ReportApi api = new ReportApi(server);
        // dashboard of the report tab: group / area / city
        server.route("/country/all/data", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.one("countrylist", api.summary(api.projects(null, null), "全国"));
            }
        });
        server.route("/area/all/data", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                JsonObject area = api.store.find("area", "sfid", r.str("area_sfid"));
                return api.one("repairlist", api.summary(api.projects("area", r.str("area_sfid")), StubServer.text(area, "area")));
            }
        });
        server.route("/city/all/data", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                JsonObject city = api.store.find("city", "sfid", r.str("company_sfid"));
                return api.one("repairlist", api.summary(api.projects("city", r.str("company_sfid")), StubServer.text(city, "city")));
            }
        });
        // the six tabs of a city
        server.route("/problem/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("deliverylist", Report.DELIVERY, r.str("company_sfid"), window(period(r.str("time"))), null);
            }
        });
        server.route("/repair/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("repairlist", Report.REPAIR, r.str("company_sfid"), window(period(r.str("time"))), null);
            }
        });
        server.route("/Complaint", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("tasklist", Report.COMPLAINT, r.str("company_sfid"), window(period(r.str("time__c"))), null);
            }
        });
        server.route("/EngineerPerformance", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("tasklist", Report.ENGINEER, r.str("company_sfid"), window(period(r.str("time__c"))), null);
            }
        });
        server.route("/builderDetail", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("tasklist", Report.BUILDER, r.str("company_sfid"), window(period(r.str("time__c"))), null);
            }
        });
        server.route("/problem/category/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.rows("problemlist", Report.CATEGORY, r.str("company_id"), window(period(r.str("time"))), null);
            }
        });
        server.route("/problem/detail", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.problemDetail(r.str("problem_id_list"), window(period(r.str("param"))));
            }
        });
        // screening (VKScreenActivity types 1..6)
        server.route("/delivery/record/filter", screen(api, "repairlist", Report.DELIVERY));
        server.route("/repair/filter", screen(api, "repairlist", Report.REPAIR));
        server.route("/chooseComplaint", screen(api, "chooseComplaint", Report.COMPLAINT));
        server.route("/chooseEngineer", screen(api, "chooseEngineer", Report.ENGINEER));
        server.route("/choosebuilder", screen(api, "choosebuilder", Report.BUILDER));
        server.route("/category/filter", screen(api, "repairlist", Report.CATEGORY));
        // whole-country / area sheets (VkWholeCountryActivity)
        server.route("/country/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.sheet(r.str("type"), null);
            }
        });
        server.route("/area/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.sheet(r.str("type"), r.str("area_sfid"));
            }
        });
        server.route("/country/problem/data", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.topParts(api.projects(null, null));
            }
        });
        server.route("/area/category", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return api.topParts(api.projects("area", r.str("area_sfid")));
            }
        });
    }

    private static StubServer.Handler screen(final ReportApi api, final String key, final Report report) {
        return new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                long from = day(r.str("start_time"));
                long to = day(r.str("end_time"));
                long[] window = {from < 0 ? today() : from, (to < 0 ? today() : to) + DAY};
                JsonElement picked = r.body.get(report.pickKey);
                Set<String> only = new HashSet<>();
                if (picked != null && picked.isJsonArray()) {
                    for (JsonElement e : picked.getAsJsonArray()) {
                        only.add(e.getAsString());
                    }
                }
                JsonObject reply = api.rows(key, report, r.str("company_id"), window, only);
                JsonArray kept = new JsonArray();
                for (JsonElement row : reply.getAsJsonObject("info").getAsJsonArray(key)) {
                    if (report.passes(row.getAsJsonObject(), r.body)) {
                        kept.add(row);
                    }
                }
                reply.getAsJsonObject("info").add(key, kept);
                return reply;
            }
        };
    }

    /**
     * The six city reports: the row fields, the body key of the screening's picked sfids and its
     * range conditions {min key, max key, field, factor applied to the field (rates are
     * fractions, the conditions percents)}.
     */
    enum Report {
        DELIVERY("project", new String[][]{
                {"start_plan_room", "end_plan_room", "plan_room", "1"},
                {"start_delivery_room", "end_delivery_room", "delivery_room", "1"},
                {"start_delivery_rate", "end_delivery_rate", "delivery_rate", "100"},
                {"start_user_flaw", "end_user_flaw", "user_flaw", "1"},
                {"start_delay_problem", "end_delay_problem", "delay_problem", "1"},
                {"start_finish_problem", "end_finish_problem", "finish_problem", "1"},
                {"start_verify_problem", "end_verify_problem", "verify_problem", "1"},
                {"start_timeout_problem", "end_timeout_problem", "timeout_problem", "1"}}),
        REPAIR("project", new String[][]{
                {"start_delay_repair", "end_delay_repair", "delay_repair", "1"},
                {"start_finish_repair", "end_finish_repair", "finish_repair", "1"},
                {"start_abnormal_close", "end_abnormal_close", "abnormal_close", "1"},
                {"start_not_deal", "end_not_deal", "not_deal_task", "1"},
                {"start_envaluate_repair", "end_envaluate_repair", "evaluate_repair", "1"},
                {"start_timeout_repair", "end_timeout_repair", "timeout_task", "1"},
                {"start_deal_time", "end_deal_time", "deal_time", "1"},
                {"start_repair_rate", "end_repair_rate", "repair_rate", "100"},
                {"start_entirety_impression", "end_entirety_impression", "entirety_impression", "1"}}),
        COMPLAINT("project", new String[][]{
                {"star_unfinished", "end_unfinished", "unfinished", "1"},
                {"star_finished", "end_finished", "finished", "1"},
                {"star_noclose", "end_noclose", "noclose", "1"},
                {"star_averagetime", "end_averagetime", "handingtime", "1"},
                {"star_overtime", "end_overtime", "overtime", "1"},
                {"star_closeper", "end_closeper", "closeper", "100"}}),
        ENGINEER("engineer", new String[][]{
                {"star_unfinished", "end_unfinished", "unfinished", "1"},
                {"star_finished", "end_finished", "finished", "1"},
                {"start_abnormal_close", "end_abnormal_close", "noclose", "1"},
                {"star_not_deal", "end_not_deal", "nodeal", "1"},
                {"star_overtime", "end_overtime", "overtime", "1"},
                {"star_averagetime", "end_averagetime", "handingtime", "1"},
                {"star_closeper", "end_closeper", "closeper", "100"},
                {"star_impression", "end_impression", "satisfaction", "1"}}),
        BUILDER("builder", new String[][]{
                {"star_unfinished", "end_unfinished", "unfinished", "1"},
                {"star_finished", "end_finished", "finished", "1"},
                {"star_averagetime", "end_averagetime", "handingtime", "1"},
                {"star_overtime", "end_overtime", "overtime", "1"},
                {"star_repairper", "end_repairper", "repairper", "100"},
                {"star_closeper", "end_closeper", "closeper", "100"}}),
        CATEGORY("project", categoryConditions());

        final String pickKey;
        final String[][] conditions;

        Report(String pickKey, String[][] conditions) {
            this.pickKey = pickKey;
            this.conditions = conditions;
        }

        /** True when the row is inside every range the body sends. */
        boolean passes(JsonObject row, JsonObject body) {
            for (String[] c : conditions) {
                if (!body.has(c[0]) && !body.has(c[1])) {
                    continue;
                }
                double value = row.get(c[2]).getAsDouble() * Double.parseDouble(c[3]);
                double min = number(StubServer.text(body, c[0]), 0);
                double max = number(StubServer.text(body, c[1]), Double.MAX_VALUE);
                if (value < min || value > max) {
                    return false;
                }
            }
            return true;
        }
    }

    private static String[][] categoryConditions() {
        String[][] c = new String[CATEGORIES.length][];
        for (int i = 0; i < CATEGORIES.length; i++) {
            c[i] = new String[]{"start_" + CATEGORIES[i], "end_" + CATEGORIES[i], CATEGORIES[i], "1"};
        }
        return c;
    }

    // ---- scope ----------------------------------------------------------------------------------

    /**
     * The project rows of a scope, in "project" order: kind "city" or "area" with its sfid, or
     * null for the whole country (every project that has a city).
     */
    List<JsonObject> projects(String kind, String sfid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject project : store.findAll("project", null, null)) {
            JsonObject link = store.find("project_city", "project", StubServer.text(project, "sfid"));
            if (link == null) {
                continue;
            }
            String city = StubServer.text(link, "city_sfid");
            if (kind == null
                    || ("city".equals(kind) && city.equals(sfid))
                    || ("area".equals(kind) && sfid.equals(StubServer.text(store.find("city", "sfid", city), "area_sfid")))) {
                result.add(project);
            }
        }
        return result;
    }

    private static Set<String> sfids(List<JsonObject> rows) {
        Set<String> set = new HashSet<>();
        for (JsonObject row : rows) {
            set.add(StubServer.text(row, "sfid"));
        }
        return set;
    }

    /** The project sfid of a room (room -> project_fq -> project), "" when unknown. */
    private String projectOfRoom(String roomSfid) {
        JsonObject room = store.find("room", "sfid", roomSfid);
        JsonObject fq = room == null ? null : store.find("project_fq", "sfid", StubServer.text(room, "project_id"));
        return StubServer.text(fq, "parent_project__c");
    }

    /** The room of a defect or handover: its room__c, else the room of its rel_room__c. */
    private String roomOf(JsonObject row) {
        String room = StubServer.text(row, "room__c");
        if (room.isEmpty()) {
            room = StubServer.text(store.find("rel_room__c", "sfid", StubServer.text(row, "rel_room__c")), "room__c");
        }
        return room;
    }

    private List<JsonObject> rooms(String project) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject fq : store.findAll("project_fq", "parent_project__c", project)) {
            rooms.addAll(store.findAll("room", "project_id", StubServer.text(fq, "sfid")));
        }
        return rooms;
    }

    // ---- time -----------------------------------------------------------------------------------

    /** Midnight of today (see TODAY_PROPERTY). */
    static long today() {
        String fixed = System.getProperty(TODAY_PROPERTY, "");
        if (!fixed.isEmpty()) {
            return day(fixed);
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The moment over-time is judged at: noon of a fixed today, else the clock. */
    static long now() {
        return System.getProperty(TODAY_PROPERTY, "").isEmpty() ? System.currentTimeMillis() : today() + 12 * HOUR;
    }

    /** The app's period 0..3 (anything else: the week). */
    static int period(String time) {
        int p = TaskListApi.toInt(time, 0);
        return p < 0 || p > 3 ? 0 : p;
    }

    /** [from, to) of the last days of a period up to the end of today. */
    static long[] window(int period) {
        long end = today() + DAY;
        return new long[]{end - PERIOD_DAYS[period] * DAY, end};
    }

    static boolean in(long[] window, long time) {
        return time >= window[0] && time < window[1];
    }

    /** Midnight of a yyyy-MM-dd date, -1 when it is not one. */
    static long day(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Epoch ms of "yyyy-MM-dd HH:mm[:ss]", "yyyy-MM-dd" or a number of ms; -1 when empty. */
    static long time(String text) {
        text = text.trim();
        if (text.isEmpty()) {
            return -1;
        }
        if (text.matches("\\d{10,}")) {
            return Long.parseLong(text);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return -1;
    }

    static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double round(double value, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    static double share(int part, int whole) {
        return whole == 0 ? 0 : round((double) part / whole, 4);
    }

    // ---- tasks ----------------------------------------------------------------------------------

    private long accepted(JsonObject task) {
        long t = time(StubServer.text(task, "accept_date_string"));
        return t < 0 ? time(StubServer.text(task, "accept_date__c")) : t;
    }

    /** When a closed task closed: its last 已完成 / 非正常关闭 progress report, -1 when none. */
    private long closedAt(JsonObject task) {
        long last = -1;
        for (JsonObject report : store.findAll("task_progress_report", "task_id", StubServer.text(task, "sfid"))) {
            String status = StubServer.text(report, "progress_status__c");
            if ("已完成".equals(status) || "非正常关闭".equals(status)) {
                last = Math.max(last, time(StubServer.text(report, "implement_date_string")));
            }
        }
        return last;
    }

    private long deadline(JsonObject task) {
        long t = time(StubServer.text(task, "task_handle_date_string"));
        return t < 0 ? accepted(task) + DEFAULT_HANDLE_HOURS * HOUR : t;
    }

    /** The tasks of the given projects accepted inside the window; type null: every type. */
    private List<JsonObject> tasks(Set<String> projects, long[] window, String type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject task : store.findAll("task", null, null)) {
            if ((type == null || type.equals(StubServer.text(task, "task_type__c")))
                    && in(window, accepted(task)) && projects.contains(projectOfRoom(StubServer.text(task, "room__c")))) {
                result.add(task);
            }
        }
        return result;
    }

    /** Counts of a group of tasks by state. */
    final class Counts {
        int total, open, finished, abnormal, notDeal, evaluated, overtime;
        double hours, score;
        int timed, scored;

        Counts(List<JsonObject> tasks) {
            for (JsonObject task : tasks) {
                add(task);
            }
        }

        void add(JsonObject task) {
            total++;
            String status = StubServer.text(task, "task_status__c");
            boolean closed = false;
            if ("已完成".equals(status) || "已评价".equals(status)) {
                finished++;
                closed = true;
            } else if ("非正常关闭".equals(status)) {
                abnormal++;
                closed = true;
            } else if ("暂不处理".equals(status)) {
                notDeal++;
            } else {
                open++;
            }
            if ("已评价".equals(status)) {
                evaluated++;
                double s = number(StubServer.text(task, "satisfaction__c"), -1);
                if (s >= 0) {
                    score += s;
                    scored++;
                }
            }
            long deadline = deadline(task);
            if (closed) {
                long at = closedAt(task);
                if (at > 0) {
                    hours += (at - accepted(task)) / (double) HOUR;
                    timed++;
                    if (at > deadline) {
                        overtime++;
                    }
                }
            } else if (!"暂不处理".equals(status) && now() > deadline) {
                overtime++;
            }
        }

        double closeRate() {
            return share(finished + abnormal, total);
        }

        double avgHours() {
            return timed == 0 ? 0 : round(hours / timed, 1);
        }

        double satisfaction() {
            return scored == 0 ? 0 : round(score / scored, 1);
        }
    }

    // ---- defects and handovers ------------------------------------------------------------------

    /** The defects of a project reported inside the window, 5 已作废 left out. */
    private List<JsonObject> defects(String project, long[] window) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject defect : store.findAll("problem_log__c", null, null)) {
            if (!"5".equals(StubServer.text(defect, "status__c"))
                    && in(window, time(StubServer.text(defect, "reported_time__c")))
                    && project.equals(projectOfRoom(roomOf(defect)))) {
                result.add(defect);
            }
        }
        return result;
    }

    /** Card of a defect: 待整改 (open in time), 已超时 (open too long), 已整改, 已确认, or "". */
    private static String card(JsonObject defect) {
        String status = StubServer.text(defect, "status__c");
        if ("1".equals(status) || "2".equals(status)) {
            return now() - time(StubServer.text(defect, "reported_time__c")) > DEFECT_DAYS * DAY ? "已超时" : "待整改";
        }
        return "3".equals(status) ? "已整改" : "4".equals(status) ? "已确认" : "";
    }

    /** Handovers (delivery_info__c, status "3") of a project dated inside the window. */
    private int delivered(String project, long[] window) {
        int n = 0;
        for (JsonObject row : store.findAll("delivery_info__c", "status__c", "3")) {
            if (in(window, time(StubServer.text(row, "delivery_date__c"))) && project.equals(projectOfRoom(roomOf(row)))) {
                n++;
            }
        }
        return n;
    }

    private int deliveredWithinYears(List<JsonObject> projects, int years) {
        long end = today() + DAY;
        int n = 0;
        for (JsonObject project : projects) {
            n += delivered(StubServer.text(project, "sfid"), new long[]{end - years * 365L * DAY, end});
        }
        return n;
    }

    // ---- replies --------------------------------------------------------------------------------

    private JsonObject one(String key, JsonObject value) {
        JsonObject info = new JsonObject();
        info.add(key, value);
        return StubServer.ok(info);
    }

    /** RepairlistBean of the dashboard: repairs and complaints per period, projects, households. */
    JsonObject summary(List<JsonObject> projects, String title) {
        Set<String> scope = sfids(projects);
        JsonObject out = new JsonObject();
        for (int p = 0; p < PERIODS.length; p++) {
            String name = PERIODS[p];
            Counts repairs = new Counts(tasks(scope, window(p), "维修"));
            Counts complaints = new Counts(tasks(scope, window(p), "投诉"));
            out.addProperty(name + "_repair", repairs.total);
            out.addProperty(name + "_repair_blocked", repairs.closeRate());
            out.addProperty("repair_ratio_" + name, repairs.closeRate());
            out.addProperty(name + "_complain", complaints.total);
            out.addProperty("month".equals(name) ? "month_complain_block" : name + "_complain_blocked", complaints.closeRate());
            out.addProperty("complain_ratio_" + name, complaints.closeRate());
        }
        out.addProperty("project_num", projects.size());
        out.addProperty("two_year_user", deliveredWithinYears(projects, 2));
        out.addProperty("five_year_user", deliveredWithinYears(projects, 5));
        out.addProperty("title", title);
        return out;
    }

    /**
     * The rows of a city report over a window: one per project of the city (per engineer, per
     * builder for ENGINEER / BUILDER); only: the picked sfids (null or empty: all).
     */
    JsonObject rows(String key, Report report, String city, long[] window, Set<String> only) {
        List<JsonObject> projects = projects("city", city);
        JsonArray list = new JsonArray();
        if (report == Report.ENGINEER) {
            engineerRows(list, city, projects, window);
        } else if (report == Report.BUILDER) {
            builderRows(list, projects, window);
        } else {
            for (JsonObject project : projects) {
                list.add(projectRow(report, project, window));
            }
        }
        JsonArray kept = new JsonArray();
        for (JsonElement e : list) {
            JsonObject row = e.getAsJsonObject();
            String id = StubServer.text(row, report == Report.ENGINEER ? "engineersfid"
                    : report == Report.BUILDER ? "buildersfid" : report == Report.COMPLAINT ? "projectsfid" : "project_sfid");
            if (only == null || only.isEmpty() || only.contains(id)) {
                kept.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.add(key, kept);
        return StubServer.ok(info);
    }

    private JsonObject projectRow(Report report, JsonObject project, long[] window) {
        String sfid = StubServer.text(project, "sfid");
        String name = StubServer.text(project, "name");
        JsonObject row = new JsonObject();
        Set<String> scope = Collections.singleton(sfid);
        if (report == Report.DELIVERY) {
            int plan = rooms(sfid).size();
            int delivered = delivered(sfid, window);
            List<JsonObject> defects = defects(sfid, window);
            Map<String, List<String>> cards = new LinkedHashMap<>();
            for (String card : new String[]{"待整改", "已整改", "已确认", "已超时"}) {
                cards.put(card, new ArrayList<String>());
            }
            for (JsonObject defect : defects) {
                List<String> ids = cards.get(card(defect));
                if (ids != null) {
                    ids.add(StubServer.text(defect, "sfid"));
                }
            }
            row.addProperty("plan_room", plan);
            row.addProperty("delivery_room", delivered);
            row.addProperty("delivery_rate", share(delivered, plan));
            row.addProperty("user_flaw", plan == 0 ? 0 : round((double) defects.size() / plan, 2));
            cardField(row, "delay_problem", cards.get("待整改"));
            cardField(row, "finish_problem", cards.get("已整改"));
            cardField(row, "verify_problem", cards.get("已确认"));
            cardField(row, "timeout_problem", cards.get("已超时"));
            row.addProperty("project_name", name);
            row.addProperty("project_sfid", sfid);
        } else if (report == Report.REPAIR) {
            Counts c = new Counts(tasks(scope, window, "维修"));
            row.addProperty("delay_repair", c.open);
            row.addProperty("finish_repair", c.finished);
            row.addProperty("abnormal_close", c.abnormal);
            row.addProperty("not_deal_task", c.notDeal);
            row.addProperty("evaluate_repair", c.evaluated);
            row.addProperty("timeout_task", c.overtime);
            row.addProperty("deal_time", c.avgHours());
            row.addProperty("repair_rate", c.closeRate());
            row.addProperty("entirety_impression", c.satisfaction());
            row.addProperty("project_name", name);
            row.addProperty("project_sfid", sfid);
        } else if (report == Report.COMPLAINT) {
            Counts c = new Counts(tasks(scope, window, "投诉"));
            taskFields(row, c);
            row.addProperty("close", c.finished + c.abnormal);
            row.addProperty("evalated", c.evaluated);
            row.addProperty("project", name);
            row.addProperty("projectsfid", sfid);
        } else {
            int[] counts = new int[CATEGORIES.length];
            for (JsonObject defect : defects(sfid, window)) {
                JsonObject link = store.find("problem_category", "problem", StubServer.text(defect, "description__c"));
                for (int i = 0; link != null && i < CATEGORIES.length; i++) {
                    if (CATEGORIES[i].equals(StubServer.text(link, "category"))) {
                        counts[i]++;
                    }
                }
            }
            for (int i = 0; i < CATEGORIES.length; i++) {
                row.addProperty(CATEGORIES[i], counts[i]);
            }
            row.addProperty("project_name", name);
            row.addProperty("project_sfid", sfid);
        }
        return row;
    }

    private static void cardField(JsonObject row, String field, List<String> ids) {
        row.addProperty(field, ids.size());
        StringBuilder joined = new StringBuilder();
        for (String id : ids) {
            joined.append(joined.length() == 0 ? "" : ",").append(id);
        }
        row.addProperty(field + "_ID", joined.toString());
    }

    /** The fields TasklistBean, TasklistBeanX and TasklistBeanXX share. */
    private static void taskFields(JsonObject row, Counts c) {
        row.addProperty("unfinished", c.open);
        row.addProperty("finished", c.finished);
        row.addProperty("noclose", c.abnormal);
        row.addProperty("nodeal", c.notDeal);
        row.addProperty("overtime", c.overtime);
        row.addProperty("handingtime", c.avgHours());
        row.addProperty("closeper", c.closeRate());
    }

    /** One row per engineer of the city (工程师 of the city, then other handlers of its tasks). */
    private void engineerRows(JsonArray list, String city, List<JsonObject> projects, long[] window) {
        List<JsonObject> tasks = tasks(sfids(projects), window, null);
        List<String> engineers = new ArrayList<>();
        for (JsonObject engineer : store.findAll("engineer", "city_sfid", city)) {
            if (!city.isEmpty() && "工程师".equals(StubServer.text(engineer, "permission__c"))) {
                engineers.add(StubServer.text(engineer, "sfid"));
            }
        }
        for (JsonObject task : tasks) {
            String handler = StubServer.text(task, "follow_handler__c");
            if (!handler.isEmpty() && !engineers.contains(handler)) {
                engineers.add(handler);
            }
        }
        for (String sfid : engineers) {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject task : tasks) {
                if (sfid.equals(StubServer.text(task, "follow_handler__c"))) {
                    own.add(task);
                }
            }
            Counts c = new Counts(own);
            JsonObject row = new JsonObject();
            taskFields(row, c);
            row.addProperty("satisfaction", c.satisfaction());
            row.addProperty("engineer", StubServer.text(store.find("engineer", "sfid", sfid), "name"));
            row.addProperty("engineersfid", sfid);
            list.add(row);
        }
    }

    /** One row per responsible builder (builder_name__c) of the city's repairs in the window. */
    private void builderRows(JsonArray list, List<JsonObject> projects, long[] window) {
        List<JsonObject> repairs = tasks(sfids(projects), window, "维修");
        Map<String, List<JsonObject>> byBuilder = new LinkedHashMap<>();
        for (JsonObject task : repairs) {
            String builder = StubServer.text(task, "builder_name__c");
            if (!byBuilder.containsKey(builder)) {
                byBuilder.put(builder, new ArrayList<JsonObject>());
            }
            byBuilder.get(builder).add(task);
        }
        for (Map.Entry<String, List<JsonObject>> e : byBuilder.entrySet()) {
            Counts c = new Counts(e.getValue());
            JsonObject row = new JsonObject();
            taskFields(row, c);
            row.addProperty("evalated", c.evaluated);
            row.addProperty("repairper", share(c.total, repairs.size()));
            JsonObject builder = store.find("builder__c", "sfid", e.getKey());
            row.addProperty("builder", builder == null ? StubServer.text(store.find("company", "sfid", e.getKey()), "name")
                    : StubServer.text(builder, "name"));
            row.addProperty("buildersfid", e.getKey());
            list.add(row);
        }
    }

    /** /problem/detail: a project's defects of the period, one list per card. */
    JsonObject problemDetail(String project, long[] window) {
        JsonObject detail = new JsonObject();
        String[][] lists = {{"delay_problem", "待整改"}, {"finish_problem", "已整改"}, {"verify_problem", "已确认"},
                {"timeout_problem", "已超时"}};
        for (String[] list : lists) {
            detail.add(list[0], new JsonArray());
        }
        for (JsonObject defect : defects(project, window)) {
            String card = card(defect);
            for (String[] list : lists) {
                if (list[1].equals(card)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("problem_name", name("position__c", StubServer.text(defect, "position__c"))
                            + name("pos_production__c", StubServer.text(defect, "pos_production__c"))
                            + name("problem__c", StubServer.text(defect, "description__c")));
                    row.addProperty("responsible_name", name("builder__c", StubServer.text(defect, "responsible_org__c")));
                    JsonObject room = store.find("room", "sfid", roomOf(defect));
                    row.addProperty("room__name", StubServer.text(room, "room_full_name__c"));
                    row.addProperty("status", card);
                    detail.getAsJsonArray(list[0]).add(row);
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("detaillist", detail);
        return StubServer.ok(info);
    }

    private String name(String table, String sfid) {
        return StubServer.text(store.find(table, "sfid", sfid), "name");
    }

    /**
     * The sheets of VkPayFragment (type "0": handovers and defects per household) and
     * VkMaintainFragment (type "1": repairs, closure rate, handling hours): one row per area of
     * the country, or per city of an area (areaSfid).
     */
    JsonObject sheet(String type, String areaSfid) {
        JsonArray list = new JsonArray();
        List<JsonObject> units = areaSfid == null ? store.findAll("area", null, null) : store.findAll("city", "area_sfid", areaSfid);
        for (JsonObject unit : units) {
            String sfid = StubServer.text(unit, "sfid");
            List<JsonObject> projects = areaSfid == null ? projects("area", sfid) : projects("city", sfid);
            JsonObject area = areaSfid == null ? unit : store.find("area", "sfid", areaSfid);
            JsonObject row = new JsonObject();
            row.addProperty("area_name", StubServer.text(area, "area"));
            row.addProperty("area_sfid", StubServer.text(area, "sfid"));
            if (areaSfid != null) {
                row.addProperty("city_name", StubServer.text(unit, "city"));
                row.addProperty("city_sfid", sfid);
            }
            for (int p = 0; p < PERIODS.length; p++) {
                String name = PERIODS[p];
                if ("1".equals(type)) {
                    Counts c = new Counts(tasks(sfids(projects), window(p), "维修"));
                    row.addProperty("total_repair_" + name, c.total);
                    row.addProperty("repair_rate_" + name, c.closeRate());
                    row.addProperty("process_time_" + name, c.avgHours());
                } else {
                    int plan = 0;
                    int delivered = 0;
                    int defects = 0;
                    for (JsonObject project : projects) {
                        String id = StubServer.text(project, "sfid");
                        plan += rooms(id).size();
                        delivered += delivered(id, window(p));
                        defects += defects(id, window(p)).size();
                    }
                    row.addProperty("delivery_room_" + name, delivered);
                    row.addProperty("delivery_rate_" + name, share(delivered, plan));
                    row.addProperty("user_flaw_" + name, plan == 0 ? 0 : round((double) defects / plan, 2));
                }
            }
            if (!"1".equals(type)) {
                row.addProperty("project_num", projects.size());
                row.addProperty("two_year_user", deliveredWithinYears(projects, 2));
                row.addProperty("five_year_user", deliveredWithinYears(projects, 5));
            }
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.add("repairlist", list);
        return StubServer.ok(info);
    }

    /**
     * VkDefectFragment: per period the ten positions and the ten parts (by name) named most often
     * by the scope's repair tasks.
     */
    JsonObject topParts(List<JsonObject> projects) {
        Set<String> scope = sfids(projects);
        JsonObject countrylist = new JsonObject();
        for (int p = 0; p < PERIODS.length; p++) {
            Map<String, Integer> positions = new LinkedHashMap<>();
            Map<String, Integer> parts = new LinkedHashMap<>();
            for (JsonObject task : tasks(scope, window(p), "维修")) {
                count(positions, name("position__c", StubServer.text(task, "position__c")));
                count(parts, name("pos_production__c", StubServer.text(task, "pos_production__c")));
            }
            countrylist.add(PERIODS[p] + "_position", top(positions, "position_name", "position_number"));
            countrylist.add(PERIODS[p] + "_production", top(parts, "production_name", "production_number"));
        }
        JsonObject info = new JsonObject();
        info.add("countrylist", countrylist);
        return StubServer.ok(info);
    }

    private static void count(Map<String, Integer> counts, String name) {
        if (!name.isEmpty()) {
            Integer n = counts.get(name);
            counts.put(name, n == null ? 1 : n + 1);
        }
    }

    private static JsonArray top(Map<String, Integer> counts, String nameKey, String numberKey) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        JsonArray list = new JsonArray();
        for (int i = 0; i < entries.size() && i < 10; i++) {
            JsonObject row = new JsonObject();
            row.addProperty(nameKey, entries.get(i).getKey());
            row.addProperty(numberKey, entries.get(i).getValue());
            list.add(row);
        }
        return list;
    }
}
