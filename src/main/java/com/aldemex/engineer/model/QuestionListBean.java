/*
 * Models a response with a state block, which holds a code and a msg, and an info block that holds
 * a list of problem entries. The entry class is also mapped by ORMLite to the problem_list table.
 * All accessors pass references straight through.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class QuestionListBean extends BaseModel {

    /**
     * Both are null until their setters are called.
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

    @Override
    public boolean isCorrect() {
        return false;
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
         * Null until setProblemlist is called; there is no empty-list default.
         */
        private List<ProblemlistBean> problemlist;

        public List<ProblemlistBean> getProblemlist() {
            return problemlist;
        }

        public void setProblemlist(List<ProblemlistBean> problemlist) {
            this.problemlist = problemlist;
        }

        /**
         * ORMLite maps each annotated field to a column of problem_list.
         */
        @DatabaseTable(tableName = "problem_list")
        public static class ProblemlistBean {
            /**
             * ORMLite assigns this key on insert, so each row has its own key and the id column
             * below may repeat across rows.
             */
            @DatabaseField(generatedId = true)
            private int idi;
            /**
             * A plain column, not the table key; it is accessed through getIdX and setIdX rather
             * than under its own name.
             */
            @DatabaseField(id = false)
            private int id;
            @DatabaseField
            private String status__c;
            @DatabaseField
            private String pos_production__c;
            @DatabaseField
            private String name;
            @DatabaseField
            private String sfid;

            public int getIdX() {
                return id;
            }

            public void setIdX(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPos_production__c() {
                return pos_production__c;
            }

            public void setPos_production__c(String pos_production__c) {
                this.pos_production__c = pos_production__c;
            }

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }

            public String getStatus__c() {
                return status__c;
            }

            public void setStatus__c(String status__c) {
                this.status__c = status__c;
            }
        }
    }
}
