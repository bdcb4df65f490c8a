/*
 * Declares userid, name and type as ORM columns with no accessors; isCorrect always returns false.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.aldemex.lib.base.BaseModel;

public class EngeerHistoryBean extends BaseModel {

    @DatabaseField
    private String userid;
    @DatabaseField
    private String name;
    @DatabaseField
    private int type;

    @Override
    public boolean isCorrect() {
        return false;
    }
}
