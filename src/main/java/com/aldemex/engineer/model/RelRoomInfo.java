/*
 * Holds one room record of a building: building, unit, floor text and number, room number, status,
 * design and inspection ids, problem total, sfid and the uptime and upflag pair. Status is kept as
 * a string but is handled as in ProblemLog. Empty input is stored as "0", and getStatus parses it
 * to an int, returning 0 when parsing fails. getLongUptime parses uptime or returns 0. The class
 * is Serializable with only String and primitive fields.
 */
package com.aldemex.engineer.model;

import android.text.TextUtils;

import com.aldemex.engineer.util.Util;

import java.io.Serializable;

public class RelRoomInfo implements Serializable{
    /**
     * A double, so a total of two prints as 2.0 in toString.
     */
    private double total_problem__c; //	房间问题数量
    private String building__c; //楼栋
    private String unit_num__c; //单元
    private String room__c; //Room
    private int id; //网络id
    private String room_num__c; //房间编号
    private String status__c; //房间收房状态
    /**
     * floor__c is text while floor_no__c below is an int; nothing in this class links the two.
     */
    private String floor__c; //楼层
    private String name; //房间名称
    private String residence_design__c; //内装方案
    private String house_inspection__c; //预约验房ID
    private String uptime; //更新时间
    private int upflag;
    private String sfid; //SFID
    /**
     * A primitive int, so it reads 0 until setFloor_no__c is called.
     */
    private int floor_no__c;

    public double getTotalProblem() {
        return total_problem__c;
    }

    public void setTotalProblem(double totalProblem) {
        this.total_problem__c = totalProblem;
    }

    public String getBuilding() {
        return building__c;
    }

    public int getFloor_no__c() {
        return floor_no__c;
    }

    public void setFloor_no__c(int floor_no__c) {
        this.floor_no__c = floor_no__c;
    }

    public void setBuilding(String building) {
        this.building__c = building;
    }

    public String getUnitNum() {
        return unit_num__c;
    }

    public void setUnitNum(String unitNum) {
        this.unit_num__c = unitNum;
    }

    public String getRoom() {
        return room__c;
    }

    public void setRoom(String room) {
        this.room__c = room;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomNum() {
        return room_num__c;
    }

    public void setRoomNum(String roomNum) {
        this.room_num__c = roomNum;
    }

    /**
     * Parses the stored string on every call, for example "2" gives 2, while a never-set null or
     * non-numeric text is caught, its stack trace printed and 0 returned.
     */
    public int getStatus() {
        try {
            return Integer.valueOf(status__c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * null and "" are stored as "0", so getStatus then reads 0 without an exception; any other
     * text is stored unchanged.
     */
    public void setStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            this.status__c = "0";
        } else {
            this.status__c = status;
        }

    }

    public String getFloor() {
        return floor__c;
    }

    public void setFloor(String floor) {
        this.floor__c = floor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResidenceDesign() {
        return residence_design__c;
    }

    public void setResidenceDesign(String residenceDesign) {
        this.residence_design__c = residenceDesign;
    }

    /**
     * Returns 0 when uptime is null or Util.isNummber rejects it; otherwise it returns
     * Long.parseLong of the text.
     */
    public long getLongUptime() {
        return uptime != null && Util.isNummber(uptime) ? Long.parseLong(uptime) : 0;
    }

    public String getHouseInspection() {
        return house_inspection__c;
    }

    public void setHouseInspection(String houseInspection) {
        this.house_inspection__c = houseInspection;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public int getUpflag() {
        return upflag;
    }

    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    /**
     * status__c is printed without quotes, so it shows as null before setStatus runs.
     */
    @Override
    public String toString() {
        return "RelRoomInfo{" +
                "total_problem__c=" + total_problem__c +
                ", building__c='" + building__c + '\'' +
                ", unit_num__c='" + unit_num__c + '\'' +
                ", room__c='" + room__c + '\'' +
                ", id=" + id +
                ", room_num__c='" + room_num__c + '\'' +
                ", status__c=" + status__c +
                ", floor__c='" + floor__c + '\'' +
                ", name='" + name + '\'' +
                ", residence_design__c='" + residence_design__c + '\'' +
                ", house_inspection__c='" + house_inspection__c + '\'' +
                ", uptime='" + uptime + '\'' +
                ", upflag=" + upflag +
                ", sfid='" + sfid + '\'' +
                ", floor_no__c=" + floor_no__c +
                '}';
    }
}
