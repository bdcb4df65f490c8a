/*
 * Abstract base activity. On creation it registers a receiver for session-ending broadcasts and
 * looks up the optional title bar and search spinner. onResume and onPause forward to the push and
 * statistics hooks in AppConfig. On any broadcast it receives, the receiver usually clears stored
 * user data and resets the push alias, then opens the login screen in a cleared task and finishes.
 * The class also offers helpers that open the dialer and the SMS composer.
 */
package com.aldemex.engineer.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.util.KeyBoardUtils;
import com.aldemex.engineer.view.SpinnerView;
import com.aldemex.lib.base.BaseActivity;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.LogWrapper;

import java.util.Map;

public abstract class MyActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * 左边按钮是否是返回按钮
     */
    private boolean mIsLeftBack = true;

    protected ImageView mIVLeft;
    private TextView mTVRight;
    protected TextView mTVTitle;
    protected SpinnerView mSpinnerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered here and unregistered in onDestroy, so the two stay paired
        // for each instance.
        super.onCreate(savedInstanceState);
        // 注册广播监听TOKEN过期
        registerTokenOuttimeReceiver();
        // 初始化标题相关视图
        initTitleView();
        // 初始化搜索条
        initSearchTitleView();
        KLog.a("onCreate");
    }

    /**
     * 初始化标题视图
     */
    protected void initTitleView() {
        View llTitle = findViewById(R.id.ll_title);
        // The title bar is optional. Without ll_title these fields stay null, and initTitleBar
        // would then throw on mTVTitle.
        if (llTitle != null) {
            mIVLeft = (ImageView) llTitle.findViewById(R.id.iv_left);
            mIVLeft.setOnClickListener(this);

            mTVRight = (TextView) llTitle.findViewById(R.id.tv_right);

            mTVTitle = (TextView) llTitle.findViewById(R.id.tv_title);
        }
    }

    protected void initSearchTitleView() {

        // Null when the layout has no sv_search.
        mSpinnerView = (SpinnerView) findViewById(R.id.sv_search);
    }
    protected void initSearchTitleView(boolean leftBtn, String hint) {
        // Only the back flag is stored. The hint is not applied to any view.
        mIsLeftBack = leftBtn;
    }

    /**
     * 设置标题相关属性
     * @param isLeftBack    是否左侧为返回按钮，如果为false，则需自行处理
     * @param title         标题
     */
    protected void initTitleBar(boolean isLeftBack, String title) {
        mIsLeftBack = isLeftBack;
        mTVTitle.setText(title);
    }

    public class SearchTitleHolder {
        public ImageView mIVLeft;
        public ImageView mIVSearch;
        public SpinnerView mETTitle;
        public View mLLClear;
        public ImageView mIVClear;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // When the flag is false, the icon here only closes the keyboard, and any other
                // action is left to subclasses.
                if (mIsLeftBack) {
                    finish();
                }

                KeyBoardUtils.closeKeyboard(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWrapper.v("MyActivity AppConfig", this + " onResume()  onPageStart  onResume ");
        // Order: push resume, then stats page start, then stats resume. onPause makes the matching
        // calls in the same order.
        AppConfig.PushConfig.onResume(this);
        AppConfig.onPageStart(this, getClass().getSimpleName());
        AppConfig.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogWrapper.v("MyActivity AppConfig", this + " onPause()  onPageEnd  onPause ");
        AppConfig.PushConfig.onPause(this);
        AppConfig.onPageEnd(this, getClass().getSimpleName());
        AppConfig.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // 反注册
        unregisterTokenOuttimeReceiver();
        // The receiver is unregistered before the base class tears the activity down.
        super.onDestroy();
    }

    public void trackCustomEvent(String label, String[] action, Map map){
        AppConfig.trackCustomEvent(getApplicationContext(), label, action, map);
    }

    public void trackCustomEventSingleAction(String[] action){
        // Sends an empty label and a null map along with the actions.
        trackCustomEvent("", action, null);
    }
    /**
     * 接收TOKEN过期等广播，清除用户信息后跳转到登录界面重新登录
     */
    private void registerTokenOuttimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("TOKEN_INVALID");
        filter.addAction("TOKEN_TIMEOUT");
        filter.addAction("USER_INVALID");
        filter.addAction("USER_LOGINOUT");
        // From API 33, receivers registered in code must state whether other apps may send to
        // them. RECEIVER_NOT_EXPORTED keeps delivery to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tokenOuttimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only senders holding this signature permission, that is this app, reach the receiver.
            registerReceiver(tokenOuttimeReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
        }
    }

    private void unregisterTokenOuttimeReceiver() {
        if (tokenOuttimeReceiver != null) {
            unregisterReceiver(tokenOuttimeReceiver);
        }
    }

    private BroadcastReceiver tokenOuttimeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // USER_INVALID clears user info with true. Every other branch except FORCE_UPDATE
            // clears with false, and all of them reset the push alias.
            if ("TOKEN_INVALID".equals(intent.getAction())) { // token过期
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyActivity.this.getApplicationContext(), "");
            } else if ("TOKEN_TIMEOUT".equals(intent.getAction())) { // token超时
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyActivity.this.getApplicationContext(), "");
            } else if ("USER_INVALID".equals(intent.getAction())) {
                BaseAppData.getInstance().clearUserInfo(true);
                AppConfig.PushConfig.setAlias(MyActivity.this.getApplicationContext(), "");
            } else if ("USER_LOGINOUT".equals(intent.getAction())) {
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyActivity.this.getApplicationContext(), "");
            } else if("FORCE_UPDATE".equals(intent.getAction())){
                //为强制更新时不用清空用户信息
            }else {
                BaseAppData.getInstance().clearUserInfo(false);
                AppConfig.PushConfig.setAlias(MyActivity.this.getApplicationContext(), "");
            }
            // The received intent is reused and retargeted to the login activity, so its action
            // and extras come along. NEW_TASK with CLEAR_TASK leaves the login screen as the only
            // activity in the new task.
            intent.setClass(MyActivity.this, VKLogingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    };



    /**
     * 以下方法为常用工具方法
     */
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * 跳转到系统电话拨打界面
     *
     * @param phoneNum 号码
     */
    public void jumpToSysCallActivity(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * 跳转到系统短信编写界面
     *
     * @param phoneNum     手机号码
     * @param description  信息内容
     */
    public void jumpToSysSMSActivity(String phoneNum, String description) {
        // The smsto URI sets the recipient, and the sms_body extra fills in the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
        intent.putExtra("sms_body", description);
        startActivity(intent);
    }
}
