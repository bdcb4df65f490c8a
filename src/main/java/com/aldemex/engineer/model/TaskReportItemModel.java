/*
 * Model for progress reports: info.progressreportlist holds InfoList rows with an implementation
 * date, product, position and problem names, a progress description and a progress status.
 */
package com.aldemex.engineer.model;

import com.aldemex.lib.base.BaseModel;

import java.util.List;

public class TaskReportItemModel extends BaseModel {
    public Info info;

    /**
     * Always false here, independent of info.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Non-static inner class, tied to an enclosing TaskReportItemModel instance.
     */
    public class Info {
        public List<InfoList> progressreportlist;
    }

    /**
     * Fields are private, so code outside this class reads them only through the accessors below.
     */
    public class InfoList extends TaskInfoItem {

        private String implement_date_string;
        private String pos_production_name;
        private String position_name;

        private String problem_name;
        private String progress_describle__c;

        private String progress_status__c;

        /**
         * Each getter in this class returns an empty string when its field is null. For example, a
         * row with no progress_status__c reports it as empty text. Setters store the value
         * unchanged.
         */
        public String getImplement_date_string() {
            return implement_date_string == null ? "" : implement_date_string;
        }

        public void setImplement_date_string(String implement_date_string) {
            this.implement_date_string = implement_date_string;
        }

        public String getPos_production_name() {
            return pos_production_name == null ? "" : pos_production_name;
        }

        public void setPos_production_name(String pos_production_name) {
            this.pos_production_name = pos_production_name;
        }

        public String getPosition_name() {
            return position_name == null ? "" : position_name;
        }

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
        }

        public String getProblem_name() {
            return problem_name == null ? "" : problem_name;
        }

        public void setProblem_name(String problem_name) {
            this.problem_name = problem_name;
        }

        public String getProgress_describle__c() {
            return progress_describle__c == null ? "" : progress_describle__c;
        }

        public void setProgress_describle__c(String progress_describle__c) {
            this.progress_describle__c = progress_describle__c;
        }

        public String getProgress_status__c() {
            return progress_status__c == null ? "" : progress_status__c;
        }

        public void setProgress_status__c(String progress_status__c) {
            this.progress_status__c = progress_status__c;
        }
    }
}
