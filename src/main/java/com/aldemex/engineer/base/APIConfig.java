/*
 * Builds full endpoint URLs by appending a fixed path for each EnumAPI value to a base URL chosen
 * by BaseConfig.environmentType. Values with no case, such as defualt, produce null, so callers
 * must handle a null URL.
 */
package com.aldemex.engineer.base;

import com.aldemex.lib.base.BaseConfig;

public class APIConfig {
    /**
     * Base hosts for each environment. Every appended path starts with "/", so these bases carry
     * no trailing slash.
     */
    private static final String SERVER_URL_DEV = "http://dev.example";
    private static final String SERVER_URL_UAT = "https://uat.example";
    private static final String SERVER_URL_RELEASE = "https://api.example";
    /**
     * For example, project with environmentType 3 gives SERVER_URL_RELEASE +
     * "/baseinfo/project/list". getServerUrl is read on every call, so an environment change
     * applies to the next lookup.
     */
    public static String getApiConfig(EnumAPI enumAPI) {
        // Left null when the switch reaches default.
        String apiConfig = null;
        switch (enumAPI) {
            case sameroom:            //同房关联任务列表
                apiConfig = getServerUrl() + "/task/samehouse/list";
                break;
            case samepriorty:         //同业主关联任务列表
                apiConfig = getServerUrl() + "/task/sameproprietor/list";
                break;
            case project:          //工程项目列表
                apiConfig = getServerUrl() + "/baseinfo/project/list";
                break;
            case installment:         //工程项目期次列表
                apiConfig = getServerUrl() + "/baseinfo/project/fq/list";
                break;
            case building:            //工程项目栋座列表
                apiConfig = getServerUrl() + "/baseinfo/building/list";
                break;
            case unit:            //工程项目单元列表
                apiConfig = getServerUrl() + "/baseinfo/room/unit/list";
                break;
            case floor:           //工程项目楼层列表
                apiConfig = getServerUrl() + "/baseinfo/room/floor/list";
                break;
            case roomlist:        //房屋列表（未处理任务数）
                apiConfig = getServerUrl() + "/baseinfo/room/list";
                break;
            // This case and sameprioritysearch resolve to the same search path.
            case sameroomsearch:      //同房关联任务房屋搜索
                apiConfig = getServerUrl() + "/baseinfo/room/searchlist";
                break;
            case sameprioritysearch:      //同业关联任务房屋搜索
                apiConfig = getServerUrl() + "/baseinfo/room/searchlist";
                break;
            case requestresponsibilitybycomponent:    //根据构配件查询责任方
                apiConfig = getServerUrl() + "/baseinfo/builder/info";
                break;
            case savecontactsinfo:      //保存联系人
                apiConfig = getServerUrl() + "";
                break;
            case requestQrURL:          //获取二维码
                apiConfig = getServerUrl() + "/baseinfo/getQrTicketInfo";
                break;
            case requestcontectlist:    //获取联系人
                apiConfig = getServerUrl() + "/baseinfo/getSuggestContactList";
                break;
            case citydetail:        //城市详情
                apiConfig = getServerUrl() + "/problem/list";
                break;
            case citydataall:
                apiConfig = getServerUrl() + "/city/all/data";
                break;
            case cityfix:
                apiConfig = getServerUrl() + "/repair/list";
                break;
            case complain:
                apiConfig = getServerUrl() + "/Complaint";
                break;
            case flaw:
                apiConfig = getServerUrl() + "/problem/category/list";
                break;
            case performance:
                apiConfig = getServerUrl() + "/EngineerPerformance";
                break;
            case provider:
                apiConfig = getServerUrl() + "/builderDetail";
                break;
            case problemlist:
                apiConfig = getServerUrl() + "/problem/detail";
                break;
            case areadataall:
                apiConfig = getServerUrl() + "/area/all/data";
                break;
            case countryalldata:
                apiConfig = getServerUrl() + "/country/all/data";
                break;
            default:
                break;
        }
        return apiConfig;
    }

    /**
     * Environment 1 is dev, 2 is UAT, and 3 is release. Any other value falls back to UAT, and
     * every branch overwrites the initial value.
     */
    public static String getServerUrl() {
        String serverURL = SERVER_URL_UAT;
        switch (BaseConfig.environmentType) {
            case 1:
                // System.getProperty returns the dev URL unless "engineer.server" is set, in which
                // case that property's value becomes the base.
                serverURL = System.getProperty("engineer.server", SERVER_URL_DEV);
                break;
            case 2:
                serverURL = SERVER_URL_UAT;
                break;
            case 3:
                serverURL = SERVER_URL_RELEASE;
                break;
            default:
                serverURL = SERVER_URL_UAT;
        }
        return serverURL;
    }

    /**
     * The switch matches constants by name, so reordering them does not change any URL.
     */
    public enum EnumAPI {
        sameroom,           //业主同房联系人任务列表
        samepriorty,        //业主同业主联系人任务列表
        project,            //工程项目列表
        installment,        //工程项目期次列表
        building,           //工程项目栋座列表
        unit,               //工程项目单元列表
        floor,              //工程项目楼层列表
        roomlist,           //房屋列表（未处理任务数）
        sameroomsearch,     //同房关联任务房屋搜索
        sameprioritysearch, //同业主关联 任务房屋搜索
        requestresponsibilitybycomponent, //根据构配件查询责任方
        savecontactsinfo,   //保存联系人信息
        requestQrURL,       //获取二维码
        requestcontectlist, //获取联系人
        citydetail,         //城市详情
        citydataall,        //获取城市框架数据
        areadataall,        //获取省市级框架数据
        countryalldata,     //获取国家级框架数据
        cityfix,            //获取城市维修问题
        complain,           //获取城市投诉列表
        flaw,               //获取城市缺陷列表
        performance,        //获取城市绩效列表
        provider,           //获取城市供应商列表
        problemlist,        //获取问题详情
        defualt,
    }
}
