/*
 * Holds one response with an info section carrying a list of per-city rows and a state section
 * with a code and a message. Each row pairs area and city identifiers, a name and an sfid each,
 * with three numeric families, total_repair, repair_rate and process_time, each in a week, month,
 * year and automn variant. Data enters only through setters and leaves through getInfo,
 * getRepairlist and the row getters, each of which can return null while unset. No value is
 * computed or checked here, and isCorrect returns false for every instance.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Extends BaseModel; the two fields below are the only state the class itself adds.
 */
public class VkCountrySheetWeiXiuBean extends BaseModel {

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
     * Returns false regardless of info and state, so a caller cannot use isCorrect to tell a
     * filled response from an empty one.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public static class InfoBean {
        private List<RepairlistBean> repairlist;

        /**
         * Returns the stored list object itself, not a copy, so edits through it change this bean;
         * null until setRepairlist runs.
         */
        public List<RepairlistBean> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<RepairlistBean> repairlist) {
            this.repairlist = repairlist;
        }

        /**
         * One row per city, each carrying its own twelve figures plus two identifier pairs.
         */
        public static class RepairlistBean {

            /**
             * Every figure is a primitive double defaulting to 0.0, so a missing value and a real
             * zero look the same; a total stored as 5 reads back as 5.0.
             */
            private double total_repair_automn;
            private double repair_rate_month;
            private double process_time_automn;
            private double total_repair_month;
            private double process_time_month;
            private double total_repair_week;
            private double process_time_year;
            private double process_time_week;
            private double repair_rate_automn;
            private double total_repair_year;
            private String area_name;
            private String area_sfid;
            private double repair_rate_week;
            private double repair_rate_year;
            private String city_name;
            private String city_sfid;

            /**
             * City and area pairs are set independently; nothing checks that they match or that
             * either sfid is non-null.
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
             * process_time values are kept with no unit conversion, in whatever unit they were
             * set.
             */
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

            public double getProcess_time_year() {
                return process_time_year;
            }

            public void setProcess_time_year(double process_time_year) {
                this.process_time_year = process_time_year;
            }

            /**
             * Repair rates are stored as passed, with no range check, so 0.9 and 90 are both kept
             * exactly as given.
             */
            public double getRepair_rate_automn() {
                return repair_rate_automn;
            }

            public void setRepair_rate_automn(double repair_rate_automn) {
                this.repair_rate_automn = repair_rate_automn;
            }

            public double getRepair_rate_month() {
                return repair_rate_month;
            }

            public void setRepair_rate_month(double repair_rate_month) {
                this.repair_rate_month = repair_rate_month;
            }

            public double getRepair_rate_week() {
                return repair_rate_week;
            }

            public void setRepair_rate_week(double repair_rate_week) {
                this.repair_rate_week = repair_rate_week;
            }

            public double getRepair_rate_year() {
                return repair_rate_year;
            }

            public void setRepair_rate_year(double repair_rate_year) {
                this.repair_rate_year = repair_rate_year;
            }

            /**
             * Period totals are separate fields; the bean never adds week or month totals into the
             * year total, which keeps whatever setTotal_repair_year last stored, or 0.0.
             */
            public double getTotal_repair_automn() {
                return total_repair_automn;
            }

            public void setTotal_repair_automn(double total_repair_automn) {
                this.total_repair_automn = total_repair_automn;
            }

            public double getTotal_repair_month() {
                return total_repair_month;
            }

            public void setTotal_repair_month(double total_repair_month) {
                this.total_repair_month = total_repair_month;
            }

            public double getTotal_repair_week() {
                return total_repair_week;
            }

            public void setTotal_repair_week(double total_repair_week) {
                this.total_repair_week = total_repair_week;
            }

            public double getTotal_repair_year() {
                return total_repair_year;
            }

            public void setTotal_repair_year(double total_repair_year) {
                this.total_repair_year = total_repair_year;
            }
        }
    }

    /**
     * Status part: code and msg are Strings, both null until set, and are independent of info.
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
