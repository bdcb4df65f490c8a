/*
 * Carries one RepairlistBean under the countrylist property as a BaseModel subclass, the same
 * figure type CityDetailResult holds under repairlist.
 */
package com.aldemex.engineer.mvp.net.result;

import com.aldemex.lib.base.BaseModel;

public class CountryResult extends BaseModel {
    private RepairlistBean countrylist;
    @Override
    public boolean isCorrect() {
        return false;
    }

    public RepairlistBean getCountrylist() {
        return countrylist;
    }

    public void setCountrylist(RepairlistBean countrylist) {
        this.countrylist = countrylist;
    }
}
