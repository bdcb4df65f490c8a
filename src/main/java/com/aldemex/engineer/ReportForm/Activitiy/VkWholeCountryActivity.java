/*
 * Shows a country-wide or single-region report screen: a tab host of fragments and a drop-down
 * popup that lists regions with their cities as tappable tags. Launch extras are read in onCreate
 * and passed on to every tab fragment. initData parses the stored login JSON into the permission
 * and region/city lists. It then fills the popup's four title/tag slots, or only the first slot
 * for an area manager. Tapping a city tag opens the city data screen, and tapping a region row
 * relaunches this activity in region mode; both then finish this one.
 */
package com.aldemex.engineer.ReportForm.Activitiy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldemex.engineer.R;
import com.aldemex.engineer.ReportForm.VkMainTab;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.model.VkLoginInfo;
import com.aldemex.engineer.mvp.ui.activity.VKCityDataMainActivity;
import com.aldemex.engineer.view.dialog.TagsPoPuWindown;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.view.FlowLayout.FlowLayout;
import com.aldemex.lib.view.FlowLayout.TagAdapter;
import com.aldemex.lib.view.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class VkWholeCountryActivity extends MyActivity {


    /**
     * Set up in initObject with R.id.fragment_content as the fragment container; initTabs then
     * adds one tab per VkMainTab value.
     */
    private FragmentTabHost mTabHost;
    private FrameLayout mTabcontent;


    /**
     * Owns all four region slots read by initTagsDialog; created in initElements, so initData and
     * initEvent can only run after it.
     */
    private TagsPoPuWindown tagsDialog;

    /**
     * Slot i of these four tag layouts shows the cities of countryData.get(i); a tag's position is
     * also its index in the matching city list.
     */
    private TagFlowLayout mFlFirest;
    private TagFlowLayout mFTwo;
    private TagFlowLayout mFlThree;
    private TagFlowLayout mFlFor;

    private LinearLayout mContainerFirst;
    private TextView mTitleFirst;
    private LinearLayout mContianerTwo;
    private TextView mTitleTwo;
    private LinearLayout mContainerThree;
    private TextView mTitleThree;
    private LinearLayout mContainerFor;
    private TextView mTitleFor;
    private List<String> tags;
    private ImageView backIcon;
    private TextView cancel;
    private TextView mark;
    private VkLoginInfo loginInfo;
    /**
     * Read from the parsed login info; isAreaManage compares it to the area-manager permission
     * text to pick one region slot or four.
     */
    private String permission__c;
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CountryDataBean> countryData;
    /**
     * City lists from the login data, one per region group; cd serves three different region
     * titles (see getTags and getAre).
     */
    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> bj;

    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> cd;

    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> gs;

    private List<VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean> sh;

    /**
     * Clickable rows of the four popup slots; each relaunches this activity in ARER mode for a
     * region taken from countryData.
     */
    private RelativeLayout clkOne;
    private RelativeLayout clkTwo;
    private RelativeLayout clkThree;
    private RelativeLayout clkFor;

    private RelativeLayout rl_tilte;

    /**
     * Mode of this screen, carried as an int extra: ARER (1) shows one region, COUNTRY (2) the
     * whole country.
     */
    public enum Type {

        ARER(1), COUNTRY(2);
        private int toWhere;

        Type(int toWhere) {
            this.toWhere = toWhere;
        }

        public int getValue() {
            return this.toWhere;
        }
    }
    private FrameLayout mFragmentContent;
    /**
     * Region sfid and name from the launch intent; both go into every tab fragment's arguments,
     * and name is also the screen title in region mode.
     */
    private String areSfid;
    private String name;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        setContentView(R.layout.layout_country_sheet);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup so its window is not left showing once the activity is destroyed.
        if (tagsDialog != null) {
            tagsDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Holds a Type value; a launch with no "cityOrcountry" extra falls back to COUNTRY (2).
     */
    private int cityOrcountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so cityOrcountry, areSfid and name are
        // already set if the base class runs its setup hooks from there.
        Intent intent = getIntent();
        cityOrcountry = intent.getIntExtra("cityOrcountry", Type.COUNTRY.getValue());
        areSfid = intent.getStringExtra("areSfid");
        name = intent.getStringExtra("name");

        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the popup and caches its views in fields; any later use of these fields needs this
     * to have run first.
     */
    private void initTagsDialog() {

        tagsDialog = new TagsPoPuWindown(this);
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

    /**
     * 进入页面
     *
     * @param context
     */
    public static void launchVkWholeCounryActivity(Context context, Type type, String areSfid, String name) {
        // Starts this activity with the mode, region sfid and name as extras; for example,
        // Type.ARER with a region's sfid and name opens the region view.
        Intent intent = new Intent();
        intent.putExtra("cityOrcountry", type.getValue());
        intent.putExtra("areSfid", areSfid);
        intent.putExtra("name", name);
        intent.setClass(context, VkWholeCountryActivity.class);
        // Needed because the click handlers pass the application context, and starting an activity
        // from a non-Activity context requires a new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initElements() {
        // Finds the title bar widgets and the tab host, sets the title by mode, then builds the
        // popup.
        backIcon = (ImageView) findViewById(R.id.iv_left);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabcontent = (FrameLayout) findViewById(android.R.id.tabcontent);
        mark = (TextView) findViewById(R.id.iv_mark);
        mark.setVisibility(View.VISIBLE);
        //取消
        cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_tilte = (RelativeLayout) findViewById(R.id.already_reform_title_rl);
        // In COUNTRY mode the title is the fixed country string; in ARER mode it is the region
        // name passed at launch, which may be null if the extra was absent.
        if (Type.COUNTRY.getValue() == cityOrcountry) {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(getString(R.string.country));
        } else {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(name);
        }

        mFragmentContent = (FrameLayout) findViewById(R.id.fragment_content);

        // Must stay here, because initData and initEvent read the popup's layouts and rows.
        initTagsDialog();
    }

    @Override
    protected void initObject() {
        // Binds the tab host to this activity's fragment manager; tabs added later load their
        // fragments into R.id.fragment_content.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fragment_content);
        // setShowDividers exists only from API 11, which is the first level above GINGERBREAD_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);//不显示分割线
        }
        initTabs();
    }

    /**
     * True only for an exact match of the area-manager permission text; a null permission gives
     * false.
     */
    public boolean isAreaManage() {
        return "区域管理员".equals(permission__c);
    }

    @Override
    protected void initData() {

        //获取登陆信息
        String info = BaseAppData.getInstance().getLoginInfo();
        //实例化gson解析类对象
        Gson gson = new Gson();
        //解析信息对象
        loginInfo = gson.fromJson(info, VkLoginInfo.class);
        //获取权限类型
        permission__c = loginInfo.getInfo().getEngineer().getPermission__c();
        //获取区域
        countryData = loginInfo.getInfo().getCountryDataList().getCountryData();
        //获取北京对象
        bj = loginInfo.getInfo().getCountryDataList().getBJ();
        //获取重庆、西南、中西部区域对象
        cd = loginInfo.getInfo().getCountryDataList().getCD();
        //获取广深对象
        gs = loginInfo.getInfo().getCountryDataList().getGS();
        //获取上海对象

        sh = loginInfo.getInfo().getCountryDataList().getSH();


        // An area manager sees only slot one, with the other three containers GONE, filled from
        // countryData.get(0).
        if (isAreaManage()) {//区域管理员只显示一个区域
            mContianerTwo.setVisibility(View.GONE);
            mContainerThree.setVisibility(View.GONE);
            mContainerFor.setVisibility(View.GONE);
            String title = countryData.get(0).getArea_name();
            mTitleFirst.setText(title);

            // The tag list comes from the city list matched by the title, so tag order matches
            // that list's order.
            ArrayList<String> tags = getTags(title);

            // Each tag inflates R.layout.tv and returns its container with the city name set.
            mFlFirest.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View v = View.inflate(VkWholeCountryActivity.this, R.layout.tv, null);
                    LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                    TextView tv = (TextView) v.findViewById(R.id.tv_content);

                    tv.setText(s);

                    return container;
                }
            });

        } else {

            // For all other users, slots one to four use countryData indexes 0 to 3, so
            // countryData needs at least four entries or get throws IndexOutOfBoundsException.
            String title = countryData.get(0).getArea_name();
            mTitleFirst.setText(title);
            ArrayList<String> tags = getTags(title);
            mFlFirest.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View v = View.inflate(VkWholeCountryActivity.this, R.layout.tv, null);
                    LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                    TextView tv = (TextView) v.findViewById(R.id.tv_content);
                    tv.setText(s);

                    return container;
                }
            });


            // Each following slot reuses title and tags for the next region; only the target
            // layout and index change.
            title = countryData.get(1).getArea_name();
            mTitleTwo.setText(title);

            tags = getTags(title);
            mFTwo.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View v = View.inflate(VkWholeCountryActivity.this, R.layout.tv, null);
                    LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                    TextView tv = (TextView) v.findViewById(R.id.tv_content);
                    tv.setText(s);
                    return container;
                }
            });

            title = countryData.get(2).getArea_name();

            mTitleThree.setText(title);

            tags = getTags(title);
            mFlThree.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View v = View.inflate(VkWholeCountryActivity.this, R.layout.tv, null);
                    LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                    TextView tv = (TextView) v.findViewById(R.id.tv_content);
                    tv.setText(s);
                    return container;
                }
            });


            title = countryData.get(3).getArea_name();
            mTitleFor.setText(title);

            tags = getTags(title);
            mFlFor.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View v = View.inflate(VkWholeCountryActivity.this, R.layout.tv, null);
                    LinearLayout container = (LinearLayout) v.findViewById(R.id.contaier_tv);
                    TextView tv = (TextView) v.findViewById(R.id.tv_content);
                    tv.setText(s);
                    return container;
                }
            });
        }
    }

    @NonNull
    private ArrayList<String> getTags(String title) {
        // Maps a region title to its city list and copies the city names in order; for example,
        // the Beijing title with bj holding three cities gives three names.
        ArrayList<String> tags = new ArrayList<>();

        // The Chongqing, Southwest and Central-West titles all read cd, so those slots show the
        // same cities.
        if ("重庆区域".equals(title) || "西南区域".equals(title) || "中西部区域".equals(title)) {

            // A null or empty list, like a title that matches no branch, gives an empty list, so
            // that slot shows no tags.
            if ((cd != null && cd.size() != 0)) {

                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean datum : cd) {

                    tags.add(datum.getCity_name());
                }
            }

        } else if ("北京区域".equals(title)) {
            if ((bj != null && bj.size() != 0)) {

                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean datum : bj) {
                    tags.add(datum.getCity_name());

                }
            }

        } else if ("广深区域".equals(title)) {
            if ((gs != null && gs.size() != 0)) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean datum : gs) {
                    tags.add(datum.getCity_name());
                }
            }

        } else if ("上海区域".equals(title)) {
            if ((sh != null && sh.size() != 0)) {
                for (VkLoginInfo.InfoBean.CountryDataListBean.CityDataBean datum : sh) {
                    tags.add(datum.getCity_name());
                }
            }
        }

        return tags;
    }

    @NonNull
    private String getAre(TextView mTitle) {
        // Turns a slot title into the key of its city list with the same title tests as getTags;
        // the tag click handlers switch on this key.
        String mAre;
        // A null TextView or an unmatched title gives the empty string.
        if (mTitle == null) {
            mAre = "";
        } else {
            // The displayed text is trimmed before the test, so spaces around the region name
            // still match.
            String title = mTitle.getText().toString().trim();


            if ("重庆区域".equals(title) || "西南区域".equals(title) || "中西部区域".equals(title)) {


                mAre = "cd";

            } else if ("北京区域".equals(title)) {
                mAre = "bj";

            } else if ("广深区域".equals(title)) {
                mAre = "gs";

            } else if ("上海区域".equals(title)) {

                mAre = "sh";

            } else {
                mAre = "";
            }
        }

        return mAre;
    }

    @Override
    protected void initEvent() {
        // Brings back the mark and back icon and hides cancel whenever the popup closes for any
        // reason.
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
            public void onClick(View v) {
                // Opens the popup under the title bar and puts cancel where the mark and back icon
                // were.
                tagsDialog.showAsDropDown(rl_tilte);
                mark.setVisibility(View.GONE);
                cancel.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the dismiss listener above, which brings the back icon back
                // as well.
                tagsDialog.dismiss();
                mark.setVisibility(View.VISIBLE);

                cancel.setVisibility(View.GONE);
            }
        });


        //第一个区域点击
        mFlFirest.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The key picks the list the tags came from, so position indexes the same list;
                // for example, the Beijing title gives "bj", and tag 2 reads bj.get(2) for its
                // sfid and name.
                String mAre = getAre(mTitleFirst);
                String sfid = "";
                String name = "";
                // An empty key matches no case, so sfid and name stay "" and the city screen is
                // still launched with them.
                switch (mAre) {
                    case "sh":

                        sfid = sh.get(position).getCity_sfid();
                        name = sh.get(position).getCity_name();

                        break;
                    case "bj":
                        sfid = bj.get(position).getCity_sfid();
                        name = bj.get(position).getCity_name();
                        break;
                    case "gs":

                        sfid = gs.get(position).getCity_sfid();
                        name = gs.get(position).getCity_name();
                        break;

                    case "cd":
                        sfid = cd.get(position).getCity_sfid();
                        name = cd.get(position).getCity_name();
                        break;
                }
                // Opens the chosen city, then finishes this screen so it is not left underneath.
                VKCityDataMainActivity.launchCityDataActivity(VkWholeCountryActivity.this, sfid, name);
                finish();
                return true;
            }
        });
        //第二个区域点击
        mFTwo.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same lookup as slot one, but keyed by the second slot's title.
                String mAre = getAre(mTitleTwo);
                String sfid = "";
                String name = "";
                switch (mAre) {
                    case "sh":

                        sfid = sh.get(position).getCity_sfid();
                        name = sh.get(position).getCity_name();

                        break;
                    case "bj":
                        sfid = bj.get(position).getCity_sfid();
                        name = bj.get(position).getCity_name();
                        break;
                    case "gs":

                        sfid = gs.get(position).getCity_sfid();
                        name = gs.get(position).getCity_name();
                        break;

                    case "cd":
                        sfid = cd.get(position).getCity_sfid();
                        name = cd.get(position).getCity_name();
                        break;
                }
                VKCityDataMainActivity.launchCityDataActivity(VkWholeCountryActivity.this, sfid, name);
                finish();

                return true;
            }
        });
        //第三个区域点击
        mFlThree.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Same lookup as slot one, but keyed by the third slot's title.
                String mAre = getAre(mTitleThree);

                String sfid = "";
                String name = "";
                switch (mAre) {
                    case "sh":

                        sfid = sh.get(position).getCity_sfid();
                        name = sh.get(position).getCity_name();

                        break;
                    case "bj":
                        sfid = bj.get(position).getCity_sfid();
                        name = bj.get(position).getCity_name();
                        break;
                    case "gs":

                        sfid = gs.get(position).getCity_sfid();
                        name = gs.get(position).getCity_name();
                        break;
                    case "cd":
                        sfid = cd.get(position).getCity_sfid();
                        name = cd.get(position).getCity_name();
                        break;
                }
                VKCityDataMainActivity.launchCityDataActivity(VkWholeCountryActivity.this, sfid, name);
                finish();


                return true;
            }
        });
        //第四个区域点击
        mFlFor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same lookup as slot one, but keyed by the fourth slot's title.
                String mAre = getAre(mTitleFor);
                        String sfid = "";
                        String name = "";
                        switch (mAre) {
                            case "sh":

                                sfid = sh.get(position).getCity_sfid();
                                name = sh.get(position).getCity_name();

                                break;
                            case "bj":
                                sfid = bj.get(position).getCity_sfid();
                                name = bj.get(position).getCity_name();
                                break;
                            case "gs":

                                sfid = gs.get(position).getCity_sfid();
                                name = gs.get(position).getCity_name();
                                break;

                            case "cd":
                                sfid = cd.get(position).getCity_sfid();
                                name = cd.get(position).getCity_name();
                                break;
                        }
                        VKCityDataMainActivity.launchCityDataActivity(VkWholeCountryActivity.this, sfid, name);
                finish();
                return true;
            }
        });

        clkOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Both branches open region 0 here, so slot one leads to the first region for
                // every user.
                if (isAreaManage()){

                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(0).getArea_sfid()
                            , countryData.get(0).getArea_name());


                }else {
                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(0).getArea_sfid()
                            , countryData.get(0).getArea_name());
                }
                finish();
            }


        });


        clkTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An area manager is always sent to region 0; others go to the region at this
                // slot's index.
                if (isAreaManage()){

                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(0).getArea_sfid()
                            , countryData.get(0).getArea_name());
                }else {
                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(1).getArea_sfid()
                            , countryData.get(1).getArea_name());
                }
                // Each region row finishes this activity after launching the new one, so only the
                // new instance remains.
                finish();
            }
        });
        clkThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAreaManage()){

                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(0).getArea_sfid()
                            , countryData.get(0).getArea_name());


                }else {
                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(2).getArea_sfid()
                            , countryData.get(2).getArea_name());
                }

                finish();
            }
        });
        clkFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAreaManage()){

                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(0).getArea_sfid()
                            , countryData.get(0).getArea_name());

                }else {
                    launchVkWholeCounryActivity(VkWholeCountryActivity.this.getApplicationContext(), Type.ARER,
                            countryData.get(3).getArea_sfid()
                            , countryData.get(3).getArea_name());
                }
                // Slot four opens countryData index 3 for non-area-managers, so it needs a fourth
                // region.
                finish();
            }
        });



    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // Adds one tab per VkMainTab constant, in declaration order.
        VkMainTab[] tabs = VkMainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            VkMainTab mainTab = tabs[i];
            // The tab's tag and its label both use the constant's string resource, so two
            // constants sharing a resource would share a tag.
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));

            // Inflated with no parent, so the indicator gets default layout params from the tab
            // widget.
            View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_sheet, null);
            TextView title = (TextView) indicator.findViewById(R.id.tabText);
            title.setText(getString(mainTab.getResName()));

            tab.setIndicator(indicator);
            // Each fragment gets its own bundle with the same three launch values, so all tabs
            // show the same mode and region.
            Bundle budle = new Bundle();
            budle.putInt("cityOrcountry", cityOrcountry);
            budle.putString("areSfid", areSfid);
            budle.putString("name", name);
            // The fragment class comes from the constant; the tab host creates it with this bundle
            // when its tab is first chosen.
            mTabHost.addTab(tab, mainTab.getClz(), budle);
        }
    }
}
