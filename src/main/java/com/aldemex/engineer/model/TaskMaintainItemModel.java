/*
 * Model for schema confirmation rows: info.schemaconfirmlist holds InfoList entries, each with a
 * made date, a description and a period.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class TaskMaintainItemModel extends BaseModel {
    public Info info;

    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Non-static inner class, so a new Info needs an enclosing TaskMaintainItemModel instance.
     */
    public class Info {
        public List<InfoList> schemaconfirmlist;
    }

    public class InfoList extends TaskInfoItem {

        public String schema_made_date_string;
        public String schema_describle__c;
        public String period__c;

        /**
         * Returns an empty string instead of null, as does getSchema_describle__c.
         */
        public String getSchema_made_date_string() {
            return schema_made_date_string == null ? "" : schema_made_date_string;
        }

        public void setSchema_made_date_string(String schema_made_date_string) {
            this.schema_made_date_string = schema_made_date_string;
        }

        public String getSchema_describle__c() {
            return schema_describle__c == null ? "" : schema_describle__c;
        }

        public void setSchema_describle__c(String schema_describle__c) {
            this.schema_describle__c = schema_describle__c;
        }

        /**
         * Unlike the two getters above, passes null through unchanged.
         */
        public String getPeriod__c() {
            return period__c;
        }

        public void setPeriod__c(String period__c) {
            this.period__c = period__c;
        }
    }
}
