/*
 * Shows project statistics for six categories (delivery, repair, complaint, performance, supplier,
 * defect), one per tab, as two linked lists. The left list holds row names and the right list
 * holds numeric columns under checkbox headers that are relabelled for each tab. Startup parses
 * the stored login info into region and city lists for a tag dialog, builds the adapters, links
 * the scrolling, then loads tab 0. setUpData looks for a category's cached JSON under the tab
 * title plus text. When none is found it shows a waiting dialog and asks CityDetailPresenter for
 * data; the matching set*Success callback caches the result through CacheManager and installs new
 * adapters. Tapping a tag or area header in the dialog starts another screen.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.manager.SortManager;
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;
import com.aldemex.engineer.mvp.net.result.ProblemlistBean;
import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBean;
import com.aldemex.engineer.mvp.net.result.TasklistBeanX;
import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;
import com.aldemex.engineer.mvp.presenter.CityDetailPresenter;
import com.aldemex.engineer.mvp.ui.adapter.LvInfoAdapter;
import com.aldemex.engineer.mvp.ui.adapter.LvNameAdapter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonActivity;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.view.CityDataView;
import com.aldemex.engineer.util.DensityUtil;
import com.aldemex.engineer.view.FlowLayout;
import com.aldemex.engineer.view.LinkedHorizontalScrollView;
import com.aldemex.engineer.view.NoScrollHorizontalScrollView;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.engineer.view.dialog.TagsDialog;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.view.FlowLayout.TagAdapter;
import com.aldemex.lib.view.FlowLayout.TagFlowLayout;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CityDataView, so the presenter reports each category's result or failure through the
 * set*Success and toast* callbacks further down.
 */
public class VKCityDataActivity extends BaseCommonActivity implements CityDataView {
    private String[] reason = {"近一周", "近一月", "近一季", "近一年"};
    private String mSeleted_reasion = "";
    /**
     * Index of the selected tab, 0 to 5, in the same order as mTitleList. It chooses the data set
     * that setUpData loads, and most success callbacks use it to build their cache key.
     */
    private int mPosition;
    /**
     * Suffix added to the tab title to form the cache key. Nothing here changes it from empty, so
     * the key for tab 2 is just "投诉".
     */
    private String text = "";
    private int cityOrcountry;
    private String areSfid;
    private String name;
    /**
     * Identifier passed to every presenter request except the defect one. Every tab change and the
     * first load pass it unchanged.
     */
    private String mSfid = "a0f28000000c6QYAAY";
    /**
     * Holds the most recent left-list adapter; each set*NameAdapter method replaces it.
     */
    private CommonAdapter adapter;
    private RadioButton mWeek;
    private RadioButton mMonth;
    private ImageView mark;
    private TabLayout mTabLayout;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbThree;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;
    private CheckBox mCbSeven;
    private CheckBox mCbEight;
    private CheckBox mCbImpress;
    private CheckBox mCbTen;
    /**
     * Header labels read from the layout at startup for the first eight checkboxes. Tab 0 restores
     * them from here after other tabs have overwritten the checkbox text.
     */
    private CharSequence[] mPayTitles;
    /**
     * The title row never scrolls on its own; combination moves it to match the horizontal offset
     * of mInfoContainer.
     */
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private LinkedHorizontalScrollView mInfoContainer;
    private ListView mListViewName;
    private ListView mListViewInfo;
    /**
     * Last loaded rows for each category. Each list is replaced as a whole, either by a parse of
     * cached JSON or by the list a presenter callback delivers.
     */
    private List<DeliverylistBean> users = new ArrayList<>();
    private List<RepairlistBeanX> repairlist = new ArrayList<>();
    private List<TasklistBeanX> complainList = new ArrayList<>();
    private List<TasklistBeanXX> performanceList = new ArrayList<>();
    private List<TasklistBean> providerList = new ArrayList<>();
    private List<ProblemlistBean> flawList = new ArrayList<>();
    /**
     * Both flags start false, so the two lists do not follow each other until the user first
     * touches one of them. The touched list becomes the one that drives the other.
     */
    boolean isLeftListEnabled = false;        // 左边的列表是否可联动
    boolean isRightListEnabled = false;       // 右边的列表是否可联动
    private List<RadioButton> checkBoxList = new ArrayList<>();
    private TagsDialog tagsDialog;
    private WaitingDailog waitingDailog;
    private FlowLayout mTime;
    private CityDetailPresenter presenter;
    /**
     * Tab index recorded when a request is sent. setSuccess passes it to SortManager.sortDesc.
     */
    private int code;
    /**
     * Built with no data in initAdapter. The delivery tab later reuses the info adapter by calling
     * setData on it.
     */
    private LvInfoAdapter mLvNormalInfoAdapter;
    private LvNameAdapter mLvNormalNameAdapter;
    /**
     * One adapter per category for the right list; each is rebuilt on every load of its tab.
     */
    private CommonAdapter mFixAdapter;
    private CommonAdapter complainAdapter;
    private CommonAdapter performanceAdapter;
    private CommonAdapter providerAdapter;
    private CommonAdapter flawAdapter;
    private FragmentTabHost mTabHost;
    private FrameLayout mFragmentContent;
    private FrameLayout mTabcontent;
    /**
     * These views belong to the tags dialog, not to this activity's layout; initTagsDialog copies
     * the references out of the dialog.
     */
    private TagFlowLayout mFlFirest;
    private TagFlowLayout mFTwo;
    private TagFlowLayout mFlThree;
    private TagFlowLayout mFlFor;
    private TextView mTitleFirst;
    private TextView mTitleTwo;
    private TextView mTitleThree;
    private TextView mTitleFor;
    /**
     * Area headers in the dialog. A tap opens the whole-country screen for an area chosen in
     * initEvent.
     */
    private RelativeLayout clkOne;
    private RelativeLayout clkTwo;
    private RelativeLayout clkThree;
    private RelativeLayout clkFor;
    /**
     * Section containers in the dialog. initdata hides a section when its city list is empty.
     */
    private LinearLayout mContainerFirst;
    private LinearLayout mContianerTwo;
    private LinearLayout mContainerThree;
    private LinearLayout mContainerFor;

    /**
     * 跳转城市数据页
     *
     * @param context
     */
    public static void launchCityDataActivity(Context context) {
        // Carries no extras. This screen takes its data from the stored login info and fixed
        // identifiers, not from the intent.
        Intent intent = new Intent();
        intent.setClass(context, VKCityDataActivity.class);
        context.startActivity(intent);
    }

    private List<String> tags;
    /**
     * The six tab titles, in tab order. setUpData's cases follow the same order, and each title is
     * also the prefix of that tab's cache key.
     */
    private List<String> mTitleList = new ArrayList<String>();
    /**
     * Rebuilt on each delivery result with one project name per row, in the order the rows
     * arrived.
     */
    private List<String> nameList = new ArrayList<String>();
    private RadioButton mAutumn;
    private RadioButton mYear;
    private RadioGroup mgb;

    /**
     * All setup runs from here through initView; the empty base-class hooks further down add
     * nothing.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_city_data);
        initView();
    }

    /**
     * Order matters here. The tag dialog must exist before initdata and initEvent use its views,
     * and the presenter and waiting dialog must exist before the first setUpData call at the end.
     */
    private void initView() {

        mGoodsNameSV = (NoScrollHorizontalScrollView) findViewById(R.id.sv_title);
        mInfoContainer = (LinkedHorizontalScrollView) findViewById(R.id.sv_good_detail);
        mListViewName = (ListView) findViewById(R.id.lv_goods_name);
        mListViewInfo = (ListView) findViewById(R.id.lv_good_info);

        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        mCbFirst = (CheckBox) findViewById(R.id.cb_pay);
        mCbSecond = (CheckBox) findViewById(R.id.cb_ever_pay);
        mCbThree = (CheckBox) findViewById(R.id.cb_pay_rate);
        mCbFour = (CheckBox) findViewById(R.id.cb_home_less);
        mCbFive = (CheckBox) findViewById(R.id.cb_fix);
        mCbSix = (CheckBox) findViewById(R.id.cb_ever_fix);
        mCbSeven = (CheckBox) findViewById(R.id.cb_ensure);
        mCbEight = (CheckBox) findViewById(R.id.cb_delay);
        mCbImpress = (CheckBox) findViewById(R.id.cb_impress);
        mCbTen = (CheckBox) findViewById(R.id.cb_ten);
        // Captured before any tab handler overwrites the checkbox text, so these are the layout's
        // own labels.
        mPayTitles = new CharSequence[]{mCbFirst.getText(), mCbSecond.getText(), mCbThree.getText(), mCbFour.getText(),
                mCbFive.getText(), mCbSix.getText(), mCbSeven.getText(), mCbEight.getText()};

        mWeek = (RadioButton) findViewById(R.id.rb_last_tweek);
        mMonth = (RadioButton) findViewById(R.id.rb_last_mouth);
        mAutumn = (RadioButton) findViewById(R.id.rb_last_quarter);
        mYear = (RadioButton) findViewById(R.id.rb_last_year);
        mgb = (RadioGroup) findViewById(R.id.main_radio);
        mark = (ImageView) findViewById(R.id.ll_image);
        // Passed to DensityUtil in initTagsDialog, so it is looked up first.
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Must run before initdata and initEvent. Those fill and wire the tag, title and container
        // fields that this call takes from the dialog, which would otherwise still be null.
        initTagsDialog();
        initdata();
        initAdapter();
        initEvent();
        // Links the two vertical lists to each other and the header row to the scrolling content.
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);
        // The presenter receives this activity as its view and reports results through the
        // CityDataView callbacks.
        presenter = new CityDetailPresenter(VKCityDataActivity.this);
        waitingDailog = DialogManager.getcanCancelScreenDialog(VKCityDataActivity.this);
        // The image opens the region and city tag dialog set up earlier.
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagsDialog.show();
            }
        });

        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

            }
        });

        // Titles added in the same order as the setUpData cases: delivery, repair, complaint,
        // performance, supplier, defect.
        mTitleList.add("交付");
        mTitleList.add("维修");
        mTitleList.add("投诉");
        mTitleList.add("绩效");
        mTitleList.add("供应商");
        mTitleList.add("缺陷");

        // Scrollable mode lets all six tabs stay reachable on narrow screens instead of being
        // squeezed to fit.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(4)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(5)));
        mTabLayout.getTabAt(0).isSelected();
        ((RadioButton) mgb.findViewById(R.id.rb_last_tweek)).setChecked(true);
        // Attached after the tabs are added, so selecting the first tab while adding does not
        // reach this handler. The first load comes from the explicit setUpData call at the end of
        // initView.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set before setUpData runs, because the success callbacks use mPosition to build
                // the cache key. For example, choosing tab 3 makes setUpData read the key "绩效"
                // plus text.
                mPosition = tab.getPosition();
                switch (tab.getPosition()) {
                    // Delivery restores the eight labels captured from the layout, shows the
                    // seventh and eighth columns and hides mCbImpress.
                    case 0:
                        mCbFirst.setText(mPayTitles[0]);
                        mCbSecond.setText(mPayTitles[1]);
                        mCbThree.setText(mPayTitles[2]);
                        mCbFour.setText(mPayTitles[3]);
                        mCbFive.setText(mPayTitles[4]);
                        mCbSix.setText(mPayTitles[5]);
                        mCbSeven.setText(mPayTitles[6]);
                        mCbEight.setText(mPayTitles[7]);
                        mCbSeven.setVisibility(View.VISIBLE);
                        mCbEight.setVisibility(View.VISIBLE);
                        mCbImpress.setVisibility(View.GONE);
                        setUpData(mSfid, mPosition, 0);
                        break;
                    // Repair uses nine columns. mCbImpress becomes the satisfaction header, which
                    // matches setFixInfoAdapter showing the rl_nine cell.
                    case 1:
                        mCbFirst.setText("未完成(件)");
                        mCbSecond.setText("已完成(件)");
                        mCbThree.setText("非正常关闭(件)");
                        mCbFour.setText("暂不处理(件)");
                        mCbFive.setText("已评价(件)");
                        mCbSix.setText("已超时(件)");
                        mCbSeven.setText("时长(小时)");
                        mCbEight.setText("封闭率(%)");
                        mCbSeven.setVisibility(View.VISIBLE);
                        mCbEight.setVisibility(View.VISIBLE);
                        mCbImpress.setVisibility(View.VISIBLE);
                        mCbImpress.setText("满意度(%)");
                        mCbTen.setVisibility(View.GONE);
                        setUpData(mSfid, mPosition, 0);
                        break;
                    // Complaint uses six columns and hides the last four headers.
                    // setComplainInfoAdapter hides the rl_intime, rl_income and rl_nine cells to
                    // match.
                    case 2:
                        mCbFirst.setText("未完成(件)");
                        mCbSecond.setText("非正常关闭(件)");
                        mCbThree.setText("已完成(件)");
                        mCbFour.setText("已超时(件)");
                        mCbFive.setText("平均处理时长(小时)");
                        mCbSix.setText("封闭率(%)");
                        mCbSeven.setVisibility(View.GONE);
                        mCbEight.setVisibility(View.GONE);
                        mCbImpress.setVisibility(View.GONE);
                        mCbTen.setVisibility(View.GONE);
                        setUpData(mSfid, mPosition, 0);
                        break;
                    // Performance relabels eight headers and shows mCbImpress as well.
                    // setPerformanceInfoAdapter shows rl_intime and rl_income and hides rl_nine.
                    case 3:
                        mCbFirst.setText("未完成(件)");
                        mCbSecond.setText("已完成(件)");
                        mCbThree.setText("非正常关闭(件)");
                        mCbFour.setText("暂不处理(件)");
                        mCbFive.setText("已超时(小时)");
                        mCbSix.setText("处理时长(小时)");
                        mCbSeven.setText("封闭率(%)");
                        mCbEight.setText("满意度(%)");
                        mCbSeven.setVisibility(View.VISIBLE);
                        mCbEight.setVisibility(View.VISIBLE);
                        mCbImpress.setVisibility(View.VISIBLE);
                        mCbTen.setVisibility(View.GONE);
                        setUpData(mSfid, mPosition, 0);
                        break;
                    // Supplier uses six columns, like the complaint tab. setProviderInfoAdapter
                    // hides the same three trailing cells.
                    case 4:
                        mCbFirst.setText("未完成(件)");
                        mCbSecond.setText("已完成(件)");
                        mCbThree.setText("处理时长(小时)");
                        mCbFour.setText("超时任务(件)");
                        mCbFive.setText("报修百分比(%)");
                        mCbSix.setText("封闭率(%)");
                        mCbSeven.setVisibility(View.GONE);
                        mCbEight.setVisibility(View.GONE);
                        mCbImpress.setVisibility(View.GONE);
                        mCbTen.setVisibility(View.GONE);
                        setUpData(mSfid, mPosition, 0);
                        break;
                    // Defect uses all ten headers, one defect type per column.
                    case 5:
                        mCbFirst.setText("渗漏(件/户)");
                        mCbSecond.setText("裂缝(件/户)");
                        mCbThree.setText("空鼓(件/户)");
                        mCbFour.setText("石材瓷砖(件/户)");
                        mCbFive.setText("洁具(件/户)");
                        mCbSix.setText("门(件/户)");
                        mCbSeven.setText("灯具(件/户)");
                        mCbEight.setText("橱柜(件/户)");
                        mCbImpress.setText("内墙面(件/户)");
                        mCbTen.setText("五金件(件/户)");
                        setUpData(mSfid, mPosition, 0);
                        mCbSeven.setVisibility(View.VISIBLE);
                        mCbEight.setVisibility(View.VISIBLE);
                        mCbImpress.setVisibility(View.VISIBLE);
                        mCbTen.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Initial load for tab 0, because mPosition is still 0. Every call in this class passes 0
        // as type.
        setUpData(mSfid, mPosition, 0);
    }

    /**
     * Tag taps open the city screen for the city at the tapped index of the matching region list.
     * The tag adapters in initdata were built from the same lists in the same order, so an index
     * always points to the same city. Header taps open the whole-country screen with Type.ARER.
     */
    private void initEvent() {
        // initdata has already installed the adapters; wiring the listeners only needs the dialog
        // views.
        mFlFirest.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, com.aldemex.lib.view.FlowLayout.FlowLayout parent) {

                // Position 2 in the first section maps to sh.get(2), the third city name added to
                // sh_tags.
                VKCityDataMainActivity.launchCityDataActivity(VKCityDataActivity.this, sh.get(position).getCity_sfid(), sh.get(position).getCity_name());
                return true;
            }
        });
        mFTwo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.aldemex.lib.view.FlowLayout.FlowLayout parent) {
                VKCityDataMainActivity.launchCityDataActivity(VKCityDataActivity.this, gs.get(position).getCity_sfid(), gs.get(position).getCity_name());
                return true;
            }
        });

        mFlThree.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.aldemex.lib.view.FlowLayout.FlowLayout parent) {
                VKCityDataMainActivity.launchCityDataActivity(VKCityDataActivity.this, bj.get(position).getCity_sfid(), bj.get(position).getCity_name());
                return true;
            }
        });
        mFlFor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, com.aldemex.lib.view.FlowLayout.FlowLayout parent) {
                VKCityDataMainActivity.launchCityDataActivity(VKCityDataActivity.this, cd.get(position).getCity_sfid(), cd.get(position).getCity_name());
                return true;
            }
        });
        // Area managers always get the first area entry, whichever header they tap. Other users
        // get the entry whose index matches the header, 0 to 3.
        clkOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For the first header both branches pass index 0, so the role check makes no
                // difference here.
                if (isAreaManage()) {
                    // Uses the application context. launchVkWholeCounryActivity adds
                    // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
                    // from a non-activity context.
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                }
                finish();
            }
        });
        clkTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An area manager tapping the second header gets the first area, index 0. Other
                // users get the second area, index 1.
                if (isAreaManage()) {

                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(1).getArea_sfid(), countryData.get(1).getArea_name());
                }
                finish();
            }
        });
        clkThree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(2).getArea_sfid(), countryData.get(2).getArea_name());
                }
                finish();
            }
        });
        clkFor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER, countryData.get(3).getArea_sfid(), countryData.get(3).getArea_name());
                }
            }
        });

    }

    /**
     * Compares the permission string from the login info with a fixed role name. A null permission
     * gives false, because equals is called on the literal.
     */
    public boolean isAreaManage() {
        return "区域管理员".equals(permission__c);
    }

    /**
     * Area entries from the login info. For users who are not area managers, index i belongs to
     * the i-th dialog section (sh, gs, bj, cd).
     */
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> countryData;
    /**
     * City lists for the four dialog sections, filled by initdata and read by the tag listeners.
     */
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> sh;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> gs;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> bj;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> cd;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> qy;
    private VkLoginInfo loginInfo;

    /**
     * Role string read from the engineer record in the login info; isAreaManage tests it.
     */
    private String permission__c;

    /**
     * Parses the stored login JSON and fills the four dialog sections. It expects info, engineer
     * and country data to be present, because any missing level throws NullPointerException. Users
     * who are not area managers also need countryData to hold every index a visible section reads,
     * up to 3.
     */
    private void initdata() {
        // The login string comes from BaseAppData, so this screen needs a prior login that stored
        // it.
        String info = BaseAppData.getInstance().getLoginInfo();
        Gson gson = new Gson();
        loginInfo = gson.fromJson(info,
                VkLoginInfo.class);
        // Read once here; isAreaManage relies on this field being set before initEvent's listeners
        // run.
        permission__c = loginInfo.getInfo().getEngineer().getPermission__c();
        countryData = loginInfo.getInfo()
                .getCountryDataList().getCountryData();
        bj = loginInfo.getInfo()
                .getCountryDataList().getBJ();
        cd = loginInfo.getInfo().getCountryDataList().getCD();
        gs = loginInfo.getInfo().getCountryDataList().getGS();
        sh = loginInfo.getInfo().getCountryDataList().getSH();

        // 上海
        if (sh.size() == 0) {
            // An empty city list hides that region's whole section. The title and tags are set
            // only when the list has entries.
            mContainerFirst.setVisibility(View.GONE);
        } else {
            // For area managers every section title comes from the first area entry. Other users
            // get the entry matching the section, which is index 0 here in both branches.
            if (isAreaManage()) {
                mTitleFirst.setText(countryData.get(0).getArea_name());
            } else {
                mTitleFirst.setText(countryData.get(0).getArea_name());
            }
            // One tag label per city, in list order; the tag click listener depends on this order.
            ArrayList<String> sh_tags = new ArrayList<>();
            if (sh != null && sh.size() != 0) {

                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean s : sh) {
                    sh_tags.add(s.getCity_name());
                }
            }
            // Each tag is drawn by this adapter from the city name at its position.
            mFlFirest.setAdapter(new TagAdapter<String>(sh_tags) {
                @Override
                public View getView(com.aldemex.lib.view.FlowLayout.FlowLayout parent, int position, String s) {
                    // Inflates a fresh tag layout for every call and returns its inner text view
                    // rather than the inflated root.
                    TextView tv = (TextView) View.inflate(VKCityDataActivity.this, R.layout.tv, null).findViewById(R.id.tv_content);
                    tv.setText(s);
                    return tv;
                }
            });
        }
        // 广深
        if (gs.size() == 0) {
            // The second section disappears when gs is empty.
            mContianerTwo.setVisibility(View.GONE);
        } else {
            // Area managers see the first area's name; other users see the second entry, index 1.
            if (isAreaManage()) {
                mTitleTwo.setText(countryData.get(0).getArea_name());
            } else {
                mTitleTwo.setText(countryData.get(1).getArea_name());
            }
            ArrayList<String> gs_tags = new ArrayList<>();
            if (gs != null && gs.size() != 0) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean s : gs) {
                    gs_tags.add(s.getCity_name());
                }
            }
            mFTwo.setAdapter(new TagAdapter<String>(gs_tags) {
                @Override
                public View getView(com.aldemex.lib.view.FlowLayout.FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(VKCityDataActivity.this, R.layout.tv, null).findViewById(R.id.tv_content);
                    tv.setText(s);
                    return tv;
                }
            });
        }
        // 北京
        if (bj.size() == 0) {
            // The third section disappears when bj is empty.
            mContainerThree.setVisibility(View.GONE);
        } else {
            // Area managers see the first area's name; other users see the third entry, index 2.
            if (isAreaManage()) {
                mTitleThree.setText(countryData.get(0).getArea_name());
            } else {
                mTitleThree.setText(countryData.get(2).getArea_name());
            }
            ArrayList<String> bj_tags = new ArrayList<>();
            if (bj != null && bj.size() != 0) {

                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean s : bj) {
                    bj_tags.add(s.getCity_name());
                }
            }
            mFlThree.setAdapter(new TagAdapter<String>(bj_tags) {
                @Override
                public View getView(com.aldemex.lib.view.FlowLayout.FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(VKCityDataActivity.this, R.layout.tv, null).findViewById(R.id.tv_content);
                    tv.setText(s);
                    return tv;
                }
            });
        }

        // 成都
        if (cd.size() == 0) {
            // The fourth section disappears when cd is empty.
            mContainerFor.setVisibility(View.GONE);
        } else {
            // Area managers see the first area's name; other users see the fourth entry, index 3.
            if (isAreaManage()) {
                mTitleFor.setText(countryData.get(0).getArea_name());
            } else {
                mTitleFor.setText(countryData.get(3).getArea_name());
            }
            ArrayList<String> cd_tags = new ArrayList<>();
            if (cd != null && cd.size() != 0) {

                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean s : cd) {
                    cd_tags.add(s.getCity_name());
                }
            }
            mFlFor.setAdapter(new TagAdapter<String>(cd_tags) {
                @Override
                public View getView(com.aldemex.lib.view.FlowLayout.FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) View.inflate(VKCityDataActivity.this, R.layout.tv, null).findViewById(R.id.tv_content);
                    tv.setText(s);
                    return tv;
                }
            });
        }

    }

    /**
     * Creates the tags dialog and copies out the views that the activity fills and wires. It must
     * be called before initdata and initEvent.
     */
    private void initTagsDialog() {
        tagsDialog = DialogManager.getTagsDialog(VKCityDataActivity.this);
        DensityUtil.getPositionInSreen(mTabHost);
        // Fixed vertical offset for the dialog, in whatever unit TagsDialog.setOffY uses.
        tagsDialog.setOffY(200);
        // The four tag layouts receive their city adapters in initdata and their click listeners
        // in initEvent.
        mFlFirest = tagsDialog.getmFlFirest();
        mFTwo = tagsDialog.getmFTwo();
        mFlThree = tagsDialog.getmFlThree();
        mFlFor = tagsDialog.getmFlFor();

        mTitleFirst = tagsDialog.getmTitleFirst();
        mTitleTwo = tagsDialog.getmTitleTwo();
        mTitleThree = tagsDialog.getmTitleThree();
        mTitleFor = tagsDialog.getmTitleFor();

        mContainerFirst = tagsDialog.getmContainerFirst();
        mContianerTwo = tagsDialog.getmContianerTwo();
        mContainerThree = tagsDialog.getmContainerThree();
        mContainerFor = tagsDialog.getmContainerFor();

        // Clickable header rows, one per section, wired in initEvent.
        clkOne = tagsDialog.getmClkOne();
        clkTwo = tagsDialog.getmClkTwo();
        clkThree = tagsDialog.getmClkThree();
        clkFor = tagsDialog.getmClkFor();
    }

    /**
     * 跳转指定
     *
     * @param context 上下文
     */
    public static void launchVkWholeCounryActivity(Context context,
                                                   VkWholeCountryActivity.Type type, String areSfid, String name) {
        // The target screen must read the same extra keys: "cityOrcountry" holds type.getValue(),
        // and "areSfid" and "name" hold the area.
        Intent intent = new Intent();
        intent.putExtra("cityOrcountry", type.getValue());
        intent.putExtra("areSfid", areSfid);
        intent.putExtra("name", name);
        intent.setClass(context, VkWholeCountryActivity.class);
        // Needed because callers pass the application context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Cache first, then network. If a non-empty JSON string is stored under the tab title plus
     * text, it is parsed into that tab's bean list and shown at once. Otherwise code is set, the
     * waiting dialog is shown and the matching presenter request starts. Its result comes back
     * through a success callback that stores it through CacheManager, keyed by a tab title plus
     * text.
     */
    private void setUpData(String sfid, int position, int type) {

        // A missing entry reads as the default "", so a missing entry and an empty string both
        // lead to a network request.
        if (!TextUtils.isEmpty(MyApplication.getSharedPreferences().getString(mTitleList.get(position) + text, ""))) {
            String json = MyApplication.getSharedPreferences().getString(mTitleList.get(position) + text, "");
            // Each case uses a different TypeToken, because every tab's JSON holds a different
            // bean type.
            switch (position) {
                case 0:
                    KLog.json(json);
                    //交付
                    users = new Gson().fromJson(json,
                            new TypeToken<List<DeliverylistBean>>() {
                            }.getType());
                    // Gson yields null for a JSON null literal; in that case the adapters keep
                    // their previous rows.
                    if (mLvNormalInfoAdapter != null && users != null) {
                        mLvNormalInfoAdapter.setData(users);
                        mListViewInfo.setAdapter(mLvNormalInfoAdapter);
                    }
                    // Installs a new name adapter on the left list. The right list gets the
                    // shared info adapter back with the new data.
                    if (mLvNormalNameAdapter != null && users != null) {
                        setPayNameAdapter(users);
                    }
                    if (waitingDailog != null && waitingDailog.isShowing()) {
                        waitingDailog.dismiss();
                    }
                    break;
                case 1:
                    // 维修
                    repairlist = new Gson().fromJson(json,
                            new TypeToken<List<RepairlistBeanX>>() {
                            }.getType());
                    // A null parse result leaves whatever the lists showed before; nothing is
                    // cleared.
                    if (repairlist != null) {
                        setFixInfoAdapter(repairlist);
                        setFixNameAdapter(repairlist);
                    }
                    break;
                case 2:
                    //投诉
                    complainList = new Gson().fromJson(json,
                            new TypeToken<List<TasklistBeanX>>() {
                            }.getType());
                    if (complainList != null) {
                        setComplainInfoAdapter(complainList);
                        setComplainNameAdapter(complainList);
                    }
                    break;
                case 3:
                    //绩效
                    performanceList = new Gson().fromJson(json,
                            new TypeToken<List<TasklistBeanXX>>() {
                            }.getType());
                    if (performanceList != null) {
                        setPerformanceInfoAdapter(performanceList);
                        setPerformanceNameAdapter(performanceList);
                    }
                    break;
                case 4:
                    // 供应商
                    providerList = new Gson().fromJson(json,
                            new TypeToken<List<TasklistBean>>() {
                            }.getType());
                    if (providerList != null) {
                        setProviderInfoAdapter(providerList);
                        setProviderNameAdapter(providerList);
                    }
                    break;
                case 5:
                    //缺陷
                    flawList = new Gson().fromJson(json,
                            new TypeToken<List<ProblemlistBean>>() {
                            }.getType());
                    if (flawList != null) {
                        setFlawInfoAdapter(flawList);
                        setFlawNameAdapter(flawList);
                    }
                    break;
            }
        } else {
            // Fetch path. code records the requested tab before the call, so setSuccess can sort
            // by it.
            switch (position) {
                case 0:
                    // The delivery result is sorted by SortManager using this value.
                    code = 0;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    // The delivery request takes type as a string, so 0 is sent as "0"; the other
                    // requests take the int.
                    presenter.initData(sfid, "" + type);
                    break;
                case 1:
                    code = 1;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    // The result comes back through setFixSuccess, or through toastFixFail on
                    // failure.
                    presenter.initFixData(sfid, type);
                    break;
                case 2:
                    code = 2;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    presenter.initComlainData(sfid, type);
                    break;
                case 3:
                    code = 3;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    presenter.initPerformaceData(sfid, type);
                    break;
                case 4:
                    code = 4;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    presenter.initProviderData(sfid, type);
                    break;
                case 5:
                    code = 5;
                    if (waitingDailog != null) {
                        waitingDailog.show();
                    }
                    // The defect request passes its own fixed identifier instead of the sfid
                    // parameter.
                    presenter.initFlawData("a1N280000012tfBEAQ", type);
                    break;
            }

        }
    }

    /**
     * Both lists get adapters with no data so they are valid before the first load. The left
     * LvNameAdapter is replaced by setPayNameAdapter on the first delivery result.
     */
    private void initAdapter() {
        // Passes null data; the delivery path later swaps in its own left adapter rather than
        // filling this one.
        mLvNormalNameAdapter = new LvNameAdapter(VKCityDataActivity.this, null);
        mLvNormalInfoAdapter = new LvInfoAdapter(VKCityDataActivity.this, null, null);
        mListViewInfo.setAdapter(mLvNormalInfoAdapter);
        mListViewName.setAdapter(mLvNormalNameAdapter);
    }

    /**
     * Left list for repair: one row per bean showing its project name. Row i of the left list and
     * of the right list come from index i of the same list, which keeps the rows aligned during
     * linked scrolling.
     */
    public void setFixNameAdapter(List<RepairlistBeanX> mDatas) {
        adapter = new CommonAdapter<RepairlistBeanX>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, RepairlistBeanX bean, int position) {
                holder.setText(R.id.tv_name, bean.getProject_name());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * Left list for delivery, using each bean's project name; setSuccess and the cached delivery
     * path both call it.
     */
    public void setPayNameAdapter(List<DeliverylistBean> mDatas) {
        adapter = new CommonAdapter<DeliverylistBean>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, DeliverylistBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getProject_name());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * Left list for complaints, labelled with getProject rather than getProject_name.
     */
    public void setComplainNameAdapter(List<TasklistBeanX> mDatas) {
        adapter = new CommonAdapter<TasklistBeanX>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, TasklistBeanX bean, int position) {
                holder.setText(R.id.tv_name, bean.getProject());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * Left list for performance: each row is labelled by engineer, so rows are per engineer rather
     * than per project.
     */
    public void setPerformanceNameAdapter(List<TasklistBeanXX> mDatas) {
        adapter = new CommonAdapter<TasklistBeanXX>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, TasklistBeanXX bean, int position) {
                holder.setText(R.id.tv_name, bean.getEngineer());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * Left list for suppliers: each row is labelled with the bean's builder value.
     */
    public void setProviderNameAdapter(List<TasklistBean> mDatas) {
        adapter = new CommonAdapter<TasklistBean>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, TasklistBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getBuilder());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * Left list for defects, labelled with the project name.
     */
    public void setFlawNameAdapter(List<ProblemlistBean> mDatas) {
        adapter = new CommonAdapter<ProblemlistBean>(VKCityDataActivity.this, mDatas, R.layout.item_lv_good_name) {

            @Override
            public void convert(ViewHolder holder, ProblemlistBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getProject_name());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    /**
     * 左右两个列表与标题栏的滚动联动
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, final LinkedHorizontalScrollView content) {


        // Horizontal sync only goes one way: the content's scroll offset is copied onto the header
        // row with scrollTo, so the headers stay over their columns.
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView view, int x, int y,
                                 int oldx, int oldy) {
                title.scrollTo(x, y);
            }
        });

        // List滚动监听
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);


        // Vertical sync. The list the user touches sets its own flag and clears the other's, then
        // copies its first visible row and that row's top offset to the other list in onScroll.
        // The other list's onScroll runs too but does nothing while its flag is off, so the two
        // lists never push back and forth.
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch on the left list makes it the driver and stops the right list from
                // driving.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Child 0 is null when the list has no rows, and then nothing is synced.
                View c = view.getChildAt(0);

                if (c != null) {
                    if (isLeftListEnabled) {
                        int top = c.getTop();
                        // For example, first row 5 scrolled 30 px off the top gives top -30, so
                        // the right list becomes setSelectionFromTop(5, -30).
                        lvDetail.setSelectionFromTop(firstVisibleItem, top);
                    }
                }
            }

        });

        // Mirror of the left listener: touching the right list makes it the driver.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Clearing isLeftListEnabled stops the left list's onScroll, which
                // setSelectionFromTop triggers, from moving this list back.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c != null) {
                    // Copies the right list's first visible row and its offset onto the left list.
                    if (isRightListEnabled) {
                        int top = c.getTop();
                        lvName.setSelectionFromTop(firstVisibleItem, top);
                    }
                }

            }
        });
    }

    /**
     * Left empty: setup for this screen runs through initContentView and initView.
     */
    @Override
    public void assignViews() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void registListener() {

    }

    @Override
    public void initWigets() {

    }

    @Override
    public void doAction() {

    }

    @Override
    public boolean isBindEventbus() {
        return false;
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * Delivery result. It closes the waiting dialog, caches the list under the title of the tab
     * selected now, rebuilds nameList, sorts the rows by code and binds both lists. A null list is
     * only cached; the displayed rows stay as they were.
     */
    @Override
    public void setSuccess(List<DeliverylistBean> deliverylist) {
        users = deliverylist;
        // Cleared first so a null result leaves nameList empty rather than holding the previous
        // load's names.
        nameList.clear();
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // With tab 0 selected and text empty, the key is "交付", the same key setUpData reads for
        // tab 0.
        CacheManager.getInstance().keep(mTitleList.get(mPosition) + text, users);
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                String project_name = users.get(i).getProject_name();
                nameList.add(project_name);
            }
        }

        // Sorting happens after caching and before binding, so the lists show the rows in sorted
        // order.
        if (users != null) {
            // SortManager receives code, the tab index recorded when the request was sent.
            SortManager.sortDesc(users, code);
            if (mLvNormalInfoAdapter != null) {
                mLvNormalInfoAdapter.setData(users);
                mListViewInfo.setAdapter(mLvNormalInfoAdapter);
            }
            setPayNameAdapter(users);
        }

    }

    /**
     * Every failure callback leads here. It closes the waiting dialog so the screen leaves its
     * loading state whichever request failed.
     */
    @Override
    public void toastError(String errorMsg) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

    /**
     * Repair result: closes the dialog, caches the list and binds both lists unless the result is
     * null.
     */
    @Override
    public void setFixSuccess(List<RepairlistBeanX> repairlist) {
        this.repairlist = repairlist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // The cache key uses the repair tab's title, whichever tab is shown when the response
        // arrives. The key must match the one setUpData reads, or every visit will fetch again.
        CacheManager.getInstance().keep(mTitleList.get(1) + text, repairlist);
        // Binds the right list before the left; both adapters read the same list, so their rows
        // match by index.
        if (repairlist != null) {
            setFixInfoAdapter(repairlist);
            setFixNameAdapter(repairlist);
        }

    }

    /**
     * Complaint result, cached under the title of the tab selected when the response arrives.
     */
    @Override
    public void setComplainSuccess(List<TasklistBeanX> tasklist) {
        this.complainList = tasklist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // With tab 2 still selected, the key is "投诉" plus text, which setUpData reads on the next
        // visit.
        CacheManager.getInstance().keep(mTitleList.get(mPosition) + text, tasklist);
        if (tasklist != null) {
            setComplainInfoAdapter(tasklist);
            setComplainNameAdapter(tasklist);
        }

    }

    /**
     * Performance result, handled the same way as the other callbacks: dismiss, cache, bind.
     */
    @Override
    public void setPerformanceSuccess(List<TasklistBeanXX> tasklist) {
        this.performanceList = tasklist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // The field just assigned from tasklist is what gets cached, so this matches caching
        // tasklist itself.
        CacheManager.getInstance().keep(mTitleList.get(mPosition) + text, performanceList);
        if (performanceList != null) {
            setPerformanceInfoAdapter(performanceList);
            setPerformanceNameAdapter(performanceList);
        }

    }

    @Override
    public void setProviderSuccess(List<TasklistBean> tasklist) {
        this.providerList = tasklist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        CacheManager.getInstance().keep(mTitleList.get(mPosition) + text, providerList);
        if (providerList != null) {
            setProviderInfoAdapter(providerList);
            setProviderNameAdapter(providerList);
        }

    }

    /**
     * Defect result, cached under the current tab's title, then bound to both lists.
     */
    @Override
    public void setFlawSuccess(List<ProblemlistBean> problemlist) {
        this.flawList = problemlist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        CacheManager.getInstance().keep(mTitleList.get(mPosition) + text, flawList);
        if (flawList != null) {
            setFlawInfoAdapter(flawList);
            setFlawNameAdapter(flawList);
        }
    }

    /**
     * The category failure callbacks all delegate to toastError, which only closes the waiting
     * dialog.
     */
    @Override
    public void toastFlawFail(String errorMsg) {
        toastError(errorMsg);
    }

    @Override
    public void toastFixFail(String errorMsg) {
        toastError(errorMsg);
    }

    @Override
    public void toastComplainFail(String errorMsg) {
        toastError(errorMsg);
    }

    @Override
    public void toastPerformance(String errorMsg) {
        toastError(errorMsg);
    }

    /**
     * Right list for repair. Nine cells follow the repair tab headers in order, from tv_barcode
     * under the first checkbox to tv_nine under mCbImpress. The repair rate goes through
     * SortManager.format with 0 as its second argument.
     */
    public void setFixInfoAdapter(List<RepairlistBeanX> fixInfoAdapter) {
        mFixAdapter = new CommonAdapter<RepairlistBeanX>(VKCityDataActivity.this, fixInfoAdapter, R.layout.item_lv_good_info) {

            @Override
            public void convert(ViewHolder holder, RepairlistBeanX bean, int position) {
                // Raw numbers are shown with String.valueOf; only the rate and the impression get
                // extra formatting.
                holder.setText(R.id.tv_barcode, String.valueOf(bean.getDelay_repair()));
                holder.setText(R.id.tv_spec, String.valueOf(bean.getFinish_repair()));
                holder.setText(R.id.tv_unit, String.valueOf(bean.getAbnormal_close()));
                holder.setText(R.id.tv_supplyer, String.valueOf(bean.getNot_deal_task()));
                holder.setText(R.id.tv_sale_money, String.valueOf(bean.getEvaluate_repair()));
                holder.setText(R.id.tv_keep, String.valueOf(bean.getTimeout_task()));
                holder.setText(R.id.tv_intime, String.valueOf(bean.getDeal_time()));
                SortManager.getInstance();
                holder.setText(R.id.tv_income_money, String.valueOf(SortManager.format(bean.getRepair_rate(), 0)));
                holder.setVisible(R.id.rl_nine, true);
                // The impression value is shown with a percent sign added after it as text.
                holder.setText(R.id.tv_nine, String.valueOf(bean.getEntirety_impression() + "%"));
            }
        };
        mListViewInfo.setAdapter(mFixAdapter);
    }

    /**
     * Right list for complaints: six cells, with the last three cell groups hidden to match the
     * six headers.
     */
    public void setComplainInfoAdapter(List<TasklistBeanX> complain) {
        complainAdapter = new CommonAdapter<TasklistBeanX>(VKCityDataActivity.this, complain, R.layout.item_lv_good_info) {

            @Override
            public void convert(ViewHolder holder, TasklistBeanX bean, int position) {
                holder.setText(R.id.tv_barcode, String.valueOf(bean.getUnfinished()));
                holder.setText(R.id.tv_spec, String.valueOf(bean.getNoclose()));
                holder.setText(R.id.tv_unit, String.valueOf(bean.getFinished()));
                holder.setText(R.id.tv_supplyer, String.valueOf(bean.getOvertime()));
                holder.setText(R.id.tv_sale_money, String.valueOf(bean.getHandingtime()));
                // A close ratio of exactly 1 is shown as "100%". Any other value goes through
                // SortManager.format, so 1 never reaches the formatter.
                if (bean.getCloseper() == 1) {
                    holder.setText(R.id.tv_keep, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_keep, String.valueOf(SortManager.format(bean.getCloseper(), 0)));
                }
                // Hidden on every bind because views are recycled, so cells shown by an earlier
                // tab's adapter must not stay visible.
                holder.setVisible(R.id.rl_intime, false);
                holder.setVisible(R.id.rl_income, false);
                holder.setVisible(R.id.rl_nine, false);
            }
        };
        mListViewInfo.setAdapter(complainAdapter);
    }

    /**
     * Right list for performance. Five ratio fields each use the same rule: exactly 1 shows
     * "100%", anything else goes through SortManager.format with 0.
     */
    public void setPerformanceInfoAdapter(List<TasklistBeanXX> performance) {
        performanceAdapter = new CommonAdapter<TasklistBeanXX>(VKCityDataActivity.this, performance, R.layout.item_lv_good_info) {

            @Override
            public void convert(ViewHolder holder, TasklistBeanXX bean, int position) {
                holder.setText(R.id.tv_barcode, String.valueOf(bean.getUnfinished()));
                holder.setText(R.id.tv_spec, String.valueOf(bean.getFinished()));
                // The same test-for-1 pattern follows for overtime, handling time, close ratio and
                // satisfaction.
                if (bean.getNodeal() == 1) {
                    holder.setText(R.id.tv_unit, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_unit, String.valueOf(SortManager.format(bean.getNodeal(), 0)));
                }
                if (bean.getOvertime() == 1) {
                    holder.setText(R.id.tv_supplyer, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_supplyer, String.valueOf(SortManager.format(bean.getOvertime(), 0)));
                }

                if (bean.getHandingtime() == 1) {
                    holder.setText(R.id.tv_sale_money, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_sale_money, String.valueOf(SortManager.format(bean.getHandingtime(), 0)));
                }
                if (bean.getCloseper() == 1) {
                    holder.setText(R.id.tv_keep, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_keep, String.valueOf(SortManager.format(bean.getCloseper(), 0)));
                }
                if (bean.getSatisfaction() == 1) {
                    holder.setText(R.id.tv_intime, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_intime, String.valueOf(SortManager.format(bean.getSatisfaction(), 0)));
                }
                // rl_intime and rl_income are shown again, since a previous complaint or supplier
                // bind may have hidden them in a recycled row.
                holder.setVisible(R.id.rl_intime, true);
                holder.setVisible(R.id.rl_income, true);
                holder.setVisible(R.id.rl_nine, false);
            }
        };
        mListViewInfo.setAdapter(performanceAdapter);
    }

    /**
     * Right list for suppliers: four raw counts, then the repair and close ratios with the
     * exactly-1-means-"100%" rule, and the trailing cell groups hidden.
     */
    public void setProviderInfoAdapter(List<TasklistBean> providerInfoAdapter) {
        providerAdapter = new CommonAdapter<TasklistBean>(VKCityDataActivity.this, providerInfoAdapter, R.layout.item_lv_good_info) {

            @Override
            public void convert(ViewHolder holder, TasklistBean bean, int position) {
                holder.setText(R.id.tv_barcode, String.valueOf(bean.getUnfinished()));
                holder.setText(R.id.tv_spec, String.valueOf(bean.getFinished()));
                holder.setText(R.id.tv_unit, String.valueOf(bean.getHandingtime()));
                holder.setText(R.id.tv_supplyer, String.valueOf(bean.getOvertime()));
                // For example, repairper 1 shows "100%"; any other value is passed to
                // SortManager.format.
                if (bean.getRepairper() == 1) {
                    holder.setText(R.id.tv_sale_money, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_sale_money, String.valueOf(SortManager.format(bean.getRepairper(), 0)));
                }
                if (bean.getCloseper() == 1) {
                    holder.setText(R.id.tv_keep, "100%");
                } else {
                    SortManager.getInstance();
                    holder.setText(R.id.tv_keep, String.valueOf(SortManager.format(bean.getCloseper(), 0)));
                }

                holder.setVisible(R.id.tv_keep, true);
                holder.setVisible(R.id.rl_intime, false);
                holder.setVisible(R.id.rl_income, false);
                holder.setVisible(R.id.rl_nine, false);
            }
        };
        mListViewInfo.setAdapter(providerAdapter);
    }

    /**
     * Right list for defects, in the same order as the defect headers. The first four values are
     * shown as they are and the next five are rounded with Math.round; rl_intime, rl_income and
     * rl_nine are made visible.
     */
    public void setFlawInfoAdapter(List<ProblemlistBean> mData) {
        flawAdapter = new CommonAdapter<ProblemlistBean>(VKCityDataActivity.this, mData, R.layout.item_lv_good_info) {

            @Override
            public void convert(ViewHolder holder, ProblemlistBean bean, int position) {
                // Leakage, crack, hollow and stone-tile counts are shown with String.valueOf and
                // no rounding.
                holder.setText(R.id.tv_barcode, String.valueOf(bean.getLeakage()));
                holder.setText(R.id.tv_spec, String.valueOf(bean.getTear()));
                holder.setText(R.id.tv_unit, String.valueOf(bean.getHollow()));
                holder.setText(R.id.tv_supplyer, String.valueOf(bean.getStone_tile()));
                // Math.round rounds half up, so 2.5 shows as "3" and 2.4 as "2".
                holder.setText(R.id.tv_sale_money, String.valueOf(Math.round(bean.getSanitary_lanterns())));
                holder.setText(R.id.tv_keep, String.valueOf(Math.round(bean.getDoor())));
                holder.setText(R.id.tv_intime, String.valueOf(Math.round(bean.getLamps_lanterns())));
                holder.setText(R.id.tv_income_money, String.valueOf(Math.round(bean.getDrawer())));
                holder.setText(R.id.tv_nine, String.valueOf(Math.round(bean.getInner_wall())));

                holder.setVisible(R.id.tv_keep, true);
                holder.setVisible(R.id.rl_intime, true);
                holder.setVisible(R.id.rl_income, true);
                holder.setVisible(R.id.rl_nine, true);
            }
        };
        mListViewInfo.setAdapter(flawAdapter);
    }
}
