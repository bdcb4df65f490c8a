/*
 * Wraps a list of project installment entries under projectfqlist as a Serializable BaseModel.
 * Each entry holds an int id and five strings, one of them a parent project reference. The JSON
 * keys named in the SerializedName annotations fill these fields.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class InstallmentDataBean extends BaseModel implements Serializable {

    /**
     * Has no SerializedName annotation, so Gson matches it to the JSON key by the field name
     * projectfqlist, unless a naming policy on the Gson instance changes that.
     */
    private List<ProjectInsatllmentList> projectfqlist;

    public List<ProjectInsatllmentList> getProjectfqlist() {
        return projectfqlist;
    }

    public void setProjectfqlist(List<ProjectInsatllmentList> projectfqlist) {
        this.projectfqlist = projectfqlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }


    /**
     * Non-static inner class, so each entry is bound to an enclosing InstallmentDataBean. It
     * mirrors OnstallDataListBean.ProjectList plus parent_project__c.
     */
    public class ProjectInsatllmentList{
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        /**
         * Unlike ProjectList, this entry keeps the parent project reference; the annotation value,
         * not the field name, decides which JSON key fills it.
         */
        @SerializedName("parent_project__c")
        private String parent_project__c;
        @SerializedName("sfid")
        private String sfid;
        @SerializedName("status__c")
        private String status__c;
        @SerializedName("aldemex_company__c")
        private String aldemex_company__c;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParent_project__c() {
            return parent_project__c;
        }

        public void setParent_project__c(String parent_project__c) {
            this.parent_project__c = parent_project__c;
        }

        public String getSfid() {
            return sfid;
        }

        public void setSfid(String sfid) {
            this.sfid = sfid;
        }

        public String getStatus__c() {
            return status__c;
        }

        public void setStatus__c(String status__c) {
            this.status__c = status__c;
        }

        public String getAldemex_company__c() {
            return aldemex_company__c;
        }

        public void setAldemex_company__c(String aldemex_company__c) {
            this.aldemex_company__c = aldemex_company__c;
        }

        @Override
        public String toString() {
            // Every string is wrapped in single quotes, so a null shows as name='null'.
            return "InstallmentDataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", parent_project__c='" + parent_project__c + '\'' +
                    ", sfid='" + sfid + '\'' +
                    ", status__c='" + status__c + '\'' +
                    ", aldemex_company__c='" + aldemex_company__c + '\'' +
                    '}';
        }
    }
}
