/*
 * Response model holding the per-project TasklistBeanX entries from the tasklist key; the list
 * stays null if the key is missing.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class VKComplainResult extends BaseModel {

    private List<TasklistBeanX> tasklist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<TasklistBeanX> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TasklistBeanX> tasklist) {
        this.tasklist = tasklist;
    }
}
