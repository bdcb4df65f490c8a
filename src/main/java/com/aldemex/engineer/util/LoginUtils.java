/*
 * Keeps the parsed login info as a lazily created singleton. It maps the engineer's permission
 * text to a role constant, exposes the first area and city entries, and stores the latest update
 * version in memory. The constructor reads the login JSON from BaseAppData once. clear() drops the
 * singleton, so the next Instance() parses whatever login info is stored at that time.
 * isTrueUpdate compares dotted version strings without using any instance state.
 */
package com.aldemex.engineer.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.model.VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean;
import com.aldemex.engineer.model.VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.GsonTools;

public class LoginUtils {

    /**
     * Role codes are distinct hex values compared by equality, so only their uniqueness matters.
     */
    public static final int NATIONWIDE = 0x1111;      //集团人员类型
    public static final int REGION = 0x2222;          //区域人员类型
    public static final int CITY = 0x3333;            //城市人员
    public static final int VANKENGEER = 0x4444;      //工程师类型
    public static final int CONTRACTOR = 0x5555;      //承建商类型
    public static final int OTHER = 0x6666;           //其他类型

    private static LoginUtils loginUtils;
    public VkLoginInfo vkLoginInfo;
    public UpdateVersion updateVersion;
    /**
     * Stays the engineer role when the permission text matches none of the six cases or when there
     * is no engineer data.
     */
    public int type = VANKENGEER;    //设置默认为工程师


    private LoginUtils() {
        try {
            // If the JSON is malformed, the catch leaves vkLoginInfo null and type at its default,
            // and the area and city getters then return null.
            vkLoginInfo = (VkLoginInfo) GsonTools.changeGsonToBean(BaseAppData.getInstance().getLoginInfo(),
                    VkLoginInfo.class);
            initType(vkLoginInfo);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Later calls reuse the same instance until clear() is called, even if the stored login info
     * changes in between.
     */
    public static LoginUtils Instance() {
        if (loginUtils == null) {
            synchronized(LoginUtils.class) {
                loginUtils = new LoginUtils();
            }
        }
        return loginUtils;
    }

    private void initType(VkLoginInfo vkLoginInfo) {
        if (vkLoginInfo.getInfo() != null && vkLoginInfo.getInfo().getEngineer() != null) {
            // The text is trimmed, so surrounding spaces are ignored, but otherwise it must equal
            // a case label exactly.
            String permissionName = vkLoginInfo.getInfo().getEngineer().getPermission__c().trim();
            switch (permissionName) {
                case "区域管理员":
                    type = REGION;
                    break;
                case "城市管理员":
                    type = CITY;
                    break;
                case "集团管理员":
                    type = NATIONWIDE;
                    break;
                case "承建商":
                    type = CONTRACTOR;
                    break;
                case "工程师":
                    type = VANKENGEER;
                    break;
                case "其他":
                    type = OTHER;
                    break;
            }
        }
    }

    public int getType() {
        return type;
    }

    public CountryDataBean getAreaInfo() {
        CountryDataBean countryDataBean = null;
        if (vkLoginInfo != null && vkLoginInfo.getInfo() != null
                && vkLoginInfo.getInfo().getCountryDataList() != null
                && vkLoginInfo.getInfo().getCountryDataList().getCountryData() != null
                && vkLoginInfo.getInfo().getCountryDataList().getCountryData().size() > 0) {
            // Only the first country entry is used; any others are ignored.
            countryDataBean = vkLoginInfo.getInfo().getCountryDataList().getCountryData().get(0);
        }
        return countryDataBean;
    }

    public CityDataBean getCityInfo() {
        CityDataBean cityDataBean = null;
        if (vkLoginInfo != null && vkLoginInfo.getInfo() != null
                && vkLoginInfo.getInfo().getCountryDataList() != null) {

            // The five lists are checked in order, and each non-empty one overwrites the last
            // result. If BJ and SH both have entries, SH's first entry is returned; the result is
            // null when all are empty.
            if (vkLoginInfo.getInfo().getCountryDataList().getBJ() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getBJ().size() > 0) {
                cityDataBean = vkLoginInfo.getInfo().getCountryDataList().getBJ().get(0);
            }
            if (vkLoginInfo.getInfo().getCountryDataList().getCD() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getCD().size() > 0) {
                cityDataBean = vkLoginInfo.getInfo().getCountryDataList().getCD().get(0);
            }
            if (vkLoginInfo.getInfo().getCountryDataList().getGS() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getGS().size() > 0) {
                cityDataBean = vkLoginInfo.getInfo().getCountryDataList().getGS().get(0);
            }
            if (vkLoginInfo.getInfo().getCountryDataList().getSH() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getSH().size() > 0) {
                cityDataBean = vkLoginInfo.getInfo().getCountryDataList().getSH().get(0);
            }
            if (vkLoginInfo.getInfo().getCountryDataList().getCityData() != null
                    && vkLoginInfo.getInfo().getCountryDataList().getCityData().size() > 0) {
                cityDataBean = vkLoginInfo.getInfo().getCountryDataList().getCityData().get(0);
            }
        }
        return cityDataBean;
    }

    public void clear() {
        // Only the static reference is cleared; code still holding the old instance keeps its
        // data, including the stored version.
        loginUtils = null;
    }

    public void setVersion(UpdateVersion updateVersionBean) {
        updateVersion = updateVersionBean;
    }


    public UpdateVersion getVersion() {
        return updateVersion;
    }

    /**
     * Compares the dotted parts as numbers from the left, a missing part counting as 0, so "1.10.0"
     * is newer than "1.9" and "1.2" equals "1.2.0". An empty or unparsable version counts as 0.
     * Returns true only when the new version is larger.
     */
    public boolean isTrueUpdate(String currentUpdate, String newupdate) {
        int[] currentUpdateParts = new int[0];
        int[] newUpdateParts = new int[0];
        // Equal versions leave this false, so "1.2" against "1.2.0" is not an update.
        boolean isTrue = false;
        //当前更新字段判断
        if (!TextUtils.isEmpty(currentUpdate)) {
            String[] resultsnows = currentUpdate.split("\\.");
            //字符串组成转成数字
            try {
                currentUpdateParts = new int[resultsnows.length];
                for (int i = 0; i < resultsnows.length; i++) {
                    currentUpdateParts[i] = Integer.parseInt(resultsnows[i]);
                }
            } catch (Exception e) {
                // One bad part discards the whole version. For example, "1.a" becomes an empty
                // array, so it counts as 0 against any new version.
                currentUpdateParts = new int[0];
                e.printStackTrace();
            }
        }
        //新版本更新字段判断
        if (!TextUtils.isEmpty(newupdate)) {
            String[] resultnews = newupdate.split("\\.");
            //字符串组成转成数字
            try {
                newUpdateParts = new int[resultnews.length];
                for (int i = 0; i < resultnews.length; i++) {
                    newUpdateParts[i] = Integer.parseInt(resultnews[i]);
                }
            } catch (Exception e) {
                newUpdateParts = new int[0];
                e.printStackTrace();
            }
        }
        // Loops to the longer length and pads with 0. For "1.9" against "1.10.0": at i=0 both are
        // 1, at i=1 9 < 10, so the result is true and the loop stops.
        for (int i = 0; i < Math.max(currentUpdateParts.length, newUpdateParts.length); i++) {
            int current = i < currentUpdateParts.length ? currentUpdateParts[i] : 0;
            int update = i < newUpdateParts.length ? newUpdateParts[i] : 0;
            if (current != update) {
                isTrue = current < update;
                break;
            }
        }
        return isTrue;
    }

}
