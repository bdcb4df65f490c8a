/*
 * Maps one saved search keyword to an ORMLite row holding the user id, the keyword and an int
 * search type. The id field is stored in column idi and filled by ORMLite on insert, which is why
 * it has no setter.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One search keyword of a user, by search type (ORMLite table search_key_history; newest has the highest idi).
 */
@DatabaseTable(tableName = "search_key_history")
public class SearchKeyHistoryModel {

    @DatabaseField(generatedId = true, columnName = "idi")
    private int id;
    @DatabaseField(columnName = "userid")
    private String userid;
    /**
     * Nothing marks userid, key and type unique, so a repeated search can be stored twice.
     */
    @DatabaseField(columnName = "key")
    private String key;
    @DatabaseField(columnName = "type")
    private int type;

    public int getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
