/*
 * Holds the server response codes, the local web page locations and every API endpoint path.
 * getServerUrl picks a base address from BaseConfig.environmentType. Each endpoint getter appends
 * one fixed path to that base, so changing the environment redirects all requests at once. The
 * local page getters instead append their paths to a file URI for the app's web data directory,
 * computed once and cached in SDCARD_URL. SEHttpManager compares reply codes against the code
 * constants to decide success and which broadcast to send.
 */
package com.aldemex.engineer.net;

import android.net.Uri;

import com.aldemex.engineer.base.MyApplication;
import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.util.FileUtil;

import java.io.File;

public class URLConfig {

	/**
	 * Compared as strings with state.code in SEHttpManager; only this code leads to parsing the
	 * info object, and every other code is reported as an error.
	 */
	public static final String RESPONSE_CODE_SUCCESS = "10000";
	/**
	 * This code and RESPONSE_CODE__LOGIN_CANCLE both make SEHttpManager broadcast USER_INVALID
	 * with user_invalid set to true.
	 */
	public static final String RESPONSE_CODE__ENGINEER_OUT = "30009";
	public static final String RESPONSE_CODE__LOGIN_CANCLE = "30010";
	/**
	 * Mapped to the TOKEN_INVALID broadcast with tokenOutType OTHER_LOGIN_IN.
	 */
	public static final String RESPONSE_CODE__OTHER_LOGIN_IN = "30007";
	/**
	 * Mapped to the TOKEN_TIMEOUT broadcast with tokenOutType OUT_TIME.
	 */
	public static final String RESPONSE_CODE__TOKEN_OUTTIME = "30008";
	/**
	 * Mapped to the FORCE_UPDATE broadcast with force_update set to true.
	 */
	public static final String RESPONSE_CODE__UPDATE = "30030";

	/**
	 * Stays null until the first getSdcardWebUri call fills it; after that it is never recomputed
	 * while the process lives, so the directory must not move.
	 */
	private static String SDCARD_URL = null;
	/**
	 * The same relative path is used for the local copy and, through getTaskUrl, under the server
	 * base.
	 */
	private static final String TASK_HTML_URL = "/page/index.html";
	private static final String MAP_HTML_URL = "/map/map.html";
	private static final String TASK_ONE_STALL_URL = "/page/one-stall.html";
	private static final String TASK_KNOWLEDGE_URL = "/page/knowledge-search.html";
	public static String getSdcardWebUri() {
		if (SDCARD_URL == null) {
			// Needs MyApplication to exist, since the directory comes from its instance;
			// Uri.fromFile turns the plain path into a file-scheme URI the page paths can be
			// appended to.
			SDCARD_URL = FileUtil.getAppDataWebDir(MyApplication.getInstance());
			Uri uri = Uri.fromFile(new File(SDCARD_URL));
			SDCARD_URL = uri.toString();
		}
		return SDCARD_URL.toString();
	}

	public static String getLoadedHtmlFilename() {
		// For a web directory D this returns the file URI of D followed by /page/index.html; the
		// other page getters differ only in the appended path.
		return getSdcardWebUri() + TASK_HTML_URL;
	}
	public static String getLoadedHtml4MapFilename() {
		return getSdcardWebUri() + MAP_HTML_URL;
	}
	public static String getOneStallHtml() {
		return getSdcardWebUri() + TASK_ONE_STALL_URL;
	}
	public static String getknoledgeHtml() {
		return getSdcardWebUri() + TASK_KNOWLEDGE_URL;
	}


	/**
	 * Every endpoint path starts with a slash and each server base has no trailing slash, so plain
	 * concatenation gives exactly one separator.
	 */
	private static final String USER_LOGINOUT = "/user/logout";
	private static final String URL_GET_BUILD_LIST = "/baseinfo/builder/list";
	private static final String URL_GET_BUILD_LIST_NEW_TASK = "/baseinfo/builder/getByRoomId";
	/**
	 * Same path as URL_VERSION_CHECK, so getUrlCheckVersion and getUpdateVersionUrl return
	 * identical URLs.
	 */
	private static final String URL_CHECK_VERSION = "/version/check";
	private static final String URL_TASK_SAVE_TASK_UPDATE = "/task/update";
	private static final String URL_TASK_SAVE_HOUXUHCULIREN = "/task/follow_handler_guid/modify";
	private static final String URL_TASK_SEND_ORDER_LIST = "/task/work_order_bill/list";
	private static final String URL_TASK_MAINTAIN_LIST = "/task/schema_confirm/list";
	private static final String URL_TASK_REPORT_LIST = "/task/progress_report/list";
	/**
	 * Same path as URL_TEMPORARYP_ROCESSING, so getUrlTaskNotDelAddtion and
	 * saveTemporaryProcessing resolve to one endpoint.
	 */
	private static final String URL_TASK_NOT_DEAL_ADDTION = "/task/task_not_deal/addition";
	private static final String URL_TASK_PROGRESS_TIME_MODIFY = "/task/task_handle_date/modify";
	private static final String URL_TASK_ADD_CONTACT_RECORD = "/task/contact_cst/addition";
	private static final String URL_GET_BUILDER_MAINTENNER = "/builder/maintenner";
	private static final String URL_TASK_CONTACT_LIST = "/task/contact_cst/list";



	private static final String URL_TASK_BUWEI_LIST = "/baseinfo/position/list";
	private static final String URL_TASK_BUPIN_LIST = "/baseinfo/pos_production/list";
	private static final String URL_TASK_QUESTION_LIST = "/baseinfo/problem/list";
	private static final String URL_TASK_ADD_SEND_ORDER = "/task/work_order_bill/addition/new";
	private static final String URL_TASK_ADD_REPORT = "/task/progress_report/addition";
	private static final String URL_TASK_ENGINEER_LIST = "/baseinfo/engineer/list";
	private static final String URL_TODO_REQUEST = "/task/list";
	private static final String URL_LOGIN = "/user/new/login";
	private static final String URL_UPDATE_PWD = "/user/password/modify";
	private static final String URL_USER_INFO = "/baseinfo/engineer/info";
	private static final String URL_TASK_SCHEME_LIST = "/baseinfo/scheme_type/list";
	private static final String URL_TASK_PROGRESS_LIST = "/baseinfo/maintenance_processe/list";
	private static final String URL_SAVE_GENERATION_SCHEME = "/task/schema_confirm/addition";
	private static final String URL_TEMPORARYP_ROCESSING = "/task/task_not_deal/addition";
	private static final String URL_BUILD_TASK = "/task/createNewTask";
	private static final String URL_GET_MAIN_RES = "/baseinfo/builder/default";
	private static final String URL_GET_COUNTRY_SHEET = "/country/list";
	private static final String URL_GET_DEFECT_SHEET_COUNTRY = "/country/problem/data";
	private static final String URL_GET_DEFECT_SHEET_ARE = "/area/category";
	private static final String URL_GET_CITY_SHEET = "/area/list";
	private static final String URL_GET_DELIVERY_SCREEN = "/delivery/record/filter";
	private static final String URL_GET_REPAIR_SCREEN = "/repair/filter";
	private static final String URL_GET_CATEGORY_SCREEN = "/category/filter";
	private static final String URL_TASK_INFO = "/task/info";
	private static final String URL_TASK_TAG_MODIFY = "/task/tag/modify";


	private static final String URL_REQUEST_OSS = "/oss_token/info";
	private static final String URL_SYNCH_BUILDING = "/batch_building/list";
	private static final String URL_FEED_BACK = "/user/feedback/addition";
	private static final String ULR_UPLOAD_DATA = "/house_inspection/addition";//楼盘信息巡检上传
	private static final String ULR_UPDATA_DATA = "/house_inspection/modify";//楼盘信息更新
	/**
	 * These screening paths sit directly under the base with no resource group prefix, unlike the
	 * delivery, repair and category filters above.
	 */
	private static final String URL_GET_BUILDER_SCREEN = "/choosebuilder";//单位筛选
	private static final String URL_GET_ENGINEER_SCREEN = "/chooseEngineer";//工程师筛选
	private static final String URL_GET_COMPLAINT_SCREEN = "/chooseComplaint";//投诉筛选
	private static final String URL_GET_AUTO_LOGIN = "/auto/login";//自动登录
	private static final String URL_MAINTENANCEWORKER = "/baseinfo/builder/builderAndEngineers";//获取主修人与维修人员
	private static final String URL_VERSION_CHECK = "/version/check";//版本


	/**
	 * The UAT and release bases use https, the dev base uses plain http.
	 */
	private static final String SERVER_URL_UAT = "https://uat.api.example";//预生产环境
	private static final String SERVER_URL_RELEASE = "https://api.example";//生产环境
	private static final String SERVER_URL_DEV = "http://dev.api.example";



	public static String getServerUrl() {
		String url;
		// environmentType 1 selects dev, 2 UAT and 3 release; any other value falls back to UAT,
		// never to release.
		switch (BaseConfig.environmentType) {
			case 1:
				// Only the dev case can be redirected at runtime, through the engineer.server
				// system property; when that property is unset, the dev constant is used.
				url = System.getProperty("engineer.server", SERVER_URL_DEV);
				break;
			case 2:
				url = SERVER_URL_UAT;
				break;
			case 3:
				url = SERVER_URL_RELEASE;
				break;
			default:
				url = SERVER_URL_UAT;
				break;
		}
		// Evaluated on every call with no caching, unlike SDCARD_URL, so a change to
		// environmentType or the property affects the next URL built.
		return url;
	}

	public static String getUrlCheckVersion() {
		return getServerUrl() + URL_CHECK_VERSION;
	}

	public static String getBaseHtmlUrl() {
		// Returns the bare base with no path, so callers append their own page path.
		return getServerUrl();
	}

	public static String getLoginUrl() {
		return getServerUrl() + URL_LOGIN;
	}
	//获取todo列表数据
	public static String getUrlTodoRequest() {
		return getServerUrl() + URL_TODO_REQUEST;
	}

	//获取OSS token
	public static String getOssInfoUrl() {
		return getServerUrl() + URL_REQUEST_OSS;
	}

	//获取任务h5地址
	public static String getTaskUrl() {
		// Remote counterpart of getLoadedHtmlFilename: the same /page/index.html path, but under
		// the server base instead of the local file URI.
		return getServerUrl() + TASK_HTML_URL;
	}

	// 楼栋同步地址
	public static String getSynchBuildingUrl() {
		return getServerUrl() + URL_SYNCH_BUILDING;
	}

	// 意见反馈
	public static String getFeedBackUrl() {
		return getServerUrl() + URL_FEED_BACK;
	}

	// 修改密码
	public static String getUpdatePwdUrl() {
		return getServerUrl() + URL_UPDATE_PWD;
	}

	// 退出登录
	public static String getUserLoginoutUrl() {
		return getServerUrl() + USER_LOGINOUT;
	}

	// 版本更新
	public static String getUpdateVersionUrl() {
		// Identical result to getUrlCheckVersion, since both constants hold /version/check.
		return getServerUrl() + URL_VERSION_CHECK;
	}

	//上传检查数据
	public static String getUplaodDataUrl() {
		return getServerUrl() + ULR_UPLOAD_DATA;
	}

	//更新检查数据
	public static String getUpdateDataUrl() {
		return getServerUrl() + ULR_UPDATA_DATA;
	}

	// 获取个人信息
	public static String getUserInfoUrl() {
		return getServerUrl() + URL_USER_INFO;
	}

	// 任务详情信息
	public static String getUrlTaskInfo() {
		return getServerUrl() + URL_TASK_INFO;
	}

	// 修改任务标签
	public static String getUrlTaskTagModify() {
		return getServerUrl() + URL_TASK_TAG_MODIFY;
	}

	// 联系记录列表
	public static String getUrlTaskContactList() {
		return getServerUrl() + URL_TASK_CONTACT_LIST;
	}

	// 发单记录列表
	public static String getUrlTaskSendOrderList() {
		return getServerUrl() + URL_TASK_SEND_ORDER_LIST;
	}

	// 维保方案
	public static String getUrlTaskMaintainList() {
		return getServerUrl() + URL_TASK_MAINTAIN_LIST;
	}

	// 进度报告
	public static String getUrlTaskReportList() {
		return getServerUrl() + URL_TASK_REPORT_LIST;
	}

	// 临时处理方案
	public static String getUrlTaskNotDelAddtion() {
		// Same endpoint as saveTemporaryProcessing further down.
		return getServerUrl() + URL_TASK_NOT_DEAL_ADDTION;
	}

	// 修改时间
	public static String getUrlTaskProgressTimeModify() {
		return getServerUrl() + URL_TASK_PROGRESS_TIME_MODIFY;
	}

	// 联系记录-增加
	public static String getUrlTaskAddContactRecord() {
		return getServerUrl() + URL_TASK_ADD_CONTACT_RECORD;
	}

	// 单位列表
	public static String getUrlGetBuildList() {
		return getServerUrl() + URL_GET_BUILD_LIST;
	}

	// 按房间获取责任单位
	public static String getUrlGetZenRenDanWei() {
		// Uses the getByRoomId path, not the plain builder list path used by getUrlGetBuildList.
		return getServerUrl() + URL_GET_BUILD_LIST_NEW_TASK;
	}

	// 部位列表 -新建任务
	public static String getUrlTaskBuWeiList() {
		return getServerUrl() + URL_TASK_BUWEI_LIST;
	}

	// 部品列表
	public static String getUrlTaskBuPinList() {
		return getServerUrl() + URL_TASK_BUPIN_LIST;
	}

	// 问题列表
	public static String getUrlQuestionList() {
		return getServerUrl() + URL_TASK_QUESTION_LIST;
	}

	// 发单
	public static String getUrlAddSendOrder() {
		// The send-order path ends in /addition/new, unlike the other addition endpoints.
		return getServerUrl() + URL_TASK_ADD_SEND_ORDER;
	}

	// 新建 与 编辑 进度报告
	public static String getUrlAddREeport() {
		return getServerUrl() + URL_TASK_ADD_REPORT;
	}
	//保存编辑任务信息
	public static String saveEditTask() {
		return getServerUrl() + URL_TASK_SAVE_TASK_UPDATE;
	}
	//保存后续处理人信息
	public static String saveEditHouXuChuRen() {
		return getServerUrl() + URL_TASK_SAVE_HOUXUHCULIREN;
	}
	//工程师列表
	public static String getEngineerList() {
		return getServerUrl() + URL_TASK_ENGINEER_LIST;
	}
	// 方案类型列表
	public static String getSchemeList() {
		return getServerUrl() + URL_TASK_SCHEME_LIST;
	}
	// 维修进度列表
	public static String getProgressList() {
		return getServerUrl() + URL_TASK_PROGRESS_LIST;
	}
	// 生成维保方案
	public static String saveGenerationScheme() {
		return getServerUrl() + URL_SAVE_GENERATION_SCHEME;
	}

	//临时处理
	public static String saveTemporaryProcessing() {
		// Resolves to the same URL as getUrlTaskNotDelAddtion.
		return getServerUrl() + URL_TEMPORARYP_ROCESSING;
	}
	//新建任务
	public static String buildTask() {
		return getServerUrl() + URL_BUILD_TASK;
	}
	//主修人 ，维修人员
	public static String getMainAndResponsble() {
		// Targets the builder default path; getMainTaincePeoples targets builderAndEngineers
		// instead, so the two getters are not interchangeable.
		return getServerUrl() + URL_GET_MAIN_RES;
	}
	//国家清单
	public static String getCountrySheet() {
		return getServerUrl() + URL_GET_COUNTRY_SHEET;
	}
	//缺陷清单（国家级）
	public static String getDefectSheet() {
		// Country-level data comes from /country/problem/data, while the area-level variant below
		// uses /area/category.
		return getServerUrl() + URL_GET_DEFECT_SHEET_COUNTRY;
	}
	//缺陷清单（地区级）
	public static String getDefectAreSheet() {
		return getServerUrl() + URL_GET_DEFECT_SHEET_ARE;
	}
	//城市清单
	public static String getCitySheet() {
		return getServerUrl() + URL_GET_CITY_SHEET;
	}
	//交付筛选
	public static String getDeliveryScreening() {
		return getServerUrl() + URL_GET_DELIVERY_SCREEN;
	}
	//返修筛选
	public static String getRepairScreening() {
		return getServerUrl() + URL_GET_REPAIR_SCREEN;
	}
	//品质筛选
	public static String getCategoryScreening() {
		return getServerUrl() + URL_GET_CATEGORY_SCREEN;
	}
	//工程师筛选
	public static String getEngineerScreening() {
		// Like the builder and complaint getters below, this appends one of the unprefixed
		// screening paths.
		return getServerUrl() + URL_GET_ENGINEER_SCREEN;
	}
	//单位筛选
	public static String getBuilderScreening() {
		return getServerUrl() + URL_GET_BUILDER_SCREEN;
	}
	//投诉筛选
	public static String getComplaintScreening() {
		return getServerUrl() + URL_GET_COMPLAINT_SCREEN;
	}
	//获取维修单位下的维修人员
	public static String getUrlGetBuilderMaintenner() {
		// Uses /builder/maintenner without the baseinfo prefix that the other builder lookups
		// carry.
		return getServerUrl() + URL_GET_BUILDER_MAINTENNER;
	}
	//自动登录
	public static String getAutoLogin() {
		return getServerUrl() + URL_GET_AUTO_LOGIN;
	}
	//主修人与维修人员
	public static String getMainTaincePeoples() {
		// Base plus /baseinfo/builder/builderAndEngineers, the one builder path that returns
		// builders together with engineers.
		return getServerUrl() + URL_MAINTENANCEWORKER;
	}

}
