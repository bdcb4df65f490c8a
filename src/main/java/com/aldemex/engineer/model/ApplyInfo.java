/*
 * Holds one reply split into a payload and a status. info wraps a list of DeliverylistBean
 * records, and state carries a code and a message string. The accessors only store and return
 * references, so each part stays null until its setter runs.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.DeliverylistBean;

import java.util.List;

public class ApplyInfo {

    private InfoBean info;
    /**
     * The status type is nested inside InfoBean but is held here beside info, not inside it.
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
        private List<DeliverylistBean> repairlist;

        public List<DeliverylistBean> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<DeliverylistBean> repairlist) {
            this.repairlist = repairlist;
        }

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
}
