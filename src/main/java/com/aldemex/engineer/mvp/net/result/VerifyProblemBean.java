/*
 * Carries one problem record between Android components as a Parcelable. The record is four
 * strings: problem name, responsible person, room and status. The fields are public and also have
 * getters and setters. The only declared constructor reads from a Parcel, so outside its package
 * and subclasses, instances come from CREATOR.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyProblemBean implements Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them. Parcels are positional, so
     * swapping two reads would, for example, put the responsible name into problem_name.
     */
    protected VerifyProblemBean(Parcel in) {
        problem_name = in.readString();
        responsible_name = in.readString();
        room__name = in.readString();
        status = in.readString();
    }

    public static final Creator<VerifyProblemBean> CREATOR = new Creator<VerifyProblemBean>() {
        @Override
        public VerifyProblemBean createFromParcel(Parcel in) {
            return new VerifyProblemBean(in);
        }

        @Override
        public VerifyProblemBean[] newArray(int size) {
            return new VerifyProblemBean[size];
        }
    };

    public String getProblem_name() {
        return problem_name;
    }

    public void setProblem_name(String problem_name) {
        this.problem_name = problem_name;
    }

    public String getResponsible_name() {
        return responsible_name;
    }

    public void setResponsible_name(String responsible_name) {
        this.responsible_name = responsible_name;
    }

    public String getRoom__name() {
        return room__name;
    }

    public void setRoom__name(String room__name) {
        this.room__name = room__name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String problem_name;
    public String responsible_name;
    public String room__name;
    public String status;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(problem_name);
        dest.writeString(responsible_name);
        dest.writeString(room__name);
        dest.writeString(status);
    }
}
