/*
 * Holds a builder-choice reply: info wraps a list of TasklistBean entries, and state carries a
 * code and a message. The accessors store and return references without checks.
 */
package com.aldemex.engineer.model;

import com.google.gson.annotations.SerializedName;
import com.aldemex.engineer.mvp.net.result.TasklistBean;

import java.util.List;

public class BuilderInfo {

    private InfoBean info;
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
         * Gson fills this field from the JSON key choosebuilder, not from its own name.
         */
        @SerializedName("choosebuilder")
        private List<TasklistBean> builderlist;

        public List<TasklistBean> getBuilderlist() {
            return builderlist;
        }

        /**
         * Writes the same builderlist field that getBuilderlist reads.
         */
        public void setMaintennerlist(List<TasklistBean> builderlistl) {
            this.builderlist = builderlistl;
        }

        /**
         * Code and message are kept as raw strings; nothing here checks them.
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
