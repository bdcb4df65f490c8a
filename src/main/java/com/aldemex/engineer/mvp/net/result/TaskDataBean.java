/*
 * Decodes a task response in which tasks are grouped into status buckets. Each bucket has a task
 * list and a count string, keyed in the JSON by Chinese labels. TaskDataBean wraps one TaskList,
 * TaskList holds the buckets, and TaskData holds one task's string fields. Java serialization
 * carries all of this data. Parcels carry less: TaskList writes and reads only its seven count
 * strings, and TaskDataBean writes nothing. Any change to what TaskList parcels has to be made in
 * writeToParcel and the Parcel constructor together, in the same order.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TaskDataBean extends BaseModel implements Serializable, Parcelable {

    /**
     * Stays null when the JSON has no "tasklist" key or when this object is rebuilt from a Parcel,
     * so callers need a null check before reading any bucket.
     */
    @SerializedName("tasklist")
    private TaskList tasklist;

    public TaskList getTasklist() {
        return tasklist;
    }

    public void setTasklist(TaskList tasklist) {
        this.tasklist = tasklist;
    }

    /**
     * Reports false for every instance; none of this class's fields are consulted.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }


    /**
     * Static nested, so it can be built by CREATOR without an enclosing TaskDataBean. Each count
     * is a separate JSON value, not derived from its list's size.
     */
    public static class TaskList implements Parcelable, Serializable {
        /**
         * Leaves every bucket and count null until setters or deserialization fill them.
         */
        public TaskList() {
        }

        /**
         * Reads the seven counts in exactly the order writeToParcel writes them. Parcels are
         * positional, so swapping the first two reads would put the waiting-report count into
         * waitcallcount. No list is read, so the lists of a TaskList made here are null.
         */
        protected TaskList(Parcel in) {
            waitcallcount = in.readString();
            waitreportcount = in.readString();
            waitsendcount = in.readString();
            undocount = in.readString();
            finishcount = in.readString();
            talkcount = in.readString();
            nonormalcount = in.readString();
        }

        /**
         * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<TaskList> CREATOR = new Creator<TaskList>() {
            @Override
            public TaskList createFromParcel(Parcel in) {
                return new TaskList(in);
            }

            @Override
            public TaskList[] newArray(int size) {
                return new TaskList[size];
            }
        };

        public List<TaskData> getFinishlist() {
            return finishlist;
        }

        public void setFinishlist(List<TaskData> finishlist) {
            this.finishlist = finishlist;
        }

        /**
         * Returned as the raw JSON string, so it is null when the key is absent and must be parsed
         * before any arithmetic.
         */
        public String getFinishcount() {
            return finishcount;
        }

        public void setFinishcount(String finishcount) {
            this.finishcount = finishcount;
        }

        public List<TaskData> getTalklist() {
            return talklist;
        }

        public void setTalklist(List<TaskData> talklist) {
            this.talklist = talklist;
        }

        public String getTalkcount() {
            return talkcount;
        }

        public void setTalkcount(String talkcount) {
            this.talkcount = talkcount;
        }

        public List<TaskData> getNonnormallist() {
            return nonnormallist;
        }

        public void setNonnormallist(List<TaskData> nonnormallist) {
            this.nonnormallist = nonnormallist;
        }

        public String getNonormalcount() {
            return nonormalcount;
        }

        public void setNonormalcount(String nonormalcount) {
            this.nonormalcount = nonormalcount;
        }

        public List<TaskData> getWaitcall() {
            return waitcall;
        }

        public void setWaitcall(List<TaskData> waitcall) {
            this.waitcall = waitcall;
        }

        public String getWaitcallcount() {
            return waitcallcount;
        }

        public void setWaitcallcount(String waitcallcount) {
            this.waitcallcount = waitcallcount;
        }

        public List<TaskData> getWaitreport() {
            return waitreport;
        }

        public void setWaitreport(List<TaskData> waitreport) {
            this.waitreport = waitreport;
        }

        public String getWaitreportcount() {
            return waitreportcount;
        }

        public void setWaitreportcount(String waitreportcount) {
            this.waitreportcount = waitreportcount;
        }

        public List<TaskData> getWaitsend() {
            return waitsend;
        }

        public void setWaitsend(List<TaskData> waitsend) {
            this.waitsend = waitsend;
        }

        public String getWaitsendcount() {
            return waitsendcount;
        }

        public void setWaitsendcount(String waitsendcount) {
            this.waitsendcount = waitsendcount;
        }

        public List<TaskData> getUndo() {
            return undo;
        }

        public void setUndo(List<TaskData> undo) {
            this.undo = undo;
        }

        public String getUndocount() {
            return undocount;
        }

        public void setUndocount(String undocount) {
            this.undocount = undocount;
        }

        /**
         * Zero, since only strings are written and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the count strings, in the order the Parcel constructor reads them; flags
         * plays no part for plain strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(waitcallcount);
            dest.writeString(waitreportcount);
            dest.writeString(waitsendcount);
            dest.writeString(undocount);
            dest.writeString(finishcount);
            dest.writeString(talkcount);
            dest.writeString(nonormalcount);
        }

        /**
         * List key labelled as awaiting reply; each list below pairs with a count field whose key
         * is the same label followed by the characters for "total".
         */
        @SerializedName("待回复")
        private List<TaskData> waitcall;
        /**
         * The count is decoded as a string, not a number, so it can be null or any text the server
         * sends.
         */
        @SerializedName("待回复总数")
        private String waitcallcount;
        /**
         * List key labelled as awaiting report.
         */
        @SerializedName("待汇报")
        private List<TaskData> waitreport;
        @SerializedName("待汇报总数")
        private String waitreportcount;
        /**
         * List key labelled as awaiting dispatch.
         */
        @SerializedName("待派单")
        private List<TaskData> waitsend;
        @SerializedName("待派单总数")
        private String waitsendcount;
        /**
         * List key labelled as not handled for now.
         */
        @SerializedName("暂不处理")
        private List<TaskData> undo;
        @SerializedName("暂不处理总数")
        private String undocount;
        /**
         * List key labelled as completed.
         */
        @SerializedName("已完成")
        private List<TaskData> finishlist;
        /**
         * Paired with finishlist through its accessors, but its key is the closed-items total
         * label rather than the completed label that finishlist uses.
         */
        @SerializedName("已关闭总数")
        private String finishcount;
        /**
         * List key labelled as evaluated.
         */
        @SerializedName("已评价")
        private List<TaskData> talklist;
        @SerializedName("已评价总数")
        private String talkcount;
        /**
         * List key labelled as abnormally closed; the field spellings nonnormallist and
         * nonormalcount differ, and each accessor follows its own field.
         */
        @SerializedName("非正常关闭")
        private List<TaskData> nonnormallist;
        @SerializedName("非正常关闭总数")
        private String nonormalcount;

        /**
         * Non-static inner class, so each instance holds a hidden reference to a TaskList.
         * Java-serializing a TaskData therefore also writes that enclosing TaskList. It is not
         * Parcelable.
         */
        public class TaskData implements Serializable {

            /**
             * Every field is a string copied from the JSON key named in its annotation, with no
             * parsing or validation here.
             */
            @SerializedName("id")
            private String id;
            @SerializedName("room_full_name")
            private String room_full_name;
            @SerializedName("contact_phone__c")
            private String contact_phone__c;
            @SerializedName("serv_req_men__c")
            private String serv_req_men__c;
            @SerializedName("task_type__c")
            private String task_type__c;
            @SerializedName("task_status__c")
            private String task_status__c;
            @SerializedName("task_describle__c")
            private String task_describle__c;
            @SerializedName("accept_date__c")
            private String accept_date__c;
            @SerializedName("room__c")
            private String room__c;
            @SerializedName("task_title__c")
            private String task_title__c;
            @SerializedName("task_handle_date__c")
            private String task_handle_date__c;
            /**
             * Dates come under both the __c keys and the _str or _string keys; this class keeps
             * each as separate text and converts neither.
             */
            @SerializedName("handle_date__c_str")
            private String handle_date__c_str;
            @SerializedName("task_handle_date_string")
            private String task_handle_date_string;
            @SerializedName("accept_date_string")
            private String accept_date_string;
            @SerializedName("sfid")
            private String sfid;
            @SerializedName("not_deal__c")
            private String not_deal__c;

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

        }
    }

    /**
     * Reads nothing, matching writeToParcel, so a TaskDataBean made from a parcel has a null
     * tasklist; Serializable is the route that keeps its data.
     */
    protected TaskDataBean(Parcel in) {
    }

    /**
     * Delegates to the Parcel constructor, which restores no fields.
     */
    public static final Creator<TaskDataBean> CREATOR = new Creator<TaskDataBean>() {
        @Override
        public TaskDataBean createFromParcel(Parcel in) {
            return new TaskDataBean(in);
        }

        @Override
        public TaskDataBean[] newArray(int size) {
            return new TaskDataBean[size];
        }
    };

    /**
     * Zero, since no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which is why the Parcel constructor reads nothing; the two must stay in
     * step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
