/*
 * Pairs a numeric floor with its text form and compares instances on both, treating a null text as
 * equal only to another null.
 */
package com.aldemex.engineer.model;

public class FloorInfo {
    public int floor;

    public String floorStr;

    @Override
    public boolean equals(Object anObject) {
        boolean isEquals = false;
        if(anObject instanceof FloorInfo) {
            FloorInfo tempFloor = (FloorInfo)anObject;
            isEquals = (floor == tempFloor.floor && (floorStr == null ? tempFloor.floorStr == null : floorStr.equals(tempFloor.floorStr)));
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        return floorStr == null ? -1 : floorStr.hashCode() + floor;
    }

    /**
     * Trims floorStr in place and parses it, ignoring the floor field, so " 12 " yields 12 and
     * "B1" prints a stack trace and yields 0. A null floorStr throws before the try is reached.
     */
    public int getFloor() {
        floorStr = floorStr.trim();
        int floor = 0;
        try {
            floor = Integer.parseInt(floorStr);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return floor;
    }
}
