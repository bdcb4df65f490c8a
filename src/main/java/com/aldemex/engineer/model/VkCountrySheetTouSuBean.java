/*
 * Holds one response with an info section carrying a list of per-city rows and a state section
 * with a code and a message. Each row pairs area and city identifiers, a name and an sfid each,
 * with three numeric families, total_complain, complain_rate and process_time, each in a week,
 * month, year and automn variant. Values enter only through setters and are returned unchanged by
 * the getters; no field is derived from another. The chain getInfo, getRepairlist, then row
 * getters is the only route to the figures, and each level may be null while unset.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Extends BaseModel; info and state are the only fields this class adds.
 */
public class VkCountrySheetTouSuBean extends BaseModel {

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
     * Returns false whatever the fields hold, so any caller branching on isCorrect gets false for
     * every instance of this bean.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public static class InfoBean {
        /**
         * Null until setRepairlist runs; once set, the getter returns this exact list, so changes
         * through it show in the bean.
         */
        private List<RepairlistBean> repairlist;

        public List<RepairlistBean> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<RepairlistBean> repairlist) {
            this.repairlist = repairlist;
        }

        /**
         * One row per city; a list with two rows carries two independent sets of twelve figures.
         */
        public static class RepairlistBean {

            /**
             * All twelve figures are primitive doubles defaulting to 0.0, so an unset value reads
             * the same as a real zero, and a count stored as 7 comes back as 7.0.
             */
            private double complain_rate_week;
            private double process_time_year;
            private String area_name;
            private String area_sfid;
            private String city_name;
            private String city_sfid;
            private double total_complain_automn;
            private double total_complain_month;
            private double total_complain_week;
            private double total_complain_year;
            private double process_time_month;
            private double process_time_week;
            private double process_time_automn;
            private double complain_rate_automn;
            private double complain_rate_month;
            private double complain_rate_year;

            /**
             * City and area identifiers are independent Strings; nothing checks that the city sits
             * within the area or that either sfid is non-null.
             */
            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getCity_sfid() {
                return city_sfid;
            }

            public void setCity_sfid(String city_sfid) {
                this.city_sfid = city_sfid;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getArea_sfid() {
                return area_sfid;
            }

            public void setArea_sfid(String area_sfid) {
                this.area_sfid = area_sfid;
            }

            /**
             * Rates are stored exactly as passed, with no range check or scaling.
             */
            public double getComplain_rate_automn() {
                return complain_rate_automn;
            }

            public void setComplain_rate_automn(double complain_rate_automn) {
                this.complain_rate_automn = complain_rate_automn;
            }

            public double getComplain_rate_month() {
                return complain_rate_month;
            }

            public void setComplain_rate_month(double complain_rate_month) {
                this.complain_rate_month = complain_rate_month;
            }

            public double getComplain_rate_week() {
                return complain_rate_week;
            }

            public void setComplain_rate_week(double complain_rate_week) {
                this.complain_rate_week = complain_rate_week;
            }

            public double getComplain_rate_year() {
                return complain_rate_year;
            }

            public void setComplain_rate_year(double complain_rate_year) {
                this.complain_rate_year = complain_rate_year;
            }

            public double getProcess_time_automn() {
                return process_time_automn;
            }

            public void setProcess_time_automn(double process_time_automn) {
                this.process_time_automn = process_time_automn;
            }

            public double getProcess_time_month() {
                return process_time_month;
            }

            public void setProcess_time_month(double process_time_month) {
                this.process_time_month = process_time_month;
            }

            public double getProcess_time_week() {
                return process_time_week;
            }

            public void setProcess_time_week(double process_time_week) {
                this.process_time_week = process_time_week;
            }

            /**
             * process_time values carry no unit in this class; whatever unit the caller used is
             * kept.
             */
            public double getProcess_time_year() {
                return process_time_year;
            }

            public void setProcess_time_year(double process_time_year) {
                this.process_time_year = process_time_year;
            }

            public double getTotal_complain_automn() {
                return total_complain_automn;
            }

            public void setTotal_complain_automn(double total_complain_automn) {
                this.total_complain_automn = total_complain_automn;
            }

            public double getTotal_complain_month() {
                return total_complain_month;
            }

            public void setTotal_complain_month(double total_complain_month) {
                this.total_complain_month = total_complain_month;
            }

            public double getTotal_complain_week() {
                return total_complain_week;
            }

            public void setTotal_complain_week(double total_complain_week) {
                this.total_complain_week = total_complain_week;
            }

            /**
             * Each period total is stored on its own; the bean never sums week or month into year,
             * so after setting weekly 3 and monthly 10 the year value is still whatever
             * setTotal_complain_year last stored, or 0.0.
             */
            public double getTotal_complain_year() {
                return total_complain_year;
            }

            public void setTotal_complain_year(double total_complain_year) {
                this.total_complain_year = total_complain_year;
            }
        }
    }

    /**
     * Status part: code and msg are Strings, both null until their setters run.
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
}
