/*
 * Carries one RepairlistBean under the repairlist property as a BaseModel subclass, exposed
 * through a plain getter and setter pair.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

public class CityDetailResult extends BaseModel {

    private RepairlistBean repairlist;
    public RepairlistBean getRepairlist() {
        return repairlist;
    }

    public void setRepairlist(RepairlistBean repairlist) {
        this.repairlist = repairlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }

}
