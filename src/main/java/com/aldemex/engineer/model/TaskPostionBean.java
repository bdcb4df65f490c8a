/*
 * Models the reply listing positions: isCorrect passes only when state holds code "10000", and
 * info then carries the position list. Each entry is also an ORMLite row of the position table,
 * with a generated idi plus sfid and name stored under their field names.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the position list.
 */
public class TaskPostionBean extends BaseModel {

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
        // A null state, or any code other than "10000" including null, fails; comparing from the
        // literal keeps a null code from throwing.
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
        private List<PositionlistBean> positionlist;

        public List<PositionlistBean> getPositionlist() {
            return positionlist;
        }

        public void setPositionlist(List<PositionlistBean> positionlist) {
            this.positionlist = positionlist;
        }

        /** Cached in the ORMLite table position. */
        @DatabaseTable(tableName = "position")
        public static class PositionlistBean implements Serializable {
            /**
             * idi has no accessor and only ORMLite fills it on insert; nothing marks sfid unique.
             */
            @DatabaseField(generatedId = true)
            private int idi;
            @DatabaseField
            private String sfid;
            @DatabaseField
            private String name;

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

        }
    }
}
