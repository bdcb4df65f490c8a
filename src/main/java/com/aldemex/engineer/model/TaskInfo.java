/*
 * Defines a response model whose task field holds one task record, plus the ORMLite-mapped Task
 * class stored in the task_detail table. Task is a flat set of public string columns plus three
 * ints. idi is the generated primary key, and id is an ordinary stored column. Each annotated
 * field maps to a column of the same name. follow_handler__c has no annotation, so it is kept only
 * in memory.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;

public class TaskInfo extends BaseModel {

   public Task task;

    /**
     * Returns false unconditionally, whatever task holds.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Static nested, so it can be instantiated without an enclosing TaskInfo instance.
     */
    @DatabaseTable(tableName = "task_detail")
    public static class Task implements Serializable {


        @DatabaseField
        public String contact_phone__c;

        @DatabaseField
        public String engineer_name;

        @DatabaseField
        public String account_lable__c;

        @DatabaseField
        public String next_visit_date__string;

        @DatabaseField
        public String accept_date_string;

        @DatabaseField
        public String task_status__c;

        @DatabaseField
        public String serv_req_men__c;

        @DatabaseField
        public String builder_name__c;

        /**
         * ORMLite assigns this key on insert; leave it at 0 for new rows.
         */
        @DatabaseField(generatedId = true)
        public int idi;
        /**
         * Plain persisted column, not a key, since id is false; it is private and has no accessor
         * here.
         */
        @DatabaseField(id = false)
        private int id;
        @DatabaseField
        public String room__c;

        @DatabaseField
        public String position_name;

        @DatabaseField
        public String position__c;

        @DatabaseField
        public String builder_engineer_name;

        @DatabaseField
        public String expect_visit_date_string;

        @DatabaseField
        public String builder_name;

        @DatabaseField
        public String problem_name;

        @DatabaseField
        public String pos_production_name;

        @DatabaseField
        public String task_title__c;

        @DatabaseField
        public String resource_id__c;

        @DatabaseField
        public String repair_business_name__c;

        @DatabaseField
        public String repair_business_name;

        @DatabaseField
        public String sfid;

        @DatabaseField
        public String problem__c;

        @DatabaseField
        public String not_deal__c;

        @DatabaseField
        public String not_deal_explain__c;

        @DatabaseField
        public String not_deal_reason__c;

        @DatabaseField
        public String task_describle__c;

        @DatabaseField
        public String pos_production__c;

        @DatabaseField
        public String task_type__c;

        @DatabaseField
        public String room_full_name;

        public String follow_handler__c;

        @DatabaseField
        public String builder_principal__c;

        @DatabaseField
        public String res_Account_Date_string;

        /**
         * Starts at 0 for new objects and is read back from the table when a row is loaded.
         */
        @DatabaseField
        public int local_current_state = 0;

        @DatabaseField
        public String task_handle_date_string;

        /**
         * ORMLite builds rows through this no-argument constructor.
         */
        public Task() {
        }
    }
}
