/*
 * Holds one delivery record as a Serializable value: room, meter, customer, engineer and status
 * details, mostly as strings. Two string values, delivery_date__c and uptime, also have getters
 * that turn them into longs; these use Util.isNummber as a guard and fall back to 0. id and upflag
 * are ints and total_problem__c is a double. toString prints every field.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.util.Util;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {

    /**
     * Fields keep their __c names while most accessors use camel-case names; for example,
     * getGasMeterDegree reads gas_meter_degree__c. Java serialization writes these field names,
     * not the accessor names.
     */
    private String gas_meter_degree__c;
    private String room__c;
    private String watermeter_num__c;
    private String phone__c;
    private String rel_room__c;
    private String gas_meter_num__c;
    private String situation__c;
    private String engineer__c;
    private String watermeter_degree__c;
    private String ammeter_num__c;
    private int id;
    private String name;
    private String engineer_phone__c;
    private String remarks__c;
    private String house_inspection__c;
    /**
     * Kept as a double, so a whole count such as 3 comes back as 3.0.
     */
    private double total_problem__c;
    private String customer_name__c;
    private String key_info__c;
    private String ammeter_degree__c;
    private String satisfaction__c;
    private String room_num__c;
    private String status__c;
    private String sfid;
    /**
     * Stored as a string; getUptime returns it raw and getLongUptime parses it.
     */
    private String uptime;
    private int upflag;
    private String room_name__c;
    /**
     * Only written through the String setter. The getter returns a parsed long, and no getter
     * returns the raw string.
     */
    private String delivery_date__c;

    /**
     * Parses only when the string is non-null and Util.isNummber accepts it; otherwise returns 0.
     * Null gives 0 without calling Util.isNummber, because && stops at the first test. If "1500"
     * passes the check, it parses to 1500. A returned 0 can therefore mean a missing date as well
     * as a stored zero.
     */
    public long getDelivery_date__c() {
        return delivery_date__c != null && Util.isNummber(delivery_date__c) ? Long.parseLong(delivery_date__c) : 0;
    }

    /**
     * Stores the string unchecked. A value that fails the numeric check only shows up later, when
     * the getter returns 0.
     */
    public void setDelivery_date__c(String delivery_date__c) {
        this.delivery_date__c = delivery_date__c;
    }

    public String getGasMeterDegree() {
        return gas_meter_degree__c;
    }

    /**
     * room_name__c accessors keep the field name, unlike the camel-case pairs around them.
     */
    public String getRoom_name__c() {
        return room_name__c;
    }

    public void setRoom_name__c(String room_name__c) {
        this.room_name__c = room_name__c;
    }

    public void setGasMeterDegree(String gasMeterDegree) {
        this.gas_meter_degree__c = gasMeterDegree;
    }

    public String getRoom() {
        return room__c;
    }

    public void setRoom(String room) {
        this.room__c = room;
    }

    public String getWatermeterNum() {
        return watermeter_num__c;
    }

    public void setWatermeterNum(String watermeterNum) {
        this.watermeter_num__c = watermeterNum;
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

    public String getGasMeterNum() {
        return gas_meter_num__c;
    }

    public void setGasMeterNum(String gasMeterNum) {
        this.gas_meter_num__c = gasMeterNum;
    }

    public String getSituation() {
        return situation__c;
    }

    public void setSituation(String situation) {
        this.situation__c = situation;
    }

    public String getEngineer() {
        return engineer__c;
    }

    public void setEngineer(String engineer) {
        this.engineer__c = engineer;
    }

    public String getWatermeterDegree() {
        return watermeter_degree__c;
    }

    public void setWatermeterDegree(String watermeterDegree) {
        this.watermeter_degree__c = watermeterDegree;
    }

    public String getAmmeterNum() {
        return ammeter_num__c;
    }

    public void setAmmeterNum(String ammeterNum) {
        this.ammeter_num__c = ammeterNum;
    }

    /**
     * A plain int with no generated-key handling here; it stays 0 until setId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngineerPhone() {
        return engineer_phone__c;
    }

    public void setEngineerPhone(String engineerPhone) {
        this.engineer_phone__c = engineerPhone;
    }

    public String getRemarks() {
        return remarks__c;
    }

    public void setRemarks(String remarks) {
        this.remarks__c = remarks;
    }

    public String getHouseInspection() {
        return house_inspection__c;
    }

    public void setHouseInspection(String houseInspection) {
        this.house_inspection__c = houseInspection;
    }

    public double getTotalProblem() {
        return total_problem__c;
    }

    public void setTotalProblem(double totalProblem) {
        this.total_problem__c = totalProblem;
    }

    public String getCustomerName() {
        return customer_name__c;
    }

    public void setCustomerName(String customerName) {
        this.customer_name__c = customerName;
    }

    public String getKeyInfo() {
        return key_info__c;
    }

    public void setKeyInfo(String keyInfo) {
        this.key_info__c = keyInfo;
    }

    public String getAmmeterDegree() {
        return ammeter_degree__c;
    }

    public void setAmmeterDegree(String ammeterDegree) {
        this.ammeter_degree__c = ammeterDegree;
    }

    public String getSatisfaction() {
        return satisfaction__c;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction__c = satisfaction;
    }

    public String getRoomNum() {
        return room_num__c;
    }

    public void setRoomNum(String roomNum) {
        this.room_num__c = roomNum;
    }

    /**
     * Returns status__c as a raw string; no set of allowed values is enforced.
     */
    public String getStatus() {
        return status__c;
    }

    public void setStatus(String status) {
        this.status__c = status;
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
     * Uses the same guard as getDelivery_date__c. The null test comes first, so Util.isNummber is
     * never handed null, and a failed check yields 0 rather than an exception.
     */
    public long getLongUptime() {
        return uptime != null && Util.isNummber(uptime) ? Long.parseLong(uptime) : 0;
    }

    /**
     * Takes the raw string; parsing waits until getLongUptime.
     */
    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public int getUpflag() {
        return upflag;
    }

    /**
     * Stored as given; no range is checked.
     */
    public void setUpflag(int upflag) {
        this.upflag = upflag;
    }

    @Override
    public String toString() {
        // Lists all 27 fields in declaration order. String values are wrapped in single quotes
        // except delivery_date__c, which prints bare, and null fields print as null.
        return "DeliveryInfo{" +
                "gas_meter_degree__c='" + gas_meter_degree__c + '\'' +
                ", room__c='" + room__c + '\'' +
                ", watermeter_num__c='" + watermeter_num__c + '\'' +
                ", phone__c='" + phone__c + '\'' +
                ", rel_room__c='" + rel_room__c + '\'' +
                ", gas_meter_num__c='" + gas_meter_num__c + '\'' +
                ", situation__c='" + situation__c + '\'' +
                ", engineer__c='" + engineer__c + '\'' +
                ", watermeter_degree__c='" + watermeter_degree__c + '\'' +
                ", ammeter_num__c='" + ammeter_num__c + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", engineer_phone__c='" + engineer_phone__c + '\'' +
                ", remarks__c='" + remarks__c + '\'' +
                ", house_inspection__c='" + house_inspection__c + '\'' +
                ", total_problem__c=" + total_problem__c +
                ", customer_name__c='" + customer_name__c + '\'' +
                ", key_info__c='" + key_info__c + '\'' +
                ", ammeter_degree__c='" + ammeter_degree__c + '\'' +
                ", satisfaction__c='" + satisfaction__c + '\'' +
                ", room_num__c='" + room_num__c + '\'' +
                ", status__c='" + status__c + '\'' +
                ", sfid='" + sfid + '\'' +
                ", uptime='" + uptime + '\'' +
                ", upflag=" + upflag +
                ", room_name__c='" + room_name__c + '\'' +
                ", delivery_date__c=" + delivery_date__c +
                '}';
    }
}
