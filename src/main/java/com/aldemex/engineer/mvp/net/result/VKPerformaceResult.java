/*
 * Response model holding per-engineer TasklistBeanXX entries decoded from the tasklist key;
 * isCorrect returns false whatever was decoded.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class VKPerformaceResult extends BaseModel {
    private List<TasklistBeanXX> tasklist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<TasklistBeanXX> getTasklist() {
        return tasklist;
    }


    public void setTasklist(List<TasklistBeanXX> tasklist) {
        this.tasklist = tasklist;
    }

}
