/*
 * Model for work order bill records. info.workorderbilllist holds InfoList rows with a bill date,
 * builder and repair business names in two forms each, the receiving person, a mobile number and a
 * status. Fields are public and also have accessors.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class TaskSendOrderRecordItemModel extends BaseModel {
    public Info info;

    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Non-static inner class, so it needs an enclosing TaskSendOrderRecordItemModel instance.
     */
    public class Info {
        public List<InfoList> workorderbilllist;
    }

    public class InfoList extends TaskInfoItem {

        /**
         * Public fields read directly may be null; the matching getters turn null into an empty
         * string.
         */
        public String order_bill_date_string;
        /**
         * builder_name and builder_name__c are stored separately, each with its own accessor pair;
         * the same holds for repair_business_name and its __c twin.
         */
        public String builder_name;
        public String repair_business_name;
        public String builder_name__c;
        public String repair_business_name__c;
        public String bill_received_men__c;
        public String mobile__c;
        public String status__c;

        /**
         * Null becomes an empty string here and in every getter below except getStatus__c.
         */
        public String getOrder_bill_date_string() {
            return order_bill_date_string == null ? "" : order_bill_date_string;
        }

        public String getBuilder_name() {
            return builder_name == null ? "" : builder_name;
        }

        public void setBuilder_name(String builder_name) {
            this.builder_name = builder_name;
        }

        public String getRepair_business_name() {
            return repair_business_name == null ? "" : repair_business_name;
        }

        public void setRepair_business_name(String repair_business_name) {
            this.repair_business_name = repair_business_name;
        }

        public void setOrder_bill_date_string(String order_bill_date_string) {
            this.order_bill_date_string = order_bill_date_string;
        }

        public String getBuilder_name__c() {
            return builder_name__c == null ? "" : builder_name__c;
        }

        public void setBuilder_name__c(String builder_name__c) {
            this.builder_name__c = builder_name__c;
        }

        public String getRepair_business_name__c() {
            return repair_business_name__c == null ? "" : repair_business_name__c;
        }

        public void setRepair_business_name__c(String repair_business_name__c) {
            this.repair_business_name__c = repair_business_name__c;
        }

        public String getBill_received_men__c() {
            return bill_received_men__c == null ? "" : bill_received_men__c;
        }

        public void setBill_received_men__c(String bill_received_men__c) {
            this.bill_received_men__c = bill_received_men__c;
        }

        public String getMobile__c() {
            return mobile__c == null ? "" : mobile__c;
        }

        public void setMobile__c(String mobile__c) {
            this.mobile__c = mobile__c;
        }

        /**
         * Returns the stored value as is, so callers must handle null.
         */
        public String getStatus__c() {
            return status__c;
        }

        public void setStatus__c(String status__c) {
            this.status__c = status__c;
        }
    }
}
