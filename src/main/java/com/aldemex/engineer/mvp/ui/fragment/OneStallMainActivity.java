/*
 * Runs a property-browsing screen with two tabs and a breadcrumb bar above a fragment container.
 * On creation it shows the "sameroom" fragment, wires the tab, search and clear-cache controls,
 * and registers on EventBus. MessageEvents from the fragments rebuild the breadcrumb one level at
 * a time: project, installment, building, optional unit, floor, room. Each level keeps its chosen
 * name in backStackMap and its spans in fields, so deeper levels can reuse earlier segments, and
 * tapping a segment pops the fragment back stack to that level. A "tag_project" event must arrive
 * first, because every later trail starts with the root span it creates.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.BackStackEntry;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout.LayoutParams;

import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragOnestallBinding;
import com.aldemex.engineer.mvp.manager.FragmentFactor;
import com.aldemex.engineer.mvp.manager.FragmentFactor.EnumFragment;
import com.aldemex.engineer.mvp.ui.activity.OneStallMvpSearchActivity;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.event.SamePriorityEvent;
import com.aldemex.engineer.util.SpanUtils;
import com.aldemex.engineer.util.SpanUtils.Clickable;
import com.aldemex.lib.base.BaseAppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneStallMainActivity extends FragmentActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //保存里边所添加的fragment的容器
    protected FragmentManager manager;
    /**
     * Begun in onCreate; fragment switching itself uses a fresh transaction from
     * switchContentFragment.
     */
    protected FragmentTransaction ft;
    protected List<Object> list = new ArrayList<>();
    /**
     * Binding for frag_onestall; every view reference below (tabs, breadcrumb, search bars,
     * container) goes through it, so it must be set before initLine and initEvent run.
     */
    protected FragOnestallBinding mBinding;
    //计算窗口的宽度
    private int winWidth = 0;
    /**
     * Breadcrumb segments cached between events so a deeper level can append the spans built for
     * earlier levels. mSpan15 is the root; mSpan0, mSpan5, mSpan7/mSpan16, mSpan13 and
     * mSpan12/mSpan18 are tappable project, installment, building, unit and floor segments; mSpan,
     * mSpan1/mSpan6, mSpan2, mSpan8, mSpan9 and mSpan11/mSpan19 are the plain forms of the same
     * levels.
     */
    private SpannableString mSpan, mSpan0, mSpan1, mSpan2, mSpan5, mSpan6,
            mSpan7, mSpan8, mSpan9, mSpan11, mSpan12, mSpan13, mSpan15, mSpan16,
            mSpan18, mSpan19;

    /**
     * Last breadcrumb visibility sent by OneStallEvent; reapplied when the user returns to the
     * same_room tab, since the same_priority tab always hides the breadcrumb.
     */
    private boolean isShow;
    //标记当前的fragment
    private EnumFragment mCurFragmentEnum = null;
    /**
     * The fragment most recently shown by switchContentFragment, found by tag or created through
     * FragmentFactor.
     */
    private Fragment mCurFragment = null;
    //记录跳转页面带过来的作业
    public int mFromWhere;

    /**
     * Names taken from the latest event at each level; installmentname and buildingname are used
     * directly as span text, while other levels read the same values back from backStackMap.
     */
    private String projectname, installmentname, buildingname, unitname,
            floorname, roomname;
    /**
     * Level key ("project", "installment", "building", "unit", "floor", "roomlist") to chosen
     * name. Entries stay until overwritten, so a "unit" entry from an earlier building keeps the
     * unit segment in later trails; get returns null for a level never chosen.
     */
    private HashMap<String, String> backStackMap = new HashMap<>();


    /**
     * Order matters: fromWhere is read first, the binding must exist before initLine and initEvent
     * touch its views, and initData shows the first fragment only after listeners are wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing; only the value 1 changes behaviour (hidden
        // tags, different title, different search code).
        mFromWhere = getIntent().getIntExtra("fromWhere",0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_onestall);
        manager = getSupportFragmentManager();
        EventBus.getDefault().register(this);
        // Replaces the content view set above and returns the binding that all later view access
        // uses.
        mBinding = DataBindingUtil.setContentView(this, R.layout.frag_onestall);
        initLine();
        ft = getSupportFragmentManager().beginTransaction();
        initEvent();
        initData();
        // Value 1 hides the tagsHous view and swaps the title; any other value keeps the layout
        // defaults.
        if (1 == mFromWhere) {
            mBinding.tagsHous.setVisibility(View.GONE);
            mBinding.txtTitle.setText(R.string.edit_tast_fangchan);
        }
    }

    /**
     * Listeners are attached before setChecked(true), so checking same_room runs onCheckedChanged
     * and lays out the same_room tab, if the button was not already checked.
     */
    private void initEvent() {

        mBinding.sameRoom.setOnCheckedChangeListener(this);
        mBinding.samePriority.setOnCheckedChangeListener(this);
        mBinding.backIcon.setOnClickListener(this);
        mBinding.txtRoomSearch.setOnClickListener(this);
        mBinding.crumbNavigation.setOnClickListener(this);
        mBinding.rlCenterSearch.setOnClickListener(this);

        mBinding.sameRoom.setChecked(true);
        mBinding.clearCache.setOnClickListener(v -> {
            // Removes three saved search histories whose keys are the login id followed by a fixed
            // suffix, so only the current user's entries are cleared; apply writes them
            // asynchronously.
            MyApplication.getSharedPreferences().edit().remove(BaseAppData.getInstance().getLoginId()+"same_room_search").remove(BaseAppData.getInstance().getLoginId()+"same_priority_search").remove(BaseAppData.getInstance().getLoginId()+"from_newtaskactivity_search").apply();
            mBinding.searchList.setVisibility(View.GONE);
            // Announces the cleared history to any SamePriorityEvent subscriber after the local
            // list is hidden.
            EventBus.getDefault().post(new SamePriorityEvent());
        });
    }

    /**
     * 初始化滑动线
     */
    private void initLine() {
        // Sizes the tab underline to half the screen width, e.g. a 1080 px wide display gives a
        // 540 px line, one tab wide.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        winWidth = outMetrics.widthPixels;

        LayoutParams params = (LayoutParams) mBinding.checkHouseLine.getLayoutParams();
        params.width = winWidth / 2;
        mBinding.checkHouseLine.setLayoutParams(params);
    }

    /**
     * 选项过渡动画
     */
    private void lineTranslation(int position) {
        // Offsets are fractions of the line's own width, which is half the screen. position 0
        // slides from 1 to 0 (right tab to left tab); position 1 slides from 0 to 1 (left to
        // right). Only 0 and 1 are passed by onCheckedChanged.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1 - position,
                Animation.RELATIVE_TO_SELF, position, 0, 0f, 0, 0f);
        ta.setDuration(200);
        // Keeps the line at its end position after the 200 ms animation, since the layout position
        // itself never changes.
        ta.setFillAfter(true);
        mBinding.checkHouseLine.startAnimation(ta);
    }

    /**
     * A MessageEvent whose tag equals 12321 closes this activity; onMessageEvent also receives the
     * same event object and reads its obj field instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (12321 == event.getTag()) {
            finish();
        }
    }

    /**
     * The first screen is always the sameroom fragment; the enum must be set before
     * switchContentFragment reads it.
     */
    private void initData() {
        mCurFragmentEnum = EnumFragment.sameroom;
        switchContentFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches on the event's obj string, one case per hierarchy level. Each case stores the
     * event data (when present) in backStackMap, builds that level's spans, and rewrites the whole
     * breadcrumb from the cached spans of higher levels. An empty or null obj is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (!TextUtils.isEmpty(event.getObj())) {
            switch (event.getObj()) {
                // Project chosen: pops back to the "installment" entry (flag 0 keeps it) and shows
                // "房产 > project", with the project name not tappable.
                case "project"://项目
                    mBinding.crumbNavigation.setText("");
                    manager.popBackStack("installment", 0);
                    if (event.getData() != null) {
                        projectname = (String) event.getData();
                        backStackMap.put("project", projectname);
                    }
                    mSpan = SpanUtils.unclickText(backStackMap.get("project"),
                            getResources().getColor(R.color.color_crumb));
                    // Relies on mSpan15 from an earlier "tag_project" event; every later case
                    // starts its trail with it too.
                    mBinding.crumbNavigation.append(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan);
                    // LinkMovementMethod is what lets the Clickable spans receive taps; later
                    // cases rewrite the same TextView and depend on it being set here, in
                    // "installment" or in "tag_project".
                    mBinding.crumbNavigation.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "installment"://分期
                    // Installment chosen: pops back to the "building" entry, then shows "房产 >
                    // project > installment" with the project tappable.
                    manager.popBackStack("building", 0);
                    if (event.getData() != null) {
                        installmentname = (String) event.getData();
                        backStackMap.put("installment", installmentname);
                    }
                    // Uses the installmentname field, so an event without data repeats the
                    // previously chosen installment.
                    mSpan1 = SpanUtils.includeUnclickText(installmentname, getResources().getColor(R.color.color_crumb));
                    // Tapping the project segment pops the building, unit, floor and roomlist
                    // entries and resets the trail to "房产 > project", reusing mSpan from the
                    // "project" case.
                    mSpan0 = SpanUtils.includeclickText(backStackMap.get("project"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("building", 1);
                                manager.popBackStack("unit", 2);
                                manager.popBackStack("floor", 3);
                                manager.popBackStack("roomlist", 4);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan);
                            }));


                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan1);
                    mBinding.crumbNavigation.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "building"://楼栋
                    // Building chosen: trail becomes root > project > installment > building, with
                    // project and installment tappable and the building plain.
                    if (event.getData() != null) {
                        buildingname = (String) event.getData();
                        backStackMap.put("building", buildingname);
                    }
                    mSpan6 = SpanUtils.includeUnclickText(backStackMap.get("installment"),
                            getResources().getColor(R.color.color_crumb));
                    mSpan2 = SpanUtils.includeUnclickText(buildingname, getResources().getColor(R.color.color_crumb));
                    // Tapping the installment segment pops the deeper entries and shows the trail
                    // ending at the installment, using mSpan6 as its plain form.
                    mSpan5 = SpanUtils.includeclickText(backStackMap.get("installment"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("building", 2);
                                manager.popBackStack("unit", 2);
                                manager.popBackStack("floor", 3);
                                manager.popBackStack("roomlist", 4);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan6);
                            }));
                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan2);
                    break;
                case "unit"://单元
                    // Unit chosen: the building becomes tappable (mSpan7) and the unit is appended
                    // as plain text (mSpan8).
                    if (event.getData() != null) {
                        unitname = (String) event.getData();
                        backStackMap.put("unit", unitname);
                    }
                    mSpan8 = SpanUtils.includeUnclickText(backStackMap.get("unit"),
                            getResources().getColor(R.color.color_crumb));

                    if (backStackMap.get("unit") != null) {
                        // Tapping the building pops floor, room and roomlist entries and restores
                        // the trail ending at the plain building span mSpan2.
                        mSpan7 = SpanUtils
                                .includeclickText(backStackMap.get("building"),
                                        getResources().getColor(R.color.color_999999),
                                        new Clickable(v -> {
                                            manager.popBackStack("floor", 3);
                                            manager.popBackStack("room", 6);
                                            manager.popBackStack("roomlist", 4);
                                            mBinding.crumbNavigation.setText(mSpan15);
                                            mBinding.crumbNavigation.append("  >  ");
                                            mBinding.crumbNavigation.append(mSpan0);
                                            mBinding.crumbNavigation.append("  >  ");
                                            mBinding.crumbNavigation.append(mSpan5);
                                            mBinding.crumbNavigation.append("  >  ");
                                            mBinding.crumbNavigation.append(mSpan2);
                                        }));
                    }

                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan7);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan8);
                    break;
                // Building without units: no data is read; the trail is put back to end at the
                // plain building segment.
                case "none_unit"://不分单元
                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan2);
                    break;
                case "floor"://楼层

                    // Floor chosen inside the unit path: trail is root > project > installment >
                    // building (mSpan7) > unit (if any) > floor, with "层" appended, e.g. floor "5"
                    // shows as "5层".
                    if (event.getData() != null) {
                        floorname = (String) event.getData();
                        backStackMap.put("floor", floorname);
                    }
                    KLog.a("单元：" + backStackMap.get("unit"));

                    if (backStackMap.get("unit") != null) {
                        // The unit segment is only built and appended when backStackMap holds a
                        // unit; tapping it pops floor, roomlist and room entries and restores the
                        // trail ending at the plain unit.
                        mSpan13 = SpanUtils.includeclickText(backStackMap.get("unit"),
                                getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                    manager.popBackStack("floor", 6);
                                    manager.popBackStack("roomlist", 6);
                                    manager.popBackStack("room", 6);
                                    mBinding.crumbNavigation.setText(mSpan15);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan0);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan5);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan7);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan8);
                                }));
                    }
                    mSpan11 = SpanUtils.includeclickText(backStackMap.get("building"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("roomlist", 4);
                                manager.popBackStack("room", 6);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan2);
                            }));
                    mSpan9 = SpanUtils.includeUnclickText(backStackMap.get("floor") + "层",
                            getResources().getColor(R.color.color_crumb));

                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    // mSpan7 comes from an earlier "unit" or "roomlist" event; the floor trail
                    // reuses it as the building segment.
                    mBinding.crumbNavigation.append(mSpan7);
                    mBinding.crumbNavigation.append("  >  ");
                    if (backStackMap.get("unit") != null) {
                        mBinding.crumbNavigation.append(mSpan13);
                        mBinding.crumbNavigation.append("  >  ");
                    }
                    mBinding.crumbNavigation.append(mSpan9);
                    break;
                case "none_unit_floor"://不分单元，选择楼层
                    // Floor chosen for a building without units: building becomes the tappable
                    // mSpan16, and the floor is shown plain with "层".
                    if (event.getData() != null) {
                        floorname = (String) event.getData();
                        backStackMap.put("floor", floorname);
                    }
                    mSpan9 = SpanUtils.includeUnclickText(backStackMap.get("floor") + "层",
                            getResources().getColor(R.color.color_crumb));

                    // Tapping the building pops the "floor" entry and restores the trail ending at
                    // the plain building mSpan2.
                    mSpan16 = SpanUtils.includeclickText(backStackMap.get("building"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("floor", 6);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan2);
                            }));
                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan16);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan9);
                    break;
                // Root level: builds the tappable "房产" span that every other case puts first. The
                // bar itself shows plain "房产" until a deeper level is chosen.
                case "tag_project":
                    mSpan15 = SpanUtils.includeclickText("房产", getResources().getColor(R.color.color_999999),
                            new Clickable(v -> {

                                // Pops synchronously back to the "sameroom" entry (flag 0 keeps
                                // it) so the root fragment is visible before the trail is reset to
                                // the root alone.
                                manager.popBackStackImmediate("sameroom", 0);
                                mBinding.crumbNavigation.setText(mSpan15);
                            }));
                    mBinding.crumbNavigation.setText("房产");
                    mBinding.crumbNavigation.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case "roomlist"://房间
                    // Room chosen inside the unit path: the room name gets "号" (e.g. "301" shows
                    // as "301号") and the floor becomes the tappable mSpan12.
                    if (event.getData() != null) {
                        roomname = (String) event.getData();
                        backStackMap.put("roomlist", roomname);
                    }
                    mSpan11 = SpanUtils.includeUnclickText(backStackMap.get("roomlist") + "号",
                            getResources().getColor(R.color.color_crumb));
                    // Tapping the floor pops only the top entry and restores the trail ending at
                    // the plain floor mSpan9 from the "floor" case.
                    mSpan12 = SpanUtils.includeclickText(backStackMap.get("floor") + "层",
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack();
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan7);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan13);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan9);
                            }));
                    // mSpan7 and mSpan13 are rebuilt here so their tap handlers match this trail;
                    // both are skipped when no unit has been stored, and mSpan7 then keeps
                    // whatever an earlier event set.
                    if (backStackMap.get("unit") != null) {
                        mSpan7 = SpanUtils.includeclickText(backStackMap.get("building"),
                                getResources().getColor(R.color.color_999999),
                                new Clickable(v -> {
                                    manager.popBackStack("floor", 3);
                                    manager.popBackStack("room", 6);
                                    manager.popBackStack("roomlist", 4);
                                    mBinding.crumbNavigation.setText(mSpan15);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan0);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan5);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan2);
                                }));
                    }

                    if (backStackMap.get("unit") != null) {
                        mSpan13 = SpanUtils.includeclickText(backStackMap.get("unit"),
                                getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                    manager.popBackStack("floor", 6);
                                    manager.popBackStack("roomlist", 6);
                                    manager.popBackStack("room", 6);
                                    mBinding.crumbNavigation.setText(mSpan15);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan0);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan5);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan7);
                                    mBinding.crumbNavigation.append("  >  ");
                                    mBinding.crumbNavigation.append(mSpan8);
                                }));
                    }
                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan7);
                    mBinding.crumbNavigation.append("  >  ");
                    // The unit segment is only appended when a unit is stored, matching the floor
                    // trail.
                    if (backStackMap.get("unit") != null) {
                        mBinding.crumbNavigation.append(mSpan13);
                        mBinding.crumbNavigation.append("  >  ");
                    }
                    mBinding.crumbNavigation.append(mSpan12);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan11);
                    break;
                case "none_unit_room"://不分单元 选择具体房间
                    // Room chosen for a building without units: trail is root > project >
                    // installment > building (mSpan16) > floor (mSpan18) > room, with "层" and "号"
                    // appended.
                    if (event.getData() != null) {
                        roomname = (String) event.getData();
                        backStackMap.put("roomlist", roomname);
                    }

                    mSpan9 = SpanUtils.includeUnclickText((backStackMap.get("floor") + "层"),
                            getResources().getColor(R.color.color_crumb));
                    mSpan19 = SpanUtils.includeUnclickText((backStackMap.get("roomlist") + "号"),
                            getResources().getColor(R.color.color_crumb));

                    mSpan16 = SpanUtils.includeclickText(backStackMap.get("building"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("floor", 6);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan2);
                            }));
                    // Tapping the floor pops the "room" entry and restores the trail ending at the
                    // plain floor mSpan9 built just above.
                    mSpan18 = SpanUtils.includeclickText(backStackMap.get("floor") + "层",
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("room", 7);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan16);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan9);
                            }));
                    // The mSpan16 appended below is this instance; tapping it pops the "floor"
                    // entry and restores the trail ending at the plain building.
                    mSpan16 = SpanUtils.includeclickText(backStackMap.get("building"),
                            getResources().getColor(R.color.color_999999), new Clickable(v -> {
                                manager.popBackStack("floor", 6);
                                mBinding.crumbNavigation.setText(mSpan15);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan0);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan5);
                                mBinding.crumbNavigation.append("  >  ");
                                mBinding.crumbNavigation.append(mSpan2);
                            }));
                    mBinding.crumbNavigation.setText(mSpan15);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan0);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan5);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan16);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan18);
                    mBinding.crumbNavigation.append("  >  ");
                    mBinding.crumbNavigation.append(mSpan19);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * "面包屑"的显示与隐藏..
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OneStallEvent event) {
        // Only events whose obj is "onestall_event" are handled; their data must be a Boolean,
        // which is cast and unboxed into isShow.
        if (event.getObj() != null) {
            if ("onestall_event".equals(event.getObj())) {
                isShow = (boolean) event.getData();
                if (isShow) {
                    mBinding.crumbNavigation.setVisibility(View.VISIBLE);
                } else {
                    mBinding.crumbNavigation.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Back icon closes the activity; both search entries open OneStallMvpSearchActivity, and the
     * second argument is picked from the clicked view and, for the room search, from mFromWhere
     * (3004 when it is 1, otherwise 3001).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon://返回外层界面
                finish();
                break;
            case R.id.rl_center_search://中间批量查房搜索
                OneStallMvpSearchActivity.launchSearchActivity(this, 3002);
                break;
            case R.id.txt_room_search:
                if (1== mFromWhere){
                    OneStallMvpSearchActivity.launchSearchActivity(this, 3004);
                }else{
                    OneStallMvpSearchActivity.launchSearchActivity(this, 3001);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the button that becomes checked is handled; uncheck callbacks do nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.same_room:
                    // same_room tab: slides the line left, shows the batch search and the fragment
                    // container, and restores the breadcrumb to the visibility last sent by
                    // OneStallEvent.
                    lineTranslation(0);
                    mBinding.searchList.setVisibility(View.GONE);
                    mBinding.rlSearchBatch.setVisibility(View.VISIBLE);
                    mBinding.rlSearchCustomer.setVisibility(View.GONE);
                    if (isShow) {
                        mBinding.crumbNavigation.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.crumbNavigation.setVisibility(View.GONE);
                    }
                    mBinding.fragContainer.setVisibility(View.VISIBLE);
                    mBinding.llEmpty.setVisibility(View.GONE);
                    break;
                case R.id.same_priority:
                    // same_priority tab: slides the line right, swaps in the customer search, and
                    // hides the breadcrumb and container behind the empty view.
                    lineTranslation(1);
                    mBinding.rlSearchBatch.setVisibility(View.GONE);
                    mBinding.rlSearchCustomer.setVisibility(View.VISIBLE);
                    mBinding.crumbNavigation.setVisibility(View.GONE);
                    mBinding.fragContainer.setVisibility(View.GONE);
                    mBinding.llEmpty.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows the fragment for mCurFragmentEnum by tag: an existing one is reused, otherwise
     * FragmentFactor creates it. All other attached fragments are hidden in the same transaction
     * so only one is visible.
     */
    private void switchContentFragment() {
        String fragmentTag = mCurFragmentEnum.toString();
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        mCurFragment = manager.findFragmentByTag(fragmentTag);
        if (mCurFragment == null) {
            mCurFragment = FragmentFactor.getFragment(mCurFragmentEnum);
        }
        if (manager.getFragments() != null && manager.getFragments().size() > 0) {
            for (Fragment frag : manager.getFragments()) {
                if (frag != null) {
                    mFragmentTransaction.hide(frag);
                }
            }
        }
        // Adds the fragment only once; on later calls it is just shown again from its hidden
        // state.
        if (!mCurFragment.isAdded()) {
            mFragmentTransaction.add(R.id.frag_container, mCurFragment, fragmentTag);

        }
        // Only ProjectFragment instances go on the back stack, named by the same tag, and these
        // names are what popBackStack and onKeyDown look up.
        if (mCurFragment instanceof ProjectFragment) {
            mFragmentTransaction.addToBackStack(fragmentTag);
        }
        mFragmentTransaction.show(mCurFragment);
        // Commits even if the activity state was already saved, accepting that this transaction
        // may be lost on restore instead of throwing.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Back always consumes the key. It reads the name of the top back-stack entry, so at least one
     * entry is expected; finish() for "sameroom" does not return, so the count check still runs.
     * With more than one entry the top is popped synchronously (e.g. 3 entries leave 2); otherwise
     * the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            BackStackEntry backStack = getSupportFragmentManager().
                    getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount()
                            - 1);
            String tag = backStack.getName();
            if ("sameroom".equals(tag)){
                finish();
            }
            if (backStackEntryCount > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                finish();
            }
            return true;
        }
        // Keys other than back reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
