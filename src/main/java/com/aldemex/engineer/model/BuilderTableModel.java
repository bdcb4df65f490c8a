/*
 * Carries one builder row as a Serializable value: a numeric id plus nine string fields. Several
 * field names end in __c while their accessors use camel-case names; for example, getBuilderName
 * reads builder_name__c. Java serialization writes the field names, not the accessor names.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

public class BuilderTableModel implements Serializable {
    /**
     * No setter checks its input; every field starts as null or 0 until set.
     */
    private int id;
    private String name;
    private String builder_name__c;
    private String builder_type__c;
    private String principal__c;
    private String linkmen__c;
    private String phone__c;
    private String sfid;
    private String my_guid;
    /**
     * aldemex_company__c is the only __c field whose accessors keep the field name unchanged.
     */
    private String aldemex_company__c;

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

    public String getBuilderName() {
        return builder_name__c;
    }

    public void setBuilderName(String builderName) {
        this.builder_name__c = builderName;
    }

    public String getBuilderType() {
        return builder_type__c;
    }

    public void setBuilderType(String builderType) {
        this.builder_type__c = builderType;
    }

    public String getPrincipal() {
        return principal__c;
    }

    public void setPrincipal(String principal) {
        this.principal__c = principal;
    }

    public String getLinkMen() {
        return linkmen__c;
    }

    public void setLinkMen(String linkMen) {
        this.linkmen__c = linkMen;
    }

    public String getPhone() {
        return phone__c;
    }

    public void setPhone(String phone) {
        this.phone__c = phone;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getMyGuid() {
        return my_guid;
    }

    public void setMyGuid(String myGuid) {
        this.my_guid = myGuid;
    }

    public String getAldemex_company__c() {
        return aldemex_company__c;
    }

    public void setAldemex_company__c(String aldemex_company__c) {
        this.aldemex_company__c = aldemex_company__c;
    }

    /**
     * Leaves out sfid, my_guid and aldemex_company__c.
     */
    @Override
    public String toString() {
        // Each label follows the camel-case accessor name, except _id for id.
        return "_id:" + id +
                ", name:" + name +
                ", builderName:" + builder_name__c +
                ", builderType:" + builder_type__c +
                ", principal:" + principal__c +
                ", linkMen:" + linkmen__c +
                ", phone:" + phone__c;
    }
}
