/*
 * Defines int constants that the names and comments pair up as request and result codes. From
 * SELECT_POSITION_REQUEST_CODE through SELECT_BUILDER_RESULT_CODE, each request code is even and
 * its result code is the next odd number, running from 100 and 101 up to 128 and 129. Each is a
 * static final int set from a literal, so Java copies the value into every class that reads it. A
 * changed value therefore only takes effect in classes that are recompiled.
 */
package com.aldemex.engineer.util;

/**
 * Holds no state and has no methods, so callers only ever read its fields.
 */
public class ResultContans {


    /**
     * 项目列表请求码
     */
    public static final int SELECT_POSITION_REQUEST_CODE = 100;
    /**
     * 项目列表返回码
     */
    public static final int SELECT_POSITION_RESULT_CODE = 101;
    /**
     * 生产问题请求码
     */
    public static final int SELECT_PRODUCTION_REQUES_CODE = 102;
    /**
     * 生产问题返回码
     */
    public static final int SELECT_PRODUCTION_RESULT_CODE = 103;
    /**
     * 问题描述请求码
     */
    public static final int SELECT_QUESTION_REQUES_CODE = 104;
    /**
     * 问题描述返回码
     */
    public static final int SELECT_QUESTION_RESULT_CODE = 105;
    /**
     * 紧急程度请求码
     */
    public static final int SELECT_URGENCY_REQUEST_CODE = 106;
    /**
     * 紧急程度返回码
     */
    public static final int SELECT_URGENCY_RESULT_CODE = 107;
    /**
     * 验收问题请求列表
     */
    public static final int SELECT_QUESTION_REQUES_CODE_TWO = 108;
    /**
     * 涉及问题返回码
     */
    public static final int SELECT_QUESTION_RESULT_CODE_TWO = 109;
    /**
     * 添加问题请求码
     */
    public static final int ADD_PROBLEM_REQUEST_CODE = 110;
    /**
     * 添加问题返回码
     */
    public static final int ADD_PROBLEM_RESULT_CODE = 111;
    /**
     * 验收是否通过请求码
     */
    public static final int IS_PASS_REQUEST_CODE = 112;
    /**
     * 验收是否通过返回码
     */
    public static final int IS_PASS_RESULT_CODE = 113;
    /**
     * 退回原因请求码
     */
    public static final int CANCEL_REASON_REQUEST_CODE = 114;
    /**
     * 退回原因返回码
     */
    public static final int CANCEL_REASON_RESULT_CODE = 115;
    /**
     * 验收结果请求码
     */
    public static final int PASS_OR_BACK_REQUSET_CODE = 116;
    /**
     * 验收结果返回码
     */
    public static final int PASS_OR_BACK_RESULT_CODE = 117;
    /**
     * 编辑验收信息请求码
     */
    public static final int EDIT_RECEPTION_REQUEST_CODE = 118;
    /**
     * 编辑验收信息返回码
     */
    public static final int EDIT_RECEPTION_RESULT_CODE = 119;
    /**
     * 添加照片请求码
     */
    public static final int ADD_PHOTO_REQUEST_CODE = 120;
    /**
     * 添加照片返回码
     */
    public static final int ADD_PHOTO_RESULT_CODE = 121;


    /**
     * 签到请求
     */
    public static final int GO_SING_REQUEST_CODE = 122;

    /**
     * 签到返回
     */
    public static final int GO_SING_RESULT_CODE = 123;

    /**
     * 跳转用户信息已缴费界面请求
     */
    public static final int ALREADY_PAY_REQUEST_CODE = 124;

    /**
     * 跳转用户信息已缴费界面返回
     */
    public static final int ALREADY_PAY_RESULT_CODE = 125;

    /**
     * 我的，主界面跳转到信息变更填写项目信息界面请求码
     */
    public static final int MAIN_REQUEST_CODE = 126;

    /**
     * 我的，主界面跳转到信息变更填写项目信息界面返回码
     */
    public static final int MAIN_RESULT_CODE = 127;

    /**
     * 楼栋信息获取请求
     */
    public static final int SELECT_BUILDER_REQUEST_CODE = 128;

    /**
     * 楼栋信息获取请求返回
     */
    public static final int SELECT_BUILDER_RESULT_CODE = 129;

    /**
     * 单位信息获取请求
     */
    public static final int SELECT_UNIT_REQUEST_CODE = 123;

    /**
     * 单位信息获取请求返回
     */
    public static final int SELECT_unit_RESULT_CODE = 124;

}
