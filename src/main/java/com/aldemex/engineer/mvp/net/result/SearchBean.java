/*
 * Wraps a server search result list, filled by Gson from the "searchlist" key, whose SearchData
 * entries hold a customer name, phone, room fields, type and sfid. SearchData mirrors
 * RoomBean.RoomData field for field, but it is an inner class and its equals also requires a
 * matching sfid, so duplicates are entries of type "业主" with the same sfid and clientname.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SearchBean extends BaseModel implements Serializable {
    @SerializedName("searchlist")
    private List<SearchData> searchlist;

    public List<SearchData> getSearchlist() {
        return searchlist;
    }

    public void setSearchlist(List<SearchData> searchlist) {
        this.searchlist = searchlist;
    }

    @Override
    public String toString() {
        return "SearchBean{" +
                "searchlist=" + searchlist +
                '}';
    }

    /**
     * Returns false whatever searchlist holds.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Not static, so each instance holds a hidden reference to a SearchBean; Java serialization of
     * a SearchData therefore also writes that enclosing SearchBean and its whole searchlist.
     */
    public class SearchData implements Serializable {
        @SerializedName("cstname__c")
        private String cstname__c;
        @SerializedName("id")
        private long id;
        @SerializedName("phone__c")
        private String phone__c;
        @SerializedName("room__c")
        private String room__c;
        @SerializedName("room_full_name__c")
        private String room_full_name__c;
        @SerializedName("sfid")
        private String sfid;
        /**
         * No SerializedName on these three, so Gson's default naming maps them by field name.
         */
        private String type__c;
        private String room_code__c;
        private String clientname;

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }

        public String getRoom_code__c() {
            return room_code__c;
        }

        public void setRoom_code__c(String room_code__c) {
            this.room_code__c = room_code__c;
        }

        public String getCstname__c() {
            return cstname__c;
        }

        public String getType__c() {
            return type__c;
        }

        public void setType__c(String type__c) {
            this.type__c = type__c;
        }

        public String getClientname() {
            return clientname;
        }

        public void setCstname__c(String cstname__c) {
            this.cstname__c = cstname__c;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPhone__c() {
            return phone__c;
        }

        public void setPhone__c(String phone__c) {
            this.phone__c = phone__c;
        }

        public String getRoom__c() {
            return room__c;
        }

        public void setRoom__c(String room__c) {
            this.room__c = room__c;
        }

        public String getRoom_full_name__c() {
            return room_full_name__c;
        }

        public void setRoom_full_name__c(String room_full_name__c) {
            this.room_full_name__c = room_full_name__c;
        }

        public String getSfid() {
            return sfid;
        }

        public void setSfid(String sfid) {
            this.sfid = sfid;
        }

        /**
         * Leaves out type__c, room_code__c and clientname, two of which equals compares.
         */
        @Override
        public String toString() {
            return "SearchData{" +
                    "cstname__c='" + cstname__c + '\'' +
                    ", id=" + id +
                    ", phone__c='" + phone__c + '\'' +
                    ", room__c='" + room__c + '\'' +
                    ", room_full_name__c='" + room_full_name__c + '\'' +
                    ", sfid='" + sfid + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            // Only a SearchData argument typed exactly "业主" can match; any other type, null
            // included, gives false.
            if (obj instanceof SearchData) {
                if ("业主".equals(((SearchData) obj).getType__c())) {
                    // All three comparisons must hold, and Objects.equals counts two nulls as
                    // equal. Example: two entries typed "业主" with sfid "s1" and clientname null
                    // are equal even with different ids and phones; sfids "s1" and "s2" are not.
                    return Objects.equals(((SearchData) obj).getSfid(), getSfid()) &&
                            Objects.equals(((SearchData) obj).getClientname(), getClientname()) &&
                            ((SearchData) obj).getType__c().equals(getType__c()
                            );

                }
            }
            return false;
        }

        /**
         * A constant hash stays consistent with equals; hash sets and maps then compare every
         * element with equals.
         */
        @Override
        public int hashCode() {
            return 17;
        }
    }
}
