/*
 * Holds an engineer-choice reply: info wraps a list of TasklistBeanXX entries as chooseEngineer,
 * and state carries a code and a message. The accessors only store and return references, so each
 * part stays null until set.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;

import java.util.List;

public class EngineerChooseInfo {

    private InfoBean info;
    /**
     * The state type is nested in InfoBean but held here at the top level.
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
        private List<TasklistBeanXX> chooseEngineer;

        public List<TasklistBeanXX> getChooseEngineer() {
            return chooseEngineer;
        }

        /**
         * Writes chooseEngineer, the same list getChooseEngineer returns.
         */
        public void setRepairlist(List<TasklistBeanXX> chooseEngineer) {
            this.chooseEngineer = chooseEngineer;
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
