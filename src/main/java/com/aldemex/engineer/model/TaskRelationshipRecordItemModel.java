/*
 * Model for contact records: info.contactcstlist holds InfoList rows with a contact date, an
 * advice description and an overtime remark.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class TaskRelationshipRecordItemModel extends BaseModel {
    public Info info;

    /**
     * Returns false for every instance.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Non-static inner class; constructing it directly needs an enclosing
     * TaskRelationshipRecordItemModel.
     */
    public class Info {
        public List<InfoList> contactcstlist;
    }

    /**
     * Every getter here maps a null field to an empty string, so callers never get null from them;
     * setters store values as given, including null.
     */
    public class InfoList extends TaskInfoItem {

        public String contact_cst_date_string;
        public String advise_describle__c;
        public String over_time_remark__c;

        public String getContact_cst_date_string() {
            return contact_cst_date_string == null ? "" : contact_cst_date_string;
        }

        public void setContact_cst_date_string(String contact_cst_date_string) {
            this.contact_cst_date_string = contact_cst_date_string;
        }

        public String getAdvise_describle__c() {
            return advise_describle__c == null ? "" : advise_describle__c;
        }

        public void setAdvise_describle__c(String advise_describle__c) {
            this.advise_describle__c = advise_describle__c;
        }

        public String getOver_time_remark__c() {
            return over_time_remark__c == null ? "" : over_time_remark__c;
        }

        public void setOver_time_remark__c(String over_time_remark__c) {
            this.over_time_remark__c = over_time_remark__c;
        }
    }
}
