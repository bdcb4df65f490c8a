/*
 * Holds a single package-private room_ic string behind get and set accessors.
 */
package com.aldemex.engineer.mvp.net.result;

public class Room {
    String room_ic;

    public String getRoom_ic() {
        return room_ic;
    }

    public void setRoom_ic(String room_ic) {
        this.room_ic = room_ic;
    }
}
