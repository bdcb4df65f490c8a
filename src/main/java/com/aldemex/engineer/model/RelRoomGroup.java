/*
 * Pairs a FloorInfo with a list of RelRoomInfo entries; info starts as an empty ArrayList, so
 * getInfo is non-null unless setInfo is given null.
 */
package com.aldemex.engineer.model;

import java.util.ArrayList;

public class RelRoomGroup {

    private FloorInfo floorInfo;

    private ArrayList<RelRoomInfo> info = new ArrayList<>();

    public FloorInfo getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(FloorInfo floorInfo) {
        this.floorInfo = floorInfo;
    }

    public ArrayList<RelRoomInfo> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<RelRoomInfo> info) {
        this.info = info;
    }
}
