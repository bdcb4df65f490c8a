/*
 * Drives the login screen: it either forwards straight to MainActivity when a token is already
 * stored, or after a 1.5 s delay animates the splash layout into the login form. A button press
 * validates the inputs and reaches login() through the permission listener callbacks, and the
 * presenter reports back through loginSuccess or loginFail. On success the session is stored, a
 * JPush alias is registered, and a version check runs against the cached "task_update_acache"
 * value, which may lead to an upgrade dialog, an APK download, a signature check and the system
 * installer. The isFinish flag, set by toNext, gates every path that leaves for MainActivity with
 * login_type 2.
 */
package com.aldemex.engineer;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.aldemex.engineer.base.AppConfig;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.LoginInfo;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.model.UploadData;
import com.aldemex.engineer.mvp.presenter.LoginPresenter;
import com.aldemex.engineer.mvp.ui.view.LoginView;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.util.SPUtils;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.LogWrapper;
import com.aldemex.lib.util.MD5;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class LoginActivity extends MyActivity implements LoginView,
		OnPermissionsRequestListener {

	/**
	 * Log tag taken from the runtime class name; used by the photo download and navigation logs.
	 */
	public final String TAG = getClass().getSimpleName();
	/**
	 * Public Downloads directory resolved once at construction; installApk looks for the
	 * downloaded APK here, so the download must land in this folder for installation to find it.
	 */
	private String defaultPath = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).getPath();

	/**
	 * Duration in milliseconds for the icon shrink and the bottom panel slide in AnimtorSet; the
	 * second bottom view uses its own 1200 ms.
	 */
	private static final int Duration = 1500;
	/**
	 * Static handler shared by all instances, created with the looper of the thread that loads the
	 * class; it only schedules goNextUiRunnable, which onStop removes again.
	 */
	private static Handler handler = new Handler();
	/**
	 * Logo image that AnimtorSet scales from full size down to zero on both axes.
	 */
	private ImageView vIcon;
	/**
	 * Login form container, made visible and slid upward by showLogin once the bottom view
	 * animation ends.
	 */
	private LinearLayout loginLv;
	private RelativeLayout bottomRl;
	private View bottomView;
	private TextView loginBtn;
	private EditText edtLoginName;
	private EditText edtLoginPassword;
	/**
	 * Trimmed password captured on the button press; passed to MyApplication.loginSuccess and
	 * cleared to an empty string by toNext.
	 */
	private String inputPassword;
	/**
	 * Trimmed login id captured on the button press and handed to MyApplication.loginSuccess after
	 * a successful login.
	 */
	private String inputLoginID;
	/**
	 * Duration in milliseconds for the login form slide in showLogin.
	 */
	private static final int ANIMATION_DURATION = 1500;
	/**
	 * Set only in loginSuccess; toNext reads it without a null check, and toNextActivity puts it
	 * into the intent, so it is null on the stored-token path from initObject.
	 */
	private LoginInfo loginInfo;

	/**
	 * Source of the asynchronous version check; its answers arrive in setCheckVersionSuccess or
	 * setCheckVersionLinkFail.
	 */
	protected LoginPresenter presenter;
	/**
	 * Becomes true at the end of toNext; the version-check callbacks and dialog buttons only move
	 * on to MainActivity when it is set, which ties navigation to a completed login.
	 */
	private boolean isFinish = false;
	/**
	 * Download URL of the latest version, read from loginInfo in toNext and stored under "qr_url";
	 * keeps its previous value (null at first) when the login carries no latest version.
	 */
	private String up_url;

	/**
	 * Download client configured in initObject; startDownLoad composes its transform into the
	 * permission stream.
	 */
	private RxDownload mRxDownload;
	/**
	 * Holds the running permission-and-download chain started by startDownLoad.
	 */
	private Subscription subscription;

	/**
	 * Parses the embedded JSON sample held in result into UploadData and logs it re-serialised as
	 * JSON; result is an instance field initialiser, so it is already set when onCreate runs even
	 * though it is declared below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GsonTools maps the "HouseInspectiondata" object and its arrays onto UploadData; keys
		// with no matching field are skipped by Gson.
		UploadData bean = GsonTools.changeGsonToBean(result, UploadData.class);
		KLog.json(GsonTools.createGsonString(bean));
	}

	/**
	 * JSON sample with one top-level "HouseInspectiondata" object holding the arrays
	 * delivery_info__c, problem_log__c, reception_info__c (empty), rel_room__c and
	 * unaccepted_reason__c; only onCreate reads it.
	 */
	private String result = "{ \"HouseInspectiondata\":{\n"
			+ "            \"delivery_info__c\": [\n"
			+ "                {\n"
			+ "                    \"ammeter_degree__c\": \"5\",\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户一;客户二;示例公司\",\n"
			+ "                    \"M\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"gas_meter_degree__c\": \"7\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7887\",\n"
			+ "                    \"phone__c\": \"13800000001;13800000002;13800000003\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4tAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000nGGnAAM\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1502\",\n"
			+ "                    \"room_num__c\": \"1502\",\n"
			+ "                    \"satisfaction__c\": \"5\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxgAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490836787000,\n"
			+ "                    \"watermeter_degree__c\": \"6\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户三;客户四\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7894\",\n"
			+ "                    \"phone__c\": \"13800000004;13800000005\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi50AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000XRsjAAG\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1101\",\n"
			+ "                    \"room_num__c\": \"1101\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxnAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户五;客户六\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7895\",\n"
			+ "                    \"phone__c\": \"13800000006;13800000007\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi51AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000WUlOAAW\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1102\",\n"
			+ "                    \"room_num__c\": \"1102\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxoAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户七;客户八\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7896\",\n"
			+ "                    \"phone__c\": \"13800000008;13800000009\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi52AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000mYibAAE\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1201\",\n"
			+ "                    \"room_num__c\": \"1201\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxpAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户九\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7897\",\n"
			+ "                    \"phone__c\": \"13800000010\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi53AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000Wvn4AAC\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1202\",\n"
			+ "                    \"room_num__c\": \"1202\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxqAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7898\",\n"
			+ "                    \"phone__c\": \"13800000011\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi54AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000mDRLAA2\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1301\",\n"
			+ "                    \"room_num__c\": \"1301\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxrAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十一\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7899\",\n"
			+ "                    \"phone__c\": \"13800000012\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi55AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000XUTDAA4\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1302\",\n"
			+ "                    \"room_num__c\": \"1302\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxsAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十二;客户十三\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7900\",\n"
			+ "                    \"phone__c\": \"13800000013;13800000014\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi56AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000mym3AAA\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1401\",\n"
			+ "                    \"room_num__c\": \"1401\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxtAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十四;客户十五\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7901\",\n"
			+ "                    \"phone__c\": \"13800000015;13800000016\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi57AAC\",\n"
			+ "                    \"room__c\": \"a0i28000000lgwCAAQ\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-2-1402\",\n"
			+ "                    \"room_num__c\": \"1402\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxuAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490325981000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十六;客户十七\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7890\",\n"
			+ "                    \"phone__c\": \"13800000017;13800000018\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4wAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000XILmAAO\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1701\",\n"
			+ "                    \"room_num__c\": \"1701\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxjAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490433910000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十八\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7893\",\n"
			+ "                    \"phone__c\": \"13800000019\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4zAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000WqKnAAK\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1802\",\n"
			+ "                    \"room_num__c\": \"1802\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxmAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1490797893000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"ammeter_degree__c\": \"2\",\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户二\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"gas_meter_degree__c\": \"4\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"key_info__c\": \"13把\",\n"
			+ "                    \"name\": \"DE-201703-7889\",\n"
			+ "                    \"phone__c\": \"13800000002\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4vAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000XGWmAAO\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1602\",\n"
			+ "                    \"room_num__c\": \"1602\",\n"
			+ "                    \"satisfaction__c\": \"4\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxiAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 1,\n"
			+ "                    \"uptime\": 1494130009000,\n"
			+ "                    \"watermeter_degree__c\": \"3\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"ammeter_degree__c\": \"5\",\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户十九;客户二十\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"gas_meter_degree__c\": \"8\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"key_info__c\": \"14把\",\n"
			+ "                    \"name\": \"DE-201703-7892\",\n"
			+ "                    \"phone__c\": \"13800000020;13800000021\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4yAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000WmusAAC\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1801\",\n"
			+ "                    \"room_num__c\": \"1801\",\n"
			+ "                    \"satisfaction__c\": \"4\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxlAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1491472302000,\n"
			+ "                    \"watermeter_degree__c\": \"8\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户二十一\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7886\",\n"
			+ "                    \"phone__c\": \"13800000022\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4sAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000X4DRAA0\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1501\",\n"
			+ "                    \"room_num__c\": \"1501\",\n"
			+ "                    \"satisfaction__c\": \"1\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxfAAG\",\n"
			+ "                    \"situation__c\": \"顺利接收\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1491901742000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"ammeter_degree__c\": \"5\",\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户二十二;客户二十三\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"gas_meter_degree__c\": \"7\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"key_info__c\": \"5把\",\n"
			+ "                    \"name\": \"DE-201703-7888\",\n"
			+ "                    \"phone__c\": \"13800000023;13800000024\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4uAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000XYRZAA4\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1601\",\n"
			+ "                    \"room_num__c\": \"1601\",\n"
			+ "                    \"satisfaction__c\": \"4\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxhAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 0,\n"
			+ "                    \"uptime\": 1491901769000,\n"
			+ "                    \"watermeter_degree__c\": \"6\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"createddate\": 1490325981000,\n"
			+ "                    \"customer_name__c\": \"客户二十四\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_phone__c\": \"13800000000\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"DE-201703-7891\",\n"
			+ "                    \"phone__c\": \"13800000025\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_name__c\": \"示例小区-A区-14#-1-1702\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"satisfaction__c\": \"4\",\n"
			+ "                    \"sfid\": \"a1qp0000000MVxkAAG\",\n"
			+ "                    \"situation__c\": \"先接收再处理\",\n"
			+ "                    \"status__c\": \"3\",\n"
			+ "                    \"total_problem__c\": 5,\n"
			+ "                    \"uptime\": 1493978407000\n"
			+ "                }\n"
			+ "            ],\n"
			+ "            \"problem_log__c\": [\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1491450637000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iRaEAI\",\n"
			+ "                    \"coordinate_x__c\": \"71\",\n"
			+ "                    \"coordinate_y__c\": \"63\",\n"
			+ "                    \"description__c\": \"a1fp00000004zebAAA\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170329-1270\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4KAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"reported_time__c\": 1490759376000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4xAAC149075937633079\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iRaEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a1pp0000000og4BAAQ\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1491364237000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"coordinate_x__c\": \"36\",\n"
			+ "                    \"coordinate_y__c\": \"56\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170329-1269\",\n"
			+ "                    \"position__c\": \"a1ep0000000296PAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"reported_time__c\": 1490759364000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4xAAC149075936444526\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a1pp0000000og4AAAQ\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493349202000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1495426067000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iVrEAI\",\n"
			+ "                    \"coordinate_x__c\": \"25.092592\",\n"
			+ "                    \"coordinate_y__c\": \"37.417034\",\n"
			+ "                    \"description__c\": \"a1fp00000004zeIAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170507-1711\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4EAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4uAAC\",\n"
			+ "                    \"reported_time__c\": 1494130041000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4uAAC14941300417722\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iVrEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000XYRZAA4\",\n"
			+ "                    \"room_num__c\": \"1601\",\n"
			+ "                    \"sfid\": \"a1pp0000000THJSAA4\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"uptime\": 1494130067000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1495426032000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iVrEAI\",\n"
			+ "                    \"coordinate_x__c\": \"45.833332\",\n"
			+ "                    \"coordinate_y__c\": \"40.346405\",\n"
			+ "                    \"description__c\": \"a1fp00000004zeHAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": true,\n"
			+ "                    \"name\": \"PL-20170507-1710\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4EAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4uAAC\",\n"
			+ "                    \"reported_time__c\": 1494130010000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4uAAC149413001045610\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iVrEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000XYRZAA4\",\n"
			+ "                    \"room_num__c\": \"1601\",\n"
			+ "                    \"sfid\": \"a1pp0000000THJNAA4\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"uptime\": 1494130032000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1495426008000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iXvEAI\",\n"
			+ "                    \"coordinate_x__c\": \"57.77303\",\n"
			+ "                    \"coordinate_y__c\": \"23.97351\",\n"
			+ "                    \"description__c\": \"a1fp00000004zdXAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170507-1709\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u49AAA\",\n"
			+ "                    \"position__c\": \"a1ep0000000296QAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4vAAC\",\n"
			+ "                    \"reported_time__c\": 1494129984000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4vAAC14941299841179\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iXvEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000XGWmAAO\",\n"
			+ "                    \"room_num__c\": \"1602\",\n"
			+ "                    \"sfid\": \"a1pp0000000THJIAA4\",\n"
			+ "                    \"status__c\": \"1\",\n"
			+ "                    \"uptime\": 1494130009000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1491450637000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iRaEAI\",\n"
			+ "                    \"coordinate_x__c\": \"18\",\n"
			+ "                    \"coordinate_y__c\": \"19\",\n"
			+ "                    \"description__c\": \"a1fp00000004zecAAA\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170329-1267\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4KAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"reported_time__c\": 1490759350000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4xAAC149075935026017\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iRaEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a1pp0000000og48AAA\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1495426089000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iVfEAI\",\n"
			+ "                    \"coordinate_x__c\": \"43.753815\",\n"
			+ "                    \"coordinate_y__c\": \"52.317886\",\n"
			+ "                    \"description__c\": \"a1fp00000004zdMAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": true,\n"
			+ "                    \"name\": \"PL-20170507-1712\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u47AAA\",\n"
			+ "                    \"position__c\": \"a1ep0000000296PAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4vAAC\",\n"
			+ "                    \"reported_time__c\": 1494130070000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4vAAC14941300706937\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iVfEAI\",\n"
			+ "                    \"room__c\": \"a0i28000000XGWmAAO\",\n"
			+ "                    \"room_num__c\": \"1602\",\n"
			+ "                    \"sfid\": \"a1pp0000000THJXAA4\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"uptime\": 1494130089000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1491489092000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005ibLEAQ\",\n"
			+ "                    \"coordinate_x__c\": \"20.66152\",\n"
			+ "                    \"coordinate_y__c\": \"22.956326\",\n"
			+ "                    \"description__c\": \"a1fp00000004zeXAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170329-1283\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4HAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4zAAC\",\n"
			+ "                    \"reported_time__c\": 1490688237000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4zAAC14906882376514\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005ibLEAQ\",\n"
			+ "                    \"room__c\": \"a0i28000000WqKnAAK\",\n"
			+ "                    \"room_num__c\": \"1802\",\n"
			+ "                    \"sfid\": \"a1pp0000000og6rAAA\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1491623437000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"coordinate_x__c\": \"50\",\n"
			+ "                    \"coordinate_y__c\": \"22\",\n"
			+ "                    \"description__c\": \"a1fp00000005444AAA\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170329-1266\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000003DlnAAE\",\n"
			+ "                    \"position__c\": \"a1ep0000000296QAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"reported_time__c\": 1490759341000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4xAAC149075934111052\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a1pp0000000og47AAA\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1493197769000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005ibLEAQ\",\n"
			+ "                    \"coordinate_x__c\": \"27\",\n"
			+ "                    \"coordinate_y__c\": \"41\",\n"
			+ "                    \"description__c\": \"a1fp00000004zeZAAQ\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170411-1327\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4HAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4uAAC\",\n"
			+ "                    \"reported_time__c\": 1490860070000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4uAAC149086007086608\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005ibLEAQ\",\n"
			+ "                    \"room__c\": \"a0i28000000XYRZAA4\",\n"
			+ "                    \"room_num__c\": \"1601\",\n"
			+ "                    \"sfid\": \"a1pp0000000oibrAAA\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"abarbeitung_finished_date__c\": 1492768300000,\n"
			+ "                    \"builder__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"coordinate_x__c\": \"44.074074\",\n"
			+ "                    \"coordinate_y__c\": \"39.680637\",\n"
			+ "                    \"description__c\": \"a1fp00000004ze1AAA\",\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"givein_accept__c\": false,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"is_scene_abarbeitunged__c\": false,\n"
			+ "                    \"name\": \"PL-20170406-1316\",\n"
			+ "                    \"pos_production__c\": \"a1dp00000002u4IAAQ\",\n"
			+ "                    \"position__c\": \"a1ep0000000296RAAQ\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4yAAC\",\n"
			+ "                    \"remarks__c\": \"gcohohvpjp\",\n"
			+ "                    \"reported_time__c\": 1491472273000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4yAAC14914722730131\",\n"
			+ "                    \"responsible_org__c\": \"a1Yp00000005iW6EAI\",\n"
			+ "                    \"room__c\": \"a0i28000000WmusAAC\",\n"
			+ "                    \"room_num__c\": \"1801\",\n"
			+ "                    \"sfid\": \"a1pp0000000ohyWAAQ\",\n"
			+ "                    \"status__c\": \"\",\n"
			+ "                    \"uptime\": 1493978406000,\n"
			+ "                    \"urgency__c\": \"一般\"\n"
			+ "                }\n"
			+ "            ],\n"
			+ "            \"reception_info__c\": [],\n"
			+ "            \"rel_room__c\": [\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"17\",\n"
			+ "                    \"floor_no__c\": 17,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11201\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PSAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000XILmAAO\",\n"
			+ "                    \"room_num__c\": \"1701\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4wAAC\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1491901774000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"17\",\n"
			+ "                    \"floor_no__c\": 17,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11202\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PXAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000n0UUAAY\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1491901774000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"16\",\n"
			+ "                    \"floor_no__c\": 16,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11199\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PSAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000XYRZAA4\",\n"
			+ "                    \"room_num__c\": \"1601\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4uAAC\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1494130075000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"16\",\n"
			+ "                    \"floor_no__c\": 16,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11200\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PXAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000XGWmAAO\",\n"
			+ "                    \"room_num__c\": \"1602\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4vAAC\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1494130092000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"15\",\n"
			+ "                    \"floor_no__c\": 15,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11197\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PSAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000X4DRAA0\",\n"
			+ "                    \"room_num__c\": \"1501\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4sAAC\",\n"
			+ "                    \"status__c\": \"7\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1491901774000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"building__c\": \"a1M28000001qY5mEAE\",\n"
			+ "                    \"floor__c\": \"18\",\n"
			+ "                    \"floor_no__c\": 18,\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"name\": \"RE-20170324-11204\",\n"
			+ "                    \"residence_design__c\": \"a1mp0000000J6PXAA0\",\n"
			+ "                    \"room__c\": \"a0i28000000WqKnAAK\",\n"
			+ "                    \"room_num__c\": \"1802\",\n"
			+ "                    \"sfid\": \"a25p0000000Pi4zAAC\",\n"
			+ "                    \"status__c\": \"4\",\n"
			+ "                    \"unit_num__c\": \"1\",\n"
			+ "                    \"uptime\": 1491901774000\n"
			+ "                }\n"
			+ "            ],\n"
			+ "            \"unaccepted_reason__c\": [\n"
			+ "                {\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_name__c\": \"工程师一\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"reason__c\": \"工程质量瑕疵\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4yAAC\",\n"
			+ "                    \"reported_time__c\": 1490344666000,\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4yAAC149034466678810\",\n"
			+ "                    \"room__c\": \"示例小区-A区-14#-1-1801\",\n"
			+ "                    \"room_num__c\": \"1801\",\n"
			+ "                    \"sfid\": \"a2Cp0000000AbegEAC\",\n"
			+ "                    \"uptime\": 1490344719000\n"
			+ "                },\n"
			+ "                {\n"
			+ "                    \"engineer__c\": \"a1Zp000000042C3EAI\",\n"
			+ "                    \"engineer_name__c\": \"工程师一\",\n"
			+ "                    \"house_inspection__c\": \"a22p0000000kBpDAAU\",\n"
			+ "                    \"reason__c\": \"设计缺陷\",\n"
			+ "                    \"rel_room__c\": \"a25p0000000Pi4xAAC\",\n"
			+ "                    \"resource_id__c\": \"a25p0000000Pi4xAAC149051520896756\",\n"
			+ "                    \"room__c\": \"示例小区-A区-14#-1-1702\",\n"
			+ "                    \"room_num__c\": \"1702\",\n"
			+ "                    \"sfid\": \"a2Cp0000000AboREAS\",\n"
			+ "                    \"uptime\": 1490666528000\n"
			+ "                }\n"
			+ "            ]\n"
			+ "        }\n" + "    }";

	// 延时跳转登录页面
	private Runnable goNextUiRunnable = new Runnable() {
		// Runs on the static handler 1500 ms after initObject schedules it, unless onStop removed
		// it first.
		@Override
		public void run() {
			// Starts the splash-to-login animation sequence, which ends by revealing the login
			// form.
			AnimtorSet();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Inflates the two-part login layout whose views initElements looks up.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login_two_layout);
	}

	/**
	 * Binds every view used by the animations and the click handler, and pre-fills the login id
	 * from BaseAppData.
	 */
	@Override
	protected void initElements() {
		vIcon = (ImageView) findViewById(R.id.login_v_iv);
		loginLv = (LinearLayout) findViewById(R.id.login_lv);
		bottomRl = (RelativeLayout) findViewById(R.id.login_bottom_bg_rl);
		bottomView = (View) findViewById(R.id.login_bottom_view);
		loginBtn = (TextView) findViewById(R.id.login_button);
		edtLoginName = (EditText) findViewById(R.id.edt_login_name);
		edtLoginPassword = (EditText) findViewById(R.id.edt_login_password);
		// Pre-fills the last stored login id; initData sets the same value again.
		edtLoginName.setText(BaseAppData.getInstance().getLoginId());
		// Label text depends on BaseConfig.environmentType: 1 shows the development label with the
		// version name, 2 the test label, 3 hides the label, and any other value leaves the
		// layout's own text.
		switch (BaseConfig.environmentType) {
			case 1:
				TextView app_type = (TextView) findViewById(R.id.app_type);
				app_type.setText("开发环境 V" + Util.getVersionName(this));
				break;
			case 2:
				TextView app_typeq = (TextView) findViewById(R.id.app_type);
				app_typeq.setText("测试环境 V" + Util.getVersionName(this));
				break;
			case 3:
				findViewById(R.id.app_type).setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Picks the start path and configures the download client.
	 */
	@Override
	protected void initObject() {
		// A non-empty stored token means an earlier session; the user goes to MainActivity with
		// login_type 1 and no animation is scheduled.
		if (!TextUtils.isEmpty(BaseAppData.getInstance().getToken())) {
			toNextActivity(1);
		} else {
			// Without a token the splash stays for 1500 ms before goNextUiRunnable runs the
			// animation that reveals the form.
			handler.postDelayed(goNextUiRunnable, 1500);
		}
		// Allows up to 10 download threads and turns off automatic install, so the APK only
		// reaches the installer through installApk and its signature check.
		mRxDownload = RxDownload.getInstance()
				.maxThread(10)
				.context(this)
				.autoInstall(false);
	}

	/**
	 * Fills the login id field again from BaseAppData, matching what initElements already set.
	 */
	@Override
	protected void initData() {
		edtLoginName.setText(BaseAppData.getInstance().getLoginId());
	}

	/**
	 * Wires the login button; each press re-reads both fields before deciding.
	 */
	@Override
	protected void initEvent() {
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both values are trimmed, so input made only of spaces counts as empty and
				// triggers the toasts below.
				inputLoginID = edtLoginName.getText().toString().trim();
				inputPassword = edtLoginPassword.getText().toString().trim();
				// The id is checked before the password, so with both empty only the user-name
				// toast appears.
				if (TextUtils.isEmpty(inputLoginID)) {
					ToastUtils.showCenter(LoginActivity.this, R.string.user_name_is_null, Toast.LENGTH_SHORT);
				} else if (TextUtils.isEmpty(inputPassword)) {
					ToastUtils.showCenter(LoginActivity.this, R.string.password_is_null, Toast.LENGTH_SHORT);
				} else {
					// Starts the read/write permission request; the listener methods onAuthorized
					// and onDeniedPermissions below each end in login().
					checkWriteReadPermissiion(true);
				}
			}
		});
	}

	/**
	 * Runs four animators together: the icon shrinks to nothing over 1500 ms, the bottom
	 * background and bottom view slide upward, and the end of the 1200 ms bottom view slide
	 * triggers showLogin.
	 */
	public void AnimtorSet() {
		// Scale from 1 to 0 on each axis makes the logo vanish in place.
		ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(vIcon, "scaleY", 1.0F, 0.0F);
		ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(vIcon, "scaleX", 1.0F, 0.0F);
		// Dimension values come back in pixels and are truncated to int before Util.dp2Px turns
		// them into the translation passed to the animators.
		int distance1 = (int) this.getResources().getDimension(R.dimen.login_bg_up);
		int distance2 = (int) this.getResources().getDimension(R.dimen.login_view_up);
		ObjectAnimator animatorone = ObjectAnimator.ofFloat(bottomRl, "translationY",
				0.0f, Util.dp2Px(this, -distance1));// 动画特效
		ObjectAnimator animator = ObjectAnimator.ofFloat(bottomView, "translationY",
				0.0f, Util.dp2Px(this, -distance2));

		// No repeat count is set, so each animator plays once and the reverse mode does not come
		// into play.
		mAnimatorScaleX.setRepeatMode(ValueAnimator.REVERSE);
		mAnimatorScaleY.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatMode(ValueAnimator.REVERSE);

		mAnimatorScaleX.setDuration(Duration).start();
		mAnimatorScaleY.setDuration(Duration).start();
		animatorone.setDuration(Duration).start();
		// The bottom view uses 1200 ms rather than Duration, so the form starts appearing 300 ms
		// before the icon and background finish.
		animator.setDuration(1200).start();
		// The listener is attached right after start(), which still catches the end because the
		// animation runs for 1200 ms after that call.
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {

				// Reveals and slides in the login form once the bottom view has moved up.
				showLogin(loginLv);

			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
		});
	}

	/**
	 * Makes the form visible first, then moves it up by the login_input_up dimension over
	 * ANIMATION_DURATION; the parameter shadows the field of the same name, which is what
	 * AnimtorSet passes.
	 */
	public void showLogin(LinearLayout loginLv) {

		loginLv.setVisibility(View.VISIBLE);
		// getDimension returns pixels, so the form moves by that many pixels with no dp
		// conversion.
		float x = getResources().getDimension(R.dimen.login_input_up);
		ObjectAnimator animator = ObjectAnimator.ofFloat(loginLv, "translationY", 0f, -x);// 动画特效
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setDuration(ANIMATION_DURATION).start();
	}

	/**
	 * Stops the pending splash animation so it does not fire while the activity is no longer
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Removal only affects a runnable still waiting; once the animation has started it plays
		// on.
		handler.removeCallbacks(goNextUiRunnable);
	}

	/**
	 * Entry point reached after the permission outcome; it shows the logging-in overlay, which
	 * stays until loginFail or one of the version-check paths after loginSuccess hides it.
	 */
	private void login() {
		showLoadingView(getString(R.string.logining));
		if (!TextUtils.isEmpty(inputPassword)) {
			MD5.getMD5String(inputPassword);
		} else {
			ToastUtils.showCenter(MyApplication.getApp(), R.string.password_is_null, Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Stores the session, registers the push alias through toNext, and decides whether a version
	 * check is needed by comparing the cached ignored version with the running one.
	 */
	@Override
	public void loginSuccess(LoginInfo loginInfo) {
		((MyApplication) MyApplication.getInstance()).loginSuccess(inputLoginID, loginInfo.getSfid(), loginInfo.getName(), inputPassword);
		// Token saved here is the one initObject later tests to skip the login screen on the next
		// start.
		BaseAppData.getInstance().setToken(loginInfo.getToken());
		this.loginInfo = loginInfo;
		// The whole login response is kept as JSON in BaseAppData, alongside the token.
		BaseAppData.getInstance().setLoginInfo(new Gson().toJson(loginInfo));
		// 检查是否更新版本和下载图标
		if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
			// An empty "task_update_acache" entry means no version has been ignored, so the server
			// is asked for the latest version.
			KLog.a("有密码登录，忽略更新为空，检查版本更新");
			presenter.checkUserVersion();
		} else {
			// The cache holds the version name the user chose to ignore; when it equals the
			// running version, for example both "1.2.0", the check is skipped and the user goes
			// straight to MainActivity.
			if (Util.getVersionName(this).equals(MyApplication.getApp().getaCache().getAsString("task_update_acache"))) {
				KLog.a("版本号一致，不做处理");
				// toNext sets isFinish, so the check just below is true and navigation with
				// login_type 2 follows.
				toNext();
				if (isFinish) {
					hideLoadingView();
					toNextActivity(2);
				}
			} else {
				KLog.a("版本号不一致，检查版本更新");
				// Cached ignored version differs from the running one, for example "1.1.0" cached
				// while "1.2.0" runs, so the server is asked again.
				presenter.checkUserVersion();
			}
		}
		// Runs on every path and sets isFinish, which lets the asynchronous version-check
		// callbacks navigate once they arrive.
		toNext();
	}

	/**
	 * Finishes the client-side part of a successful login: clears password input, records the
	 * update URL, registers the push alias and marks the login complete.
	 */
	private void toNext() {
		// Empties the password field so the entered password does not stay on screen.
		edtLoginPassword.setText("");
		// 获取版本更新信息

		if (loginInfo.getLatestVersion() != null) {
			// Taken from the login response only when it carries a latest-version object;
			// otherwise up_url keeps whatever it held before.
			up_url = loginInfo.getLatestVersion().getUp_url();
		}
		// 存储版本信息..用于二维码链接
		SPUtils.put(getApplicationContext(), "qr_url", up_url);
		// Clears the in-memory copy of the password now that MyApplication has received it.
		inputPassword = "";
		// Uses loginInfo's sfid as the push alias; the callback later triggers the user photo
		// download.
		JpushSetAlias(loginInfo);
		// Set last, after the alias request is issued, so navigation paths that test it see a
		// login whose steps have all run.
		isFinish = true;
	}

	/**
	 * Number of alias requests issued by this activity instance; it is never reset, so it caps
	 * retries across all logins made here.
	 */
	private int count = 0;

	/**
	 * Asks JPush to bind the alias and retries on any non-zero result until count reaches 3, after
	 * which the photo download runs anyway.
	 */
	private void JpushSetAlias(final LoginInfo loginInfo) {
		// The callback arrives later; count has already been incremented below by then, so the
		// first answer sees count 1.
		AppConfig.PushConfig.setAlias(MyApplication.getApp(), loginInfo.getSfid(), new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> strings) {
				LogWrapper.i("JPush设置别名", "code:" + code + "  alias:" + alias);
				// 如果代码为“0”，则表示别名设置成功。
				switch (code) {
					// Code 0 means the alias was accepted, so the user photo is fetched straight
					// away.
					case 0:
						downloadUserPhoto();
						break;
					// Trace with callbacks after each increment: failures seen at count 1 and 2
					// each issue another request, and the failure seen at count 3 downloads the
					// photo, so three requests at most.
					case 6002:// 设置超时，建议Retry机制
						if (count == 3) {
							downloadUserPhoto();
						} else {
							JpushSetAlias(loginInfo);
						}
						break;
					// Any other error code follows the same retry-then-download rule as 6002.
					default:
						if (count == 3) {
							downloadUserPhoto();
						} else {
							JpushSetAlias(loginInfo);
						}
						break;
				}
			}
		});
		// Incremented after the request is issued, not inside the callback, so the value a
		// callback sees counts every request made so far.
		count++;
	}

	/**
	 * Removes the overlay that login() showed and shows the presenter's error message centred; the
	 * fields keep their values for another try.
	 */
	@Override
	public void loginFail(String errorMsg) {
		hideLoadingView();
		ToastUtils.showCenter(this, errorMsg, Toast.LENGTH_SHORT);
	}

	/**
	 * 下载当前登录用户的头像
	 */
	private void downloadUserPhoto() {
		// Runs the synchronous OSS photo download on a background thread, since it blocks until
		// the transfer finishes.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Only the boolean outcome is logged; nothing else reacts to a failed download.
				if (OssFileHelper.downloadSynchrUserPhotoImages(getApplicationContext())) {
					LogWrapper.w(TAG, "下载当前用户头像:" + true);
					KLog.a(true);
				} else {
					LogWrapper.w(TAG, "下载当前用户头像:" + false);
					KLog.a(false);
				}
				return null;
			}

			// No work is done back on the main thread after the download.
			@Override
			protected void onPostExecute(Void mVoid) {

			}
		}.execute();
	}

	/**
	 * Opens MainActivity with the login response and how the user got there: 1 for a stored token,
	 * 2 for a fresh login.
	 */
	private void toNextActivity(int login_type) {
		// Logs the JPush registration id for this device before leaving.
		LogWrapper.w(TAG, "JpushRegistrationId:" + AppConfig.PushConfig.getJpushRegistrationId());
		Intent intent = new Intent(this, MainActivity.class);
		// The cast selects the Parcelable overload of putExtra; on the stored-token path loginInfo
		// is still null and the extra carries null.
		intent.putExtra("loginInfo", (Parcelable) loginInfo);
		intent.putExtra("login_type", login_type);
		// Request code 1 << 8 | 1 is 256 OR 1, that is 257, the value onActivityResult matches.
		startActivityForResult(intent, 1 << 8 | 1);

		// This activity finishes right after starting MainActivity, so pressing back from
		// MainActivity does not return to the login form.
		finish();// finish this activity
	}

	/**
	 * Handles the result for request code 257 from toNextActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1 << 8 | 1:
				// Only RESULT_OK finishes this activity; any other result code leaves it as it is.
				if (resultCode == RESULT_OK) {
					finish();// finish this activity
				}
				break;
		}
	}

	// 权限CallBack
	@Override
	public void onDeniedPermissions(boolean isLastRequest, @NonNull String[]
			permissions, @NonNull int[] grantResults) {
		// Once the last permission request is denied, login still goes ahead; earlier denials wait
		// for further requests.
		if (isLastRequest) {
			login();
		}
	}

	/**
	 * Permission granted, so login proceeds immediately.
	 */
	@Override
	public void onAuthorized() {
		login();
	}

	/**
	 * A failed version check clears any ignored version, so the next login checks again, and lets
	 * the user continue when login is complete.
	 */
	@Override
	public void setCheckVersionLinkFail(String errorMsg) {
		KLog.a(errorMsg);
		// The null test skips the removal when no ignored version is cached.
		if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
			MyApplication.getApp().getaCache().remove("task_update_acache");
		}
		// Navigation waits for isFinish so a check that fails before toNext has run cannot leave
		// the screen early.
		if (isFinish) {
			hideLoadingView();
			toNextActivity(2);
		}
	}

	/**
	 * Turns the server's status string into a branch: 1 offers an optional update, 2 forces one,
	 * and any other number lets the user through.
	 */
	@Override
	public void setCheckVersionSuccess(UpdateVersion info) {
		// Parsed as an int, so a non-numeric status throws NumberFormatException here.
		int status = Integer.parseInt(info.getStatus());
		// Example: status "1" shows the dialog with cancel and ignore buttons, "2" shows it with
		// the upgrade button only, "0" goes to MainActivity.
		if (status == 1) {
			// 可选更新
			showUpgradeDialog(false, info);
		} else if (status == 2) {
			// 强制更新
			showUpgradeDialog(true, info);
		} else {
			// No update needed; leaves for MainActivity only when the login steps in toNext have
			// run.
			if (isFinish) {
				hideLoadingView();
				toNextActivity(2);
			}
		}

	}

	/**
	 * Builds the update dialog; a forced update offers only "升级", while an optional one adds
	 * cancel and ignore-this-version buttons.
	 */
	private void showUpgradeDialog(boolean isForce, final UpdateVersion info) {
		// The logging-in overlay is removed so the dialog can be used.
		hideLoadingView();
		// Version notes are split on semicolons, each part trimmed and put on its own line: "Fix
		// A; Add B" becomes "Fix A\nAdd B\n"; a null content would make StringTokenizer throw.
		StringTokenizer st = new StringTokenizer(info.getVerContent(), ";");
		StringBuilder sb = new StringBuilder();
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken().trim());
			sb.append("\n");
		}
		// The positive button is added for both kinds of update.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
				.setTitle("更新")
				.setMessage(sb)
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Choosing to upgrade drops any cached ignored version, so a later login
						// checks again.
						if (MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {
							MyApplication.getApp().getaCache().remove("task_update_acache");
						}
						// isForce is passed on so the download overlay can reflect whether the
						// update may be skipped.
						startDownLoad(info, isForce);
					}
				});

		// Only optional updates get cancel and ignore buttons; a forced dialog has no way out
		// other than upgrading.
		if (!isForce) {
			// Cancel skips this update for now without caching anything, so the next login asks
			// again.
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					hideLoadingView();
					if (isFinish) {
						toNextActivity(2);
					}
				}
			}).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Stores the running version name only when nothing is cached; loginSuccess
					// then finds the two equal and skips the check until the app version changes.
					if (MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {
						MyApplication.getApp().getaCache().put("task_update_acache", Util.getVersionName(LoginActivity.this));
					}
					dialog.dismiss();
					if (isFinish) {
						hideLoadingView();
						toNextActivity(2);
					}
				}
			});
		}
		// Back press cannot dismiss the dialog, and together with the outside-touch setting below
		// only the buttons close it, so a forced update cannot be skipped.
		dialog.setCancelable(false);
		AlertDialog alert = dialog.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();

	}

	/**
	 * Requests storage permission, downloads the APK into a file named after the version, and
	 * installs it when the download completes.
	 */
	private void startDownLoad(final UpdateVersion info, final boolean isForce) {
		// getName keeps only the last path part, so a version name "v/2.0" gives "2.0.apk" and the
		// file cannot land outside the download folder.
		final String apkName = new File(info.getVname() + ".apk").getName();
		// Shows the upgrade-in-progress overlay, passing isForce along; onError and installApk's
		// signature failure hide it.
		showCancleLoadingView("软件升级中，请稍等...", isForce);
		// The chain runs in order: permission request, grant check, download on the io scheduler,
		// then results delivered on the main thread.
		subscription = RxPermissions.getInstance(this)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.doOnNext(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						// A refusal throws inside the stream, which ends the chain in onError
						// before any download starts.
						if (!granted) {
							// 未获取权限
							throw new RuntimeException("没有读写权限");
						}
					}
				})
				.observeOn(Schedulers.io()) // 请求网络使用 io 线程
				.compose(mRxDownload.transform(info.getUpUrl(), apkName, null))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<DownloadStatus>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					// Called once the download stream finishes; the file name is the same one
					// handed to the download transform.
					@Override
					public void onCompleted() {
						installApk(apkName);
					}

					// Covers both a refused permission and a failed download: the error is logged
					// and the overlay removed, leaving the user on the login screen.
					@Override
					public void onError(Throwable e) {
						KLog.a(e);
						hideLoadingView();
					}

					// Progress updates are ignored; only completion and errors are acted on.
					@Override
					public void onNext(DownloadStatus status) {
					}
				});

	}

	/* 启动安装APK文件 */
	public void installApk(String apkName) {
		// Rebuilds the path from defaultPath and the bare file name, so the file is looked for in
		// the public Downloads folder.
		File file = new File(defaultPath + File.separator + new File(apkName).getName());
		// An APK not signed like the running app is deleted and the install is abandoned.
		if (!isSignedAsThisApp(file)) {
			KLog.a("安装包签名校验失败");
			file.delete();
			hideLoadingView();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority string has to match a FileProvider entry declared in the manifest,
			// otherwise getUriForFile throws.
			Uri apkUri = FileProvider.getUriForFile(MyApplication.getApp(), "com.example.test.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);            //添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		// FLAG_ACTIVITY_NEW_TASK set above lets the installer start in its own task.
		startActivity(intent);
		// The app process ends right after the installer opens, so the old version is not running
		// while the new one replaces it.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True only when the archive parses, carries the same package name as this app, and its
	 * signature set equals this app's non-empty signature set.
	 */
	private boolean isSignedAsThisApp(File file) {
		try {
			PackageManager pm = getPackageManager();
			// Returns null when the file is missing or is not a readable package, which counts as
			// a failed check.
			PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			// A different package name fails even when signatures match, so the installer cannot
			// be pointed at another app.
			if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Signatures are compared as sets, so order does not matter: own {A} with archive {A}
			// passes, while archive {A, B} or {B} fails.
			return own.signatures != null && own.signatures.length > 0
					&& new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// This app's own package info not being found also counts as a failed check.
			return false;
		}
	}

	/**
	 * Starts the guide screen on top of this activity without finishing it.
	 */
	private void doNavgation() {
		Intent intent;
		// 展示引导页
		intent = new Intent(this, GuideUI.class);
		startActivity(intent);
	}
}
