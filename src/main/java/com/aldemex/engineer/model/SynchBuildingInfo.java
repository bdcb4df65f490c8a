/*
 * Carries the list of Batch entries returned by a building and rework sync request, and can travel
 * through a Parcel. writeToParcel writes only the list, and the private constructor used by
 * CREATOR reads it back into a new ArrayList.
 */
package com.aldemex.engineer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldemex.lib.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步楼栋、返工记录请求参数返回的类
 */

public class SynchBuildingInfo extends BaseModel implements Parcelable {
    private List<Batch> batchbuildinglist;

    /**
     * Returns null when the list is null or the index is at or past its size; for a two-item list,
     * index 2 gives null.
     */
    public Batch getBatchBuidling(int index) {
        return batchbuildinglist != null && index < batchbuildinglist.size() ?
                batchbuildinglist.get(index) : null;
    }

    public List<Batch> getBatchBuidlingList() {
        return batchbuildinglist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only value written, so the Parcel constructor must read exactly one list
        // back.
        dest.writeList(batchbuildinglist);
    }

    public static final Parcelable.Creator<SynchBuildingInfo> CREATOR = new Parcelable.Creator<SynchBuildingInfo>() {
        @Override
        public SynchBuildingInfo createFromParcel(Parcel source) {
            return new SynchBuildingInfo(source);
        }

        @Override
        public SynchBuildingInfo[] newArray(int size) {
            return new SynchBuildingInfo[size];
        }
    };

    private SynchBuildingInfo(Parcel in) {
        // readList fills an existing list, so it must not be null
        batchbuildinglist = new ArrayList<>();
        in.readList(batchbuildinglist, SynchBuildingInfo.class.getClassLoader());
    }

    @Override
    public boolean isCorrect() {
        return true;
    }
}
