package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Reply of /problem/category/list (defect categories per project) under the "problemlist" key.
 */
public class VKCityFlawResult extends BaseModel {

    private List<ProblemlistBean> problemlist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<ProblemlistBean> getProblemlist() {
        return problemlist;
    }

    public void setProblemlist(List<ProblemlistBean> problemlist) {
        this.problemlist = problemlist;
    }
}
