/*
 * Models a response whose info block is a list of engineer records, where each record is also an
 * ORMLite entity for the table engineer_task_table. A parsed record can be stored directly, keyed
 * by sfid, without copying it into another class. The element class carries the same twelve fields
 * as EngineerFromDifferenceInfo's EngineerListBean, each declared as a column. The outer classes
 * only store and return references.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class EngineerListBean1 extends BaseModel{

    @Override
    public boolean isCorrect() {
        // Returns false whatever the fields hold, so isCorrect never reports an instance of this
        // class as correct.
        return false;
    }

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

    public static class InfoBean {
        /**
         * Declared as List, so the getter hands back whatever List implementation was set,
         * unchanged and uncopied.
         */
        private List<EngineerlistBean> engineerlist;

        public List<EngineerlistBean> getEngineerlist() {
            return engineerlist;
        }

        public void setEngineerlist(List<EngineerlistBean> engineerlist) {
            this.engineerlist = engineerlist;
        }

        @DatabaseTable(tableName = "engineer_task_table")
        public static class EngineerlistBean extends BuildInfoModel {
            /**
             * sfid is the primary key, so two records with the same sfid refer to one row, and
             * sfid must be set before a record is stored.
             */
            @DatabaseField(id = true)
            private String sfid;
            /**
             * The int columns hold 0 when never set, so a stored 0 cannot tell a missing count
             * from a real zero.
             */
            @DatabaseField
            private int evaluated_month__c;
            @DatabaseField
            private int total_task__c;
            @DatabaseField
            private String phone__c;
            @DatabaseField
            private int satisfaction__c;
            @DatabaseField
            private String name;
            @DatabaseField
            private String resource_id__c;
            @DatabaseField
            private int handled_task_month__c;
            @DatabaseField
            private int finished_task__c;
            @DatabaseField
            private int finished_task_month__c;
            @DatabaseField
            private int satisfaction_percent__c;
            @DatabaseField
            private String token__c;

            public int getEvaluated_month__c() {
                return evaluated_month__c;
            }

            public void setEvaluated_month__c(int evaluated_month__c) {
                this.evaluated_month__c = evaluated_month__c;
            }

            public int getFinished_task__c() {
                return finished_task__c;
            }

            public void setFinished_task__c(int finished_task__c) {
                this.finished_task__c = finished_task__c;
            }

            public int getFinished_task_month__c() {
                return finished_task_month__c;
            }

            public void setFinished_task_month__c(int finished_task_month__c) {
                this.finished_task_month__c = finished_task_month__c;
            }

            public int getHandled_task_month__c() {
                return handled_task_month__c;
            }

            public void setHandled_task_month__c(int handled_task_month__c) {
                this.handled_task_month__c = handled_task_month__c;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone__c() {
                return phone__c;
            }

            public void setPhone__c(String phone__c) {
                this.phone__c = phone__c;
            }

            public String getResource_id__c() {
                return resource_id__c;
            }

            public void setResource_id__c(String resource_id__c) {
                this.resource_id__c = resource_id__c;
            }

            public int getSatisfaction__c() {
                return satisfaction__c;
            }

            public void setSatisfaction__c(int satisfaction__c) {
                this.satisfaction__c = satisfaction__c;
            }

            public int getSatisfaction_percent__c() {
                return satisfaction_percent__c;
            }

            public void setSatisfaction_percent__c(int satisfaction_percent__c) {
                this.satisfaction_percent__c = satisfaction_percent__c;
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

            public int getTotal_task__c() {
                return total_task__c;
            }

            public void setTotal_task__c(int total_task__c) {
                this.total_task__c = total_task__c;
            }

        }
    }
}
