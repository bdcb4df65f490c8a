/*
 * Bundles one room data object with its list of contacts so both travel as a single BaseModel. The
 * getters return the stored references unchanged, and both stay null until set.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.RoomBean;
import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class HouseInfoWrapperBean extends BaseModel {
    private RoomBean.RoomData roomData;
    private List<ContecterBean.InfoBean.ContactlistBean> contacters;

    /**
     * Returns false regardless of the two fields.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public RoomBean.RoomData getRoomData() {
        return roomData;
    }

    public void setRoomData(RoomBean.RoomData roomData) {
        this.roomData = roomData;
    }

    public List<ContecterBean.InfoBean.ContactlistBean> getContacters() {
        return contacters;
    }

    public void setContacters(List<ContecterBean.InfoBean.ContactlistBean> contacters) {
        this.contacters = contacters;
    }
}
