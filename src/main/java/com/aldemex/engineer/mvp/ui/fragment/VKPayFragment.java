/*
 * Shows one company's per-project payment figures as a two-pane table: a fixed left list of
 * project names and a right list of values that scrolls sideways, kept in line vertically and
 * horizontally. Data reaches the shared deliverylist by two paths: a POST answered under request
 * code 12324 for a period type 0 to 3 picked in a radio group, or an EventBus message tagged 1
 * that carries a filtered list. Both paths rebind the two adapters. Eight checkboxes act as
 * exclusive sort keys over that same list. A load needs the views to be assigned (isPrepared) and
 * the fragment to be visible; the first load runs only once, and later loads come from period
 * changes or a tap on the no-network panel.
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
import com.aldemex.engineer.mvp.net.result.DeliverylistBean;
import com.aldemex.engineer.mvp.net.result.InfoBeanX;
import com.aldemex.engineer.mvp.ui.activity.VKCityCardActivity;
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

//缴费
public class VKPayFragment extends BaseCommonFragment implements OnHttpResponseListener, LvInfoAdapter.OnItemClickLitener {
    /**
     * Argument keys; getInstance writes them and getBundleExtras reads them back.
     */
    private static final String CITY_NAME = "city_name";
    /**
     * Used both as a preferences key and as the value stored under it, so the flag is set only
     * when the stored string equals this constant.
     */
    private static final String IS_SLECT = "select_pay";
    /**
     * Scroll-sync gates: each one says whether that list may currently drive the other. Without
     * them, the follower's own onScroll would push the leader back in a loop.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    private ListView mListViewName, mListViewInfo;//项目名称；项目指标
    private LvInfoAdapter mLvNormalInfoAdapter;
    private NoScrollHorizontalScrollView mGoodsNameSV; //项目名称
    private LinkedHorizontalScrollView mInfoContainer; //内容滚动页面
    private CommonAdapter adapter;
    public static final String PAY_SFID = "msfid";
    private String mSfid;
    private WaitingDailog waitingDailog;//加载按钮
    /**
     * Set near the end of assignViews; until then both load paths return early because the views
     * and dialog are not ready.
     */
    private boolean isPrepared;
    private RelativeLayout mRlShow;
    private RelativeLayout mEmpty;
    private RelativeLayout mNonet;
    /**
     * Set after any successful response, empty or not; it blocks only lazyLoad, not initLoad.
     */
    protected boolean mHasLoaded = false;//数据是否加载过
    protected boolean isVisible;
    private RadioGroup mgb;
    private CheckBox mCbFirst, mCbSecond, mCbThree, mCbFour, mCbFive, mCbSix, mCbSeven, mCbEight;//排序
    private RadioGroup mGroup;
    /**
     * Period code sent as the "time" parameter: 0 week, 1 month, 2 quarter, 3 year, following the
     * radio cases below.
     */
    private int type = 0;
    private ImageView mImage;
    private RadioButton mWeek;
    /**
     * Order matters: a box's position here matches the column index its switch case passes to
     * SortManager.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    /**
     * Holds whichever list was shown last, from the network or from the filter event; sorting, the
     * adapters and item clicks all read it.
     */
    private List<DeliverylistBean> deliverylist = new ArrayList<>();
    private String name;

    /**
     * Packs the company id and city name into arguments under PAY_SFID and CITY_NAME.
     */
    public static VKPayFragment getInstance(String mParam1, String name) {
        VKPayFragment fragment = new VKPayFragment();
        Bundle args = new Bundle();
        args.putString(PAY_SFID, mParam1);
        args.putString(CITY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment machinery adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_city_pay, container, /*attachToParent*/false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Bundle.getString returns null for an absent key, and that null then goes into the
        // request as company_sfid.
        mSfid = extras.getString(PAY_SFID);
        name = extras.getString(CITY_NAME);
    }

    @Override
    public void initPresenter() {

    }


    //    网络请求
    private void initNet(String msfid, int type) {
        // Sends company_sfid and the period as a string, e.g. type 2 becomes "2". Code 12324 lets
        // the callbacks ignore other requests, and the body is parsed as InfoBeanX with this
        // fragment as listener.
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", msfid,
                "time", "" + type), APIConfig.getApiConfig(APIConfig.EnumAPI.citydetail), 12324, InfoBeanX.class, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {
        // Starts with no rows; setData fills it once a list arrives. The fragment itself is passed
        // as the item-click listener.
        mLvNormalInfoAdapter = new LvInfoAdapter(MyApplication.getApp(), null, this);
        mListViewInfo.setAdapter(mLvNormalInfoAdapter);
    }

    @Override
    public void assignViews(View view) {
        this.mGoodsNameSV = view.findViewById(R.id.sv_title);
        this.mInfoContainer = view.findViewById(R.id.sv_good_detail);
        this.mListViewName = view.findViewById(R.id.lv_goods_name);
        this.mListViewInfo = view.findViewById(R.id.lv_good_info);
        mCbFirst = view.findViewById(R.id.cb_pay);
        mCbSecond = view.findViewById(R.id.cb_ever_pay);
        mCbThree = view.findViewById(R.id.cb_pay_rate);
        mCbFour = view.findViewById(R.id.cb_home_less);
        mCbFive = view.findViewById(R.id.cb_fix);
        mCbSix = view.findViewById(R.id.cb_ever_fix);
        mCbSeven = view.findViewById(R.id.cb_ensure);
        mCbEight = view.findViewById(R.id.cb_delay);
        mgb = view.findViewById(R.id.main_radio);
        mImage = view.findViewById(R.id.ll_image);
        mWeek = view.findViewById(R.id.rb_last_tweek);
        mEmpty = view.findViewById(R.id.rl_empty);
        mNonet = view.findViewById(R.id.rl_nonet);
        mRlShow = view.findViewById(R.id.rl_show);
        mGroup = view.findViewById(R.id.check_group);

        // The dialog can be cancelled by the user. Cancelling stops every OkGo request, not only
        // this one, and shows the no-network panel, whose click listener below retries the load.
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkGo.getInstance().cancelAll();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        });

        initAdapter();

        // Picking a period drops the filter flag, restores the plain icon and reloads through
        // initLoad, so it refetches even after the first load. Example: rb_last_quarter sets type
        // 2 and sends time "2".
        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//界面日期选择
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_last_tweek:
                        if (((RadioButton) radioGroup.findViewById(R.id.rb_last_tweek)).isChecked()) {//近一周-->type:0
                            type = 0;
                            MyApplication.getSharedPreferences().edit().remove(IS_SLECT).apply();
                            mImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_mouth:
                        if (((RadioButton) radioGroup.findViewById(R.id.rb_last_mouth)).isChecked()) {//近一月-->type:1
                            type = 1;
                            MyApplication.getSharedPreferences().edit().remove(IS_SLECT).apply();
                            mImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_quarter:
                        if (((RadioButton) radioGroup.findViewById(R.id.rb_last_quarter)).isChecked()) {//近一季度-->type:2
                            type = 2;
                            MyApplication.getSharedPreferences().edit().remove(IS_SLECT).apply();
                            mImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_year:
                        if (((RadioButton) radioGroup.findViewById(R.id.rb_last_year)).isChecked()) {//近一年-->type:3
                            type = 3;
                            MyApplication.getSharedPreferences().edit().remove(IS_SLECT).apply();
                            mImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    default:
                        break;
                }
            }

        });

        // Must come before mWeek.setChecked(true). That call fires the group listener, and
        // initLoad would return early if isPrepared were still false. The load then also needs
        // isVisible, already set if the visibility hint came first.
        isPrepared = true;//View加载完成状态为true
        mWeek.setChecked(true);
        mImage.setImageResource(R.mipmap.icon_shaixuan);

        // Wires header and list syncing once the views exist.
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);

        // Opens the screen activity with the company id and the "json_pay" key under which the
        // last response list is kept. The boolean tells it whether a filtered list is on display.
        mImage.setOnClickListener(v -> {
            String isSelct = MyApplication.getSharedPreferences().getString(IS_SLECT, "");
            if (IS_SLECT.equals(isSelct)) {
                VKScreenActivity.startVKScreenActivity(getActivity(), 1, mSfid, "json_pay", true);
            } else {
                VKScreenActivity.startVKScreenActivity(getActivity(), 1, mSfid, "json_pay", false);
            }
        });

        // Cleared first so that another assignViews call on a recreated view does not leave the
        // old boxes in the list.
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbThree);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);
        checkBoxList.add(mCbSeven);
        checkBoxList.add(mCbEight);

        // A checked box clears the others and calls sortDesc with its index. Unchecking it while
        // no other box is checked calls sortAsc with the same index. Example: checking cb_fix
        // calls sortDesc(list, 4), and unchecking it then calls sortAsc(list, 4).
        for (CheckBox cb : checkBoxList) {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The sort runs when the loop reaches the clicked box itself, after any
                        // earlier boxes in the list have been unchecked.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox radioButton = checkBoxList.get(i);
                            if (buttonView != radioButton) {
                                // Unchecking a box that was checked runs this listener again with
                                // isChecked false, which skips the sort while another box is checked.
                                // This keeps at most one sort box checked.
                                radioButton.setChecked(false);
                            } else {
                                switch (buttonView.getId()) {
                                    case R.id.cb_pay://排序:按照累计缴费金额大小
                                        // Only this key also clears the check_group radio group.
                                        mGroup.clearCheck();
                                        SortManager.sortDesc(deliverylist, 0);
                                        break;
                                    case R.id.cb_ever_pay://排序:按照单均缴费金额大小
                                        SortManager.sortDesc(deliverylist, 1);
                                        break;
                                    case R.id.cb_pay_rate://排序:按照缴费率大小
                                        SortManager.sortDesc(deliverylist, 2);
                                        break;
                                    case R.id.cb_home_less://排序:按照住宅未缴费大小
                                        SortManager.sortDesc(deliverylist, 3);
                                        break;
                                    case R.id.cb_fix://排序:按照工程维修大小
                                        SortManager.sortDesc(deliverylist, 4);
                                        break;
                                    case R.id.cb_ever_fix://排序:按照单均维修大小
                                        SortManager.sortDesc(deliverylist, 5);
                                        break;
                                    case R.id.cb_ensure://排序:按照客户投诉大小
                                        SortManager.sortDesc(deliverylist, 6);
                                        break;
                                    case R.id.cb_delay://排序:按照交付延期大小
                                        SortManager.sortDesc(deliverylist, 7);
                                        break;
                                }
                                // Both panes are rebound from the same list so left names and
                                // right values stay row-aligned.
                                if (deliverylist != null) {
                                    setPayNameAdapter(deliverylist);
                                    if (mLvNormalInfoAdapter != null) {
                                        mLvNormalInfoAdapter.setData(deliverylist);
                                    }
                                }
                            }
                        }
                    } else {
                        // Another box still being checked means this uncheck came from the
                        // exclusivity loop above. Returning here keeps the new box's sort from
                        // being undone.
                        for (CheckBox other : checkBoxList) {
                            if (other.isChecked()) {
                                return;
                            }
                        }
                        // Reached only when the user unchecks the single checked box, leaving no
                        // sort box checked.
                        switch (buttonView.getId()) {
                            case R.id.cb_pay://排序:按照累计缴费金额大小
                                SortManager.sortAsc(deliverylist, 0);
                                break;
                            case R.id.cb_ever_pay://排序:按照单均缴费金额大小
                                SortManager.sortAsc(deliverylist, 1);
                                break;
                            case R.id.cb_pay_rate://排序:按照缴费率大小
                                SortManager.sortAsc(deliverylist, 2);
                                break;
                            case R.id.cb_home_less://排序:按照住宅未缴费大小
                                SortManager.sortAsc(deliverylist, 3);
                                break;
                            case R.id.cb_fix://排序:按照工程维修大小
                                SortManager.sortAsc(deliverylist, 4);
                                break;
                            case R.id.cb_ever_fix://排序:按照单均维修大小
                                SortManager.sortAsc(deliverylist, 5);
                                break;
                            case R.id.cb_ensure://排序:按照客户投诉大小
                                SortManager.sortAsc(deliverylist, 6);
                                break;
                            case R.id.cb_delay://排序:按照交付延期大小
                                SortManager.sortAsc(deliverylist, 7);
                                break;
                        }
                        if (deliverylist != null) {
                            setPayNameAdapter(deliverylist);
                            if (mLvNormalInfoAdapter != null) {
                                mLvNormalInfoAdapter.setData(deliverylist);
                            }
                        }
                    }
                }
            });
        }
        mNonet.setOnClickListener(v -> {
            initLoad(mSfid, type);
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; each row shows only the
     * project name in tv_name.
     */
    public void setPayNameAdapter(List<DeliverylistBean> mDatas) {
        adapter = new CommonAdapter<DeliverylistBean>(MyApplication.getApp(), mDatas, R.layout.item_lv_good_name) {
            @Override
            public void convert(ViewHolder holder, DeliverylistBean deliverylistBean, int position) {
                holder.setText(R.id.tv_name, deliverylistBean.getProject_name());
            }
        };
        mListViewName.setAdapter(adapter);
    }


    /**
     * 组合联动：标题随内容横向滚动，左右两个列表纵向滚动同步
     */
    private void combination(ListView lvName, ListView lvDetail, HorizontalScrollView title, LinkedHorizontalScrollView content) {
        // Horizontal link: whenever the value area scrolls, the title row is moved to the same
        // offsets, so column headers stay over their columns.
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView v, int l, int t, int oldl, int oldt) {
                title.scrollTo(l, t);
            }
        });
        // 2 is View.OVER_SCROLL_NEVER. Without it, an overscroll bounce on one list would leave
        // the two out of line.
        lvName.setOverScrollMode(2);
        lvDetail.setOverScrollMode(2);

        // Touches on the value list are also fed to the name list. Returning false lets the value
        // list still handle the touch itself.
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
                // A finger drag on the name list makes it the leader and stops the value list from
                // driving it back.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {//触摸滚动状态
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {//停止状态
                    // Once the name list stops, the value list may lead again. isLeftListEnabled
                    // stays true until the value list is dragged.
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty or unlaid list has no child, so there is no offset to copy.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }
                // Copies position and pixel offset. Example: item 5 first with its top at -20
                // leads to lvDetail.setSelectionFromTop(5, -20), so the rows line up exactly.
                if (isLeftListEnabled) {
                    lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                }
            }
        });

        // Mirror of the name list's listener with the roles swapped.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {//触摸滚动状态
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {//停止状态
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same guard as the name list: no first child means nothing to copy.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }
                if (isRightListEnabled) {
                    lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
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

    /**
     * The pager can call this before assignViews, when isPrepared is false. That case is covered
     * by the setChecked call in assignViews.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super, getUserVisibleHint() returns the value just passed in.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad(mSfid, type);
        } else {
            isVisible = false;
        }
    }

    /**
     * 延迟加载：视图准备好（isPrepared = true）且可见时才加载
     */
    private void lazyLoad(String mSfid, int type) {
        //不可见不加载,已经加载过一次则不再加载
        if (!isPrepared || !isVisible || mHasLoaded) {
            // Returns early on any of three conditions: views not assigned, fragment hidden, or
            // data already loaded. An error response leaves mHasLoaded false, so showing the
            // fragment again retries.
            return;
        }
        // The dialog is created in assignViews, so it can be null only if this runs before that.
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        // Fetches with the type saved when the call was made, normally 0 on the first show.
        initNet(mSfid, type);

    }

    /**
     * Same checks as lazyLoad but without the mHasLoaded test, for reloads the user asks for.
     */
    private void initLoad(String mSfid, int type) {
        //未准备好或不可见不加载
        if (!isPrepared || !isVisible) {
            return;
        }
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        initNet(mSfid, type);

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    /**
     * 注册订阅者后, 当有事件发布时,会调用此方法.
     * 使用EventBus3方式注册方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        // Only tag 1 is handled here; other tags are ignored.
        switch (event.getTag()) {
            case 1:
                // The event data must be a List of DeliverylistBean; the cast is unchecked, so
                // another element type would fail later when a row is read.
                deliverylist = (List<DeliverylistBean>) event.getData();
                // Marks the list on display as filtered, so the next icon tap opens the screen
                // activity with true.
                MyApplication.getSharedPreferences().edit().putString(IS_SLECT, IS_SLECT).apply();
                mImage.setImageResource(R.mipmap.icon_shaixuan_1);
                // Clearing the period makes a later tap on any period, even the one shown before,
                // fire the listener and refetch. clearCheck itself reports -1, which falls to
                // default and loads nothing.
                mgb.clearCheck();
                // A null or empty filtered list shows the empty panel and leaves the adapters
                // untouched.
                if (deliverylist == null || deliverylist.size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                } else {
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);

                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);
                    setPayNameAdapter(deliverylist);
                    if (mLvNormalInfoAdapter != null) {
                        mLvNormalInfoAdapter.setData(deliverylist);
                    }
                }
                break;
        }
    }


    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Other request codes on this listener are ignored.
        if (12324 == requestCode) {
            onRefreshComplete();
            // Logs the raw response body as formatted JSON.
            KLog.json(resultData);
            // The list is kept before the emptiness check, so a null or empty result is also
            // stored under "json_pay".
            CacheManager.getInstance().keep("json_pay", ((InfoBeanX) responseModel).getDeliverylist());
            // The empty branch dismisses the dialog itself because setFixSuccess, which does so
            // otherwise, is not reached.
            if (((InfoBeanX) responseModel).getDeliverylist() == null || ((InfoBeanX) responseModel).getDeliverylist().size() == 0) {
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                mNonet.setVisibility(View.GONE);

                // The getActivity() check skips dismissal once the fragment is detached from its
                // host.
                if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                    waitingDailog.dismiss();
                }
            } else {
                mRlShow.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.GONE);
                // Only the filled branch rebinds; an empty result keeps the old rows in the
                // adapters behind the hidden panel.
                setFixSuccess(((InfoBeanX) responseModel).getDeliverylist());
            }
            // Set for empty and filled results alike, so becoming visible again does not refetch.
            mHasLoaded = true;//加载数据完成状态为true
        }
    }

    /**
     * The parameter shadows the field; it is copied into the field so later sorts and item clicks
     * use this response.
     */
    private void setFixSuccess(final List<DeliverylistBean> deliverylist) {
        this.deliverylist = deliverylist;
        // Dismissed before rebinding; skipped when the fragment has no activity.
        if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
            waitingDailog.dismiss();
        }
        // The caller has already checked for null, so in practice this always binds.
        if (deliverylist != null) {
            setPayNameAdapter(deliverylist);
            if (mLvNormalInfoAdapter != null) {
                mLvNormalInfoAdapter.setData(deliverylist);
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Other request codes are ignored here.
        if (12324 == requestCode) {
            // The panels switch only while the dialog is showing. After a user cancel, the cancel
            // listener has already shown the no-network panel.
            if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                waitingDailog.dismiss();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRefreshComplete() {

    }

    /**
     * Clears the filter flag so a new instance starts unfiltered, and resets the icon to the plain
     * one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still on screen so it does not outlive the fragment.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Removes the same key the radio listener removes and onMessagerEvent sets.
        MyApplication.getSharedPreferences().edit().remove(IS_SLECT).apply();
        mImage.setImageResource(R.mipmap.icon_shaixuan);
    }

    /**
     * 列表项点击事件
     */
    @Override
    public void onItemClick(String id, int tabPos, String name) {
        // Passes the tapped row's project name (the card screen's title), the tapped column's label
        // and the current period type.
        VKCityCardActivity.launchActivity(getActivity(), id, deliverylist.get(tabPos).getProject_name(), name, type);
    }
}
