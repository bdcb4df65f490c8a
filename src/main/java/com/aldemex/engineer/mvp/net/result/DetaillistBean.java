/*
 * Carries four lists of VerifyProblemBean entries, one per problem kind, and is Parcelable so it
 * can travel in an Android Parcel. The Parcel constructor reads the lists back in the exact order
 * writeToParcel wrote them. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DetaillistBean implements Parcelable {

    private List<VerifyProblemBean> delay_problem;
    private ArrayList<VerifyProblemBean> finish_problem;
    private List<VerifyProblemBean> timeout_problem;
    private List<VerifyProblemBean> verify_problem;

    /**
     * Read order must match the write order in writeToParcel; swapping the finish and timeout
     * reads would put timeout entries into finish_problem.
     */
    protected DetaillistBean(Parcel in) {
        delay_problem = in.createTypedArrayList(VerifyProblemBean.CREATOR);
        finish_problem = in.createTypedArrayList(VerifyProblemBean.CREATOR);
        timeout_problem = in.createTypedArrayList(VerifyProblemBean.CREATOR);
        verify_problem = in.createTypedArrayList(VerifyProblemBean.CREATOR);
    }

    /**
     * The only constructor takes a Parcel, so apart from reflection-based creation, instances come
     * through this creator.
     */
    public static final Creator<DetaillistBean> CREATOR = new Creator<DetaillistBean>() {
        @Override
        public DetaillistBean createFromParcel(Parcel in) {
            return new DetaillistBean(in);
        }

        @Override
        public DetaillistBean[] newArray(int size) {
            return new DetaillistBean[size];
        }
    };

    public List<VerifyProblemBean> getDelay_problem() {
        return delay_problem;
    }

    public void setDelay_problem(List<VerifyProblemBean> delay_problem) {
        this.delay_problem = delay_problem;
    }

    /**
     * Returns the ArrayList field typed as List, while the setter still requires an ArrayList.
     */
    public List<VerifyProblemBean> getFinish_problem() {
        return finish_problem;
    }

    public void setFinish_problem(ArrayList<VerifyProblemBean> finish_problem) {
        this.finish_problem = finish_problem;
    }

    public List<VerifyProblemBean> getTimeout_problem() {
        return timeout_problem;
    }

    public void setTimeout_problem(List<VerifyProblemBean> timeout_problem) {
        this.timeout_problem = timeout_problem;
    }

    public List<VerifyProblemBean> getVerify_problem() {
        return verify_problem;
    }

    public void setVerify_problem(List<VerifyProblemBean> verify_problem) {
        this.verify_problem = verify_problem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null list is written as a -1 count and comes back as null, so nulls survive the round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(delay_problem);
        dest.writeTypedList(finish_problem);
        dest.writeTypedList(timeout_problem);
        dest.writeTypedList(verify_problem);
    }
}
