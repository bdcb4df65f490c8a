/*
 * Holds one problem record with its ids, name, status, company and a display title, and implements
 * Serializable so Java serialization can write and restore all seven fields as one object.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

public class ProblemInfo implements Serializable {
    private String source_id;//维修类型ID
    private String name;
    private String status;//问题状态
    private String aldemex_company;
    private int id;
    private String pos_production;//客服分配给工程问题标题(用于展示给工程)
    private String sfid;


    /**
     * The accessors use camelCase names, but the fields keep their underscore forms, and Java
     * serialization, like anything else that works on fields, sees the underscore names.
     */
    public String getSourceId() {
        return source_id;
    }

    public void setSourceId(String sourceId) {
        this.source_id = sourceId;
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

    public String getAldemexCompany() {
        return aldemex_company;
    }

    public void setAldemexCompany(String aldemexCompany) {
        this.aldemex_company = aldemexCompany;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosProduction() {
        return pos_production;
    }

    public void setPosProduction(String posProduction) {
        this.pos_production = posProduction;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }
}
