/*
 * Holds one scope row as plain fields: a numeric id, its sfid and name, and builder, building and
 * project as string references. Only getters and setters act on them, and being Serializable lets
 * the whole object be written by Java serialization.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * A responsibility scope of a builder on a building, a row of scope__c.
 */
public class ScopeInfo implements Serializable {

    /**
     * id is an int kept apart from sfid; nothing here ties the two together.
     */
    private int id;
    private String name;
    private String sfid;
    private String builder;
    private String building;
    private String project;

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

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getBuilder() {
        return builder;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

}
