/*
 * Models the reply listing a position's products: isCorrect passes only when state holds code
 * "10000", and info then carries the product list. Each entry is also an ORMLite row of
 * pos_production with a generated idi plus sfid, name and position__c stored under their field
 * names.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the product list of a position.
 */
public class TaskPosionComponentnBean extends BaseModel {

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
        // A null state, or any code other than "10000" including null, fails the reply; calling
        // equals on the literal keeps a null code from throwing.
        return state != null && "10000".equals(state.getCode());
    }

    /**
     * StateBean offers getters only; nothing in this class sets code or msg.
     */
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
        /**
         * Stays null until set, so readers must check it before iterating.
         */
        private List<PosproductionlistBean> posproductionlist;

        public List<PosproductionlistBean> getPosproductionlist() {
            return posproductionlist;
        }

        public void setPosproductionlist(List<PosproductionlistBean> posproductionlist) {
            this.posproductionlist = posproductionlist;
        }

        /** Cached in the ORMLite table pos_production. */
        @DatabaseTable(tableName = "pos_production")
        public static class PosproductionlistBean implements Serializable {
            /**
             * idi has no getter or setter; only ORMLite writes it, on insert.
             */
            @DatabaseField(generatedId = true)
            private int idi;
            @DatabaseField
            private String sfid;
            @DatabaseField
            private String name;
            /**
             * With no columnName given, ORMLite stores this under the column position__c, the
             * field's own name.
             */
            @DatabaseField
            private String position__c;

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

            public String getPosition__c() {
                return position__c;
            }

            public void setPosition__c(String position__c) {
                this.position__c = position__c;
            }

        }
    }
}
