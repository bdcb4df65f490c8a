/*
 * Models a repair-list response as an info part holding a list of RepairlistBeanX entries and a
 * state part holding a code and a message, both strings. Both parts are set and read through plain
 * accessors with no checks.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;

import java.util.List;

public class MaintenanceInfo {



    /**
     * info : {"repairlist":[{"id":"001Z000001Ju0YUIAZ"}]}
     * state : {"code":"0","msg":"维修信息返回成功"}
     */

    private InfoBean info;
    /**
     * Typed with the StateBean nested inside InfoBean even though state sits beside info; as a
     * static nested class it has no tie to any info instance.
     */
    private InfoBean.StateBean state;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public InfoBean.StateBean getState() {
        return state;
    }

    public void setState(InfoBean.StateBean state) {
        this.state = state;
    }

    public static class InfoBean {
        private List<RepairlistBeanX> repairlist;

        public List<RepairlistBeanX> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<RepairlistBeanX> repairlist) {
            this.repairlist = repairlist;
        }

        public static class StateBean {
            /**
             * code : 0
             * msg : 维修信息返回成功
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
}
