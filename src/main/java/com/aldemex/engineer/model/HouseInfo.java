/*
 * Models a response with a code and message pair and an info block holding one builder record and
 * a builder-engineer flag. Getters and setters only store and return, so nothing is checked or
 * defaulted. info, state and builder stay null until set, and the flag starts false.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

public class HouseInfo extends BaseModel {

    @Override
    public boolean isCorrect() {
        // Returns false whatever the fields hold.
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

    /**
     * Same code and msg shape as the other response models here, but a separate nested class, so
     * it is not interchangeable with their StateBean types.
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

    public static class InfoBean {
        private BuilderBean builder;
        /**
         * Its accessors are named isBuilderEngineer and setBuilderEngineer, so tools that go by
         * bean property names see a property called builderEngineer, while the field itself is
         * isBuilderEngineer.
         */
        private boolean isBuilderEngineer;

        public boolean isBuilderEngineer() {
            return isBuilderEngineer;
        }

        public void setBuilderEngineer(boolean builderEngineer) {
            isBuilderEngineer = builderEngineer;
        }

        public BuilderBean getBuilder() {
            return builder;
        }

        public void setBuilder(BuilderBean builder) {
            this.builder = builder;
        }

        /**
         * Builder record with contact fields; unlike EngineerFromDifferenceInfo's BuilderBean, its
         * id has no name annotation and it has no my_guid__c, so the two classes cannot stand in
         * for each other.
         */
        public static class BuilderBean {
            private String builder_name__c;
            private String principal__c;
            private String linkmen__c;
            private String aldemex_company__c;
            private String builder_type__c;
            private String phone__c;
            /**
             * lastmodifieddate is a long and id an int, and both read as 0 until set.
             */
            private long lastmodifieddate;
            private int id;
            private String name;
            private String sfid;

            public String getBuilder_name__c() {
                return builder_name__c;
            }

            public void setBuilder_name__c(String builder_name__c) {
                this.builder_name__c = builder_name__c;
            }

            public String getPrincipal__c() {
                return principal__c;
            }

            public void setPrincipal__c(String principal__c) {
                this.principal__c = principal__c;
            }

            public String getLinkmen__c() {
                return linkmen__c;
            }

            public void setLinkmen__c(String linkmen__c) {
                this.linkmen__c = linkmen__c;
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

            public String getPhone__c() {
                return phone__c;
            }

            public void setPhone__c(String phone__c) {
                this.phone__c = phone__c;
            }

            public long getLastmodifieddate() {
                return lastmodifieddate;
            }

            public void setLastmodifieddate(long lastmodifieddate) {
                this.lastmodifieddate = lastmodifieddate;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }
        }

        public static class EngineerBeanList {

        }

        public static class EngineerBean {
            private String evaluated_month__c;

        }
    }
}
