/*
 * Holds one selectable house entry: its name, sfid, a checked flag, a type that starts as
 * "normal", and a numeric range with two request strings. Being Serializable, it carries all of
 * these non-transient fields through Java serialization.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

public class HouseNameInfo implements Serializable {

    private String Housename;

    private String sfid;

    /**
     * Starts false; its accessors are isCheck and setCheck.
     */
    private boolean isCheck;

    private String type = "normal";

    //非数字房号的属性
    private double maxNumner = -1;
    private double minNumber = -1;
    private String requestParmartsMax = "";
    private String requestParmartsMin = "";

    public String getHousename() {
        return Housename;
    }

    public void setHousename(String housename) {
        Housename = housename;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMaxNumber() {
        return maxNumner;
    }

    public void setMaxNumber(double maxNumber) {
        this.maxNumner = maxNumber;
    }

    public double getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(double minNumber) {
        this.minNumber = minNumber;
    }

    public String getRequestParmartsMax() {
        return requestParmartsMax;
    }

    public void setRequestParmartsMax(String requestParmartsMax) {
        this.requestParmartsMax = requestParmartsMax;
    }

    public String getRequestParmartsMin() {
        return requestParmartsMin;
    }

    public void setRequestParmartsMin(String requestParmartsMin) {
        this.requestParmartsMin = requestParmartsMin;
    }
}
