/*
 * Models the engineer-profile response as a state part (code and message strings) and an info part
 * that wraps one EngineerBean with the engineer's identity, login, task-count and rating fields.
 * Field names follow the payload's keys, and Gson's @SerializedName maps the one renamed field.
 * Nothing here parcels or validates; the classes only hold values between accessor calls.
 */
package com.aldemex.engineer.model;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

public class PersonalInfoBean extends BaseModel {

    private InfoBean info;
    private StateBean state;

    /**
     * Reports every instance as not correct without inspecting any field.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }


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
     * Carries the response status; code is kept as a string rather than a number.
     */
    public static class StateBean {
        /**
         * code : 0
         * msg : 工程人员信息返回成功
         */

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
     * Wraps a single EngineerBean; getEngineer returns null until an engineer is set.
     */
    public static class InfoBean {
        private EngineerBean engineer;

        public EngineerBean getEngineer() {
            return engineer;
        }

        public void setEngineer(EngineerBean engineer) {
            this.engineer = engineer;
        }

        public static class EngineerBean {
            /**
             * Maps the key id to the field idX, so Java code uses getIdX and setIdX while the
             * payload keeps the key id.
             */
            @SerializedName("id")
            private int idX;
            private String sfid;
            private String name;
            private String phone__c;
            private String account_number__c;
            private String password__c;
            private String token__c;
            private long session__c;
            private String company_name;
            private int total_task__c;
            private int handled_task_month__c;
            private int evaluated_month__c;
            /**
             * An int, read back exactly as stored, with no rounding step like the one in
             * LoginInfo.getSatisfaction.
             */
            private int satisfaction__c;
            private int satisfaction_percent__c;
            private int finished_task__c;
            private int finished_task_month__c;
            /**
             * A boolean whose name starts with is, which gives the accessor pair isIsactive__c and
             * setIsactive__c.
             */
            private boolean isactive__c;
            private String permission__c;
            private String resource_id__c;
            private String aldemex_company__c;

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

            public String getAccount_number__c() {
                return account_number__c;
            }

            public void setAccount_number__c(String account_number__c) {
                this.account_number__c = account_number__c;
            }

            public String getPassword__c() {
                return password__c;
            }

            public void setPassword__c(String password__c) {
                this.password__c = password__c;
            }

            public String getToken__c() {
                return token__c;
            }

            public void setToken__c(String token__c) {
                this.token__c = token__c;
            }

            public long getSession__c() {
                return session__c;
            }

            public void setSession__c(long session__c) {
                this.session__c = session__c;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public int getTotal_task__c() {
                return total_task__c;
            }

            public void setTotal_task__c(int total_task__c) {
                this.total_task__c = total_task__c;
            }

            public int getHandled_task_month__c() {
                return handled_task_month__c;
            }

            public void setHandled_task_month__c(int handled_task_month__c) {
                this.handled_task_month__c = handled_task_month__c;
            }

            public int getEvaluated_month__c() {
                return evaluated_month__c;
            }

            public void setEvaluated_month__c(int evaluated_month__c) {
                this.evaluated_month__c = evaluated_month__c;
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

            public boolean isIsactive__c() {
                return isactive__c;
            }

            public void setIsactive__c(boolean isactive__c) {
                this.isactive__c = isactive__c;
            }

            public String getPermission__c() {
                return permission__c;
            }

            public void setPermission__c(String permission__c) {
                this.permission__c = permission__c;
            }

            public String getResource_id__c() {
                return resource_id__c;
            }

            public void setResource_id__c(String resource_id__c) {
                this.resource_id__c = resource_id__c;
            }

            public String getAldemex_company__c() {
                return aldemex_company__c;
            }

            public void setAldemex_company__c(String aldemex_company__c) {
                this.aldemex_company__c = aldemex_company__c;
            }
        }
    }
}
