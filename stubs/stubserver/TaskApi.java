// TaskApi: the task-detail and task-job endpoints of StubServer, standing in for the backend's
// task record (/task/info), its four record lists (contact records, work orders, schemes, progress
// reports) and their additions, the task's edit / handling time / hold / tags, task creation, and
// the lookups those screens use (builders and their engineers, maintenance workers, scheme types
// and their steps, suggested contacts). Tasks live in the "task" table (shared with TaskListApi);
// the records in "task_contact_cst", "task_work_order_bill", "task_schema_confirm" and
// "task_progress_report"; lookups in "builder__c", "engineer", "maintenance_worker",
// "scheme_type", "maintenance_processe", "room" and "room_occupant". Adding a record moves the task
// along its steps: contact record (回复) -> 待派单 (待汇报 for 咨询/投诉/表扬, which skip 派单),
// work order (派单) -> 待汇报, a report 已完成 / 非正常关闭 closes it (other reports keep 待汇报: the
// task list has no 实施中 group). Photos are not sent here: the app puts them into the OSS store
// under the task's resource id.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskApi {

    private final SeedStore store;

    private TaskApi(StubServer server) {
        this.store = server.store();
    }

    public static void register(StubServer server) {
        final TaskApi api = new TaskApi(server);
        server.route("/task/info", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.info(r); }
        });
        server.route("/task/contact_cst/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.records(r, "task_contact_cst", "contactcstlist"); }
        });
        server.route("/task/contact_cst/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.addContact(r); }
        });
        server.route("/task/work_order_bill/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.records(r, "task_work_order_bill", "workorderbilllist"); }
        });
        server.route("/task/work_order_bill/addition/new", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.addWorkOrder(r); }
        });
        server.route("/task/schema_confirm/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.records(r, "task_schema_confirm", "schemaconfirmlist"); }
        });
        server.route("/task/schema_confirm/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.addScheme(r); }
        });
        server.route("/task/progress_report/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.records(r, "task_progress_report", "progressreportlist"); }
        });
        server.route("/task/progress_report/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.addReport(r); }
        });
        server.route("/task/update", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.update(r); }
        });
        server.route("/task/follow_handler_guid/modify", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.followHandler(r); }
        });
        server.route("/task/task_handle_date/modify", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.handleDate(r); }
        });
        server.route("/task/task_not_deal/addition", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.notDeal(r); }
        });
        server.route("/task/tag/modify", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.tags(r); }
        });
        server.route("/task/createNewTask", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.create(r); }
        });
        server.route("/baseinfo/builder/builderAndEngineers", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.builderAndEngineers(r); }
        });
        server.route("/baseinfo/builder/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return StubServer.list("builderlist", api.store.findAll("builder__c", null, null)); }
        });
        server.route("/builder/maintenner", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.maintenners(r); }
        });
        server.route("/baseinfo/scheme_type/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return StubServer.list("schemetypelist", api.store.findAll("scheme_type", null, null)); }
        });
        server.route("/baseinfo/maintenance_processe/list", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) {
                return StubServer.list("maintenanceprocesselist", api.store.findAll("maintenance_processe", "scheme_type_id", r.str("scheme_type_id")));
            }
        });
        server.route("/baseinfo/getSuggestContactList", new StubServer.Handler() {
            public JsonObject handle(StubServer.Request r) { return api.suggestContacts(r); }
        });
    }

    // ---- the task ---------------------------------------------------------------------------

    /** Four-step types: no 派单 step. */
    static boolean isFourStep(JsonObject task) {
        String type = StubServer.text(task, "task_type__c");
        return "咨询".equals(type) || "投诉".equals(type) || "表扬".equals(type);
    }

    static boolean isClosed(JsonObject task) {
        String status = StubServer.text(task, "task_status__c");
        return "已完成".equals(status) || "已评价".equals(status) || "非正常关闭".equals(status);
    }

    private JsonObject task(StubServer.Request r) {
        return store.find("task", "sfid", r.str("task_id"));
    }

    private static JsonObject noTask() {
        return StubServer.fail(StubServer.CODE_REFUSED, "任务不存在");
    }

    /** /task/info {task_id}: info.task, the row with the names of the ids it holds. */
    JsonObject info(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        JsonObject out = copyOf(task);
        out.addProperty("position_name", name("position__c", StubServer.text(task, "position__c")));
        out.addProperty("pos_production_name", name("pos_production__c", StubServer.text(task, "pos_production__c")));
        out.addProperty("problem_name", name("problem__c", StubServer.text(task, "problem__c")));
        out.addProperty("engineer_name", name("engineer", StubServer.text(task, "follow_handler__c")));
        out.addProperty("builder_engineer_name", name("engineer", StubServer.text(task, "builder_principal__c")));
        out.addProperty("builder_name", name("builder__c", StubServer.text(task, "builder_name__c")));
        out.addProperty("repair_business_name", name("builder__c", StubServer.text(task, "repair_business_name__c")));
        if (StubServer.text(task, "not_deal__c").isEmpty()) {
            // seed rows without the flag: on hold exactly when filed under 暂不处理
            out.addProperty("not_deal__c", String.valueOf("暂不处理".equals(StubServer.text(task, "task_status__c"))));
        }
        JsonObject info = new JsonObject();
        info.add("task", out);
        return StubServer.ok(info);
    }

    /** A record list of the task, newest first. */
    JsonObject records(StubServer.Request r, String table, String key) {
        List<JsonObject> rows = store.findAll(table, "task_id", r.str("task_id"));
        Collections.reverse(rows);
        return StubServer.list(key, rows);
    }

    /** /task/contact_cst/addition {task_id, advise_describle, over_time_remark}: 回复. */
    JsonObject addContact(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        if (r.str("advise_describle").trim().isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "联系记录不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("task_id", StubServer.text(task, "sfid"));
        row.addProperty("contact_cst_date_string", now());
        row.addProperty("advise_describle__c", r.str("advise_describle"));
        row.addProperty("over_time_remark__c", r.str("over_time_remark"));
        store.insert("task_contact_cst", row);
        if ("待回复".equals(StubServer.text(task, "task_status__c"))) {
            task.addProperty("task_status__c", isFourStep(task) ? "待汇报" : "待派单");
        }
        return StubServer.ok(null);
    }

    /**
     * /task/work_order_bill/addition/new {task_id, builder_name, repair_business_name (builder
     * sfids), repair_place, finish_date (ms), remark, maintenance_sfid}: 派单.
     */
    JsonObject addWorkOrder(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        if (r.str("builder_name").isEmpty() || r.str("finish_date").isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "责任方和整改时限不能为空");
        }
        JsonObject worker = store.find("maintenance_worker", "maintenance_sfid", r.str("maintenance_sfid"));
        JsonObject row = new JsonObject();
        row.addProperty("task_id", StubServer.text(task, "sfid"));
        row.addProperty("order_bill_date_string", now());
        row.addProperty("builder_name__c", r.str("builder_name"));
        row.addProperty("builder_name", name("builder__c", r.str("builder_name")));
        row.addProperty("repair_business_name__c", r.str("repair_business_name"));
        row.addProperty("repair_business_name", name("builder__c", r.str("repair_business_name")));
        row.addProperty("repair_place__c", r.str("repair_place"));
        row.addProperty("finish_date_string", date(r.str("finish_date")));
        row.addProperty("remark__c", r.str("remark"));
        row.addProperty("maintenance_sfid", r.str("maintenance_sfid"));
        row.addProperty("maintenance_name", worker == null ? "" : StubServer.text(worker, "maintenance_name"));
        row.addProperty("status__c", "有效");
        store.insert("task_work_order_bill", row);
        String status = StubServer.text(task, "task_status__c");
        if ("待回复".equals(status) || "待派单".equals(status)) {
            task.addProperty("task_status__c", "待汇报");
        }
        return StubServer.ok(null);
    }

    /** /task/schema_confirm/addition {task_id, period (days), schema_describle}. */
    JsonObject addScheme(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        if (r.str("schema_describle").trim().isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "方案内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("task_id", StubServer.text(task, "sfid"));
        row.addProperty("schema_made_date_string", now());
        row.addProperty("schema_describle__c", r.str("schema_describle"));
        row.addProperty("period__c", r.str("period"));
        store.insert("task_schema_confirm", row);
        return StubServer.ok(null);
    }

    /**
     * /task/progress_report/addition {task_id, resource_id, progress_status, progress_describle,
     * business_link, position_id, pos_production_id, problem_id, time_out_remark, is_cst_signed}.
     */
    JsonObject addReport(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        String status = r.str("progress_status");
        if (status.isEmpty() || r.str("business_link").isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "业务环节和进展状态不能为空");
        }
        if (isClosed(task)) {
            return StubServer.fail(StubServer.CODE_REFUSED, "任务已关闭");
        }
        JsonObject row = new JsonObject();
        row.addProperty("task_id", StubServer.text(task, "sfid"));
        row.addProperty("implement_date_string", now());
        row.addProperty("resource_id__c", r.str("resource_id"));
        row.addProperty("progress_status__c", status);
        row.addProperty("progress_describle__c", r.str("progress_describle"));
        row.addProperty("business_link__c", r.str("business_link"));
        row.addProperty("position_name", name("position__c", r.str("position_id")));
        row.addProperty("pos_production_name", name("pos_production__c", r.str("pos_production_id")));
        row.addProperty("problem_name", name("problem__c", r.str("problem_id")));
        row.addProperty("time_out_remark__c", r.str("time_out_remark"));
        row.addProperty("is_cst_signed__c", r.str("is_cst_signed"));
        store.insert("task_progress_report", row);
        if ("已完成".equals(status) || "非正常关闭".equals(status)) {
            task.addProperty("task_status__c", status);
        }
        return StubServer.ok(null);
    }

    /**
     * /task/update {task_id, task_title, position_id, pos_production_id, problem_id, task_describle,
     * contact_phone, builder_Name__c, repair_Business_Name__c, follow_Handler__c,
     * builder_principal__c}: a closed task is not edited; the parties may not be emptied.
     */
    JsonObject update(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        if (isClosed(task)) {
            return StubServer.fail(StubServer.CODE_REFUSED, "任务已关闭");
        }
        if (r.str("builder_Name__c").isEmpty() || r.str("repair_Business_Name__c").isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "责任方和维修方不能为空");
        }
        copy(r, "task_title", task, "task_title__c");
        if (!r.str("position_id").isEmpty()) {
            // position, part and problem are picked together: a part or problem left out is cleared
            task.addProperty("position__c", r.str("position_id"));
            task.addProperty("pos_production__c", r.str("pos_production_id"));
            task.addProperty("problem__c", r.str("problem_id"));
        }
        copy(r, "contact_phone", task, "contact_phone__c");
        copy(r, "builder_Name__c", task, "builder_name__c");
        copy(r, "repair_Business_Name__c", task, "repair_business_name__c");
        copy(r, "follow_Handler__c", task, "follow_handler__c");
        copy(r, "builder_principal__c", task, "builder_principal__c");
        task.addProperty("task_describle__c", r.str("task_describle"));
        return StubServer.ok(null);
    }

    /** /task/follow_handler_guid/modify {task_id, follow_Handler__c}. */
    JsonObject followHandler(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        if (store.find("engineer", "sfid", r.str("follow_Handler__c")) == null) {
            return StubServer.fail(StubServer.CODE_REFUSED, "工程师不存在");
        }
        task.addProperty("follow_handler__c", r.str("follow_Handler__c"));
        return StubServer.ok(null);
    }

    /** /task/task_handle_date/modify {task_id, task_handle_date (ms)}. */
    JsonObject handleDate(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        String ms = r.str("task_handle_date");
        if (date(ms).isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "处理时限无效");
        }
        task.addProperty("task_handle_date__c", ms);
        task.addProperty("task_handle_date_string", date(ms));
        return StubServer.ok(null);
    }

    /**
     * /task/task_not_deal/addition: not_deal "1" puts the task on hold {next_visit_date (ms),
     * not_deal_reason, not_deal_explain} under 暂不处理; "0" reactivates it to the status it had.
     */
    JsonObject notDeal(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        boolean onHold = "true".equals(StubServer.text(task, "not_deal__c"));
        if ("1".equals(r.str("not_deal"))) {
            if (r.str("not_deal_reason").isEmpty() || date(r.str("next_visit_date")).isEmpty()) {
                return StubServer.fail(StubServer.CODE_REFUSED, "暂不处理原因和下次回访时间不能为空");
            }
            if (!onHold) {
                task.addProperty("status_before_not_deal", StubServer.text(task, "task_status__c"));
            }
            task.addProperty("not_deal__c", "true");
            task.addProperty("task_status__c", "暂不处理");
            task.addProperty("not_deal_reason__c", r.str("not_deal_reason"));
            task.addProperty("not_deal_explain__c", r.str("not_deal_explain"));
            task.addProperty("next_visit_date__string", date(r.str("next_visit_date")));
        } else {
            if (onHold) {
                String before = StubServer.text(task, "status_before_not_deal");
                task.addProperty("task_status__c", before.isEmpty() ? "待回复" : before);
            }
            task.addProperty("not_deal__c", "false");
        }
        return StubServer.ok(null);
    }

    /** /task/tag/modify {task_id, account_lable "A;B"}. */
    JsonObject tags(StubServer.Request r) {
        JsonObject task = task(r);
        if (task == null) {
            return noTask();
        }
        task.addProperty("account_lable__c", r.str("account_lable"));
        return StubServer.ok(null);
    }

    /**
     * /task/createNewTask {request_Source__c, resource_Id__c, room__c, serv_Req_Men__c,
     * contact_Phone__c, position__c, pos_Production__c, problem__c, builder_Name__c,
     * repair_Business_Name__c, follow_Handler__c, builder_principal__c, expect_visit_date_string
     * (ms), task_Describle__c}: a new 维修 task, 待回复.
     */
    JsonObject create(StubServer.Request r) {
        JsonObject room = store.find("room", "sfid", r.str("room__c"));
        if (room == null) {
            return StubServer.fail(StubServer.CODE_REFUSED, "房屋不存在");
        }
        if (r.str("serv_Req_Men__c").isEmpty() || r.str("contact_Phone__c").isEmpty()
                || r.str("position__c").isEmpty() || r.str("builder_Name__c").isEmpty()
                || r.str("repair_Business_Name__c").isEmpty() || r.str("follow_Handler__c").isEmpty()) {
            return StubServer.fail(StubServer.CODE_REFUSED, "必填项不能为空");
        }
        String problem = name("problem__c", r.str("problem__c"));
        String describe = r.str("task_Describle__c");
        JsonObject task = new JsonObject();
        task.addProperty("task_title__c", !problem.isEmpty() ? name("pos_production__c", r.str("pos_Production__c")) + problem
                : describe.isEmpty() ? name("position__c", r.str("position__c")) : describe);
        task.addProperty("task_type__c", "维修");
        task.addProperty("task_status__c", "待回复");
        task.addProperty("request_source__c", r.str("request_Source__c"));
        task.addProperty("resource_id__c", r.str("resource_Id__c"));
        task.addProperty("room__c", r.str("room__c"));
        task.addProperty("room_full_name", StubServer.text(room, "room_full_name__c"));
        task.addProperty("serv_req_men__c", r.str("serv_Req_Men__c"));
        task.addProperty("contact_phone__c", r.str("contact_Phone__c"));
        task.addProperty("position__c", r.str("position__c"));
        task.addProperty("pos_production__c", r.str("pos_Production__c"));
        task.addProperty("problem__c", r.str("problem__c"));
        task.addProperty("builder_name__c", r.str("builder_Name__c"));
        task.addProperty("repair_business_name__c", r.str("repair_Business_Name__c"));
        task.addProperty("follow_handler__c", r.str("follow_Handler__c"));
        task.addProperty("builder_principal__c", r.str("builder_principal__c"));
        task.addProperty("expect_visit_date_string", date(r.str("expect_visit_date_string")));
        task.addProperty("task_describle__c", describe);
        task.addProperty("accept_date__c", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        task.addProperty("accept_date_string", now());
        task.addProperty("handle_date__c_str", "");
        task.addProperty("not_deal__c", "false");
        task.addProperty("account_lable__c", "");
        store.insert("task", task);
        JsonObject builder = store.find("builder__c", "sfid", r.str("builder_Name__c"));
        JsonObject builderinfo = new JsonObject();
        builderinfo.addProperty("sfid", r.str("builder_Name__c"));
        builderinfo.addProperty("builder_name__c", builder == null ? "" : StubServer.text(builder, "name"));
        JsonObject info = new JsonObject();
        info.add("builderinfo", builderinfo);
        info.addProperty("task_id", StubServer.text(task, "sfid"));
        return StubServer.ok(info);
    }

    // ---- lookups ----------------------------------------------------------------------------

    /**
     * /baseinfo/builder/builderAndEngineers {pos_production__c, build__c, room__c}: the builder (the
     * one responsible for the part in the room's building, or build__c itself), the company's
     * engineers (role 工程师) and the builder's own engineers (role 承建商 of that builder).
     */
    JsonObject builderAndEngineers(StubServer.Request r) {
        JsonObject room = store.find("room", "sfid", r.str("room__c"));
        if (room == null) {
            return StubServer.fail(StubServer.CODE_REFUSED, "房屋不存在");
        }
        String buildingId = StubServer.text(room, "building_id");
        String builderSfid = r.str("build__c");
        if (builderSfid.isEmpty()) {
            for (JsonObject resp : store.findAll("scope_responsibilit__c", "pos_production__c", r.str("pos_production__c"))) {
                if (buildingId.equals(StubServer.text(resp, "building__c"))) {
                    JsonObject scope = store.find("scope__c", "sfid", StubServer.text(resp, "scope__c"));
                    if (scope != null) {
                        builderSfid = StubServer.text(scope, "builder__c");
                        break;
                    }
                }
            }
        }
        if (builderSfid.isEmpty()) {
            // no responsibility on record: the building's general contractor (its first scope)
            for (JsonObject scope : store.findAll("scope__c", "building__c", buildingId)) {
                builderSfid = StubServer.text(scope, "builder__c");
                break;
            }
        }
        JsonObject info = new JsonObject();
        JsonObject builder = store.find("builder__c", "sfid", builderSfid);
        if (builder != null) {
            info.add("builder", copyOf(builder));
        }
        JsonArray engineers = new JsonArray();
        JsonArray builderEngineers = new JsonArray();
        for (JsonObject engineer : store.findAll("engineer", null, null)) {
            String role = StubServer.text(engineer, "permission__c");
            if ("工程师".equals(role)) {
                engineers.add(person(engineer));
            } else if ("承建商".equals(role) && !builderSfid.isEmpty()
                    && builderSfid.equals(StubServer.text(engineer, "builder__c"))) {
                builderEngineers.add(person(engineer));
            }
        }
        info.add("engineer", engineers);
        info.add("builderEngineer", builderEngineers);
        return StubServer.ok(info);
    }

    private static JsonObject person(JsonObject engineer) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"sfid", "name", "phone__c", "resource_id__c"}) {
            out.addProperty(key, StubServer.text(engineer, key));
        }
        return out;
    }

    /** /builder/maintenner {builder_sfid}: the builder's maintenance workers. */
    JsonObject maintenners(StubServer.Request r) {
        return StubServer.list("maintennerlist", store.findAll("maintenance_worker", "builder_sfid", r.str("builder_sfid")));
    }

    /** /baseinfo/getSuggestContactList {room__c}: the room's occupants as contacts. */
    JsonObject suggestContacts(StubServer.Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject occupant : store.findAll("room_occupant", "room_sfid", r.str("room__c"))) {
            JsonObject contact = new JsonObject();
            contact.addProperty("sfid", StubServer.text(occupant, "room_sfid") + "-" + StubServer.text(occupant, "phone__c"));
            contact.addProperty("contact_name__c", StubServer.text(occupant, "clientname"));
            contact.addProperty("contact_tel__c", StubServer.text(occupant, "phone__c"));
            rows.add(contact);
        }
        return StubServer.list("contactlist", rows);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The "name" of the row with this sfid ("" when none). */
    private String name(String table, String sfid) {
        if (sfid.isEmpty()) {
            return "";
        }
        JsonObject row = store.find(table, "sfid", sfid);
        return row == null ? "" : StubServer.text(row, "name");
    }

    private static JsonObject copyOf(JsonObject row) {
        return new JsonParser().parse(row.toString()).getAsJsonObject();
    }

    private static void copy(StubServer.Request r, String param, JsonObject task, String field) {
        if (!r.str(param).isEmpty()) {
            task.addProperty(field, r.str(param));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm" ("" when not a number). */
    private static String date(String ms) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(ms.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
