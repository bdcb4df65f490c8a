/*
 * Holds one response made of two parts: an info section carrying a list of per-city rows of
 * numeric figures, and a state section with a code and a message string. Values get in only
 * through the setters, because no constructor is declared, so a fresh instance has null info and
 * state. Callers read down the path getInfo, then getRepairlist, then a row's getters, and each
 * step can yield null if its setter was never called. The bean does no computation, and every
 * getter returns the stored value unchanged.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

/**
 * Extends BaseModel and overrides its isCorrect; info and state below are the only state this
 * class itself adds.
 */
public class VkCountrySheetBean extends BaseModel {

    /**
     * Null until setInfo runs, so readers must check it before walking on to the row list.
     */
    private InfoBean info;
    /**
     * Set independently of info, so a response can carry a state with no info, or the reverse;
     * nothing here ties the two together.
     */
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
     * Returns false whatever info and state hold, so a caller that branches on isCorrect takes the
     * false path for every instance, even one with a full row list and a code set.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Wraps the row list, so the outer bean reaches rows only through getInfo().getRepairlist().
     */
    public static class InfoBean {
        private List<RepairlistBean> repairlist;

        /**
         * Returns the same list object that was set, not a copy, so adding or removing rows
         * through the result changes this bean too; null if setRepairlist was never called.
         */
        public List<RepairlistBean> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<RepairlistBean> repairlist) {
            this.repairlist = repairlist;
        }

        /**
         * One row per city: area and city each come as a name plus an sfid string, and the
         * remaining fields are numbers in families grouped by the suffixes week, month, year and
         * automn.
         */
        public static class RepairlistBean {

            /**
             * Every numeric field is a primitive double, so a value that was never set reads as
             * 0.0 and cannot be told apart from a real zero.
             */
            private double delivery_room_week;
            private String area_name;
            private String area_sfid;
            private String city_name;
            private String city_sfid;
            private double delivery_room_automn;
            private double delivery_room_month;
            private double user_flaw_month;
            private double delivery_room_year;
            private double user_flaw_week;
            private double user_flaw_automn;
            private double two_year_user;
            private double user_flaw_year;
            private double delivery_rate_automn;
            private double delivery_rate_week;
            private double five_year_user;
            private double delivery_rate_month;
            private double delivery_rate_year;
            /**
             * project_num is a double like the rest, so setProject_num(12) stores 12.0 and the
             * getter returns 12.0; a caller wanting a whole count must convert it.
             */
            private double project_num;

            public double getDelivery_room_week() {
                return delivery_room_week;
            }

            public void setDelivery_room_week(double delivery_room_week) {
                this.delivery_room_week = delivery_room_week;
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
             * Each period variant is a separate field; setting the month value leaves the week,
             * year and automn values untouched, and none is derived from another.
             */
            public double getDelivery_room_automn() {
                return delivery_room_automn;
            }

            public void setDelivery_room_automn(double delivery_room_automn) {
                this.delivery_room_automn = delivery_room_automn;
            }

            public double getDelivery_room_month() {
                return delivery_room_month;
            }

            public void setDelivery_room_month(double delivery_room_month) {
                this.delivery_room_month = delivery_room_month;
            }

            public double getUser_flaw_month() {
                return user_flaw_month;
            }

            public void setUser_flaw_month(double user_flaw_month) {
                this.user_flaw_month = user_flaw_month;
            }

            public double getDelivery_room_year() {
                return delivery_room_year;
            }

            public void setDelivery_room_year(double delivery_room_year) {
                this.delivery_room_year = delivery_room_year;
            }

            public double getUser_flaw_week() {
                return user_flaw_week;
            }

            public void setUser_flaw_week(double user_flaw_week) {
                this.user_flaw_week = user_flaw_week;
            }

            public double getUser_flaw_automn() {
                return user_flaw_automn;
            }

            public void setUser_flaw_automn(double user_flaw_automn) {
                this.user_flaw_automn = user_flaw_automn;
            }

            public double getTwo_year_user() {
                return two_year_user;
            }

            public void setTwo_year_user(double two_year_user) {
                this.two_year_user = two_year_user;
            }

            public double getUser_flaw_year() {
                return user_flaw_year;
            }

            public void setUser_flaw_year(double user_flaw_year) {
                this.user_flaw_year = user_flaw_year;
            }

            public double getDelivery_rate_automn() {
                return delivery_rate_automn;
            }

            public void setDelivery_rate_automn(double delivery_rate_automn) {
                this.delivery_rate_automn = delivery_rate_automn;
            }

            public double getDelivery_rate_month() {
                return delivery_rate_month;
            }

            public void setDelivery_rate_month(double delivery_rate_month) {
                this.delivery_rate_month = delivery_rate_month;
            }

            public double getDelivery_rate_week() {
                return delivery_rate_week;
            }

            /**
             * The city name and sfid pair is independent of the area pair; nothing checks that a
             * city belongs to its area or that either sfid is non-null.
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

            /**
             * Stores the given rate as is, with no range check or scaling, so a rate passed as
             * 0.85 and one passed as 85 are both kept exactly as given.
             */
            public void setDelivery_rate_week(double delivery_rate_week) {
                this.delivery_rate_week = delivery_rate_week;
            }

            public double getDelivery_rate_year() {
                return delivery_rate_year;
            }

            public void setDelivery_rate_year(double delivery_rate_year) {
                this.delivery_rate_year = delivery_rate_year;
            }

            public double getFive_year_user() {
                return five_year_user;
            }

            public void setFive_year_user(double five_year_user) {
                this.five_year_user = five_year_user;
            }

            public double getProject_num() {
                return project_num;
            }

            public void setProject_num(double project_num) {
                this.project_num = project_num;
            }
        }
    }

    /**
     * Status part of the response; code is a String, so comparisons against it need String
     * equality rather than a numeric test.
     */
    public static class StateBean {

        /**
         * Both fields stay null until their setters run.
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
}
