/*
 * Models a maintenance-worker list response: an info part whose list reuses the engineer entry
 * type from VkLoginInfo, and a state part with a string code and message.
 */
package com.aldemex.engineer.model;

import java.util.List;

public class MaintenanceWorkerInfo {




    /**
     * info : {"maintennerlist":null}
     * state : {"code":"0","msg":"维修人员列表返回成功"}
     */

    private InfoBean info;
    /**
     * Same arrangement as in the other response models: StateBean is nested in InfoBean only by
     * name and is independent of the info object.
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
         * The sample above shows this list arriving as null, so getMaintennerlist can return null
         * rather than an empty list.
         */
        private List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> maintennerlist;

        public List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> getMaintennerlist() {
            return maintennerlist;
        }

        public void setMaintennerlist(List<VkLoginInfo.InfoBean.CountryDataListBean.EngineerDataBean> maintennerlist) {
            this.maintennerlist = maintennerlist;
        }

        public static class StateBean {
            /**
             * code : 0
             * msg : 维修人员列表返回成功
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
