/*
 * Shows repair and complaint figures for one area: counts and blocked percentages for week, month,
 * autumn and year, a chart child fragment, and, for users without the admin permission, an HTML
 * map in a WebView. Loading starts in doAction, which asks CityAllDataPresenter for data using the
 * id, level and title taken from the arguments. The presenter answers through setSuccess or
 * setFail, and setSuccess stores the bean in mData and renders the week tab. A tap on the map
 * calls currentPoz from JavaScript, which requests data for that region and so replaces mData,
 * state, mTitle and mCityId. The radio buttons switch the shown period by reading other fields of
 * the same mData.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.model.VKMapDataInfo;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.RepairlistBean;
import com.aldemex.engineer.mvp.presenter.CityAllDataPresenter;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.view.CityAllDataView;
import com.aldemex.engineer.mvp.ui.widget.MyRadioButton;
import com.aldemex.engineer.util.GuideUtil;
import com.aldemex.engineer.util.SpanUtils;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.engineer.view.stepview.ItemTaskView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.GsonTools;

import dialog.WaitingDailog;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view through setSuccess and setFail, and as the single checked-change
 * listener for all four period buttons, telling them apart by view id.
 */
public class VKCityDetailFragment extends BaseCommonFragment implements CityAllDataView, CompoundButton.OnCheckedChangeListener {


    private TextView mTxtNumProject, mTxtNumHouse, mTxtNumHouseFive;
    private TextView mTxtNum, mTxtFixPercent;
    private TextView mTxtComplainNum, mTxtComplainPercent;
    /**
     * The order week, month, autumn, year matches indicator positions 0 to 3 and the chart type
     * index passed to initCircleFragemnt.
     */
    private MyRadioButton mWeek, mMonth, mAutumn, mYear;
    private TextView mLine;
    private FrameLayout mView;
    private RadioGroup mGroup;
    /**
     * Level of the shown scope; the more-data click maps 1 to the whole country, 2 to an area and
     * 3 to a city, and setSuccess hides the chart container for 1. It is overwritten from the
     * presenter after each successful load.
     */
    private int state;
    private String mTitle, mCityId;
    private TextView tv_index_name;

    private WaitingDailog waitingDailog;//全屏dialog
    /**
     * Bean from the last successful load or city_* event; every period switch reads from it and
     * only moves the indicator while it is null.
     */
    private RepairlistBean mData;
    private ItemTaskView it_index_name;
    private VkLoginInfo vkLoginInfo;
    private CityAllDataPresenter presenter;
    private WebView wv_map;

    /**
     * Writes the arguments under the keys state, sfid and name, which getBundleExtras reads back,
     * so the keys must match on both sides.
     */
    public static VKCityDetailFragment getInstance(String title, String sfid, int state) {
        VKCityDetailFragment fragment = new VKCityDetailFragment();
        Bundle argument = new Bundle();
        argument.putInt("state", state);
        argument.putString("sfid",sfid);
        argument.putString("name",title);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_detail, container, false);
        // Parsed on each view creation; assignViews uses it to choose between the map and the
        // admin layout. A null result gets the map, like a non-admin user, but leaves the
        // more-data controls as the layout defines them.
        vkLoginInfo = GsonTools.changeGsonToBean(BaseAppData.getInstance().getLoginInfo(), VkLoginInfo.class);
        wv_map = (WebView) view.findViewById(R.id.wv_map);
        wv_map.setVerticalScrollBarEnabled(false);
        wv_map.setHorizontalScrollBarEnabled(false);
        wv_map.setVerticalFadingEdgeEnabled(false);
        wv_map.setHorizontalFadingEdgeEnabled(false);
        // Shown by currentPoz before a map-driven request and dismissed in setSuccess or setFail.
        // Cancelling it calls cancelAll on the shared OkGo instance, which aborts every pending
        // request and not only this fragment's.
        waitingDailog = DialogManager.getFullScreenDialog(getActivity());
        waitingDailog.setCancelable(true);
        waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkGo.getInstance().cancelAll();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtil.startSheetGuid(getActivity());
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // A missing state reads as 0, which matches no case in the more-data click switch.
        this.state = extras.getInt("state");
        this.mTitle = extras.getString("name");
        this.mCityId = extras.getString("sfid");
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Configures the map WebView, sends its console output to Logcat, exposes this fragment to the
     * page as the JavaScript object base, and loads the bundled map page; when the page finishes
     * it is fed the cached map data.
     */
    private void loadWebView(WebView webView) {
        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();

        webSettings.setBuiltInZoomControls(true); // 展示缩放控件
        webSettings.setLoadWithOverviewMode(true);  // 自适应屏幕大小

        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);

        // 设置能够解析Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkLoads(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Page script calls base.currentPoz(...); only methods annotated with @JavascriptInterface
        // can be reached this way.
        wv_map.addJavascriptInterface(this, "base");

        wv_map.setWebChromeClient(new WebChromeClient() {

            // Logs each console line with its level, source and line, so page script errors show
            // up in Logcat; returning the super result keeps the default handling.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                // 普通消息
                String message = consoleMessage.message();
                // 错误发生行
                int lineNumber = consoleMessage.lineNumber();
                // 源文件名
                String sourceID = consoleMessage.sourceId();
                String messageLevel = String.valueOf(consoleMessage.messageLevel());

                Log.i("[WebView]", String.format("[%s] sourceID: %s lineNumber: %d message: %s", messageLevel, sourceID, lineNumber, message));

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
        // 覆盖WebView默认通过第三方或者系统浏览器打开网页的行为
        wv_map.setWebViewClient(new WebViewClient() {
            // Loading the url into the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 防止加载网页时调起系统浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (wv_map != null) {
                    //如果获取的地图数据为空则使用全国地图
                    String mapInfo = (String) CacheManager.getInstance().getHistory("mapInfo");
                    VKMapDataInfo vkMapDataInfo = GsonTools.changeGsonToBean(mapInfo, VKMapDataInfo.class);
                    // A country entry is added only when there are at least four area keys and no
                    // country key. For example, four areas with a null country list get one
                    // country entry with x and y of 100, isHide "0" and an empty sfid. Three
                    // areas, or an existing country list, pass the cached JSON through unchanged.
                    if (vkMapDataInfo != null
                            && vkMapDataInfo.getAreakey() != null
                            && vkMapDataInfo.getAreakey().size() >= 4
                            && (vkMapDataInfo.getCountrykey() == null
                            || vkMapDataInfo.getCountrykey().size() == 0)) {
                        VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2 contryCity = new VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2();
                        contryCity.setArea_name("中国");
                        contryCity.setY(100d);
                        contryCity.setX(100d);
                        contryCity.setIsHide("0");
                        contryCity.setFillColor("#F3CC8D");
                        contryCity.setArea_sfid("");
                        ArrayList<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean2> countrydatas = new ArrayList<>();
                        countrydatas.add(contryCity);

                        vkMapDataInfo.setCountrykey(countrydatas);
                        mapInfo = GsonTools.createGsonString(vkMapDataInfo);
                        // The patched JSON is written back to the cache, so later page loads read
                        // it directly.
                        CacheManager.getInstance().keep("mapInfo", mapInfo);
                    }
                    // The JSON text is inserted as a JavaScript literal, so the page's setData
                    // receives it as an object. This runs after every page finish, including pages
                    // loaded through shouldOverrideUrlLoading.
                    wv_map.loadUrl("javascript:setData(" + mapInfo + ")");
                }
            }
        });
        // Posting the load, even with zero delay, runs it on a later pass of the UI message queue,
        // after the settings and clients above are in place and after assignViews returns.
        wv_map.postDelayed(new Runnable() {
            @Override
            public void run() {
                wv_map.loadUrl("file:///android_asset/map/map.html");
            }
        }, 0);

    }

    /**
     * The page calls this through base on a thread that is not the UI thread, so the work is
     * posted to the WebView's thread. Nothing happens when data is empty, when data is a string
     * holding only a pair of quotes, or when start is 0 or below. In presenter.initData, start is
     * passed as the level and data as the name, in the same order that doAction uses.
     */
    @JavascriptInterface
    public void currentPoz(final String data, final String sfid, final int start) {
        if (!TextUtils.isEmpty(data) && !"\"\"".equals(data)) {
            if (start > 0) {
                wv_map.post(new Runnable() {
                    @Override
                    public void run() {
                        // A level-3 tap whose sfid is the text undefined is ignored: no dialog is
                        // shown and no request is made.
                        if(start==3 && "undefined".equals(sfid)){

                        }else{
                            if (waitingDailog != null) {
                                waitingDailog.show();
                            }
                            // This relies on presenter having been created in assignViews. The
                            // answer comes back through setSuccess or setFail, and both dismiss
                            // the dialog.
                            presenter.initData(sfid,start,data);
                        }
                    }
                });

            }

        }

    }


    @Override
    public void assignViews(View view) {
        // The presenter is created here, so doAction and currentPoz depend on assignViews having
        // run first.
        presenter=new CityAllDataPresenter(this);
        mTxtNumProject = (TextView) view.findViewById(R.id.txt_num_project);
        mTxtNumHouse = (TextView) view.findViewById(R.id.txt_num_house);
        mTxtNumHouseFive = (TextView) view.findViewById(R.id.txt_num_house_five);
        mTxtNum = (TextView) view.findViewById(R.id.txt_num);
        mTxtFixPercent = (TextView) view.findViewById(R.id.txt_fix_percent);
        mTxtComplainNum = (TextView) view.findViewById(R.id.txt_complain_num);
        mTxtComplainPercent = (TextView) view.findViewById(R.id.txt_complain_percent);
        tv_index_name = (TextView) view.findViewById(R.id.tv_index_name);
        it_index_name = (ItemTaskView) view.findViewById(R.id.it_index_name);
        mWeek = (MyRadioButton) view.findViewById(R.id.week);
        mMonth = (MyRadioButton) view.findViewById(R.id.month);
        mAutumn = (MyRadioButton) view.findViewById(R.id.autumn);
        mYear = (MyRadioButton) view.findViewById(R.id.year);
        mLine = (TextView) view.findViewById(R.id.city_line);
        mGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        mView = (FrameLayout) view.findViewById(R.id.frag_container);
        mWeek.setOnCheckedChangeListener(this);
        mMonth.setOnCheckedChangeListener(this);
        mAutumn.setOnCheckedChangeListener(this);
        mYear.setOnCheckedChangeListener(this);
        // Must come after the mLine lookup, because initLine resizes that view.
        initLine();

        // Non-admin users, including those whose login info or engineer is missing, get the map.
        // Admin users have the WebView hidden, and it is never configured or loaded.
        if (vkLoginInfo == null || vkLoginInfo.getInfo() == null || vkLoginInfo.getInfo().getEngineer() == null
                || !"城市管理员".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
            // Passing false lets the WebView's parent keep intercepting touch events.
            wv_map.getParent().requestDisallowInterceptTouchEvent(false);
            loadWebView(wv_map);
        } else {
            wv_map.setVisibility(View.GONE);
        }

        // Runs only with full login info; otherwise tv_show_more, it_index_name and tv_index_name
        // stay as the layout sets them.
        if (vkLoginInfo != null && vkLoginInfo.getInfo() != null && vkLoginInfo.getInfo().getEngineer() != null && vkLoginInfo.getInfo().getEngineer() != null) {
            // Admins get a link straight to the city data screen for mCityId; other users get the
            // item view, whose target depends on state.
            if ("城市管理员".equals(vkLoginInfo.getInfo().getEngineer().getPermission__c())) {
                view.findViewById(R.id.tv_show_more).setVisibility(View.VISIBLE);
                it_index_name.setVisibility(View.GONE);
                view.findViewById(R.id.tv_show_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VKCityDataMainActivity.launchCityDataActivity(getContext(), mCityId, mTitle);
                    }
                });
            } else {
                view.findViewById(R.id.tv_show_more).setVisibility(View.GONE);
                it_index_name.setVisibility(View.VISIBLE);
                it_index_name.setContent("更多数据");
                it_index_name.getItemName().setText(mTitle);
                it_index_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads state at click time, so after a map-driven load it follows the
                        // level the presenter returned. Any value other than 1, 2 or 3 does
                        // nothing.
                        switch (state) {
                            case 1:
                                VkWholeCountryActivity.launchVkWholeCounryActivity(getContext(), VkWholeCountryActivity.Type.COUNTRY, "", "");
                                break;
                            case 2:
                                VkWholeCountryActivity.launchVkWholeCounryActivity(getContext(), VkWholeCountryActivity.Type.ARER, mCityId, mTitle);
                                break;
                            case 3:
                                VKCityDataMainActivity.launchCityDataActivity(getContext(), mCityId, mTitle);
                                break;
                        }
                    }
                });
            }
            tv_index_name.setText(mTitle);


        }

    }


    /**
     * Screen width in pixels, stored by initLine; the indicator line is a quarter of it.
     */
    private int winWidth = 0;

    /**
     * Sizes the tab indicator to a quarter of the screen width, so it fits under one of the four
     * period buttons; for example, 1080 px gives a 270 px line. The cast requires mLine to sit
     * inside a RelativeLayout.
     */
    private void initLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        winWidth = outMetrics.widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLine.getLayoutParams();
        params.width = winWidth / 4;
        mLine.setLayoutParams(params);
    }

    /**
     * toXDelta is a multiple of the line's own width (RELATIVE_TO_SELF), so 0 to 3 place it under
     * week, month, autumn or year; with a 270 px line, 2 means a 540 px shift. The start and end x
     * are equal, so the line jumps straight to its place. setFillAfter keeps it there after the
     * 200 ms run, because the animation does not change the view's layout position.
     */
    private void lineTranslation(int toXDelta) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, toXDelta, 0, 0, 0, 0);
        ta.setDuration(200);
        ta.setFillAfter(true);
        mLine.startAnimation(ta);
    }


    @Override
    public void initWigets() {

    }

    /**
     * Only the newly checked button acts; isChecked skips the uncheck callback of the previous
     * button. Each case moves the indicator, swaps in the chart fragment for that period index and
     * writes that period's counts and rounded percentages.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.year:
                    lineTranslation(3);
                    if (mData != null) {
                        mData.setTitle(mTitle);
                        initCircleFragemnt(3, mData);
                        KLog.a(String.valueOf(mData.getYear_repair()));
                        mTxtNum.setText(String.valueOf(mData.getYear_repair()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getYear_repair_blocked())))) {
                            // The percent is the ratio times 100 rounded to a whole number, shown
                            // with a separate % span; for example, 0.347 becomes 34.7 and then 35.
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getYear_repair_blocked() * 100d))
                                    , "%");
                            mTxtFixPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                        mTxtComplainNum.setText(String.valueOf(mData.getYear_complain()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getYear_complain_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getYear_complain_blocked() * 100d))
                                    , "%");
                            mTxtComplainPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                    }
                    break;
                case R.id.week:
                    lineTranslation(0);
                    if (mData != null) {
                        mData.setTitle(mTitle);
                        initCircleFragemnt(0, mData);
                        KLog.a(String.valueOf(mData.getWeek_repair()));
                        mTxtNum.setText(String.valueOf(mData.getWeek_repair()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getWeek_repair_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getWeek_repair_blocked() * 100d))
                                    , "%");
                            mTxtFixPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                        mTxtComplainNum.setText(String.valueOf(mData.getWeek_complain()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getWeek_complain_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getWeek_complain_blocked() * 100d))
                                    , "%");
                            mTxtComplainPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }

                    }
                    break;
                case R.id.month:
                    lineTranslation(1);
                    if (mData != null) {
                        mData.setTitle(mTitle);
                        initCircleFragemnt(1, mData);
                        KLog.a(String.valueOf(mData.getMonth_repair()));
                        KLog.a(mData.getMonth_repair()+"");
                        mTxtNum.setText(String.valueOf(mData.getMonth_repair()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getMonth_repair_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getMonth_repair_blocked() * 100d))
                                    , "%");
                            mTxtFixPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                        mTxtComplainNum.setText(String.valueOf(mData.getMonth_complain()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getMonth_complain_block())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getMonth_complain_block() * 100d))
                                    , "%");
                            mTxtComplainPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                    }
                    break;
                case R.id.autumn:
                    lineTranslation(2);
                    if (mData != null) {
                        mData.setTitle(mTitle);
                        initCircleFragemnt(2, mData);
                        KLog.a(String.valueOf(mData.getAutomn_repair()));
                        mTxtNum.setText(String.valueOf(mData.getAutomn_repair()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getAutomn_repair_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getAutomn_repair_blocked() * 100d))
                                    , "%");
                            mTxtFixPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }
                        mTxtComplainNum.setText(String.valueOf(mData.getAutomn_complain()));
                        if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getAutomn_complain_blocked())))) {
                            SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getAutomn_complain_blocked() * 100d))
                                    , "%");
                            mTxtComplainPercent.setText(styledText, TextView.BufferType.SPANNABLE);
                        }

                    }

                    break;
            }
        }
    }

    /**
     * Puts a new chart fragment for the period into frag_container on each call, replacing the
     * previous one. commitAllowingStateLoss lets the switch go through even after state has been
     * saved, but the change can then be lost on restore.
     */
    private void initCircleFragemnt(int type, RepairlistBean mData) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frag_container, com.aldemex.engineer.mvp.ui.fragment.VKCircleFragment.getInstance(type, mData));
        ft.commitAllowingStateLoss();
    }

    /**
     * 百分比
     */
    private String format(double num) {
        // Formats a ratio as a whole percent in the locale's percent style. Only setUpText uses
        // it; the tab handlers build their own rounded text.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);
        return nf.format(num);
    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        // Returns false. This fragment posts to EventBus in setSuccess, but initData carries no
        // subscribe annotation here.
        return false;
    }

    @Override
    public void doAction() {
        // Starts the first load for the arguments from getBundleExtras; no waiting dialog is shown
        // for this load.
        presenter.initData(mCityId,state,mTitle);
    }

    @Override
    public void setSuccess(RepairlistBean repairlist) {
        // The dialog is dismissed only if it is showing, because loads started by doAction never
        // show it.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mData=repairlist;
        // State, title and id are read back from the presenter, so after a map tap the labels and
        // the more-data click follow the region that was loaded.
        state=presenter.getState();
        mTitle=presenter.getName();
        mCityId=presenter.getSfid();
        if (mData != null) {
            tv_index_name.setText(mTitle);
            it_index_name.getItemName().setText(mTitle);
            mData.setTitle(mTitle);
            // Checking week fires onCheckedChanged only if it was not already checked. initEvent
            // then renders the week view in either case, so a reload with week already selected
            // still shows the new data.
            mWeek.setChecked(true);
            initEvent(mData);
            // At level 1 the chart container is hidden, and at any other level it is shown; the
            // radio group and the line are shown in both cases.
            if (state == 1) {
                mGroup.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mView.setVisibility(View.GONE);
            } else {
                mGroup.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mView.setVisibility(View.VISIBLE);
            }
            // Sends the new bean to other EventBus subscribers under code 4096.
            EventBus.getDefault().post(new MessageEvent(4096, mData));
            initAction(mData);
        }
    }

    /**
     * Does the same rendering as the week case of onCheckedChanged, except that it does not set
     * the title.
     */
    private void initEvent(RepairlistBean mData) {
        lineTranslation(0);
        if (mData != null) {
            initCircleFragemnt(0, mData);
            KLog.a(String.valueOf(mData.getWeek_repair()));
            mTxtNum.setText(String.valueOf(mData.getWeek_repair()));
            if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getWeek_repair_blocked())))) {
                SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getWeek_repair_blocked() * 100d))
                        , "%");
                mTxtFixPercent.setText(styledText, TextView.BufferType.SPANNABLE);
            }
            mTxtComplainNum.setText(String.valueOf(mData.getWeek_complain()));
            if (!TextUtils.isEmpty(String.valueOf(Math.round(mData.getWeek_complain_blocked())))) {
                SpannableString styledText = SpanUtils.combineText(String.valueOf(Math.round(mData.getWeek_complain_blocked() * 100d))
                        , "%");
                mTxtComplainPercent.setText(styledText, TextView.BufferType.SPANNABLE);
            }

        }
    }

    /**
     * Replaces mData with the event payload for the period named in obj and writes the text
     * through setUpText, without moving the indicator or swapping the chart. An unknown obj leaves
     * everything unchanged. A null payload leaves the labels as they were but still clears mData.
     */
    public void initData(MessageEvent event) {
        if (!TextUtils.isEmpty(event.getObj())) {
            switch (event.getObj()) {

                case "city_week":
                    mData = (RepairlistBean) event.getData();
                    if (mData != null) {
                        setUpText(mData.getWeek_repair(), mData.getWeek_repair_blocked(), mData.getWeek_complain(), mData.getWeek_complain_blocked());
                    }
                    break;
                case "city_month":
                    mData = (RepairlistBean) event.getData();
                    if (mData != null) {
                        setUpText(mData.getMonth_repair(), mData.getMonth_repair_blocked(), mData.getMonth_complain(), mData.getMonth_complain_block());
                    }
                    break;
                case "city_autumn":
                    mData = (RepairlistBean) event.getData();
                    if (mData != null) {
                        setUpText(mData.getAutomn_repair(), mData.getAutomn_repair_blocked(), mData.getAutomn_complain(), mData.getAutomn_complain_blocked());
                    }


                    break;
                case "city_year":
                    mData = (RepairlistBean) event.getData();
                    if (mData != null) {
                        setUpText(mData.getYear_repair(), mData.getYear_repair_blocked(), mData.getYear_complain(), mData.getYear_complain_blocked());
                    }
                    break;
            }
        }
    }

    /**
     * Unlike the tab handlers, this method formats the percents with format, so they follow the
     * locale's percent style.
     */
    public void setUpText(int num, double percent, int complain, double block) {
        mTxtNum.setText(String.valueOf(num));
        mTxtFixPercent.setText(format(percent));
        mTxtComplainNum.setText(String.valueOf(complain));
        // The complaint ratio is shown as a whole percent. 0.35 gives "35%".
        mTxtComplainPercent.setText(format(block));

    }

    /**
     * 项目数  两年内总户数  五年内总户数
     *
     * @param mData
     */
    private void initAction(RepairlistBean mData) {
        // Writes the project count and the two-year and five-year household totals, each joined
        // with its unit by combineCityHomeText. These do not depend on the selected period, so
        // they are written once per load.
        if (mData != null) {
            SpannableString text = SpanUtils.combineCityHomeText("" + mData.getProject_num(), "个");
            mTxtNumProject.setText(text, TextView.BufferType.SPANNABLE);

            text = SpanUtils.combineCityHomeText("" + mData.getTwo_year_user(), "户");
            mTxtNumHouse.setText(text, TextView.BufferType.SPANNABLE);

            text = SpanUtils.combineCityHomeText("" + mData.getFive_year_user(), "户");
            mTxtNumHouseFive.setText(text, TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * Shows the message centered and closes the dialog; mData and the labels keep the values from
     * the previous load.
     */
    @Override
    public void setFail(String msg) {
        ToastUtils.showCenter(null,msg, Toast.LENGTH_SHORT);
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }
}
