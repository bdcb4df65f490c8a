/*
 * Holds one rework problem record for a room as a Serializable bean, mostly plain getters and
 * setters over fields ending in __c, plus sfid, uptime and upflag, the float x and y, a color int
 * and four display-name strings. Only two accessor groups do more than copy a value. The status
 * pair stores the status as a string, turning empty input into "0", and reads it back as an int
 * that falls back to 0. getLongUptime turns the uptime string into a long, or 0. toString prints
 * every field for logging.
 */
package com.aldemex.engineer.model;

import android.text.TextUtils;

import com.aldemex.engineer.util.Util;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so default Java serialization writes the whole record,
 * including x, y and the color.
 */
public class ProblemLog implements Serializable {
    private String rel_room__c; //楼栋房间表id
    private String room__c;  //room资源id
    private String room_num__c; //收房编号
    private String position__c; //ProductionPosition资源id
    private String name; //被返工问题记录名称
    private int id; //返工问题记录列表id
    private String builder__c;  //施工单位id
    /**
     * Kept as a long, like cancelled_date__c and reported_time__c, while the other date fields
     * here are strings; an unset long reads 0.
     */
    private long abarbeitung_finished_date__c; //整改完成时间;
    private String cancelled_reason__c; //阻止/销项原因
    private String abnoclose_reason__c; //阻止延期原因
    private String urgency__c; //紧急程度
    private String description__c; //故障描述
    private String responsible_org__c; //责任机构
    /**
     * Stored exactly as given; nothing in this class checks that the text is one of the two values
     * named beside it.
     */
    private String is_scene_abarbeitunged__c; //是否为现场整改好"是"/"否"
    private String givein_accept__c; //是否行政交接"是"/"否"
    private String cancelled_engineer__c; //阻止工程师
    private String remarks__c; //备注
    private long cancelled_date__c; //阻止时间
    /**
     * Null until setStatus runs; setStatus never stores null or an empty string, and getStatus
     * parses whatever is stored.
     */
    private String status__c;  //阻止状态
    private long reported_time__c; //提报时间
    private String recheck_engineer__c; //复验工程师
    private String recheck_date__c; //复验时间
    private String engineer__c; //施工工程师
    private String house_inspection__c; //预约验房ID
    private String bill_send_date__c; //问题账单发送日期
    private String pos_production__c; // 工序ID
    private String resource_id__c; // 施工单位、工序、问题属性共同的ID，也是本条记录在后台的索引
    /**
     * Kept as text; getLongUptime gives the numeric form.
     */
    private String uptime; // 查询时间
    /**
     * A String here, unlike the int upflag in ReceptionInfo and RelRoomInfo; no accessor parses
     * it.
     */
    private String upflag;
    private String abarbeitung_date__c; //整改完成日期
    private String abarbeitung_engineer__c; // 整改完成人
    private String abnoclose_date__c; //最近一次阻止/延期日期
    private String abnoclose_engineer__c; //阻止/延期的工程师姓名
    /**
     * These string coordinates are separate from the float x and y below; nothing in this class
     * converts one form into the other.
     */
    private String coordinate_x__c; //点位x百分比
    private String coordinate_y__c; //点位y百分比

    private String sfid; //返工记录对应的sfid
    /**
     * Starts at -1 rather than 0, so x and y of a fresh record read -1 until setX or setY stores a
     * value.
     */
    private float x = -1f;
    private float y = -1f;
    /**
     * Read and written only through getPointColor and setPointColor; it is 0 until set.
     */
    private int mColor;

    /**
     * Display names set by callers; nothing here derives them from position__c, pos_production__c
     * or builder__c.
     */
    private String position_name;
    private String problem_name;
    private String production_name;
    private String builder_name;

    /**
     * Reads the same field as getRecheckEngineer, and setRecheck_engineer__c writes the same field
     * as setRecheckEngineer, so either pair can be used.
     */
    public String getRecheck_engineer__c() {
        return recheck_engineer__c;
    }

    public void setRecheck_engineer__c(String recheck_engineer__c) {
        this.recheck_engineer__c = recheck_engineer__c;
    }

    public int getPointColor() {
        return mColor;
    }

    public void setPointColor(int color) {
        this.mColor = color;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * The room_num__c, position__c and sfid fields are exposed under the shorter names RoomNum,
     * Position and Sf_id.
     */
    public String getRoomNum() {
        return room_num__c;
    }

    public void setRoomNum(String roomNum) {
        this.room_num__c = roomNum;
    }

    public String getPosition() {
        return position__c;
    }

    public void setPosition(String position) {
        this.position__c = position;
    }

    public String getSf_id() {
        return sfid;
    }

    public void setSf_id(String sf_id) {
        this.sfid = sf_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBuilder() {
        return builder__c;
    }

    public void setBuilder(String builder) {
        this.builder__c = builder;
    }

    /**
     * Returns 0 when the date was never set, since the field is a primitive long.
     */
    public long getAbarbeitungFinishedDate() {
        return abarbeitung_finished_date__c;
    }

    public void setAbarbeitungFinishedDate(long abarbeitungFinishedDate) {
        this.abarbeitung_finished_date__c = abarbeitungFinishedDate;
    }

    public String getCancelledReason() {
        return cancelled_reason__c;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelled_reason__c = cancelledReason;
    }

    public String getAbnocloseReason() {
        return abnoclose_reason__c;
    }

    public void setAbnocloseReason(String abnocloseReason) {
        this.abnoclose_reason__c = abnocloseReason;
    }

    public String getUrgency() {
        return urgency__c;
    }

    public void setUrgency(String urgency) {
        this.urgency__c = urgency;
    }

    public String getDescription() {
        return description__c;
    }

    public void setDescription(String description) {
        this.description__c = description;
    }

    public String getResponsibleOrg() {
        return responsible_org__c;
    }

    public void setResponsibleOrg(String responsibleOrg) {
        this.responsible_org__c = responsibleOrg;
    }

    /**
     * Returns the raw text; any comparison against the two values noted on the field is left to
     * callers.
     */
    public String getIsSceneAbarbeitunged() {
        return is_scene_abarbeitunged__c;
    }

    public void setIsSceneAbarbeitunged(String isSceneAbarbeitunged) {
        this.is_scene_abarbeitunged__c = isSceneAbarbeitunged;
    }

    public String getGiveinAccept() {
        return givein_accept__c;
    }

    /**
     * The setter name ends in Accepted while the getter is getGiveinAccept; both use
     * givein_accept__c.
     */
    public void setGiveinAccepted(String giveinAccept) {
        this.givein_accept__c = giveinAccept;
    }

    public String getCancelledEngineer() {
        return cancelled_engineer__c;
    }

    public void setCancelledEngineer(String cancelledEngineer) {
        this.cancelled_engineer__c = cancelledEngineer;
    }

    public String getRoom() {
        return room__c;
    }

    public void setRoom(String room) {
        this.room__c = room;
    }

    public String getRemarks() {
        return remarks__c;
    }

    public void setRemarks(String remarks) {
        this.remarks__c = remarks;
    }

    public long getCancelledDate() {
        return cancelled_date__c;
    }

    public void setCancelledDate(long cancelledDate) {
        this.cancelled_date__c = cancelledDate;
    }

    public String getRelRoom() {
        return rel_room__c;
    }

    public void setRelRoom(String relRoom) {
        this.rel_room__c = relRoom;
    }

    /**
     * Parses the stored string on every call, for example "3" gives 3, while null or text such as
     * "x" gives 0.
     */
    public int getStatus() {
        try {
            // Integer.valueOf throws NumberFormatException for null or non-numeric text, and the
            // catch below takes it.
            return Integer.valueOf(status__c);
        } catch (Exception e) {
            // After printing the stack trace the method falls through to 0, so a status never set
            // and a stored "0" both read 0.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * null and "" become "0", so a later getStatus reads 0 without going through the exception
     * path; any other text, even non-numeric, is stored unchanged.
     */
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            this.status__c = "0";
        } else {
            this.status__c = status;
        }

    }

    public long getReportedTime() {
        return reported_time__c;
    }

    public void setReportedTime(long reportedTime) {
        this.reported_time__c = reportedTime;
    }

    public String getRecheckEngineer() {
        return recheck_engineer__c;
    }

    public void setRecheckEngineer(String recheckEngineer) {
        this.recheck_engineer__c = recheckEngineer;
    }

    public String getRecheckDate() {
        return recheck_date__c;
    }

    public void setRecheckDate(String recheckDate) {
        this.recheck_date__c = recheckDate;
    }

    public String getEngineer() {
        return engineer__c;
    }

    public void setEngineer(String engineer) {
        this.engineer__c = engineer;
    }

    public String getHouseInspection() {
        return house_inspection__c;
    }

    public void setHouseInspection(String houseInspection) {
        this.house_inspection__c = houseInspection;
    }

    public String getBillSendDate() {
        return bill_send_date__c;
    }

    public void setBillSendDate(String billSendDate) {
        this.bill_send_date__c = billSendDate;
    }

    public String getPosProduction() {
        return pos_production__c;
    }

    public void setPosProduction(String posProduction) {
        this.pos_production__c = posProduction;
    }

    public String getResourceId() {
        return resource_id__c;
    }

    public void setResourceId(String resourceId) {
        this.resource_id__c = resourceId;
    }

    /**
     * Returns the raw text; getLongUptime gives the parsed number.
     */
    public String getUptime() {
        return uptime;
    }

    /**
     * Parses uptime only when it is non-null and Util.isNummber accepts it; otherwise it returns
     * 0. A null uptime never reaches Long.parseLong.
     */
    public long getLongUptime() {
        return uptime != null && Util.isNummber(uptime) ? Long.parseLong(uptime) : 0;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getUpflag() {
        return upflag;
    }

    public void setUpflag(String upflag) {
        this.upflag = upflag;
    }

    public String getAbarbeitungDate() {
        return abarbeitung_date__c;
    }

    public void setAbarbeitungDate(String abarbeitungDate) {
        this.abarbeitung_date__c = abarbeitungDate;
    }

    public String getAbarbeitungEngineer() {
        return abarbeitung_engineer__c;
    }

    public void setAbarbeitungEngineer(String abarbeitungEngineer) {
        this.abarbeitung_engineer__c = abarbeitungEngineer;
    }

    public String getAbnocloseDate() {
        return abnoclose_date__c;
    }

    public void setAbnocloseDate(String abnocloseDate) {
        this.abnoclose_date__c = abnocloseDate;
    }

    public String getAbnocloseEngineer() {
        return abnoclose_engineer__c;
    }

    public void setAbnocloseEngineer(String abnocloseEngineer) {
        this.abnoclose_engineer__c = abnocloseEngineer;
    }

    public String getCoordinateY() {
        return coordinate_y__c;
    }

    public void setCoordinateY(String coordinateY) {
        this.coordinate_y__c = coordinateY;
    }

    public String getCoordinateX() {
        return coordinate_x__c;
    }

    public void setCoordinateX(String coordinateX) {
        this.coordinate_x__c = coordinateX;
    }

    /**
     * These four name accessors only copy the strings; no lookup happens here.
     */
    public String getPosition_name() {
        return position_name;
    }

    public String getProblem_name() {
        return problem_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public void setProblem_name(String problem_name) {
        this.problem_name = problem_name;
    }


    public String getProduction_name() {
        return production_name;
    }

    public void setProduction_name(String production_name) {
        this.production_name = production_name;
    }

    public String getBuilder_name() {
        return builder_name;
    }

    public void setBuilder_name(String builder_name) {
        this.builder_name = builder_name;
    }

    /**
     * status__c is printed without quotes, so it shows as null before setStatus runs.
     */
    @Override
    public String toString() {
        return "ProblemLog{" +
                "rel_room__c='" + rel_room__c + '\'' +
                ", room__c='" + room__c + '\'' +
                ", room_num__c='" + room_num__c + '\'' +
                ", position__c='" + position__c + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", builder__c='" + builder__c + '\'' +
                ", abarbeitung_finished_date__c=" + abarbeitung_finished_date__c +
                ", cancelled_reason__c='" + cancelled_reason__c + '\'' +
                ", abnoclose_reason__c='" + abnoclose_reason__c + '\'' +
                ", urgency__c='" + urgency__c + '\'' +
                ", description__c='" + description__c + '\'' +
                ", responsible_org__c='" + responsible_org__c + '\'' +
                ", is_scene_abarbeitunged__c='" + is_scene_abarbeitunged__c + '\'' +
                ", givein_accept__c='" + givein_accept__c + '\'' +
                ", cancelled_engineer__c='" + cancelled_engineer__c + '\'' +
                ", remarks__c='" + remarks__c + '\'' +
                ", cancelled_date__c=" + cancelled_date__c +
                ", status__c=" + status__c +
                ", reported_time__c=" + reported_time__c +
                ", recheck_engineer__c='" + recheck_engineer__c + '\'' +
                ", recheck_date__c='" + recheck_date__c + '\'' +
                ", engineer__c='" + engineer__c + '\'' +
                ", house_inspection__c='" + house_inspection__c + '\'' +
                ", bill_send_date__c='" + bill_send_date__c + '\'' +
                ", pos_production__c='" + pos_production__c + '\'' +
                ", resource_id__c='" + resource_id__c + '\'' +
                ", uptime='" + uptime + '\'' +
                ", upflag='" + upflag + '\'' +
                ", abarbeitung_date__c='" + abarbeitung_date__c + '\'' +
                ", abarbeitung_engineer__c='" + abarbeitung_engineer__c + '\'' +
                ", abnoclose_date__c='" + abnoclose_date__c + '\'' +
                ", abnoclose_engineer__c='" + abnoclose_engineer__c + '\'' +
                ", coordinate_x__c='" + coordinate_x__c + '\'' +
                ", coordinate_y__c='" + coordinate_y__c + '\'' +
                ", sfid='" + sfid + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", mColor=" + mColor +
                ", position_name='" + position_name + '\'' +
                ", problem_name='" + problem_name + '\'' +
                ", production_name='" + production_name + '\'' +
                ", builder_name='" + builder_name + '\'' +
                '}';
    }
}
