/*
 * Shows complaint figures for one company as a two-pane table. A fixed left list holds project
 * names, and a horizontally scrollable right list holds six numeric columns; linked scroll
 * listeners keep the rows of both lists aligned. A radio button picks a period type from 0 to 3,
 * which is posted with the company sfid as request 12327. The response list is cached under
 * "json_complain", becomes deliverylist, and both adapters are rebuilt from it. A filter screen
 * can instead deliver a replacement list through an EventBus event with tag 3, which also sets the
 * "select_compalin" preference flag that period changes and onDestroy clear. Six mutually
 * exclusive check boxes re-sort deliverylist through SortManager, and nothing is fetched until the
 * views exist and the page is visible.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.APIConfig;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.manager.SortManager;
import com.aldemex.engineer.mvp.net.result.TasklistBeanX;
import com.aldemex.engineer.mvp.net.result.VKComplainResult;
import com.aldemex.engineer.mvp.ui.adapter.LvInfoAdapter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.base.ViewHolder;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.reportcenter.VKScreenActivity;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.view.LinkedHorizontalScrollView;
import com.aldemex.engineer.view.NoScrollHorizontalScrollView;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.interfaces.OnHttpResponseListener;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VKComplainFragment extends BaseCommonFragment implements OnHttpResponseListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 控制listview 左侧滑动状态的标记
     */
    boolean isLeftListEnabled = false;

    /**
     * 控制listview 右侧滑动状态的标记
     */
    boolean isRightListEnabled = false;
    /**
     * Left pane of project names; combination mirrors its vertical position onto mListViewInfo and
     * back, so both lists must always be filled from the same list in the same order.
     */
    private ListView mListViewName;
    private ListView mListViewInfo;
    /**
     * Shown before every request; cancelling it aborts network requests and switches to the
     * no-network panel.
     */
    private WaitingDailog waitingDailog;
    private RadioGroup mgb;
    private RadioButton mWeek;
    /**
     * Company id read from the fragment arguments, sent as company_sfid and also handed to the
     * filter screen.
     */
    private String mSfid;

    /**
     * Mirrors the user-visible hint; together with isPrepared it gates both lazyLoad and initLoad.
     */
    protected boolean isVisible;
    /**
     * Set in assignViews once every view and the waiting dialog exist, so no request is sent
     * before the success and error handlers have views to update.
     */
    private boolean isPrepared;
    /**
     * 标志位，标志数据已经加载完成
     */
    protected boolean mHasLoaded = false;
    private CommonAdapter adapter;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbThree;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;
    /**
     * Period index 0 to 3 chosen by the radio group; the no-network retry reuses it, so a retry
     * repeats the last chosen period.
     */
    private int type = 0;
    public static final String COMPALIN_SFID = "compalin_sfid";
    /**
     * The list currently on screen, replaced either by a server result or by a filter event;
     * sorting acts on it and both adapters are rebuilt from it.
     */
    private List<TasklistBeanX> deliverylist = new ArrayList<TasklistBeanX>();
    /**
     * mRlShow, mEmpty and mNonet are switched together, so each handler leaves exactly one of the
     * table, empty and no-network panels visible.
     */
    private RelativeLayout mEmpty;
    /**
     * Filter icon; it shows icon_shaixuan_1 while a filtered list is displayed and icon_shaixuan
     * otherwise.
     */
    private ImageView mLLImage;
    private RelativeLayout mRlShow;
    private RelativeLayout mNonet;
    private CommonAdapter complainAdapter;
    /**
     * Value written under the "select_compalin" preference key to mark that a filter result is on
     * screen; the filter icon click compares against it.
     */
    public static final String IS_SLECT_COMPLAIN = "is_slect_complain";
    private LinkedHorizontalScrollView mInfoContainer;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private LvInfoAdapter mLvNormalInfoAdapter;
    /**
     * The six sort boxes, gathered so that checking one can uncheck all the others.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();


    /**
     * Stores the sfid in the arguments under COMPALIN_SFID, the same key getBundleExtras reads
     * back.
     */
    public static VKComplainFragment getInstance(String mSfid) {
        VKComplainFragment frag = new VKComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMPALIN_SFID, mSfid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_complain, container, false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mSfid = extras.getString(COMPALIN_SFID);
    }

    @Override
    public void initPresenter() {

    }

    private void initNet(String sfid, int time) {
        // Sends company_sfid and time__c, with the period as text, so type 2 is sent as "2". Code
        // 12327 is the value both response handlers match on, and the body is parsed as
        // VKComplainResult.
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", sfid, "time__c", time + ""), APIConfig.getApiConfig(APIConfig.EnumAPI.complain), 12327, VKComplainResult.class, (OnHttpResponseListener) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {
        // Gives the right list an adapter with no data until the first result arrives;
        // setComplainInfoAdapter later replaces it.
        mLvNormalInfoAdapter = new LvInfoAdapter(MyApplication.getApp(), null, null);
        mListViewInfo.setAdapter(mLvNormalInfoAdapter);
    }

    @Override
    public void assignViews(View view) {
        mGoodsNameSV = (NoScrollHorizontalScrollView) view.findViewById(R.id.sv_title);
        mInfoContainer = (LinkedHorizontalScrollView) view.findViewById(R.id.sv_good_detail);
        mListViewName = (ListView) view.findViewById(R.id.lv_goods_name);
        mListViewInfo = (ListView) view.findViewById(R.id.lv_good_info);
        mCbFirst = (CheckBox) view.findViewById(R.id.cb_pay);
        mCbSecond = (CheckBox) view.findViewById(R.id.cb_ever_pay);
        mCbThree = (CheckBox) view.findViewById(R.id.cb_pay_rate);
        mCbFour = (CheckBox) view.findViewById(R.id.cb_home_less);
        mCbFive = (CheckBox) view.findViewById(R.id.cb_fix);
        mCbSix = (CheckBox) view.findViewById(R.id.cb_ever_fix);
        mWeek = (RadioButton) view.findViewById(R.id.rb_last_tweek);
        mgb = (RadioGroup) view.findViewById(R.id.main_radio);
        mLLImage = (ImageView) view.findViewById(R.id.ll_image);
        mRlShow = (RelativeLayout) view.findViewById(R.id.rl_show);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mNonet = (RelativeLayout) view.findViewById(R.id.rl_nonet);
        // The dialog can be cancelled by the user. Its cancel listener is the only path out of a
        // hung request besides the error callback.
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // OkGo cancelAll stops every pending request in the shared client, not only this
                // screen's. The no-network panel is then shown so a tap can retry.
                OkGo.getInstance().cancelAll();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        });
        initAdapter();
        // A period change resets any filter state and reloads from the server with the new type.
        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_last_tweek:
                        type = 0;
                        // Only a button that is now checked triggers the reset and reload; type is
                        // assigned in either case.
                        if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                            // Removing the flag and restoring the plain icon makes the next
                            // filter-icon click open the filter screen as unfiltered.
                            MyApplication.getSharedPreferences().edit().remove("select_compalin").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_mouth:
                        type = 1;
                        if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                            MyApplication.getSharedPreferences().edit().remove("select_compalin").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_quarter:
                        type = 2;
                        if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                            MyApplication.getSharedPreferences().edit().remove("select_compalin").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_year:
                        type = 3;
                        if (((RadioButton) group.findViewById(checkedId)).isChecked()) {
                            MyApplication.getSharedPreferences().edit().remove("select_compalin").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Must be set before the setChecked call below, because that call fires the group listener
        // and initLoad checks isPrepared.
        isPrepared = true;
        // Checking this button fires the group listener, so type 0 is loaded here when the page is
        // already visible. Otherwise setUserVisibleHint triggers the first load later through
        // lazyLoad.
        mWeek.setChecked(true);
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
        // Links the header, the two lists and the scrollable body so they move together.
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);
        mCbFirst.setOnCheckedChangeListener(this);
        mCbSecond.setOnCheckedChangeListener(this);
        mCbThree.setOnCheckedChangeListener(this);
        mCbFour.setOnCheckedChangeListener(this);
        mCbFive.setOnCheckedChangeListener(this);
        mCbSix.setOnCheckedChangeListener(this);

        mLLImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty default means no filter result is on screen, so the filter screen is
                // opened with false.
                String isSelct = MyApplication.getSharedPreferences().getString("select_compalin", "");
                if (IS_SLECT_COMPLAIN.equals(isSelct)) {
                    // Opens the filter screen in mode 3 with the same cache key under which the
                    // success handler stores the server list.
                    VKScreenActivity.startVKScreenActivity(getActivity(), 3, mSfid, "json_complain", true);
                } else {
                    VKScreenActivity.startVKScreenActivity(getActivity(), 3, mSfid, "json_complain", false);
                }
            }
        });

        // Cleared first so that a recreated view does not leave stale boxes from an earlier view
        // in the list.
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbThree);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);

        for (CheckBox box : checkBoxList) {
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking a box that was checked fires this listener for that box with
                        // false. It sorts ascending by that box's own column and rebuilds both
                        // adapters before the descending sort below. Boxes that were already
                        // unchecked fire nothing, since their state does not change.
                        for (CheckBox other : checkBoxList) {
                            if (other != buttonView) {
                                other.setChecked(false);
                            }
                        }
                        // The other boxes are already unchecked by now, so only the clicked box
                        // does work here. It gets a descending sort by its index, 0 to 5 in box
                        // order. For example, ticking cb_fix while cb_pay is ticked runs
                        // sortComplainAsc(list, 0) and then sortComplainDesc(list, 4), so column 4
                        // sets the final order.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox checkBox = checkBoxList.get(i);
                            if (buttonView != checkBox) {
                                checkBox.setChecked(false);
                            } else {
                                switch (buttonView.getId()) {
                                    case R.id.cb_pay:
                                        SortManager.sortComplainDesc(deliverylist, 0);
                                        break;
                                    case R.id.cb_ever_pay:
                                        SortManager.sortComplainDesc(deliverylist, 1);
                                        break;
                                    case R.id.cb_pay_rate:
                                        SortManager.sortComplainDesc(deliverylist, 2);
                                        break;
                                    case R.id.cb_home_less:
                                        SortManager.sortComplainDesc(deliverylist, 3);
                                        break;
                                    case R.id.cb_fix:
                                        SortManager.sortComplainDesc(deliverylist, 4);
                                        break;
                                    case R.id.cb_ever_fix:
                                        SortManager.sortComplainDesc(deliverylist, 5);
                                        break;
                                    default:
                                        break;
                                }

                                if (deliverylist != null) {
                                    setComplainNameAdapter(deliverylist);
                                    setComplainInfoAdapter(deliverylist);
                                }
                            }
                        }
                    } else {
                        // Unticking the active box sorts ascending by the same index, so repeated
                        // taps flip one column between descending and ascending.
                        switch (buttonView.getId()) {
                            case R.id.cb_pay:
                                SortManager.sortComplainAsc(deliverylist, 0);
                                break;
                            case R.id.cb_ever_pay:
                                SortManager.sortComplainAsc(deliverylist, 1);
                                break;
                            case R.id.cb_pay_rate:
                                SortManager.sortComplainAsc(deliverylist, 2);
                                break;
                            case R.id.cb_home_less:
                                SortManager.sortComplainAsc(deliverylist, 3);
                                break;
                            case R.id.cb_fix:
                                SortManager.sortComplainAsc(deliverylist, 4);
                                break;
                            case R.id.cb_ever_fix:
                                SortManager.sortComplainAsc(deliverylist, 5);
                                break;
                            default:
                                break;
                        }
                        if (deliverylist != null) {
                            setComplainNameAdapter(deliverylist);
                            setComplainInfoAdapter(deliverylist);
                        }
                    }
                }
            });
        }

        // The no-network panel retries with the current sfid and period, bypassing the mHasLoaded
        // check.
        mNonet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad(VKComplainFragment.this.mSfid, VKComplainFragment.this.type);
            }
        });
    }

    /**
     * Keeps the two lists vertically aligned and the header horizontally aligned with the
     * scrollable body.
     */
    private void combination(ListView lvName, ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                // The header follows the body's horizontal offset, so column titles stay above
                // their columns.
                title.scrollTo(x, y);
            }
        });
        // Over-scroll is off on both lists, so neither can be pulled past its ends while the other
        // stays put.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Every touch on the right list is also dispatched to the left list. Returning false lets
        // the right list handle the same event too.
        lvDetail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lvName.dispatchTouchEvent(event);
                return false;
            }
        });
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 1 and 0 are AbsListView.SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_IDLE. A
                // finger scroll on the left list makes it the driver and stops the right list from
                // pushing back. At idle, the right list may drive again.
                if (scrollState == 1) {
                    //设置右侧listView 不允许滑动
                    isRightListEnabled = false;
                    //设置左侧listView 允许滑动
                    isLeftListEnabled = true;
                } else if (scrollState == 0) {
                    //右侧listView 允许滑动
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // c is the topmost visible row, and its top offset, negative when partly scrolled
                // off, is copied. For example, first item 7 with top -24 gives
                // setSelectionFromTop(7, -24) on the other list, so the same row sits at the same
                // height.
                View c = view.getChildAt(0);

                if (c != null) {

                    //左侧ListView 允许滑动时,同步右侧listview的位置
                    if (isLeftListEnabled == true) {
                        //firstVisibleItem:listview第一个item的位置 ,c.getTop()：获取第一个item当前的top位置(left或者right)
                        lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });

        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirror of the left list's rule: a finger scroll here makes the right list the
                // driver, and at idle the left list may drive again.
                if (scrollState == 1) {
                    //设置左侧listview 不可以滑动
                    isLeftListEnabled = false;
                    //设置右侧listview  允许滑动
                    isRightListEnabled = true;

                } else if (scrollState == 0) {
                    //左侧listview  允许滑动
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the right list drives, the left list is moved to the same first row and
                // offset.
                View c = view.getChildAt(0);
                if (c != null) {
                    //右侧listview 滑动
                    if (isRightListEnabled == true) {
                        //firstVisibleItem:listview第一个item的位置 ,c.getTop()：获取第一个item当前的top位置(left或者right)
                        lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });

    }

    @Override
    public void initWigets() {

    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;

            lazyLoad(mSfid, type);
        } else {
            isVisible = false;
        }
    }

    private void lazyLoad(String mSfid, int type) {
        // Skips loading once mHasLoaded is set. That flag is set only by a non-empty success, so
        // an empty or failed response is fetched again the next time the page becomes visible.
        if (isPrepared && isVisible && !mHasLoaded) {
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initNet(mSfid, type);
        }
    }

    private void initLoad(String mSfid, int type) {
        // Unlike lazyLoad, there is no mHasLoaded check, so period changes and retries always
        // refetch while the page is visible.
        if (isPrepared && isVisible) {
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initNet(mSfid, type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        // Tag 3 carries the filtered list from the filter screen; other tags are ignored.
        switch (event.getTag()) {
            case 3: {
                // The filtered list replaces the server list outright, so later sorts act on the
                // filtered rows.
                deliverylist = (List<TasklistBeanX>) event.getData();
                // Marks the filter as active, so the next filter-icon click passes true to the
                // filter screen.
                MyApplication.getSharedPreferences().edit().putString("select_compalin", IS_SLECT_COMPLAIN).apply();
                mLLImage.setImageResource(R.mipmap.icon_shaixuan_1);
                // Clears the period selection while a filtered list is shown; a later tap on any
                // period button then reloads from the server.
                mgb.clearCheck();
                if (deliverylist == null || deliverylist.size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                } else {
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);
                    setComplainNameAdapter(deliverylist);
                    setComplainInfoAdapter(deliverylist);
                }
            }
            break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Dropping the flag keeps a filtered state from carrying over to the next instance of this
        // screen.
        MyApplication.getSharedPreferences().edit().remove("select_compalin").apply();
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Only the complaint request sent by initNet is handled here.
        if (12327 == requestCode) {
            onRefreshComplete();
            KLog.json(resultData);
            // The list is cached before the empty check, so the filter screen can find an entry
            // under "json_complain" even after an empty reply.
            CacheManager.getInstance().keep("json_complain", ((VKComplainResult) responseModel).getTasklist());
            if (((VKComplainResult) responseModel).getTasklist() == null || ((VKComplainResult) responseModel).getTasklist().size() == 0) {
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                mNonet.setVisibility(View.GONE);
                // The dialog is dismissed only while the fragment is still attached to an
                // activity.
                if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                    waitingDailog.dismiss();
                }
            } else {
                mRlShow.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.GONE);
                setComplainSuccess(((VKComplainResult) responseModel).getTasklist());
            }
        }
    }

    private void setComplainSuccess(List<TasklistBeanX> deliverylist) {
        // Set only here, on a non-empty result, which stops lazyLoad from fetching again on later
        // visibility changes.
        mHasLoaded = true;
        this.deliverylist = deliverylist;
        if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
            waitingDailog.dismiss();
        }
        if (deliverylist != null) {
            setComplainNameAdapter(deliverylist);
            setComplainInfoAdapter(deliverylist);
        }
    }

    public void setComplainInfoAdapter(List<TasklistBeanX> complain) {
        // A new adapter is built on every call and replaces the previous one. Each number is
        // passed through Math.round, so 2.5 becomes 3. closeper is scaled by 100 first, so 0.456
        // becomes 45.6, rounds to 46 and is shown as "46%".
        complainAdapter = new CommonAdapter<TasklistBeanX>(MyApplication.getApp(), complain, R.layout.item_lv_complain_info) {
            @Override
            public void convert(ViewHolder holder, TasklistBeanX bean, int position) {
                holder.setText(R.id.tv_barcode, String.valueOf(Math.round(bean.getUnfinished())));
                holder.setText(R.id.tv_spec, String.valueOf(Math.round(bean.getNoclose())));
                holder.setText(R.id.tv_unit, String.valueOf(Math.round(bean.getFinished())));
                holder.setText(R.id.tv_supplyer, String.valueOf(Math.round(bean.getOvertime())));
                holder.setText(R.id.tv_sale_money, String.valueOf(Math.round(bean.getHandingtime())));
                holder.setText(R.id.tv_keep,  String.valueOf(Math.round(bean.getCloseper() * 100.0)+"%"));
            }
        };
        mListViewInfo.setAdapter(complainAdapter);
    }

    public void setComplainNameAdapter(List<TasklistBeanX> mDatas) {
        // Built from the same list as the info adapter and always rebuilt alongside it, so name
        // rows stay in line with their figures.
        adapter = new CommonAdapter<TasklistBeanX>(MyApplication.getApp(), mDatas, R.layout.item_lv_good_name) {
            @Override
            public void convert(ViewHolder holder, TasklistBeanX bean, int position) {
                holder.setText(R.id.tv_name, bean.getProject());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12327 == requestCode) {
            // The panel switch sits inside the dialog check, so if the dialog was already gone or
            // the activity detached, the panels stay as they were.
            if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                waitingDailog.dismiss();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty hook called first on each successful 12327 response.
     */
    public void onRefreshComplete() {
    }

    /**
     * Uses the same box-to-index mapping as the listener set in assignViews: an unchecked box
     * sorts ascending and a checked box sorts descending, then both adapters are rebuilt when the
     * list is not null.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_pay:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 0);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 0);
                }
                break;
            case R.id.cb_ever_pay:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 1);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 1);
                }
                break;
            case R.id.cb_pay_rate:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 2);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 2);
                }
                break;
            case R.id.cb_home_less:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 3);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 3);
                }
                break;
            case R.id.cb_fix:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 4);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 4);
                }
                break;
            case R.id.cb_ever_fix:
                if (!isChecked) {
                    SortManager.sortComplainAsc(deliverylist, 5);
                } else {
                    SortManager.sortComplainDesc(deliverylist, 5);
                }
                break;
            default:
                break;
        }
        if (deliverylist != null) {
            setComplainNameAdapter(deliverylist);
            setComplainInfoAdapter(deliverylist);
        }
    }
}
