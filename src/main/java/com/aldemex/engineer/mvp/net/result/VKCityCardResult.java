/*
 * Carries a single DetaillistBean, which Gson can fill and Android parcels can transport. The bean
 * is written with writeParcelable and read back with DetaillistBean's own class loader.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldemex.lib.base.BaseModel;

public class VKCityCardResult extends BaseModel implements Parcelable {

    private DetaillistBean detaillist;

    protected VKCityCardResult(Parcel in) {
        // Passing DetaillistBean's class loader lets the parcel locate that class while
        // unmarshalling; a null written by writeParcelable reads back as null.
        detaillist = in.readParcelable(DetaillistBean.class.getClassLoader());
    }

    public static final Creator<VKCityCardResult> CREATOR = new Creator<VKCityCardResult>() {
        @Override
        public VKCityCardResult createFromParcel(Parcel in) {
            return new VKCityCardResult(in);
        }

        @Override
        public VKCityCardResult[] newArray(int size) {
            return new VKCityCardResult[size];
        }
    };

    @Override
    public boolean isCorrect() {
        return false;
    }

    public DetaillistBean getDetaillist() {
        return detaillist;
    }

    public void setDetaillist(DetaillistBean detaillist) {
        this.detaillist = detaillist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards flags so the nested object sees the same write options.
        dest.writeParcelable(detaillist, flags);
    }
}
