/*
 * Gson-mapped holder for three region lists read from the JSON keys countrykey, citykey and
 * areakey, each typed with a nested class of VkLoginInfo.
 */
package com.aldemex.engineer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VKMapDataInfo {

    /**
     * Starts as an empty list, so getCountrykey returns non-null until a setter or deserializer
     * replaces it with null.
     */
    @SerializedName("countrykey")
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> countrykey = new ArrayList<>();

    /**
     * citykey and areakey have no initial value and stay null until set.
     */
    @SerializedName("citykey")
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> citykey;

    /**
     * Element type is CountryDataBean, while countrykey uses CountryDataBean2.
     */
    @SerializedName("areakey")
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> areakey ;


    public List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> getCitykey() {
        return citykey;
    }

    public void setCitykey(List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> citykey) {
        this.citykey = citykey;
    }

    public List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> getAreakey() {
        return areakey;
    }

    public void setAreakey(List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> areakey) {
        this.areakey = areakey;
    }

    public List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> getCountrykey() {
        return countrykey;
    }

    public void setCountrykey(List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> countrykey) {
        this.countrykey = countrykey;
    }

}
