/*
 * Holds a reply's buildings as BuildingList entries of name and sfid, mapped by Gson. isCorrect
 * here returns false whatever the reply holds, so a check through it never passes.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /baseinfo/building/list: the buildings of one project phase.
 */
public class BuildingDataBean extends BaseModel implements Serializable {

    /**
     * With no SerializedName, Gson reads this from the key projectfqlist, the field's own name.
     */
    private List<BuildingList> projectfqlist;

    public List<BuildingList> getProjectfqlist() {
        return projectfqlist;
    }

    public void setProjectfqlist(List<BuildingList> projectfqlist) {
        this.projectfqlist = projectfqlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }

    public static class BuildingList {
        /**
         * SerializedName repeats the field name, so renaming the Java field keeps the JSON key.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("sfid")
        private String sfid;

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
    }
}
