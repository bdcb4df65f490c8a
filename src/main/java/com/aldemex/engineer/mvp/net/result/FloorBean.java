/*
 * Wraps a list of floor entries under roomfloorlist, each entry holding a single floor__c string,
 * as a Serializable BaseModel with readable toString output.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class FloorBean extends BaseModel implements Serializable{

    @SerializedName("roomfloorlist")
    private List<FloorData> roomfloorlist;

    public List<FloorData> getRoomfloorlist() {
        return roomfloorlist;
    }

    public void setRoomfloorlist(List<FloorData> roomfloorlist) {
        this.roomfloorlist = roomfloorlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }

    @Override
    public String toString() {
        // Embeds each FloorData through its own toString, giving for example
        // FloorBean{roomfloorlist=[FloorData{floor__c='3'}]}.
        return "FloorBean{" +
                "roomfloorlist=" + roomfloorlist +
                '}';
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing FloorBean.
     */
    public class FloorData{
        @SerializedName("floor__c")
        private String floor__c;

        public String getFloor__c() {
            return floor__c;
        }

        public void setFloor__c(String floor__c) {
            this.floor__c = floor__c;
        }

        @Override
        public String toString() {
            return "FloorData{" +
                    "floor__c='" + floor__c + '\'' +
                    '}';
        }
    }

}
