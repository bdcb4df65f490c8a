/*
 * Decodes a response whose roomunitlist key holds objects with a unit__c string, each wrapped as a
 * UnitData.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class UnitBean extends BaseModel implements Serializable {

    /**
     * Null when the key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("roomunitlist")
    private List<UnitData> roomunitlist;

    @Override
    public boolean isCorrect() {
        return false;
    }

    public List<UnitData> getRoomunitlist() {
        return roomunitlist;
    }

    public void setRoomunitlist(List<UnitData> roomunitlist) {
        this.roomunitlist = roomunitlist;
    }

    /**
     * Non-static inner class, so each UnitData keeps a reference to its enclosing UnitBean.
     */
    public class UnitData implements Serializable {

        @SerializedName("unit__c")
        private String unit__c;

        public String getUnit__c() {
            return unit__c;
        }

        public void setUnit__c(String unit__c) {
            this.unit__c = unit__c;
        }

    }

}
