/*
 * Holds one entry of the reception list: owner name and phone, engineer name and phone, room and
 * inspection identifiers, status and satisfaction as strings, the problem total as a double, sfid,
 * a room display name and the uptime and upflag pair. The accessors copy values in and out. The
 * one exception is getLongUptime, which parses uptime to a long or returns 0. The class is
 * Serializable with only String and primitive fields, and toString prints every field.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.util.Util;

import java.io.Serializable;

/**
 * 收房列表
 */

public class ReceptionInfo implements Serializable {
    private String name; //预约验房名称（业主名称+日期）
    /**
     * A double, so a total of three prints as 3.0 in toString.
     */
    private double total_problem__c; //问题总数
    private int id; //网络id
    private String engineer__c; //工程师名字
    private String engineer_phone__c; //工程师电话
    /**
     * Unlike in RelRoomInfo and ProblemLog, the status here is a plain string, with no int parsing
     * and no empty-input default.
     */
    private String status__c;  //验收状态
    private String customer_name__c; //业主姓名
    private String room_num__c; //房间号
    private String reception_time__c; //验房时间
    private String house_inspection__c; //预约验房ID
    private String room__c; //room
    private String phone__c; //业主phone
    private String rel_room__c; //楼栋房间
    private String satisfaction__c; //满意度
    private String sfid;
    /**
     * Kept as text; getLongUptime gives the numeric form.
     */
    private String uptime; // 查询时间
    /**
     * A primitive int, so it reads 0 until setUpflag is called.
     */
    private int upflag; // 是否更新，即是否是最新的数据
    private String room_name__c; //房间中文名称

    public String getName() {
        return name;
    }

    /**
     * The room_name__c accessors keep the field name, unlike the renamed accessors for the other
     * fields.
     */
    public String getRoom_name__c() {
        return room_name__c;
    }

    public void setRoom_name__c(String room_name__c) {
        this.room_name__c = room_name__c;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0.0 when never set.
     */
    public double getTotalProblem() {
        return total_problem__c;
    }

    public void setTotalProblem(double totalProblem) {
        this.total_problem__c = totalProblem;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEngineer() {
        return engineer__c;
    }

    public void setEngineer(String engineer) {
        this.engineer__c = engineer;
    }

    public String getEngineerPhone() {
        return engineer_phone__c;
    }

    public void setEngineerPhone(String engineerPhone) {
        this.engineer_phone__c = engineerPhone;
    }

    public String getStatus() {
        return status__c;
    }

    public void setStatus(String status) {
        this.status__c = status;
    }

    public String getCustomerName() {
        return customer_name__c;
    }

    public void setCustomerName(String customerName) {
        this.customer_name__c = customerName;
    }

    public String getRoomNum() {
        return room_num__c;
    }

    public void setRoomNum(String roomNum) {
        this.room_num__c = roomNum;
    }

    public String getReceptionTime() {
        return reception_time__c;
    }

    public void setReceptionTime(String receptionTime) {
        this.reception_time__c = receptionTime;
    }

    public String getHouseInspection() {
        return house_inspection__c;
    }

    public void setHouseInspection(String houseInspection) {
        this.house_inspection__c = houseInspection;
    }

    public String getRoom() {
        return room__c;
    }

    public void setRoom(String room) {
        this.room__c = room;
    }

    public String getPhone() {
        return phone__c;
    }

    public void setPhone(String phone) {
        this.phone__c = phone;
    }

    public String getRelRoom() {
        return rel_room__c;
    }

    public void setRelRoom(String relRoom) {
        this.rel_room__c = relRoom;
    }

    public String getSatisfaction() {
        return satisfaction__c;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction__c = satisfaction;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    /**
     * Returns the raw text; getLongUptime gives the parsed number.
     */
    public String getUptime() {
        return uptime;
    }

    /**
     * Parses uptime only when it is non-null and Util.isNummber accepts it; otherwise it returns
     * 0, so a null uptime never reaches Long.parseLong.
     */
    public long getLongUptime() {
        return uptime != null && Util.isNummber(uptime) ? Long.parseLong(uptime) : 0;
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

    @Override
    public String toString() {
        return "ReceptionInfo{" +
                "name='" + name + '\'' +
                ", total_problem__c=" + total_problem__c +
                ", id=" + id +
                ", engineer__c='" + engineer__c + '\'' +
                ", engineer_phone__c='" + engineer_phone__c + '\'' +
                ", status__c='" + status__c + '\'' +
                ", customer_name__c='" + customer_name__c + '\'' +
                ", room_num__c='" + room_num__c + '\'' +
                ", reception_time__c='" + reception_time__c + '\'' +
                ", house_inspection__c='" + house_inspection__c + '\'' +
                ", room__c='" + room__c + '\'' +
                ", phone__c='" + phone__c + '\'' +
                ", rel_room__c='" + rel_room__c + '\'' +
                ", satisfaction__c='" + satisfaction__c + '\'' +
                ", sfid='" + sfid + '\'' +
                ", uptime='" + uptime + '\'' +
                ", upflag=" + upflag +
                ", room_name__c='" + room_name__c + '\'' +
                '}';
    }
}
