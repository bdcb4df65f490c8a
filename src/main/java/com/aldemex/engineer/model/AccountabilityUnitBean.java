/*
 * Maps the builder lookup reply into nested beans: state with code and msg, and info holding one
 * builderinfo with a builder name and sfid. Only getters exist, so instances are filled by the
 * deserializer.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

/**
 * Whole reply of the builder lookups (/task/createNewTask, the responsible unit of a component):
 * the state and, under info, the builder found.
 */
public class AccountabilityUnitBean extends BaseModel {

    private StateBean state;
    private InfoBean info;

    public StateBean getState() {
        return state;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Returns true whatever state holds, so callers read getInfo() and its builderinfo directly
     * and must handle either being null.
     */
    @Override
    public boolean isCorrect() {
        return true;
    }

    public static class StateBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class InfoBean {
        private BuilderinfoBean builderinfo;

        public BuilderinfoBean getBuilderinfo() {
            return builderinfo;
        }

        public static class BuilderinfoBean {
            private String builder_name__c;
            private String sfid;

            public String getBuilder_name__c() {
                return builder_name__c;
            }

            public String getSfid() {
                return sfid;
            }
        }
    }
}
