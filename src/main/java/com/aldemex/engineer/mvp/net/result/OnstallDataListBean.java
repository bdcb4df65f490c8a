/*
 * Wraps the project list read from the projectlist JSON key as a Serializable BaseModel. Each
 * ProjectList entry holds an int id plus name, sfid, status and company strings. The wrapper's
 * toString embeds each entry's own toString, so logging the bean prints every project.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class OnstallDataListBean extends BaseModel implements Serializable{

    @SerializedName("projectlist")
    private List<ProjectList> projectlist;

    public List<ProjectList> getProjectlist() {
        return projectlist;
    }

    public void setProjectlist(List<ProjectList> projectlist) {
        this.projectlist = projectlist;
    }

    @Override
    public String toString() {
        return "OnstallDataListBean{" +
                "projectlist=" + projectlist +
                '}';
    }

    /**
     * Non-static inner class, so each entry is bound to an enclosing OnstallDataListBean. Its
     * fields match InstallmentDataBean.ProjectInsatllmentList minus parent_project__c.
     */
    public class ProjectList{
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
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
            // Strings are quoted, so a null sfid prints as sfid='null', while id prints bare, e.g.
            // id=7.
            return "ProjectList{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", sfid='" + sfid + '\'' +
                    ", status__c='" + status__c + '\'' +
                    ", aldemex_company__c='" + aldemex_company__c + '\'' +
                    '}';
        }
    }


    @Override
    public boolean isCorrect() {
        return false;
    }
}
