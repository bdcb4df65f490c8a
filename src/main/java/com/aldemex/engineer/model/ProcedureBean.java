/*
 * Maps the maintenance steps reply into state, with code and msg, and info holding the list of
 * steps. MaintenanceprocesselistBean is also the ORMLite row for table maintenance_processe, so
 * one object serves the reply, the cache and the list UI. isCorrect accepts a reply only when
 * state carries the code "10000".
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /baseinfo/maintenance_processe/list: the steps of a scheme type.
 */
public class ProcedureBean extends BaseModel {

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
        // Null state yields false rather than throwing; any code other than "10000" is false.
        return state != null && "10000".equals(state.getCode());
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
        private List<MaintenanceprocesselistBean> maintenanceprocesselist;

        public List<MaintenanceprocesselistBean> getMaintenanceprocesselist() {
            // May be null if the reply omits maintenanceprocesselist.
            return maintenanceprocesselist;
        }

        public void setMaintenanceprocesselist(List<MaintenanceprocesselistBean> maintenanceprocesselist) {
            this.maintenanceprocesselist = maintenanceprocesselist;
        }

        /** Cached in the ORMLite table maintenance_processe. */
        @DatabaseTable(tableName = "maintenance_processe")
        public static class MaintenanceprocesselistBean implements Serializable {
            @DatabaseField(generatedId = true)
            private int idi;
            @DatabaseField
            private String sfid;
            @DatabaseField
            private String name;
            @DatabaseField
            private String input;
            @DatabaseField
            private boolean checked;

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

            public String getInput() {
                return input;
            }

            public void setInput(String input) {
                this.input = input;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

        }
    }
}
