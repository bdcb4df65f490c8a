/*
 * Maps the suggested-contacts reply into state, with code and msg, and info holding a list of
 * contacts. ContactlistBean doubles as the ORMLite row for table contact_list, so the same objects
 * can be deserialized, cached and shown in a list. isCorrect accepts a reply only when state
 * carries the code "10000".
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /baseinfo/getSuggestContactList: the suggested contacts of a room.
 */
public class ContecterBean extends BaseModel {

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
        // A missing state gives false instead of a NullPointerException; any code other than
        // "10000" is also false.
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
        private List<ContactlistBean> contactlist;

        public List<ContactlistBean> getContactlist() {
            // May be null when the reply has no contactlist.
            return contactlist;
        }

        public void setContactlist(List<ContactlistBean> contactlist) {
            this.contactlist = contactlist;
        }

        /** Cached in the ORMLite table contact_list. */
        @DatabaseTable(tableName = "contact_list")
        public static class ContactlistBean implements Serializable {
            @DatabaseField(generatedId = true)
            private int idi;
            @DatabaseField
            private String sfid;
            @DatabaseField
            private String contact_name__c;
            @DatabaseField
            private String contact_tel__c;
            /**
             * Not a DatabaseField, so selection is never stored; rows read from the cache start
             * unselected.
             */
            private boolean selct;

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }

            public String getContact_name__c() {
                return contact_name__c;
            }

            public void setContact_name__c(String contact_name__c) {
                this.contact_name__c = contact_name__c;
            }

            public String getContact_tel__c() {
                return contact_tel__c;
            }

            public void setContact_tel__c(String contact_tel__c) {
                this.contact_tel__c = contact_tel__c;
            }

            public boolean isSelct() {
                return selct;
            }

            public void setSelct(boolean selct) {
                this.selct = selct;
            }

        }
    }
}
