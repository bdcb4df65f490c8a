/*
 * Shows one city's data as six fragment tabs. It also offers a drop-down popup of regions and
 * cities for switching to another city or opening a region's whole-country view. onCreate first
 * parses the stored login JSON into loginInfo and permission__c. The init hooks then bind views,
 * fill the popup's four region sections from countryData and the per-region city lists, build the
 * pager and wire the clicks. The permission value decides how much of the popup appears: "城市管理员"
 * hides the popup trigger, "区域管理员" shows only the first section, and any other value shows all
 * four. Choosing a city relaunches this activity for that city and finishes the current one, while
 * choosing a region header opens VkWholeCountryActivity and also finishes.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.Activitiy.VkWholeCountryActivity;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.fragment.VKComplainFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKFixFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKFlawFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKPayFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKPerformanceFragment;
import com.aldemex.engineer.mvp.ui.fragment.VKProviderFragment;
import com.aldemex.engineer.mvp.ui.widget.NoScrollViewPager;
import com.aldemex.engineer.view.dialog.TagsPoPuWindown;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.view.FlowLayout.FlowLayout;
import com.aldemex.lib.view.FlowLayout.TagAdapter;
import com.aldemex.lib.view.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the extras city_sfid and city_name, as set by launchCityDataActivity; when they are
 * missing, getStringExtra gives null and both the title and every fragment receive null.
 */
public class VKCityDataMainActivity extends MyActivity {

    private TextView mTxtCity;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewpager;
    /**
     * Tab titles, aligned by index with mViewList: entry i is the title of fragment i, and the
     * adapter reads both lists with the same position.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Pager pages in tab order, filled once in initObject; the adapter's getCount is this list's
     * size, which is six after that.
     */
    private List<Fragment> mViewList = new ArrayList<>();
    private VKPayFragment mPayFragment;
    private VKFixFragment mFixFragment;
    private VKComplainFragment mComplainFragment;
    private VKPerformanceFragment mPerformanceFragment;
    private VKProviderFragment mProviderFragment;
    private VKFlawFragment mFlawFragment;
    /**
     * Popup holding four region sections. initTagsDialog copies its sub-views into the fields
     * below, so it must exist before initData or initEvent touch them.
     */
    private TagsPoPuWindown tagsDialog;
    private RelativeLayout showdwon_title;
    private TagFlowLayout mFlFirest;
    private TagFlowLayout mFTwo;
    private TagFlowLayout mFlThree;
    private TagFlowLayout mFlFor;
    private TextView mTitleFirst;
    private TextView mTitleTwo;
    private TextView mTitleThree;
    private TextView mTitleFor;
    private LinearLayout mContainerFirst;
    private LinearLayout mContianerTwo;
    private LinearLayout mContainerThree;
    private LinearLayout mContainerFor;
    private RelativeLayout clkOne;
    private RelativeLayout clkTwo;
    private RelativeLayout clkThree;
    private RelativeLayout clkFor;
    /**
     * Parsed in onCreate from the stored login JSON; it is the source of permission__c,
     * countryData and the per-region city lists.
     */
    private VkLoginInfo loginInfo;
    private ImageView mark;
    private TextView cancel;
    /**
     * Per-region city lists, assigned in initData only when the user is not a city administrator;
     * otherwise they stay null and getTags yields no tags. A tag's position in a section equals
     * its index in the matching list.
     */
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> beijingCities;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> shanghaiCities;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> guangshenCities;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> qyCities;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> chongqingCities;
    private SimplePagerAdapter adapter;
    /**
     * Region entries. For non-area managers, initData and the header click handlers index it from
     * 0 to 3, so it needs at least four entries there; area managers need at least one.
     */
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> countryData;
    /**
     * Permission value from the login info, compared against the literals "城市管理员" and "区域管理员" to
     * choose what the popup shows.
     */
    private String permission__c;
    private String name;
    private ImageView backIcon;
    private int cityOrcountry;
    private String areSfid;
    private LinearLayout mBack;
    /**
     * City sfid from the launching intent, passed to every fragment's getInstance.
     */
    private String mSfid;


    /**
     * Starts this activity for a city; initObject reads the extras back under the same keys. The
     * context is used as is, with no new-task flag, and the tag handlers here pass this activity.
     */
    public static void launchCityDataActivity(Context context, String sfid,String name) {
        Intent it = new Intent();
        it.putExtra("city_sfid", sfid);
        it.putExtra("city_name",name);
        it.setClass(context, VKCityDataMainActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_data);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup if it exists, so its window is not left attached after this activity
        // is destroyed.
        if (tagsDialog != null) {
            tagsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.iv_left);
        mTxtCity = (TextView) findViewById(R.id.txt_city);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.viewpager);
        mBack = (LinearLayout) findViewById(R.id.ll_back);
        // Anchor view: the popup drops down below this title bar.
        showdwon_title = (RelativeLayout) findViewById(R.id.show_down_title);
        mark = (ImageView) findViewById(R.id.iv_mark);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        //判断 权限
        if ("城市管理员".equals(permission__c)) {
            // City administrators lose the mark and cancel controls, so the popup can never be
            // opened; this matches initData leaving every section unfilled for them.
            mark.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        // Creates the popup and caches its views; initData and initEvent use these fields, so both
        // depend on this having run first.
        initTagsDialog();

    }

    /**
     * Creates the popup with this activity as owner and caches four groups of its sub-views: tag
     * layouts, titles, section containers and clickable headers. Entry N of each group belongs to
     * section N.
     */
    private void initTagsDialog() {
        tagsDialog = new TagsPoPuWindown(VKCityDataMainActivity.this);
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

        clkOne = tagsDialog.getmClkOne();
        clkTwo = tagsDialog.getmClkTwo();
        clkThree = tagsDialog.getmClkThree();
        clkFor = tagsDialog.getmClkFor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login info is parsed before super.onCreate, so permission__c and loginInfo are
        // already set when any hook run from the base class's onCreate reads them, such as the
        // permission check in initElements.
        String loginInfoString = BaseAppData.getInstance().getLoginInfo();
        Gson gson = new Gson();
        loginInfo = gson.fromJson(loginInfoString, VkLoginInfo.class);
        permission__c = loginInfo.getInfo().getEngineer().getPermission__c();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // countryData is loaded for every role, because the region header click handlers read it
        // even though city administrators get no sections filled.
        countryData = loginInfo.getInfo().getCountryDataList().getCountryData();
        if (!("城市管理员".equals(permission__c))) {
            // The region codes BJ, CD, GS and SH fill the four lists; getTags and getAre map
            // section titles onto these same four lists.
            beijingCities = loginInfo.getInfo().getCountryDataList().getBJ();
            chongqingCities = loginInfo.getInfo().getCountryDataList().getCD();
            guangshenCities = loginInfo.getInfo().getCountryDataList().getGS();
            shanghaiCities = loginInfo.getInfo().getCountryDataList().getSH();
            //区域管理员 只有一个
            if (isAreaManage()) {
                // An area manager sees one section: the other three are hidden, and section one
                // shows countryData entry 0.
                mContianerTwo.setVisibility(View.GONE);
                mContainerThree.setVisibility(View.GONE);
                mContainerFor.setVisibility(View.GONE);
                String title = countryData.get(0).getArea_name();
                // The title text set here is what getAre later reads back to pick the city list
                // for this section's tag clicks.
                mTitleFirst.setText(title);
                // Example: if entry 0's area name is "北京区域", getTags returns the names from
                // beijingCities in order, and tag i later resolves to beijingCities.get(i).
                ArrayList<String> tags = getTags(title);
                mFlFirest.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each tag inflates the shared tag layout, sets the text, and returns the
                        // view found by contaier_tv.
                        View v = View.inflate(VKCityDataMainActivity.this, R.layout.tv, null);
                        LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                        TextView tv = (TextView) v.findViewById(R.id.tv_content);
                        tv.setText(s);
                        return container;
                    }
                });

            } else {
//设置区域的title
                String title = countryData.get(0).getArea_name();
                // Non-area managers get four sections, filled in order from countryData entries 0
                // to 3; each section repeats the same adapter shape with its own title view and
                // tag layout.
                mTitleFirst.setText(title);
//获取每个title 对应的city name
                ArrayList<String> tags = getTags(title);
//设置taglayout
                mFlFirest.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View v = View.inflate(VKCityDataMainActivity.this, R.layout.tv, null);
                        LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                        TextView tv = (TextView) v.findViewById(R.id.tv_content);
                        tv.setText(s);
                        return container;
                    }
                });
                //二
//设置区域的title
                title = countryData.get(1).getArea_name();
                // Section two uses entry 1; as in section one, this title text later drives getAre
                // for this section's clicks.
                mTitleTwo.setText(title);
//获取每个title 对应的city name
                tags = getTags(title);
//设置taglayout
                mFTwo.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View v = View.inflate(VKCityDataMainActivity.this, R.layout.tv, null);
                        LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                        TextView tv = (TextView) v.findViewById(R.id.tv_content);
                        tv.setText(s);
                        return container;
                    }
                });
                //三
//设置区域的title
                title = countryData.get(2).getArea_name();
                mTitleThree.setText(title);
//获取每个title 对应的city name
                tags = getTags(title);
//设置taglayout
                mFlThree.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View v = View.inflate(VKCityDataMainActivity.this, R.layout.tv, null);
                        LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                        TextView tv = (TextView) v.findViewById(R.id.tv_content);
                        tv.setText(s);
                        return container;
                    }
                });
                //四
//设置区域的title
                title = countryData.get(3).getArea_name();
                // Section four uses entry 3, the last index read on this path.
                mTitleFor.setText(title);
//获取每个title 对应的city name
                tags = getTags(title);
//设置taglayout
                mFlFor.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View v = View.inflate(VKCityDataMainActivity.this, R.layout.tv, null);
                        LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                        TextView tv = (TextView) v.findViewById(R.id.tv_content);
                        tv.setText(s);
                        return container;
                    }
                });
            }

        }
    }

    /**
     * True only when permission__c equals "区域管理员"; a null permission gives false, because equals
     * is called on the literal.
     */
    public boolean isAreaManage() {
        return "区域管理员".equals(permission__c) ? true : false;
    }

    @Override
    protected void initObject() {
        // Either extra is null when the intent lacks it; the name is shown as the screen title,
        // and both values feed the fragments.
        mSfid = getIntent().getStringExtra("city_sfid");
        name = getIntent().getStringExtra("city_name");
        mTxtCity.setText(name);
        // Back just finishes the activity, and onDestroy then dismisses the popup if it is still
        // showing.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new VKPayFragment();
        // Only the pay fragment receives the city name as well as the sfid.
        mPayFragment = VKPayFragment.getInstance( mSfid,name);
        new VKFixFragment();
        mFixFragment = VKFixFragment.getInstance( mSfid);
        new VKComplainFragment();
        mComplainFragment = VKComplainFragment.getInstance( mSfid);
        new VKPerformanceFragment();
        mPerformanceFragment = VKPerformanceFragment.getInstance( mSfid);
        new VKProviderFragment();
        mProviderFragment = VKProviderFragment.getInstance( mSfid);
        new VKFlawFragment();
        mFlawFragment = VKFlawFragment.getInstance( mSfid);

        // The order here fixes the page order and must match the order of mTitleList below.
        mViewList.add(mPayFragment);
        mViewList.add(mFixFragment);
        mViewList.add(mComplainFragment);
        mViewList.add(mPerformanceFragment);
        mViewList.add(mProviderFragment);
        mViewList.add(mFlawFragment);

        mTitleList.add("交付");
        mTitleList.add("维修");
        mTitleList.add("投诉");
        mTitleList.add("绩效");
        mTitleList.add("供应商");
        mTitleList.add("缺陷");

        // Scrollable mode lets all six titles be reached by scrolling the tab strip instead of
        // squeezing them into the screen width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(4)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(5)));

        // The adapter is an inner class that reads mViewList and mTitleList directly, so both are
        // filled before it is set.
        adapter = new SimplePagerAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(adapter);

        // A limit of 6 covers every other page from any position, so no fragment's view is
        // destroyed when switching tabs.
        mViewpager.setOffscreenPageLimit(6);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the visible tab
        // titles come from mTitleList by position.
        mTabLayout.setupWithViewPager(mViewpager);

    }

    @Override
    protected void initEvent() {
        // Runs however the popup closes, including after the cancel button; it restores the mark
        // and back icon and hides cancel.
        tagsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mark.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
            }
        });
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the popup swaps the mark and the back icon for the cancel control until
                // the popup closes.
                tagsDialog.showAsDropDown(showdwon_title);
                mark.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing also fires the dismiss listener above, which restores the back icon
                // as well.
                tagsDialog.dismiss();
                mark.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
            }
        });
        // A tag click maps this section's title to a region key via getAre, then reads the city at
        // the tag's position from that region's list. It relaunches this activity for that city
        // and finishes the current one; the other three sections repeat this with their own title
        // views.
        mFlFirest.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
//判断位置
                String are = getAre(mTitleFirst);
                String sfid="";
                String name="";
//根据area，来判断
                switch (are) {
                    case "bj":
                        sfid = beijingCities.get(position).getCity_sfid();
                        name = beijingCities.get(position).getCity_name();
                        break;
                    case "cd":
                        sfid = chongqingCities.get(position).getCity_sfid();
                        name = chongqingCities.get(position).getCity_name();
                        break;
                    case "gs":
                        sfid = guangshenCities.get(position).getCity_sfid();
                        name = guangshenCities.get(position).getCity_name();
                        break;
                    case "sh":
                        sfid = shanghaiCities.get(position).getCity_sfid();
                        name = shanghaiCities.get(position).getCity_name();
                        break;
                }
                // Finishing after the launch replaces this screen, so choosing cities does not
                // stack one instance per city.
                launchCityDataActivity(VKCityDataMainActivity.this, sfid, name);
                finish();
                return true;
            }
        });
        mFTwo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same flow as section one, keyed on the second title.
                String are = getAre(mTitleTwo);
                String sfid ="";
                String name="";
                switch (are) {
                    case "bj":
                        sfid = beijingCities.get(position).getCity_sfid();
                        name = beijingCities.get(position).getCity_name();
                        break;
                    case "cd":
                        sfid = chongqingCities.get(position).getCity_sfid();
                        name = chongqingCities.get(position).getCity_name();
                        break;
                    case "gs":
                        sfid = guangshenCities.get(position).getCity_sfid();
                        name = guangshenCities.get(position).getCity_name();
                        break;
                    case "sh":
                        sfid = shanghaiCities.get(position).getCity_sfid();
                        name = shanghaiCities.get(position).getCity_name();
                        break;
                }
                launchCityDataActivity(VKCityDataMainActivity.this, sfid, name);
                finish();
                return true;
            }
        });
        mFlThree.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same flow, keyed on the third title.
                String are = getAre(mTitleThree);
                String sfid ="";
                String name="";
                switch (are) {
                    case "bj":
                        sfid = beijingCities.get(position).getCity_sfid();
                        name = beijingCities.get(position).getCity_name();
                        break;
                    case "cd":
                        sfid = chongqingCities.get(position).getCity_sfid();
                        name = chongqingCities.get(position).getCity_name();
                        break;
                    case "gs":
                        sfid = guangshenCities.get(position).getCity_sfid();
                        name = guangshenCities.get(position).getCity_name();
                        break;
                    case "sh":
                        sfid = shanghaiCities.get(position).getCity_sfid();
                        name = shanghaiCities.get(position).getCity_name();
                        break;
                }
                launchCityDataActivity(VKCityDataMainActivity.this, sfid, name);
                finish();
                return true;
            }
        });
        mFlFor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same flow, keyed on the fourth title.
                String are = getAre(mTitleFor);
                String sfid ="";
                String name="";
                switch (are) {
                    case "bj":
                        sfid = beijingCities.get(position).getCity_sfid();
                        name = beijingCities.get(position).getCity_name();
                        break;
                    case "cd":
                        sfid = chongqingCities.get(position).getCity_sfid();
                        name = chongqingCities.get(position).getCity_name();
                        break;
                    case "gs":
                        sfid = guangshenCities.get(position).getCity_sfid();
                        name = guangshenCities.get(position).getCity_name();
                        break;
                    case "sh":
                        sfid = shanghaiCities.get(position).getCity_sfid();
                        name = shanghaiCities.get(position).getCity_name();
                        break;
                }
                launchCityDataActivity(VKCityDataMainActivity.this, sfid, name);
                finish();
                return true;
            }
        });
        // Region header one: both branches open entry 0 as an area view with Type.ARER. The branch
        // only changes the result in headers two to four.
        clkOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                }
                // Finishing leaves the whole-country screen in place of this one.
                finish();
            }
        });
        clkTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An area manager has only section one visible, so every header maps to entry 0.
                // Others get entry 1 here, and entries 2 and 3 in the next two handlers.
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(1).getArea_sfid(), countryData.get(1).getArea_name());
                }
                finish();
            }
        });
        clkThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(2).getArea_sfid(), countryData.get(2).getArea_name());
                }
                finish();
            }
        });
        clkFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//处理权限的逻辑
                if (isAreaManage()) {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(0).getArea_sfid(), countryData.get(0).getArea_name());
                } else {
                    launchVkWholeCounryActivity(getApplicationContext(), VkWholeCountryActivity.Type.ARER,
                            countryData.get(3).getArea_sfid(), countryData.get(3).getArea_name());
                }
                finish();
            }
        });
    }

    /**
     * 跳转 全国数据 根据market区域
     */
    public static void launchVkWholeCounryActivity(Context context, VkWholeCountryActivity.Type type,
                                                   String areSfid, String name) {
        // The keys cityOrcountry, areSfid and name carry the type's value, the region sfid and its
        // display name.
        Intent intent = new Intent();
        intent.putExtra("cityOrcountry", type.getValue());
        intent.putExtra("areSfid", areSfid);
        intent.putExtra("name", name);
        intent.setClass(context, VkWholeCountryActivity.class);
        // if context not activity add below flag
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The handlers here pass the application context, which is not an Activity, so the
        // new-task flag above is needed for Android to start the activity.
        context.startActivity(intent);
    }

    @NonNull
    private ArrayList<String> getTags(String title) {
        ArrayList<String> tags = new ArrayList<>();
        if ("重庆区域".equals(title) || "西南区域".equals(title) || "中西部区域".equals(title)) {
            if (chongqingCities != null && chongqingCities.size() != 0) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean bean : chongqingCities) {
                    tags.add(bean.getCity_name());
                }
            }
        } else if ("北京区域".equals(title)) {
            if (beijingCities != null && beijingCities.size() != 0) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean bean : beijingCities) {
                    tags.add(bean.getCity_name());
                }
            }
        } else if ("广深区域".equals(title)) {
            if (guangshenCities != null && guangshenCities.size() != 0) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean bean : guangshenCities) {
                    tags.add(bean.getCity_name());
                }
            }
        } else if ("上海区域".equals(title)) {
            if (shanghaiCities != null && shanghaiCities.size() != 0) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean bean : shanghaiCities) {
                    tags.add(bean.getCity_name());
                }
            }
        }
        return tags;
    }

    @NonNull
    private String getAre(TextView textView) {
        String are = "";
        if (textView == null) {

        } else {
            String trim = textView.getText().toString().trim();
            if ("重庆区域".equals(trim) || "西南区域".equals(trim) || "中西部区域".equals(trim)) {
                are = "cd";
            } else if ("北京区域".equals(trim)) {
                are = "bj";
            } else if ("广深区域".equals(trim)) {
                are = "gs";
            } else if ("上海区域".equals(trim)) {
                are = "sh";
            }
        }
        return are;
    }

    /**
     * Serves the pre-built fragments by position from the outer mViewList, and their titles from
     * mTitleList.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {

        public SimplePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance for a position; FragmentPagerAdapter calls this
            // only when the fragment for that position is not already in the manager.
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            // Six after initObject, and zero if the list were null.
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        /**
         * Both setters just ask the pager to refresh from the current lists; call one after
         * changing mViewList or mTitleList.
         */
        public void setTitle() {
            this.notifyDataSetChanged();
        }

        public void setView() {
            this.notifyDataSetChanged();
        }

    }

}
