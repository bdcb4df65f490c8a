/*
 * Holds one response whose info section groups name/number pairs into eight lists, split by kind
 * (position or production) and by the suffixes week, month, year and automn, next to a state
 * section with a code and a message. Data goes in through setters only and comes out through
 * getInfo, getCountrylist and then one of the eight list getters, any of which returns null while
 * unset. Each list element is a plain pair of a String name and an int number. Nothing is computed
 * here, and isCorrect returns false for every instance.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class VkCountrySheetQueXianBean extends BaseModel {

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
     * Returns false regardless of contents, so a check on isCorrect cannot tell a filled response
     * from an empty one.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public static class InfoBean {

        /**
         * A single object rather than a list; getCountrylist returns null until setCountrylist
         * runs.
         */
        private CountrylistBean countrylist;

        public CountrylistBean getCountrylist() {
            return countrylist;
        }

        public void setCountrylist(CountrylistBean countrylist) {
            this.countrylist = countrylist;
        }

        public static class CountrylistBean {
            /**
             * Position lists hold PostionBean elements and production lists hold ProductionBean
             * elements; both have the same shape but different accessor names, so code handling
             * both must call the getPosition_ or getProduction_ methods accordingly.
             */
            private List<PostionBean> week_position;
            private List<PostionBean> month_position;
            private List<ProductionBean> month_production;
            private List<ProductionBean> week_production;
            private List<ProductionBean> automn_production;
            private List<PostionBean> year_position;
            private List<PostionBean> automn_position;
            private List<ProductionBean> year_production;

            /**
             * Each list getter hands back the stored list itself, so edits through it change this
             * bean.
             */
            public List<PostionBean> getWeek_position() {
                return week_position;
            }

            public void setWeek_position(List<PostionBean> week_position) {
                this.week_position = week_position;
            }

            public List<PostionBean> getMonth_position() {
                return month_position;
            }

            public void setMonth_position(List<PostionBean> month_position) {
                this.month_position = month_position;
            }

            public List<ProductionBean> getMonth_production() {
                return month_production;
            }

            public void setMonth_production(List<ProductionBean> month_production) {
                this.month_production = month_production;
            }

            public List<ProductionBean> getWeek_production() {
                return week_production;
            }

            public void setWeek_production(List<ProductionBean> week_production) {
                this.week_production = week_production;
            }

            /**
             * The eight lists are independent; filling week_production leaves automn_production
             * and the others null until they are set separately.
             */
            public List<ProductionBean> getAutomn_production() {
                return automn_production;
            }

            public void setAutomn_production(List<ProductionBean> automn_production) {
                this.automn_production = automn_production;
            }

            public List<PostionBean> getYear_position() {
                return year_position;
            }

            public void setYear_position(List<PostionBean> year_position) {
                this.year_position = year_position;
            }

            public List<PostionBean> getAutomn_position() {
                return automn_position;
            }

            public void setAutomn_position(List<PostionBean> automn_position) {
                this.automn_position = automn_position;
            }

            public List<ProductionBean> getYear_production() {
                return year_production;
            }

            public void setYear_production(List<ProductionBean> year_production) {
                this.year_production = year_production;
            }
        }

        public static class PostionBean {

            private String position_name;
            /**
             * An int, so it holds whole counts only and defaults to 0 when unset, the same as a
             * real count of zero.
             */
            private int position_number;

            public String getPosition_name() {
                return position_name;
            }

            public void setPosition_name(String position_name) {
                this.position_name = position_name;
            }

            public int getPosition_number() {
                return position_number;
            }

            public void setPosition_number(int position_number) {
                this.position_number = position_number;
            }
        }

        public static class ProductionBean {

            private String production_name;
            /**
             * Same int rule as position_number: a production whose number was never set reads 0.
             */
            private int production_number;

            public String getProduction_name() {
                return production_name;
            }

            public void setProduction_name(String production_name) {
                this.production_name = production_name;
            }

            public int getProduction_number() {
                return production_number;
            }

            public void setProduction_number(int production_number) {
                this.production_number = production_number;
            }
        }
    }

    /**
     * Status part: code and msg are both Strings and both null until set.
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
