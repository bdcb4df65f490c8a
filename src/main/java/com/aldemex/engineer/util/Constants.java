/*
 * Shared app constants: login types, broadcast action names, cache and database keys, server
 * result codes, error messages, upload states and problem status codes with their display labels.
 * initListData turns the status code/label pairs into the ordered list used for the problem-list
 * status filter. It builds a new list on each call, and the caller's type argument decides whether
 * the abnormal-close status is included.
 */
package com.aldemex.engineer.util;

import com.aldemex.engineer.model.QuestionStatus;
import com.aldemex.lib.util.BaseConstants;

import java.util.ArrayList;

/**
 * Inherits BaseConstants, so callers can reach the library's constants through this class as well
 * as the app-specific ones declared here.
 */
public class Constants extends BaseConstants {

    // ############################ 登录类型 ###############################
    public static final int NONEPSW_TYPE = 0x001;//免密码登录
    /**
     * NONEPSW_TYPE above is written in hex, but 0x001 equals 1, so the two login types are the
     * plain values 1 and 2.
     */
    public static final int NEEDPSW_TYPE = 2;//账号密码登录

    // ############################ LoginInType ################################
    public static final String LOGIN_TYPE = "login_type"; //登录类型

    // ############################ 广播激活类型名称 ########################################
    public static final String BROADCAST_ACTION_TOKEN_TIMEOUT = "TOKEN_TIMEOUT";   // Token死亡广播
    public static final String BROADCAST_ACTION_TOKEN_INVALID = "TOKEN_INVALID";   // Token失效广播
    public static final String TOKEN_INVALID_TYPE_OTHER_LOGIN_IN = "OTHER_LOGIN_IN";// 其他用户登录
    public static final String TOKEN_INVALID_TYPE_OUT_TIME = "OUT_TIME";            // 在线时间过期
    public static final String BROADCAST_ACTION_FORCE_UPDATE = "FORCE_UPDATE";      // 强制更新
    public static final String BROADCAST_ACTION_USER_LOGINOUT = "USER_LOGINOUT";    // 用户登出广播
    public static final String BROADCAST_ACTION_USER_INVALID = "USER_INVALID";      // 用户失效广播

    // ############################ Login info 缓存类型    ########################################
    public static final String ACACHE_INFO = "acache_info";// 缓存信息

    // ############################ 服务器返回码及文件名  ########################################
    public static final String REQUEST_SUCCESS_CODE = "10000";     // 成功
    /**
     * Both zip names are fixed file names, so any code that looks up these archives must use
     * exactly these strings.
     */
    public static final String SHEET_HTML_MAP = "map.zip";
    public static final String MAIN_HTML_FILENAME = "page.zip";   // 首页

    // ############################ Network   ########################################
    public static final int NET_CONNECT_MAX_RETRY_COUNT = 3; // 网络请求最大尝试请求次数

    // ############################   Receive the server code to prompt information  ########################################
    public static final String NET_ERROR = "网络异常,请检查网络";
    public static final String SYSTEM_ERROR = "服务器异常,请联系管理员";
    public static final String DATD_ERROR = "数据异常";
    /**
     * These are ready-made user-facing messages, not codes, so compare results by code and never
     * by these texts.
     */
    public static final String TIME_OUT = "请求超时";

    // ############################ DBKey ################################
    public static final String STATUS_DELIVERY_INFO = "status_delivery_info";   // 房屋交付主键
    public static final String MESSAGE_INDEX = "message_index"; // 消息推送主键

    // ############################ 上传状态  ########################################
    public static final int STATUS_UPLOAD_ING = 1001;   // 上传中
    /**
     * The upload and update states use 1001 and 1002, well away from the small problem status
     * codes below, so the two sets cannot be mixed up by value.
     */
    public static final int STATUS_UPDATE_ING = 1002; //更新中

    // ############################ 问题状态 ########################################
    public static final int PROBLEM_STATUS_DISPATCH = 1;   //待派单
    /**
     * Each problem status code from 1 to 6 has a matching _DESC label; initListData reads both, so
     * a new status needs a code, a label and an entry there.
     */
    public static final String PROBLEM_STATUS_DISPATCH_DESC = "待派单";
    public static final int PROBLEM_STATUS_CORRECTIVE = 2;   //待整改
    public static final String PROBLEM_STATUS_CORRECTIVE_DESC = "待整改";
    public static final int PROBLEM_STATUS_ALREADY_CORRECTIVE = 3;   //已整改
    public static final String PROBLEM_STATUS_ALREADY_CORRECTIVE_DESC = "已整改";
    public static final int PROBLEM_STATUS_PASS = 4;   //已通过
    public static final String PROBLEM_STATUS_PASS_DESC = "已通过";
    public static final int PROBLEM_STATUS_INVALID = 5;   //已作废
    public static final String PROBLEM_STATUS_INVALID_DESC = "已作废";
    public static final int PROBLEM_STATUS_UNUSUAL_CLOSE = 6;   //非正常关闭
    public static final String PROBLEM_STATUS_UNUSUAL_CLOSE_DESC = "非正常关闭";

    //问题列表常用状态
    public static final int COMMON_STATUS = 0;
    /**
     * The filter-only entries use 0 and 7, outside the real status range 1 to 6, so choosing them
     * can be told apart from any single problem status.
     */
    public static final String COMMON_STATUS_DESC = "常用状态";
    //问题列表全部状态
    public static final int ALL_STATUS_ = 7;
    public static final String ALL_STATUS_DESC = "全部状态";

    /**
     * Like the *_HAS_CHANGE keys below, this is a string key and must match exactly wherever it is
     * written and read.
     */
    public static final String PRODUCTION_HAS_CHANGE = "production_has_change";

    //存放问题列表的弹出菜单中的状态的list
    public static ArrayList<QuestionStatus> initListData(int type) {
        // Returns a fresh list on each call, so a caller may change it without affecting later
        // calls.
        ArrayList<QuestionStatus> extra = new ArrayList<>();
        // Entries are created here in one order but added below in another; the add calls alone
        // decide the menu order.
        QuestionStatus QuestionStatus0 = new QuestionStatus();
        QuestionStatus0.setDesc(Constants.COMMON_STATUS_DESC);
        QuestionStatus0.setStatus(Constants.COMMON_STATUS);
        QuestionStatus QuestionStatus7 = new QuestionStatus();
        QuestionStatus7.setDesc(Constants.ALL_STATUS_DESC);
        QuestionStatus7.setStatus(Constants.ALL_STATUS_);
        QuestionStatus QuestionStatus1 = new QuestionStatus();
        QuestionStatus1.setDesc(Constants.PROBLEM_STATUS_DISPATCH_DESC);
        QuestionStatus1.setStatus(Constants.PROBLEM_STATUS_DISPATCH);
        QuestionStatus QuestionStatus2 = new QuestionStatus();
        QuestionStatus2.setDesc(Constants.PROBLEM_STATUS_CORRECTIVE_DESC);
        QuestionStatus2.setStatus(Constants.PROBLEM_STATUS_CORRECTIVE);
        QuestionStatus QuestionStatus3 = new QuestionStatus();
        QuestionStatus3.setDesc(Constants.PROBLEM_STATUS_ALREADY_CORRECTIVE_DESC);
        QuestionStatus3.setStatus(Constants.PROBLEM_STATUS_ALREADY_CORRECTIVE);
        QuestionStatus QuestionStatus4 = new QuestionStatus();
        QuestionStatus4.setDesc(Constants.PROBLEM_STATUS_PASS_DESC);
        QuestionStatus4.setStatus(Constants.PROBLEM_STATUS_PASS);
        QuestionStatus QuestionStatus5 = new QuestionStatus();
        QuestionStatus5.setDesc(Constants.PROBLEM_STATUS_INVALID_DESC);
        QuestionStatus5.setStatus(Constants.PROBLEM_STATUS_INVALID);

        // Menu order is common (0), all (7), then statuses 1 to 5 in ascending order.
        extra.add(QuestionStatus0);//常用状态
        extra.add(QuestionStatus7);//全部状态
        extra.add(QuestionStatus1);//待派单
        extra.add(QuestionStatus2);//待整改
        extra.add(QuestionStatus3);//已整改
        extra.add(QuestionStatus4);//已通过
        extra.add(QuestionStatus5);//已作废
        // Only the value 1 is special: initListData(1) gives 7 entries ending with status 5, while
        // initListData(0) or initListData(2) gives 8 entries ending with status 6.
        if (type != 1) {
            QuestionStatus QuestionStatus6 = new QuestionStatus();
            QuestionStatus6.setStatus(Constants.PROBLEM_STATUS_UNUSUAL_CLOSE);
            QuestionStatus6.setDesc(Constants.PROBLEM_STATUS_UNUSUAL_CLOSE_DESC);
            extra.add(QuestionStatus6);//非正常关闭
        }
        return extra;
    }

    /**
     * The edit and add flags are different strings, so a receiver can tell by exact match whether
     * a coordinate system is being edited or created.
     */
    public static final String POSITION_EDIT = "position_edit";   //修改坐标系标志
    public static final String POSITION_ADD = "position_add";   //添加坐标系标志
    public static final String POSITION_HAS_CHANGE = "position_has_change";   //问题经度或者纬度信息改变

    public static final String PROBLEAM_HAS_CHANGE = "probleam_has_change";   //问题内容发生变化

    /**
     * These two cache keys store different task sets, so writing one never overwrites the other.
     */
    public static final String TASK_UPDATE_UNUPDATE_ACACHE = "task_update_unupdate_acache";   //任务列表中  没有 已完成属性的 任务集合
    public static final String TASK_UPDATE_ACACHE = "task_update_acache";   //任务列表中  全部

}
