/*
 * Builds the parameter list for every server request. Each public method fills a body list, then
 * getRequestInfo has getCombinationHeadBody merge it with the header from getHeadParameter into
 * one JSON text shaped as {"head":{...},"body":{...}}. The result is always a one-item list whose
 * only parameter is named info and holds that JSON string. The login id and token in the header
 * are read from BaseAppData at call time, so they reflect whatever session data it holds then.
 * Body values must be String or Gson JsonElement.
 */
package com.aldemex.engineer.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.aldemex.engineer.model.DeliveryInfo;
import com.aldemex.engineer.model.ProblemLog;
import com.aldemex.engineer.model.ReceptionInfo;
import com.aldemex.engineer.model.RelRoomInfo;
import com.aldemex.engineer.model.UnacceptedReasonInfo;
import com.aldemex.engineer.model.UpdateBean;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.util.MD5;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器请求参数拼装（head + body）
 */
public class ServerRequestManager {
    public static final String TAG = ServerRequestManager.class.getSimpleName();

    /**
     * Adds the five header fields in a fixed order, and that order carries into the JSON because
     * Gson's JsonObject keeps insertion order. A null loginId falls back to the stored login id,
     * while the token always comes from BaseAppData, even during login.
     */
    private static List<Parameter> getHeadParameter(Context context, String loginId) {
        List<Parameter> head = new ArrayList<>();
        Parameter loginPhone = new Parameter("login_phone", loginId == null ? BaseAppData.getInstance().getLoginId() : loginId);
        Parameter version = new Parameter("version", Util.getVersionName(context));
        Parameter encoding = new Parameter("encoding", "utf-8");
        Parameter clientType = new Parameter("client_type", "1");
        Parameter token = new Parameter("token", BaseAppData.getInstance().getToken());
        head.add(loginPhone);
        head.add(version);
        head.add(encoding);
        head.add(clientType);
        head.add(token);
        return head;
    }

    /**
     * Sends the typed user name as login_phone in the header, since no stored login id exists yet.
     */
    public static List<Parameter> getLoginParameter(Context context, String userName, String password, int role) {
        List<Parameter> listBody = new ArrayList<>(3);
        listBody.add(new Parameter("account_number", userName));
        listBody.add(new Parameter("password", password));
        // Maps the role code to a permission string: 111111 gives "1", 222222 gives "0" and 333333
        // gives "2". Any other role adds no permission key, so the body then holds only
        // account_number and password.
        switch (role) {
            case 111111:
                listBody.add(new Parameter("permission", "1"));
                break;
            case 222222:
                listBody.add(new Parameter("permission", "0"));
                break;
            case 333333:
                listBody.add(new Parameter("permission", "2"));
                break;
        }
        return getRequestInfo(getHeadParameter(context, userName), listBody);
    }

    /**
     * 获取代办
     *
     * @param context          上下文
     * @param task_status_type 类型
     * @param task_status__c   办理状态
     * @param start            分页开始
     * @param count            每页个数
     * @param keyword          关键词
     * @return 请求参数
     */
    public static List<Parameter> getTodoParameter(Context context, String task_status_type, String task_status__c, String start, String count, String keyword) {
        List<Parameter> listBody = new ArrayList<>(5);
        listBody.add(new Parameter("task_status_type", task_status_type));
        listBody.add(new Parameter("task_status__c", task_status__c));
        listBody.add(new Parameter("start", start));
        listBody.add(new Parameter("count", count));
        listBody.add(new Parameter("keyword", keyword));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }


    public static List<Parameter> getSameRoomParameter(Context context, String room_id) {
        List<Parameter> listBody = new ArrayList<>(1);
        listBody.add(new Parameter("room_id", room_id));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getSamePriorityParameter(Context context, String contact_phone) {
        List<Parameter> listBody = new ArrayList<>(1);
        listBody.add(new Parameter("contact_phone", contact_phone));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    /**
     * Passes a null body, which getCombinationHeadBody turns into an empty "body":{} object. The
     * OSS, building sync, version and user info builders below produce the same output.
     */
    public static List<Parameter> getNoneBodyParameter(Context context) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), null);
    }

    /**
     * Key and value are caller-chosen. If a later parameter in the same body repeats a key,
     * JsonObject.add replaces the earlier entry, so the last value wins.
     */
    public static List<Parameter> getOnelyOneParameter(Context context, String key, String value) {
        List<Parameter> listBody = new ArrayList<>(1);
        listBody.add(new Parameter(key, value));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    /**
     * The same applies here: if key1 equals key2, only value2 reaches the JSON.
     */
    public static List<Parameter> getOnlyTwoParameter(Context context, String key1, String value1, String key2, String value2) {
        List<Parameter> listBody = new ArrayList<>(2);
        listBody.add(new Parameter(key1, value1));
        listBody.add(new Parameter(key2, value2));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getOnlyTreeParameter(Context context, String key1, String value1, String key2, String value2,
                                                       String key3, String value3) {
        List<Parameter> listBody = new ArrayList<>(3);
        listBody.add(new Parameter(key1, value1));
        listBody.add(new Parameter(key2, value2));
        listBody.add(new Parameter(key3, value3));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getOnlyFiveParameter(Context context, String key1, String value1, String key2, String value2,
                                                       String key3, String value3, String key4, String value4, String key5, String value5) {
        List<Parameter> listBody = new ArrayList<>(5);
        listBody.add(new Parameter(key1, value1));
        listBody.add(new Parameter(key2, value2));
        listBody.add(new Parameter(key3, value3));
        listBody.add(new Parameter(key4, value4));
        listBody.add(new Parameter(key5, value5));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getOssParameter(Context context) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), null);
    }

    public static List<Parameter> getSynchBuilding(Context context) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), null);
    }

    /**
     * Takes a body the caller built. Each value in it must be a String or JsonElement, or
     * getCombinationHeadBody fails with a ClassCastException.
     */
    public static List<Parameter> getParameter(Context context, List<Parameter> listBody) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getFeedBackParameter(Context context, String feedBackInformation) {
        List<Parameter> listBody = new ArrayList<>(1);
        listBody.add(new Parameter("information", feedBackInformation));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getUpdatePwdParameter(Context context, String oldPwd, String newPwd) {
        List<Parameter> listBody = new ArrayList<>(2);
        // Both passwords go through MD5.getMD5String before sending, so the server receives
        // hashes, not the typed text.
        listBody.add(new Parameter("old_password", MD5.getMD5String(oldPwd)));
        listBody.add(new Parameter("new_password", MD5.getMD5String(newPwd)));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }


    public static List<Parameter> getBackLoginParameter(Context context, String token) {
        List<Parameter> listBody = new ArrayList<>();
        // This token sits in the body and is separate from the head token, which still comes from
        // BaseAppData.
        listBody.add(new Parameter("token", token));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getVersionParameter(Context context) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), null);
    }

    /**
     * Each list is converted with Gson into a JSON tree, normally an array, and nested directly
     * under its key rather than as a quoted string. A null list becomes JsonNull, so its key is
     * still sent with a null value.
     */
    public static List<Parameter> getUploadParmeter(Context context, List<RelRoomInfo> relroom,
                                                    List<ProblemLog> problem,
                                                    List<ReceptionInfo> reception,
                                                    List<DeliveryInfo> delivery,
                                                    List<UnacceptedReasonInfo> unaccepted) {
        List<Parameter> listBody = new ArrayList<>();
        Gson gson = new Gson();
        // Because the value is a JsonElement, getCombinationHeadBody takes the instanceof branch
        // and embeds it as real JSON.
        listBody.add(new Parameter("rel_room__c", gson.toJsonTree(relroom)));
        listBody.add(new Parameter("problem_log__c", gson.toJsonTree(problem)));
        listBody.add(new Parameter("reception_info__c", gson.toJsonTree(reception)));
        listBody.add(new Parameter("delivery_info__c", gson.toJsonTree(delivery)));
        listBody.add(new Parameter("unaccepted_reason__c", gson.toJsonTree(unaccepted)));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    /**
     * Uses the same five keys as getUploadParmeter, but each key carries a single UpdateBean
     * serialized as a JSON object instead of a list.
     */
    public static List<Parameter> getUpDateParmeter(Context context, UpdateBean relroom,
                                                    UpdateBean problem,
                                                    UpdateBean reception,
                                                    UpdateBean delivery,
                                                    UpdateBean unaccepted) {
        List<Parameter> listBody = new ArrayList<>();
        Gson gson = new Gson();
        listBody.add(new Parameter("rel_room__c", gson.toJsonTree(relroom)));
        listBody.add(new Parameter("problem_log__c", gson.toJsonTree(problem)));
        listBody.add(new Parameter("reception_info__c", gson.toJsonTree(reception)));
        listBody.add(new Parameter("delivery_info__c", gson.toJsonTree(delivery)));
        listBody.add(new Parameter("unaccepted_reason__c", gson.toJsonTree(unaccepted)));
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), listBody);
    }

    public static List<Parameter> getUserInfoParmeter(Context context) {
        return getRequestInfo(getHeadParameter(context, BaseAppData.getInstance().getLoginId()), null);
    }


    /**
     * Flattens head and body into one JSON string and wraps it as the single info parameter. The
     * server therefore gets one field rather than separate form fields. For example,
     * getSameRoomParameter with room_id "42" yields
     * info={"head":{"login_phone":...,"token":...},"body":{"room_id":"42"}}.
     */
    private static List<Parameter> getRequestInfo(List<Parameter> head, List<Parameter> body) {
        String request = getCombinationHeadBody(head, body);
        // the request carries the token and passwords, so it is not logged
        Parameter parameter = new Parameter("info", request);
        List<Parameter> listBody = new ArrayList<>(1);
        listBody.add(parameter);
        return listBody;
    }

    private static String getCombinationHeadBody(List<Parameter> head, List<Parameter> body) {
        JsonObject returnObj = new JsonObject();
        JsonObject headObj = new JsonObject();
        // A null head is allowed and yields "head":{}.
        if (head != null) {
            for (Parameter p : head) {
                // Header values are cast to String, so a non-String value throws a
                // ClassCastException. A null value passes the cast, and addProperty stores it as
                // JSON null.
                headObj.addProperty(p.key, (String) p.value);
            }
        }
        returnObj.add("head", headObj);
        JsonObject bodyObj = new JsonObject();
        if (body != null) {
            for (Parameter p : body) {
                // JsonElement values from getUploadParmeter and getUpDateParmeter are nested
                // as-is, keeping arrays and objects structured.
                if (p.value instanceof JsonElement) {
                    bodyObj.add(p.key, (JsonElement) p.value);
                } else {
                    // Any other value is cast to String, so an Integer or a model object would
                    // throw a ClassCastException here. Null becomes JSON null.
                    bodyObj.addProperty(p.key, (String) p.value);
                }
            }
        }
        returnObj.add("body", bodyObj);
        // toString gives compact JSON with no spaces, and the keys follow the order they were
        // added.
        return returnObj.toString();
    }
}
