/*
 * Holds a complaint-choice reply: info wraps a list of TasklistBeanX entries as chooseComplaint,
 * and state carries a code and a message. The accessors only store and return references without
 * checks, so each part is null until set.
 */
package com.aldemex.engineer.model;

import com.aldemex.engineer.mvp.net.result.TasklistBeanX;

import java.util.List;

public class ComplaintInfo {

    private InfoBean info;
    /**
     * As in the other reply classes, the state type lives inside InfoBean but is held at the top
     * level.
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
        private List<TasklistBeanX> chooseComplaint;

        public List<TasklistBeanX> getChooseComplaint() {
            return chooseComplaint;
        }

        public void setChooseComplaint(List<TasklistBeanX> chooseComplaint) {
            this.chooseComplaint = chooseComplaint;
        }

        /**
         * Code and msg are raw strings; nothing here parses or validates them.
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
    }
}
