/*
 * Response model wrapping a list of RepairlistBeanX decoded from the repairlist key; the list
 * stays null when that key is absent.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class VKCitydataFixResult extends BaseModel {

    private List<RepairlistBeanX> repairlist;

    public List<RepairlistBeanX> getRepairlist() {
        return repairlist;
    }

    public void setRepairlist(List<RepairlistBeanX> repairlist) {
        this.repairlist = repairlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }
}
