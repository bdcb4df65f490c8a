/*
 * Holds a category reply: info wraps a list of ProblemlistBean entries under the name repairlist,
 * and state carries a code and a message. The accessors only store and return references, so each
 * part stays null until set.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.ProblemlistBean;

import java.util.List;

public class CategoryInfo {

    private InfoBean info;
    /**
     * The status type is nested inside InfoBean but sits here next to info.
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
        /**
         * The getter and setter use the name repairlist for this ProblemlistBean list.
         */
        private List<ProblemlistBean> repairlist;

        public List<ProblemlistBean> getRepairlist() {
            return repairlist;
        }

        public void setRepairlist(List<ProblemlistBean> repairlist) {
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
