/*
 * Models the scheme-type reply: isCorrect accepts it only when state holds code "10000", and info
 * then carries the list of scheme types. Each list entry is also an ORMLite row of scheme_type
 * with a generated idi, its sfid and name stored under their field names, and an open flag kept
 * only in memory for the list's expanded state.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /baseinfo/scheme_type/list: the scheme types.
 */
public class SchemeBean extends BaseModel {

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
        // A missing state, or any code other than "10000" including null, counts as a failed
        // reply; calling equals on the literal keeps a null code from throwing.
        return state != null && "10000".equals(state.getCode());
    }

    /**
     * StateBean has getters only; nothing in this class sets code or msg.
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
        private List<SchemetypelistBean> schemetypelist;

        public List<SchemetypelistBean> getSchemetypelist() {
            return schemetypelist;
        }

        public void setSchemetypelist(List<SchemetypelistBean> schemetypelist) {
            this.schemetypelist = schemetypelist;
        }

        /** Cached in the ORMLite table scheme_type. */
        @DatabaseTable(tableName = "scheme_type")
        public static class SchemetypelistBean implements Serializable {
            /**
             * ORMLite fills idi on insert and nothing here marks sfid unique, so the same type can
             * be stored more than once.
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

            /** Whether the scheme list shows this type's group expanded (not stored). */
            private boolean open;

            /**
             * Named getOpen, not isOpen, so callers and bindings must use this exact name.
             */
            public boolean getOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

        }
    }
}
