/*
 * Models a builder list reply whose info holds InfoItem entries, and maps InfoItem to the ORM
 * table builder_info_item. isCorrect always returns false.
 */
package com.aldemex.engineer.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class BuildInfoModel extends BaseModel {

    public Info info;


    @DatabaseTable(tableName = "builder_info_item")
    public static class InfoItem implements Serializable {

        /**
         * idi is the generated row key; id below is annotated with id = false, so it is an
         * ordinary column.
         */
        @DatabaseField(generatedId = true)
        private int idi;

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            isUpdate = update;
        }

        /**
         * isUpdate and type carry no DatabaseField annotation, so they are not stored in the
         * table.
         */
        private boolean isUpdate;

        public int getIdi() {
            return idi;
        }

        public void setIdi(int idi) {
            this.idi = idi;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @DatabaseField(id = false)
        private int id;
        @DatabaseField
        public String name;
        @DatabaseField
        public String sfid;

        public int type = 0;

        /**
         * Returns an empty string in place of null, so callers can compare or concatenate without
         * a null check.
         */
        public String getSfid() {
            return sfid == null ? "" : sfid;
        }

        public void setSfid(String sfid) {
            this.sfid = sfid;
        }

        /**
         * Prints only sfid and name.
         */
        @Override
        public String toString() {
            return "InfoItem{" +
                    "sfid='" + sfid + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public class Info {
        public List<InfoItem> builderlist;
    }

    @Override
    public boolean isCorrect() {
        return false;
    }
}
