/*
 * Serializable bean for one unaccepted reason record, holding string fields plus an int id and an
 * int upflag. Most accessors use shortened names over suffixed fields; for example, getRoomNum
 * reads room_num__c. The last two pairs keep the field names. getLongUptime turns the uptime
 * string into a number, and toString prints every field except reported_time__c.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.util.Util;

import java.io.Serializable;

public class UnacceptedReasonInfo implements Serializable {

    private String engineer__c;
    private String room_num__c;
    private String resource_id__c;
    private int id;
    private String room__c;
    private String rel_room__c;
    private String remarks__c;
    private String reason__c;
    private String house_inspection__c;
    private String name__c;
    private String sfid;
    /**
     * Kept as a string; getLongUptime gives the numeric view.
     */
    private String uptime;
    /**
     * Defaults to 0; nothing here reads or changes it besides its accessors.
     */
    private int upflag;
    private String engineer_name__c;
    private String reported_time__c;

    /**
     * Reads engineer__c, not engineer_name__c, which has its own accessor pair below.
     */
    public String getEngineer() {
        return engineer__c;
    }

    public void setEngineer(String engineer) {
        this.engineer__c = engineer;
    }

    public String getRoomNum() {
        return room_num__c;
    }

    public void setRoomNum(String roomNum) {
        this.room_num__c = roomNum;
    }

    /**
     * resource_id__c and sfid are separate fields with separate accessors.
     */
    public String getResourceId() {
        return resource_id__c;
    }

    public void setResourceId(String resourceId) {
        this.resource_id__c = resourceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoom() {
        return room__c;
    }

    public void setRoom(String room) {
        this.room__c = room;
    }

    public String getRelRoom() {
        return rel_room__c;
    }

    public void setRelRoom(String relRoom) {
        this.rel_room__c = relRoom;
    }

    public String getRemarks() {
        return remarks__c;
    }

    public void setRemarks(String remarks) {
        this.remarks__c = remarks;
    }

    public String getReason() {
        return reason__c;
    }

    public void setReason(String reason) {
        this.reason__c = reason;
    }

    public String getHouseInspection() {
        return house_inspection__c;
    }

    public void setHouseInspection(String houseInspection) {
        this.house_inspection__c = houseInspection;
    }

    public String getName() {
        return name__c;
    }

    public void setName(String name) {
        this.name__c = name;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Parses uptime only when it is non-null and Util.isNummber accepts it; otherwise returns 0.
     * The null check runs first, so Util.isNummber never sees null. Example: uptime "1500" gives
     * 1500 if Util.isNummber accepts it, and uptime "0" gives 0 either way.
     */
    public long getLongUptime() {
        return (uptime != null && Util.isNummber(uptime)) ? Long.parseLong(uptime) : 0;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public int getUpflag() {
        return upflag;
    }

    /**
     * Stores any int; no range is enforced.
     */
    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }

    public String getEngineer_name__c() {
        return engineer_name__c;
    }

    public void setEngineer_name__c(String engineer_name__c) {
        this.engineer_name__c = engineer_name__c;
    }

    public String getReported_time__c() {
        return reported_time__c;
    }

    public void setReported_time__c(String reported_time__c) {
        this.reported_time__c = reported_time__c;
    }

    /**
     * Lists fields by their stored names; null strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "UnacceptedReasonInfo{" +
                "engineer__c='" + engineer__c + '\'' +
                ", room_num__c='" + room_num__c + '\'' +
                ", resource_id__c='" + resource_id__c + '\'' +
                ", id=" + id +
                ", room__c='" + room__c + '\'' +
                ", rel_room__c='" + rel_room__c + '\'' +
                ", remarks__c='" + remarks__c + '\'' +
                ", reason__c='" + reason__c + '\'' +
                ", house_inspection__c='" + house_inspection__c + '\'' +
                ", name__c='" + name__c + '\'' +
                ", sfid='" + sfid + '\'' +
                ", uptime='" + uptime + '\'' +
                ", upflag=" + upflag +
                ", engineer_name__c='" + engineer_name__c + '\'' +
                '}';
    }
}
