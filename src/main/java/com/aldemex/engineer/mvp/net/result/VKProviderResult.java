package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Reply of /builderDetail (figures per supplier) under the "tasklist" key.
 */
public class VKProviderResult extends BaseModel {

    private List<TasklistBean> tasklist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<TasklistBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TasklistBean> tasklist) {
        this.tasklist = tasklist;
    }
}
