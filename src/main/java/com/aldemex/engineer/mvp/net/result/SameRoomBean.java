/*
 * Carries a server list of tasks in tasklist, filled by Gson from the "tasklist" key, with
 * SameRoomData holding one task's sixteen string fields. SameRoomData moves between Android
 * components as a Parcelable by writing its fields to a Parcel in a fixed order and reading them
 * back in that same order through CREATOR. The outer SameRoomBean also declares Parcelable, but
 * its own parcel methods read and write no fields, so tasklist does not travel with it through a
 * Parcel.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SameRoomBean extends BaseModel implements Serializable,Parcelable {

    /**
     * Holds the list as Gson built it; the getter hands back this same list, not a copy.
     */
    @SerializedName("tasklist")
    private List<SameRoomData> tasklist;

    public List<SameRoomData> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<SameRoomData> tasklist) {
        this.tasklist = tasklist;
    }

    /**
     * Public no-argument constructor used by Gson; tasklist starts null.
     */
    public SameRoomBean() {
    }

    /**
     * Leaves tasklist null; the Parcel argument is taken only so CREATOR can call it.
     */
    protected SameRoomBean(Parcel in) {
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild SameRoomBean from a
     * Parcel; both methods only delegate to constructors.
     */
    public static final Creator<SameRoomBean> CREATOR = new Creator<SameRoomBean>() {
        @Override
        public SameRoomBean createFromParcel(Parcel in) {
            return new SameRoomBean(in);
        }

        @Override
        public SameRoomBean[] newArray(int size) {
            return new SameRoomBean[size];
        }
    };

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches the protected constructor reading nothing; adding a write here
     * needs a read in the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Static nested class, so calling its constructor with new needs no enclosing SameRoomBean
     * instance.
     */
    public static class SameRoomData implements Parcelable, Serializable {
        /**
         * A key missing from the JSON leaves its field null, which the parcel code below carries
         * through as null.
         */
        @SerializedName("accept_date__c")
        private String accept_date__c;
        @SerializedName("accept_date_string")
        private String accept_date_string;
        @SerializedName("contact_phone__c")
        private String contact_phone__c;
        @SerializedName("handle_date__c_str")
        private String handle_date__c_str;
        @SerializedName("id")
        private String id;
        @SerializedName("not_deal__c")
        private String not_deal__c;
        @SerializedName("room__c")
        private String room__c;
        @SerializedName("room_full_name")
        private String room_full_name;
        @SerializedName("serv_req_men__c")
        private String serv_req_men__c;
        @SerializedName("sfid")
        private String sfid;
        @SerializedName("task_describle__c")
        private String task_describle__c;
        @SerializedName("task_handle_date__c")
        private String task_handle_date__c;
        @SerializedName("task_handle_date_string")
        private String task_handle_date_string;
        @SerializedName("task_status__c")
        private String task_status__c;
        @SerializedName("task_title__c")
        private String task_title__c;
        @SerializedName("task_type__c")
        private String task_type__c;

        /**
         * The only constructor, so outside this package and its subclasses instances come from
         * CREATOR or deserialization. It reads the sixteen strings in exactly the order
         * writeToParcel writes them; a Parcel stores values without names, so adding, removing or
         * reordering a field on one side only shifts every later value. For example, writing
         * room__c before not_deal__c while still reading not_deal__c first would swap those two
         * values. readString gives back null for a written null.
         */
        protected SameRoomData(Parcel in) {
            accept_date__c = in.readString();
            accept_date_string = in.readString();
            contact_phone__c = in.readString();
            handle_date__c_str = in.readString();
            id = in.readString();
            not_deal__c = in.readString();
            room__c = in.readString();
            room_full_name = in.readString();
            serv_req_men__c = in.readString();
            sfid = in.readString();
            task_describle__c = in.readString();
            task_handle_date__c = in.readString();
            task_handle_date_string = in.readString();
            task_status__c = in.readString();
            task_title__c = in.readString();
            task_type__c = in.readString();
        }

        /**
         * Required public static field named CREATOR; createFromParcel calls the protected
         * constructor above, and newArray returns an all-null typed array of the requested size.
         */
        public static final Creator<SameRoomData> CREATOR = new Creator<SameRoomData>() {
            @Override
            public SameRoomData createFromParcel(Parcel in) {
                return new SameRoomData(in);
            }

            @Override
            public SameRoomData[] newArray(int size) {
                return new SameRoomData[size];
            }
        };

        public String getAccept_date__c() {
            return accept_date__c;
        }

        public void setAccept_date__c(String accept_date__c) {
            this.accept_date__c = accept_date__c;
        }

        public String getAccept_date_string() {
            return accept_date_string;
        }

        public void setAccept_date_string(String accept_date_string) {
            this.accept_date_string = accept_date_string;
        }

        public String getContact_phone__c() {
            return contact_phone__c;
        }

        public void setContact_phone__c(String contact_phone__c) {
            this.contact_phone__c = contact_phone__c;
        }

        public String getHandle_date__c_str() {
            return handle_date__c_str;
        }

        public void setHandle_date__c_str(String handle_date__c_str) {
            this.handle_date__c_str = handle_date__c_str;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNot_deal__c() {
            return not_deal__c;
        }

        public void setNot_deal__c(String not_deal__c) {
            this.not_deal__c = not_deal__c;
        }

        public String getRoom__c() {
            return room__c;
        }

        public void setRoom__c(String room__c) {
            this.room__c = room__c;
        }

        public String getRoom_full_name() {
            return room_full_name;
        }

        public void setRoom_full_name(String room_full_name) {
            this.room_full_name = room_full_name;
        }

        public String getServ_req_men__c() {
            return serv_req_men__c;
        }

        public void setServ_req_men__c(String serv_req_men__c) {
            this.serv_req_men__c = serv_req_men__c;
        }

        public String getSfid() {
            return sfid;
        }

        public void setSfid(String sfid) {
            this.sfid = sfid;
        }

        public String getTask_describle__c() {
            return task_describle__c;
        }

        public void setTask_describle__c(String task_describle__c) {
            this.task_describle__c = task_describle__c;
        }

        public String getTask_handle_date__c() {
            return task_handle_date__c;
        }

        public void setTask_handle_date__c(String task_handle_date__c) {
            this.task_handle_date__c = task_handle_date__c;
        }

        public String getTask_handle_date_string() {
            return task_handle_date_string;
        }

        public void setTask_handle_date_string(String task_handle_date_string) {
            this.task_handle_date_string = task_handle_date_string;
        }

        public String getTask_status__c() {
            return task_status__c;
        }

        public void setTask_status__c(String task_status__c) {
            this.task_status__c = task_status__c;
        }

        public String getTask_title__c() {
            return task_title__c;
        }

        public void setTask_title__c(String task_title__c) {
            this.task_title__c = task_title__c;
        }

        public String getTask_type__c() {
            return task_type__c;
        }

        public void setTask_type__c(String task_type__c) {
            this.task_type__c = task_type__c;
        }

        /**
         * 0 because nothing written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format read by the Parcel constructor; keep both lists of sixteen
         * in step when changing fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accept_date__c);
            dest.writeString(accept_date_string);
            dest.writeString(contact_phone__c);
            dest.writeString(handle_date__c_str);
            dest.writeString(id);
            dest.writeString(not_deal__c);
            dest.writeString(room__c);
            dest.writeString(room_full_name);
            dest.writeString(serv_req_men__c);
            dest.writeString(sfid);
            dest.writeString(task_describle__c);
            dest.writeString(task_handle_date__c);
            dest.writeString(task_handle_date_string);
            dest.writeString(task_status__c);
            dest.writeString(task_title__c);
            dest.writeString(task_type__c);
        }
    }

    /**
     * Returns false regardless of tasklist.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }
}
