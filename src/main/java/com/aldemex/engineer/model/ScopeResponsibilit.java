/*
 * Holds one scope-responsibility row: a numeric id, its sfid and name, the scope it belongs to and
 * the product reference posProduction, all plain fields with getters and setters. Being
 * Serializable lets the whole object be written by Java serialization.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * A scope's responsibility for a product, a row of scope_responsibilit__c.
 */
public class ScopeResponsibilit implements Serializable {

    private int id;
    private String name;
    private String sfid;
    /**
     * scope is a plain string, not a ScopeInfo object.
     */
    private String scope;
    private String posProduction;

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

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getPosProduction() {
        return posProduction;
    }

    public void setPosProduction(String posProduction) {
        this.posProduction = posProduction;
    }

}
