/*
 * Wraps a server list of rooms: Gson fills roomlist from the "roomlist" key, and each RoomData
 * holds one room entry's customer name, phone, room fields and sfid. RoomData overrides equals and
 * hashCode so that collections treat entries of type "业主" with the same clientname as duplicates,
 * whatever their other fields.
 */
package com.aldemex.engineer.mvp.net.result;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class RoomBean extends BaseModel implements Serializable {

    /**
     * Null when the response has no "roomlist" key; the getter returns this stored list itself, so
     * a caller's changes to it show up here.
     */
    @SerializedName("roomlist")
    private List<RoomData> roomlist;

    @Override
    public String toString() {
        return "RoomBean{" +
                "roomlist=" + roomlist +
                '}';
    }

    public List<RoomData> getRoomlist() {
        return roomlist;
    }

    public void setRoomlist(List<RoomData> roomlist) {
        this.roomlist = roomlist;
    }

    /**
     * Returns false whatever roomlist holds.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public static class RoomData implements Serializable {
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
         * These three fields have no SerializedName, so under Gson's default naming they map by
         * their Java field names.
         */
        private String type__c;
        private String room_code__c;
        private String clientname;

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }

        public String getType__c() {
            return type__c;
        }

        public void setType__c(String type__c) {
            this.type__c = type__c;
        }

        /**
         * Leaves every field at null or 0; Gson uses this constructor when it builds instances
         * from JSON.
         */
        public RoomData() {
        }

        /**
         * Takes room_code__c before room_full_name__c, unlike the field order, and leaves type__c
         * and clientname null, so an instance built here equals nothing until setType__c gives it
         * "业主".
         */
        public RoomData(String cstname__c, long id, String phone__c, String room__c, String room_code__c, String room_full_name__c, String sfid) {
            this.cstname__c = cstname__c;
            this.id = id;
            this.phone__c = phone__c;
            this.room__c = room__c;
            this.room_code__c = room_code__c;
            this.room_full_name__c = room_full_name__c;
            this.sfid = sfid;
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
         * Leaves out type__c, room_code__c and clientname, so two entries that equals treats as
         * the same can print differently.
         */
        @Override
        public String toString() {
            return "RoomData{" +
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
            // The argument must be a RoomData whose type__c is exactly "业主"; an entry of any other
            // type, null included, is never equal to anything.
            if (!(obj instanceof RoomData) || !"业主".equals(((RoomData) obj).getType__c())) {
                return false;
            }
            if (obj instanceof RoomData) {
                // Null-safe clientname match plus equal types; since the argument's type is
                // already "业主", true means both are "业主". Example: two entries typed "业主" with
                // clientname "A" but different ids, sfids and rooms are equal; with clientnames
                // "A" and null they are not.
                return (getClientname() == null ? ((RoomData) obj).getClientname() == null
                        : getClientname().equals(((RoomData) obj).getClientname())) &&
                        ((RoomData) obj).getType__c().equals(getType__c()
                        );

            }
            return false;
        }

        /**
         * A fixed value keeps hashCode consistent with equals whatever fields it compares; hash
         * sets and maps then fall back to equals for every element.
         */
        @Override
        public int hashCode() {
            return 17;
        }
    }
}
