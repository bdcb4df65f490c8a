/*
 * Models a response made of a state pair and an info block holding one builder record and two
 * lists of engineer records. The payload is plain getters and setters, so nothing here checks,
 * copies or defaults a value. Fields stay null or 0 until something sets them. The builder's id is
 * read through a Gson name mapping, while every other field has no annotation.
 */
package com.aldemex.engineer.model;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.util.ArrayList;

public class EngineerFromDifferenceInfo extends BaseModel{

    /**
     * Returns false whatever the fields hold, so any caller relying on BaseModel's isCorrect gets
     * false for every instance of this class.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Both info and state have no default, so either stays null when nothing sets it and callers
     * must null-check before reaching into them.
     */
    private InfoBean info;
    private StateBean state;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * Holds the code and msg strings that travel beside the payload; code is a String, so callers
     * compare it with equals rather than ==.
     */
    public static class StateBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Groups one builder with two lists that share the EngineerListBean element type; engineer and
     * builderEngineer are kept apart, so the caller picks the list by which getter it calls.
     */
    public static class InfoBean {
        private BuilderBean builder;
        /**
         * Typed as ArrayList, and the getter returns this same reference, so edits made through
         * the returned list change this bean's contents.
         */
        private ArrayList<EngineerListBean> engineer;
        private ArrayList<EngineerListBean> builderEngineer;

        public BuilderBean getBuilder() {
            return builder;
        }

        public void setBuilder(BuilderBean builder) {
            this.builder = builder;
        }

        public ArrayList<EngineerListBean> getBuilderEngineer() {
            return builderEngineer;
        }

        public void setBuilderEngineer(ArrayList<EngineerListBean> builderEngineer) {
            this.builderEngineer = builderEngineer;
        }

        public ArrayList<EngineerListBean> getEngineer() {
            return engineer;
        }

        public void setEngineer(ArrayList<EngineerListBean> engineer) {
            this.engineer = engineer;
        }

        /**
         * Builder record; lastmodifieddate is a long and idX an int, and both read as 0 until set.
         */
        public static class BuilderBean {
            private String name;
            private String builder_name__c;
            private String aldemex_company__c;
            private String builder_type__c;
            private String my_guid__c;
            private long lastmodifieddate;
            /**
             * Gson maps the JSON key id onto idX, so the Java field can be renamed freely while
             * the annotation keeps the key unchanged.
             */
            @SerializedName("id")
            private int idX;
            private String sfid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBuilder_name__c() {
                return builder_name__c;
            }

            public void setBuilder_name__c(String builder_name__c) {
                this.builder_name__c = builder_name__c;
            }

            public String getAldemex_company__c() {
                return aldemex_company__c;
            }

            public void setAldemex_company__c(String aldemex_company__c) {
                this.aldemex_company__c = aldemex_company__c;
            }

            public String getBuilder_type__c() {
                return builder_type__c;
            }

            public void setBuilder_type__c(String builder_type__c) {
                this.builder_type__c = builder_type__c;
            }

            public String getMy_guid__c() {
                return my_guid__c;
            }

            public void setMy_guid__c(String my_guid__c) {
                this.my_guid__c = my_guid__c;
            }

            public long getLastmodifieddate() {
                return lastmodifieddate;
            }

            public void setLastmodifieddate(long lastmodifieddate) {
                this.lastmodifieddate = lastmodifieddate;
            }

            /**
             * Returns the value that came from the id key.
             */
            public int getIdX() {
                return idX;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }
        }

        /**
         * One engineer's record; each int counter starts at 0, so a 0 read back does not tell a
         * missing value from a real zero.
         */
        public static class EngineerListBean {
            private String name;
            private String resource_id__c;
            private int evaluated_month__c;
            private int total_task__c;
            private String phone__c;
            private int satisfaction__c;
            private int handled_task_month__c;
            private int finished_task__c;
            private String sfid;
            private String token__c;
            private int finished_task_month__c;
            private int satisfaction_percent__c;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResource_id__c() {
                return resource_id__c;
            }

            public void setResource_id__c(String resource_id__c) {
                this.resource_id__c = resource_id__c;
            }

            public int getEvaluated_month__c() {
                return evaluated_month__c;
            }

            public void setEvaluated_month__c(int evaluated_month__c) {
                this.evaluated_month__c = evaluated_month__c;
            }

            public int getTotal_task__c() {
                return total_task__c;
            }

            public void setTotal_task__c(int total_task__c) {
                this.total_task__c = total_task__c;
            }

            public String getPhone__c() {
                return phone__c;
            }

            public void setPhone__c(String phone__c) {
                this.phone__c = phone__c;
            }

            public int getSatisfaction__c() {
                return satisfaction__c;
            }

            public void setSatisfaction__c(int satisfaction__c) {
                this.satisfaction__c = satisfaction__c;
            }

            public int getHandled_task_month__c() {
                return handled_task_month__c;
            }

            public void setHandled_task_month__c(int handled_task_month__c) {
                this.handled_task_month__c = handled_task_month__c;
            }

            public int getFinished_task__c() {
                return finished_task__c;
            }

            public void setFinished_task__c(int finished_task__c) {
                this.finished_task__c = finished_task__c;
            }

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }

            public String getToken__c() {
                return token__c;
            }

            public void setToken__c(String token__c) {
                this.token__c = token__c;
            }

            public int getFinished_task_month__c() {
                return finished_task_month__c;
            }

            public void setFinished_task_month__c(int finished_task_month__c) {
                this.finished_task_month__c = finished_task_month__c;
            }

            public int getSatisfaction_percent__c() {
                return satisfaction_percent__c;
            }

            public void setSatisfaction_percent__c(int satisfaction_percent__c) {
                this.satisfaction_percent__c = satisfaction_percent__c;
            }
        }
    }
}
