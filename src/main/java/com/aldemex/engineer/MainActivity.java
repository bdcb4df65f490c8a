/*
 * Hosts the home screen, where a bottom RadioGroup switches between up to four tab fragments kept
 * in one list. A report fragment is placed first in that list only for roles other than "工程师" and
 * "承建商". onCreate runs initView, initObject, initData and initEvent in that order: the radio group
 * must exist before initObject uses it, and the list must be filled before arguments are set and
 * before the listener reads it. A tab switch hides the current fragment and adds or shows the
 * target, so fragment instances persist across switches. onResume reads a stored version status to
 * offer an upgrade dialog, while permission results and EventBus close messages are routed back
 * through this activity.
 */
package com.aldemex.engineer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.aldemex.engineer.acceptance.fragment.AcceptanceFragment;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragmentActivity;
import com.aldemex.engineer.login.VKLogingActivity;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.fragment.TaskMvpFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKCityDetailFragment;
import com.aldemex.engineer.my.fragment.MeFragment;
import com.aldemex.engineer.util.LoginUtils;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.manager.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class MainActivity extends MyFragmentActivity implements OnPermissionsRequestListener {
    public final String TAG = getClass().getSimpleName();
    private List<Fragment> fragments;
    /**
     * Fragment last passed in as the target of switchContent. It starts null, so the first tab
     * switch always runs a transaction.
     */
    private Fragment mShowFragment;
    private RadioGroup mMainGroup;
    /**
     * Position in fragments of the visible tab. The permission callbacks use it to find the
     * current fragment.
     */
    private int fragmentIndex;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * can never exit.
     */
    private long lasttime = 0l;

    private String mPermission;
    protected int mType;

    private VkLoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so closeActivity receives posted strings
        // only while this activity is alive.
        EventBus.getDefault().register(this);

        Log.e("MainActivity", "oncreate");
        setContentView(R.layout.activity_main_layout);
        //设置状态栏颜色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintColor(Color.BLUE);
        // 初始化界面
        initView();
        // 初始化对象
        initObject();
        // 初始化数据
        initData();
        // 初始化事件
        initEvent();
        // Permission results from the base activity come back to onAuthorized and
        // onDeniedPermissions below.
        setOnPermissionsRequestListener(this);
    }

    @Override
    protected void onResume() {
        //检查读写权限
        checkWriteReadPermissiion(true);
        super.onResume();
        if (LoginUtils.Instance().getVersion() != null) {
            // The status must be a numeric string. Status 1 offers the dialog with false, status 2
            // offers it with true, and any other value shows nothing.
            int requestCode = Integer.parseInt(LoginUtils.Instance().getVersion().getStatus());
            if (requestCode == 1) {
                // For status 1, a cached version name equal to the current version name suppresses
                // the dialog. An empty cache always shows it.
                if (!TextUtils.isEmpty((MyApplication.getApp().getaCache().getAsString("task_update_acache")))) {
                    String currentVersion = Util.getVersionName(getApplication());
                    String ingnoreVersion = MyApplication.getApp().getaCache().getAsString("task_update_acache");
                    if (!currentVersion.equals(ingnoreVersion)) {
                        showUpgradeDialog(false, LoginUtils.Instance().getVersion());
                    }
                } else {
                    showUpgradeDialog(false, LoginUtils.Instance().getVersion());
                }
            } else if (requestCode == 2) {
                showUpgradeDialog(true, LoginUtils.Instance().getVersion());
            }
        }
    }

    private void initView() {
        mMainGroup = (RadioGroup) findViewById(R.id.main_rg);
    }

    private void initObject() {
        fragments = new ArrayList<>();

        TaskMvpFragment taskFragment = new TaskMvpFragment();
        AcceptanceFragment demoFragment = new AcceptanceFragment();
        MeFragment mineFragment = new MeFragment();

        String info = BaseAppData.getInstance().getLoginInfo();
        Gson gson = new Gson();
        loginInfo = gson.fromJson(info, VkLoginInfo.class);
        // Without usable engineer data, the login screen is started. The task, acceptance and mine
        // fragments are still added below, and no radio button is checked.
        if (loginInfo == null || loginInfo.getInfo() == null || loginInfo.getInfo().getEngineer() == null) {
            Intent intent = new Intent();
            intent.setClass(this, VKLogingActivity.class);
            startActivity(intent);
        } else {
            mPermission = loginInfo.getInfo().getEngineer().getPermission__c();
            if ("工程师".equals(loginInfo.getInfo().getEngineer().getPermission__c())
                    || "承建商".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                // These two roles get no report tab, so the list starts with the task fragment at
                // index 0.
                mMainGroup.findViewById(R.id.main_report_center).setVisibility(View.GONE);
                // This check triggers no switch, because initEvent has not yet set the listener.
                // Index 0 is shown instead by the direct add at the end of this method.
                mMainGroup.check(R.id.main_task_rb);
            } else {
                VKCityDetailFragment vkCityDetailFragment;
                if ("集团管理员".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    // The third argument is 1 here, 2 for "区域管理员" and 3 for "城市管理员".
                    vkCityDetailFragment = VKCityDetailFragment.getInstance("全国", "", 1);
                } else if ("区域管理员".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getCountryData() != null
                            && loginInfo.getInfo().getCountryDataList().getCountryData().size() > 0) {
                        // Only the first country entry is used. A missing or empty list falls back
                        // to a fragment built with no arguments.
                        VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean countryData = loginInfo.getInfo().getCountryDataList().getCountryData().get(0);
                        vkCityDetailFragment = VKCityDetailFragment.getInstance(countryData.getArea_name(), countryData.getArea_sfid(), 2);
                    } else {
                        vkCityDetailFragment = new VKCityDetailFragment();
                    }
                } else if ("城市管理员".equals(loginInfo.getInfo().getEngineer().getPermission__c())) {
                    // Each later non-empty list overwrites the pick, so CityData beats SH, which
                    // beats GS, CD and BJ. For example, with both BJ and CityData filled, the
                    // first CityData entry is used.
                    VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean countryData = null;
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getBJ() != null && loginInfo.getInfo().getCountryDataList().getBJ().size() > 0) {
                        countryData = loginInfo.getInfo().getCountryDataList().getBJ().get(0);
                    }
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getCD() != null && loginInfo.getInfo().getCountryDataList().getCD().size() > 0) {
                        countryData = loginInfo.getInfo().getCountryDataList().getCD().get(0);
                    }
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getGS() != null && loginInfo.getInfo().getCountryDataList().getGS().size() > 0) {
                        countryData = loginInfo.getInfo().getCountryDataList().getGS().get(0);
                    }
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getSH() != null && loginInfo.getInfo().getCountryDataList().getSH().size() > 0) {
                        countryData = loginInfo.getInfo().getCountryDataList().getSH().get(0);
                    }
                    if (loginInfo.getInfo().getCountryDataList() != null
                            && loginInfo.getInfo().getCountryDataList().getCityData() != null && loginInfo.getInfo().getCountryDataList().getCityData().size() > 0) {
                        countryData = loginInfo.getInfo().getCountryDataList().getCityData().get(0);
                    }
                    if (countryData != null) {
                        vkCityDetailFragment = VKCityDetailFragment.getInstance(countryData.getCity_name(), countryData.getCity_sfid(), 3);
                    } else {
                        vkCityDetailFragment = new VKCityDetailFragment();
                    }
                } else {
                    vkCityDetailFragment = new VKCityDetailFragment();
                }
                // Inserting the report fragment at index 0 shifts the task, acceptance and mine
                // tabs to positions 1 to 3.
                fragments.add(vkCityDetailFragment);
                mMainGroup.check(R.id.main_report_center);
            }
        }
        fragments.add(taskFragment);
        fragments.add(demoFragment);
        fragments.add(mineFragment);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only the first tab is added now. The others are added the first time they are selected,
        // in switchContent.
        fragmentIndex = 0;
        ft.add(R.id.real_tab_content, fragments.get(fragmentIndex));
        ft.commitAllowingStateLoss();
    }

    private void initData() {
        // Set to -1 when the launching intent carries no "login_type" extra.
        mType = getIntent().getIntExtra("login_type", -1);
        for (Fragment fragment : fragments) {
            if (fragment instanceof MeFragment) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("loginInfo", loginInfo);
                fragment.setArguments(bundle);
                // Breaking here still reaches the task fragment, because it is added to the list
                // before MeFragment.
                break;
            } else if (fragment instanceof TaskMvpFragment) {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", mType);
                fragment.setArguments(bundle);
            }
        }
    }

    private void initEvent() {
        mMainGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio ids map to list positions. Without the report fragment every position
                // shifts down by one. For example, the mine button is index 2 for an engineer and
                // index 3 for an admin.
                switch (checkedId) {
                    case R.id.main_report_center:
                        selectChanged(0);
                        break;
                    case R.id.main_task_rb:
                        if (!(fragments.get(0) instanceof VKCityDetailFragment)) {
                            selectChanged(0);
                        } else {
                            selectChanged(1);
                        }
                        break;
                    case R.id.main_check_rb:
                        if (!(fragments.get(0) instanceof VKCityDetailFragment)) {
                            selectChanged(1);
                        } else {
                            selectChanged(2);
                        }
                        break;
                    case R.id.main_mine_rb:
                        if (!(fragments.get(0) instanceof VKCityDetailFragment)) {
                            selectChanged(2);
                        } else {
                            selectChanged(3);
                        }
                        break;
                }
            }
        });
    }

    public void selectChanged(int index) {
        // The old fragment is read before fragmentIndex is updated, so the hide targets the tab
        // being left.
        Fragment fragment = fragments.get(fragmentIndex);
        Fragment toFragment = fragments.get(index);
        fragmentIndex = index;
        switchContent(fragment, toFragment, fragmentIndex);
    }

    public void switchContent(Fragment fragment, Fragment toFragment, int index) {
        // Reselecting the fragment already shown does nothing.
        if (mShowFragment != toFragment) {
            mShowFragment = toFragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // A fragment is added on its first visit and afterwards only hidden and shown, so its
            // view and state are kept between switches.
            if (!toFragment.isAdded()) {
                ft.hide(fragment).add(R.id.real_tab_content, toFragment).commitAllowingStateLoss();
            } else {
                ft.hide(fragment).show(toFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Commits one transaction per fragment, showing the fragment at idx and hiding every other
     * one.
     */
    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    public Fragment getCurrentFragment(int pos) {
        // A pos outside the list throws IndexOutOfBoundsException.
        return fragments.get(pos);
    }

    @Override
    public void onBackPressed() {
        Calendar ca = Calendar.getInstance();
        long curtime = ca.getTimeInMillis();
        // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 ms differ by
        // 1500 and close the activity, while a second press at 12500 ms only shows the toast again
        // and restarts the window.
        if ((curtime - lasttime) < 2000) {
            setResult(Activity.RESULT_OK);
            super.onBackPressed();
        } else {
            ToastUtils.showCenter(this, "再按一次退出应用", Toast.LENGTH_SHORT);
            lasttime = curtime;
        }
    }

    @Override
    public void onDeniedPermissions(boolean shouldShowRequestPermissionRationale, @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {
        // Only the acceptance tab reacts to a denial. When any other tab is visible, the result is
        // dropped.
        Fragment fragment = getCurrentFragment(fragmentIndex);
        if (fragment instanceof AcceptanceFragment) {
            ((AcceptanceFragment) fragment).checkPermissionFail(shouldShowRequestPermissionRationale);
        }
    }

    @Override
    public void onAuthorized() {
        // Success is forwarded only when the visible tab is the acceptance fragment.
        Fragment fragment = getCurrentFragment(fragmentIndex);
        if (fragment instanceof AcceptanceFragment) {
            ((AcceptanceFragment) fragment).checkPermissionSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("MainActivity", "onDestroy");
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every String posted on the default bus arrives here, but only the exact text "关闭" finishes
     * the activity.
     */
    @Subscribe
    public void closeActivity(String message) {
        if ("关闭".equals(message)) {
            finish();
        }
    }
}
