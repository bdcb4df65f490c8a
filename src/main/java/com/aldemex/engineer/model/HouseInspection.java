/*
 * A plain Serializable bean for a house inspection, so it can be passed in an Intent or Bundle.
 * All values except id are kept as Strings, including startDate and endDate, which are stored as
 * given with no parsing or checking. id is an int that defaults to 0 when unset, while sfid holds
 * the server's text key. Fields carry no ORMLite annotations, so this class is not cached in the
 * app database. A maintainer comparing records should use whichever key the caller set, since
 * neither id nor sfid is checked here.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * A house inspection (acceptance batch kind), a row of house_inspection__c.
 */
public class HouseInspection implements Serializable {

    private int id;
    private String name;
    private String status;
    private String application;
    private String recordtypeid;
    private String startDate;
    private String project;
    private String describe;
    private String endDate;
    private String sfid;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getRecordtypeid() {
        return recordtypeid;
    }

    public void setRecordtypeid(String recordtypeid) {
        this.recordtypeid = recordtypeid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

}
