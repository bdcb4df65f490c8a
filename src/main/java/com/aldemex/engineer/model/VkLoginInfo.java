/*
 * Holds a parsed login response: a state part with a code and a message, and an info part with the
 * engineer's profile, latest-version details and nested lists of areas, cities and engineers. Gson
 * fills the fields by reflection, with @SerializedName mapping JSON keys where they differ from
 * field names. Keys absent from the JSON leave null, 0 or false behind. The outer class implements
 * Parcelable, but an instance rebuilt through CREATOR comes back with null info and state.
 * isCorrect reports false whatever was parsed.
 */
package com.aldemex.engineer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.aldemex.lib.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Only "info" and "state" are read at this level. The getters and setters hand over the same
 * references without copying, so callers that change a nested bean change it for every holder of
 * this object.
 */
public class VkLoginInfo extends BaseModel implements Parcelable{
    /**
     * Stays null when the response has no "info" key, so callers must check it before calling
     * getEngineer or getCountryDataList.
     */
    private InfoBean info;
    private StateBean state;

    /**
     * Being protected, this can only be called from this package or from subclasses; other code
     * gets instances from Gson or CREATOR. It reads nothing from in, so the parcel's read position
     * is not advanced.
     */
    protected VkLoginInfo(Parcel in) {
    }
    @Override
    public boolean isCorrect() {
        return false;
    }

    /**
     * Android finds this public static final field by its exact name when unparceling, so renaming
     * it breaks reading from a Parcel. createFromParcel delegates to the empty constructor.
     */
    public static final Creator<VkLoginInfo> CREATOR = new Creator<VkLoginInfo>() {
        @Override
        public VkLoginInfo createFromParcel(Parcel in) {
            return new VkLoginInfo(in);
        }

        @Override
        public VkLoginInfo[] newArray(int size) {
            return new VkLoginInfo[size];
        }
    };
    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }


    /**
     * Each of the three nested objects is null when its key, matching the field name, is missing
     * from the JSON.
     */
    public static class InfoBean {
        private CountryDataListBean countryDataList;
        private EngineerBean engineer;
        private LatestVersionBean latestVersion;

        public CountryDataListBean getCountryDataList() {
            return countryDataList;
        }

        public void setCountryDataList(CountryDataListBean countryDataList) {
            this.countryDataList = countryDataList;
        }

        public EngineerBean getEngineer() {
            return engineer;
        }

        public void setEngineer(EngineerBean engineer) {
            this.engineer = engineer;
        }

        public LatestVersionBean getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(LatestVersionBean latestVersion) {
            this.latestVersion = latestVersion;
        }

        /**
         * All four values are kept as text, so status must be compared as a string; Gson's string
         * adapter turns a JSON number such as 1 into "1".
         */
        public static class LatestVersionBean {
            private String status;
            private String up_url;
            private String ver_content;
            private String vname;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUp_url() {
                return up_url;
            }

            public void setUp_url(String up_url) {
                this.up_url = up_url;
            }

            public String getVer_content() {
                return ver_content;
            }

            public void setVer_content(String ver_content) {
                this.ver_content = ver_content;
            }

            public String getVname() {
                return vname;
            }

            public void setVname(String vname) {
                this.vname = vname;
            }
        }

        public static class EngineerBean {
            private String account_number__c;
            private String builderName;
            private String companyName;
            /**
             * companyName and company_name are separate fields bound to two different keys; each
             * is filled on its own, and either may be null.
             */
            private String company_name;
            /**
             * For these int counters, a missing key leaves 0. A value beyond the int range, or a
             * fraction such as 12.5, makes Gson throw while parsing the whole response.
             */
            private int evaluated_month__c;
            private int finished_task__c;
            private int finished_task_month__c;
            private int handled_task_month__c;
            /**
             * Binds the JSON key "id" to idX. The getter name plays no part, because Gson reads
             * and writes the field directly.
             */
            @SerializedName("id")
            private int idX;
            /**
             * A missing key and an explicit false both end up as false, so the two cases cannot be
             * told apart afterwards.
             */
            private boolean isactive__c;
            private String name;
            private String password__c;
            private String permission__c;
            private String phone__c;
            private String resource_id__c;
            private int satisfaction__c;
            /**
             * The percentage is an int, so a JSON value like 87.5 fails to parse instead of being
             * rounded.
             */
            private int satisfaction_percent__c;
            /**
             * The only long among the numeric fields, so values above 2147483647 parse here where
             * an int would fail.
             */
            private long session__c;
            private String sfid;
            private String token__c;
            private int total_task__c;
            private String aldemex_company__c;
            private String builder__c;

            public String getBuilder__c() {
                return builder__c;
            }

            public void setBuilder__c(String builder__c) {
                this.builder__c = builder__c;
            }

            public String getAccount_number__c() {
                return account_number__c;
            }

            public void setAccount_number__c(String account_number__c) {
                this.account_number__c = account_number__c;
            }

            public String getBuilderName() {
                return builderName;
            }

            public void setBuilderName(String builderName) {
                this.builderName = builderName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public int getEvaluated_month__c() {
                return evaluated_month__c;
            }

            public void setEvaluated_month__c(int evaluated_month__c) {
                this.evaluated_month__c = evaluated_month__c;
            }

            public int getFinished_task__c() {
                return finished_task__c;
            }

            public void setFinished_task__c(int finished_task__c) {
                this.finished_task__c = finished_task__c;
            }

            public int getFinished_task_month__c() {
                return finished_task_month__c;
            }

            public void setFinished_task_month__c(int finished_task_month__c) {
                this.finished_task_month__c = finished_task_month__c;
            }

            public int getHandled_task_month__c() {
                return handled_task_month__c;
            }

            public void setHandled_task_month__c(int handled_task_month__c) {
                this.handled_task_month__c = handled_task_month__c;
            }

            public int getIdX() {
                return idX;
            }

            public void setIdX(int idX) {
                this.idX = idX;
            }

            public boolean isIsactive__c() {
                return isactive__c;
            }

            public void setIsactive__c(boolean isactive__c) {
                this.isactive__c = isactive__c;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPassword__c() {
                return password__c;
            }

            public void setPassword__c(String password__c) {
                this.password__c = password__c;
            }

            public String getPermission__c() {
                return permission__c;
            }

            public void setPermission__c(String permission__c) {
                this.permission__c = permission__c;
            }

            public String getPhone__c() {
                return phone__c;
            }

            public void setPhone__c(String phone__c) {
                this.phone__c = phone__c;
            }

            public String getResource_id__c() {
                return resource_id__c;
            }

            public void setResource_id__c(String resource_id__c) {
                this.resource_id__c = resource_id__c;
            }

            public int getSatisfaction__c() {
                return satisfaction__c;
            }

            public void setSatisfaction__c(int satisfaction__c) {
                this.satisfaction__c = satisfaction__c;
            }

            public int getSatisfaction_percent__c() {
                return satisfaction_percent__c;
            }

            public void setSatisfaction_percent__c(int satisfaction_percent__c) {
                this.satisfaction_percent__c = satisfaction_percent__c;
            }

            public long getSession__c() {
                return session__c;
            }

            public void setSession__c(long session__c) {
                this.session__c = session__c;
            }

            public String getSfid() {
                return sfid;
            }

            public void setSfid(String sfid) {
                this.sfid = sfid;
            }

            public String getToken__c() {
                return token__c;
            }

            public void setToken__c(String token__c) {
                this.token__c = token__c;
            }

            public int getTotal_task__c() {
                return total_task__c;
            }

            public void setTotal_task__c(int total_task__c) {
                this.total_task__c = total_task__c;
            }

            public String getAldemex_company__c() {
                return aldemex_company__c;
            }

            public void setAldemex_company__c(String aldemex_company__c) {
                this.aldemex_company__c = aldemex_company__c;
            }
        }

        /**
         * The four lists named by two letters bind to JSON keys of those same letters and hold
         * CityDataBean elements. Every list here is null, not empty, when its key is absent.
         */
        public static class CountryDataListBean {
            private List<CityDataBean> BJ;
            private List<CityDataBean> CD;
            private List<CityDataBean> GS;
            private List<CityDataBean> SH;

            /**
             * Returns countryData, which is declared further down; Java lets a method refer to a
             * field declared after it.
             */
            public List<CountryDataBean> getCountryData() {
                return countryData;
            }

            public void setCountryData(List<CountryDataBean> countryData) {
                this.countryData = countryData;
            }

            /**
             * The list is read from the key "city_data", while its accessors are named getCityData
             * and setCityData.
             */
            @SerializedName("city_data")
            private List<CityDataBean> cityData;
            /**
             * Unannotated, so it binds to the key "countryData". Its elements take area_name from
             * "area", not "country".
             */
            private List<CountryDataBean> countryData;
            /**
             * Bound to the key "engineerData"; a missing key leaves null.
             */
            private List<EngineerDataBean> engineerData;

            public List<EngineerDataBean> getEngineerData() {
                return engineerData;
            }

            public void setEngineerData(List<EngineerDataBean> engineerData) {
                this.engineerData = engineerData;
            }

            public List<CityDataBean> getCityData() {
                return cityData;
            }

            public void setCityData(List<CityDataBean> cityData) {
                this.cityData = cityData;
            }

            public List<CityDataBean> getBJ() {
                return BJ;
            }

            public void setBJ(List<CityDataBean> BJ) {
                this.BJ = BJ;
            }

            public List<CityDataBean> getCD() {
                return CD;
            }

            public void setCD(List<CityDataBean> CD) {
                this.CD = CD;
            }

            public List<CityDataBean> getGS() {
                return GS;
            }

            public void setGS(List<CityDataBean> GS) {
                this.GS = GS;
            }

            public List<CityDataBean> getSH() {
                return SH;
            }

            public void setSH(List<CityDataBean> SH) {
                this.SH = SH;
            }

            /**
             * Implements Serializable, unlike its sibling beans, so it can go through Java
             * serialization. Without a declared serialVersionUID, the JVM derives one from the
             * class shape, so adding or removing a field makes older serialized forms unreadable.
             */
            public static class EngineerDataBean implements Serializable {
                private String maintenance_name;
                private String maintenance_phone;
                private String maintenance_sfid;

                public String getMaintenance_name() {
                    return maintenance_name;
                }

                public void setMaintenance_name(String maintenance_name) {
                    this.maintenance_name = maintenance_name;
                }

                public String getMaintenance_phone() {
                    return maintenance_phone;
                }

                public void setMaintenance_phone(String maintenance_phone) {
                    this.maintenance_phone = maintenance_phone;
                }

                public String getMaintenance_sfid() {
                    return maintenance_sfid;
                }

                public void setMaintenance_sfid(String maintenance_sfid) {
                    this.maintenance_sfid = maintenance_sfid;
                }
            }

            /**
             * Takes city_name from "city" and city_sfid from "sfid". The BJ, CD, GS and SH lists
             * and cityData all use this element type, so one change here affects all five lists.
             */
            public static class CityDataBean {
                @SerializedName("city")
                private String city_name;
                @SerializedName("sfid")
                private String city_sfid;
                @SerializedName("fillColor")
                private String fillColor;

                @SerializedName("isHide")
                private String isHide;
                /**
                 * Has no annotation, so it binds to the key "isImportant"; it is an int, not a
                 * boolean.
                 */
                private int isImportant;

                /**
                 * The order of y and x here has no effect on parsing; each is matched by its key
                 * name.
                 */
                @SerializedName("y")
                private double y;
                @SerializedName("x")
                private double x;

                /**
                 * Gson calls this no-arg constructor before setting fields, so a JSON
                 * "isImportant" overrides the 0 and a missing key keeps it. The 0 equals the int
                 * default, so leaving it out would change nothing.
                 */
                public CityDataBean() {
                    isImportant = 0;
                }

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getCity_sfid() {
                    return city_sfid;
                }

                public void setCity_sfid(String city_sfid) {
                    this.city_sfid = city_sfid;
                }

                public String getIsHide() {
                    return isHide;
                }

                public void setIsHide(String isHide) {
                    this.isHide = isHide;
                }

                public String getFillColor() {
                    return fillColor;
                }

                public void setFillColor(String fillColor) {
                    this.fillColor = fillColor;
                }

                public int getIsImportant() {
                    return isImportant;
                }

                public void setIsImportant(int isImportant) {
                    this.isImportant = isImportant;
                }

                /**
                 * Returns a double despite the is- prefix. Bean tools that expect is- getters to
                 * return booleans will not see x or y as properties, but Gson is unaffected.
                 */
                public double isY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }

                public double isX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }
            }

            /**
             * Reads area_name from the key "area". It has no isImportant field, unlike
             * CityDataBean.
             */
            public static class CountryDataBean {
                @SerializedName("area")
                private String area_name;
                @SerializedName("sfid")
                private String area_sfid;
                @SerializedName("fillColor")
                private String fillColor;

                @SerializedName("isHide")
                private String isHide;

                @SerializedName("y")
                private double y;
                @SerializedName("x")
                private double x;

                /**
                 * The empty constructor gives Gson a normal way to create instances; all fields
                 * start null or 0.0.
                 */
                public CountryDataBean() {
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
                }

                public String getArea_sfid() {
                    return area_sfid;
                }

                public void setArea_sfid(String area_sfid) {
                    this.area_sfid = area_sfid;
                }

                public String getIsHide() {
                    return isHide;
                }

                public void setIsHide(String isHide) {
                    this.isHide = isHide;
                }

                public String getFillColor() {
                    return fillColor;
                }

                public void setFillColor(String fillColor) {
                    this.fillColor = fillColor;
                }

                public double isY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }

                public double isX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }
            }

            /**
             * Matches CountryDataBean except that area_name comes from the key "country". Parsing
             * a "country" response with CountryDataBean leaves area_name null while sfid,
             * fillColor, isHide, x and y still fill, so the wrong choice goes unnoticed.
             */
            public static class CountryDataBean2 {
                @SerializedName("country")
                private String area_name;
                @SerializedName("sfid")
                private String area_sfid;
                @SerializedName("fillColor")
                private String fillColor;

                @SerializedName("isHide")
                private String isHide;

                @SerializedName("y")
                private double y;
                @SerializedName("x")
                private double x;

                public CountryDataBean2() {
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
                }

                public String getArea_sfid() {
                    return area_sfid;
                }

                public void setArea_sfid(String area_sfid) {
                    this.area_sfid = area_sfid;
                }

                public String getIsHide() {
                    return isHide;
                }

                public void setIsHide(String isHide) {
                    this.isHide = isHide;
                }

                public String getFillColor() {
                    return fillColor;
                }

                public void setFillColor(String fillColor) {
                    this.fillColor = fillColor;
                }

                public double isY() {
                    return y;
                }

                public void setY(double y) {
                    this.y = y;
                }

                public double isX() {
                    return x;
                }

                public void setX(double x) {
                    this.x = x;
                }
            }

            /**
             * Binds city_name and city_sfid verbatim as keys, whereas CityDataBean, with getters
             * of the same names, reads "city" and "sfid". The same JSON does not fill both types
             * alike.
             */
            public static class SHBean {
                private String city_name;
                private String city_sfid;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getCity_sfid() {
                    return city_sfid;
                }

                public void setCity_sfid(String city_sfid) {
                    this.city_sfid = city_sfid;
                }
            }

            /**
             * Same shape and key binding as SHBean: the keys "city_name" and "city_sfid" are used
             * as spelled.
             */
            public static class GSBean {
                private String city_name;
                private String city_sfid;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getCity_sfid() {
                    return city_sfid;
                }

                public void setCity_sfid(String city_sfid) {
                    this.city_sfid = city_sfid;
                }
            }

            /**
             * Same shape and key binding as SHBean; the extra blank line has no effect.
             */
            public static class CDBean {
                private String city_name;
                private String city_sfid;


                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getCity_sfid() {
                    return city_sfid;
                }

                public void setCity_sfid(String city_sfid) {
                    this.city_sfid = city_sfid;
                }
            }

            /**
             * Same shape and key binding as SHBean; both fields stay null when those exact keys
             * are missing.
             */
            public static class BJBean {
                private String city_name;
                private String city_sfid;

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getCity_sfid() {
                    return city_sfid;
                }

                public void setCity_sfid(String city_sfid) {
                    this.city_sfid = city_sfid;
                }
            }
        }
    }

    /**
     * Holds the response status separately from the payload. It is null when the JSON has no
     * "state" key.
     */
    public static class StateBean {
        /**
         * Kept as a String, so callers compare codes with equals. A numeric code such as 0 in the
         * JSON arrives as "0" through Gson's string adapter.
         */
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Returning 0 says the parcel carries no file descriptors, which holds because nothing is
     * written into it.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    // No fields are written; the Parcel constructor reads nothing back either.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
