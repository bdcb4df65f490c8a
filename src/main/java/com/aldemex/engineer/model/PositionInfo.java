/*
 * A plain Serializable bean for one position, holding an int id, a text sfid, and company, type,
 * status and name as Strings. Nothing is validated or converted, and it has no ORMLite
 * annotations, so it is not cached in the app database.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * A position (part of a room where a defect sits), a row of position__c.
 */
public class PositionInfo implements Serializable {

    private int id;
    private String aldemexCompany;
    private String type;
    private String status;
    private String name;
    private String sfid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAldemexCompany() {
        return aldemexCompany;
    }

    public void setAldemexCompany(String aldemexCompany) {
        this.aldemexCompany = aldemexCompany;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

}
