/*
 * Shows per-engineer performance figures for one company sfid as two lists: a fixed name column
 * and a horizontally scrollable figures table, which are kept in vertical step and share one
 * header scroll. Data comes from a POST request whose time__c value is the type picked in the
 * radio group. The first load waits until the views are prepared and the fragment is visible, and
 * later loads from radio changes or retry taps go through initLoad. Each result becomes
 * deliverylist, which the header checkboxes sort in place and which an EventBus event with tag 4
 * can replace. Every render rebuilds both adapters from that one list, and the
 * "select_performance" preference records whether an event-supplied list is on screen.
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
import com.aldemex.engineer.mvp.net.result.TasklistBeanXX;
import com.aldemex.engineer.mvp.net.result.VKPerformaceResult;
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

/**
 * <p>Description:绩效</p>
 */
public class VKPerformanceFragment extends BaseCommonFragment implements OnHttpResponseListener {
    /**
     * Argument key under which getInstance stores the company sfid and getBundleExtras reads it
     * back.
     */
    public static final String PERFORMANCE_SFID = "compalin_sfid";
    /**
     * Value written under the "select_performance" preference while a list from a tag 4 event is
     * displayed; the filter icon's click handler compares against it.
     */
    public static final String IS_SLECT_PERFORMANCE = "is_slect_performance";
    /**
     * Scroll-sync gates: only the list whose flag is true pushes its position to the other list,
     * so the two lists do not keep repositioning each other.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    /**
     * Adapter for the name column; it is replaced by a new instance on every render.
     */
    private CommonAdapter adapter;
    private ListView mListViewName;
    private ListView mListViewInfo;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private LinkedHorizontalScrollView mInfoContainer;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbThree;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;
    private CheckBox mCbSeven;
    private CheckBox mCbTen;
    /**
     * Radio group that selects the request's time type, 0 to 3.
     */
    private RadioGroup mgb;
    private RadioButton mWeek;
    /**
     * Cancelable wait dialog shown while a request runs; the response callbacks dismiss it only
     * while the activity is still attached.
     */
    private WaitingDailog waitingDailog;
    private CommonAdapter performanceAdapter;
    private CheckBox mCbEight;
    /**
     * rl_show, rl_empty and rl_nonet: every data, empty or error branch shows exactly one of these
     * and hides the other two.
     */
    private RelativeLayout mRlShow;
    private RelativeLayout mEmpty;
    private RelativeLayout mNonet;
    /**
     * Filter icon; its drawable is icon_shaixuan_1 while an event-supplied list is shown and
     * icon_shaixuan otherwise.
     */
    private ImageView mLLImage;
    /**
     * 筛选跳转的序列化容器
     */
    private List<TasklistBeanXX> deliverylist = new ArrayList<>();
    /**
     * 区分筛选时间的类型
     */
    private int type = 0;
    /**
     * 绩效界面的sfid
     */
    private String mSfid;

    /**
     * 缓存控制是否加载
     */
    protected boolean mHasLoaded = false;
    /**
     * fragment是否可见
     */
    protected boolean isVisible;
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;

    /**
     * Stores the sfid in the fragment arguments so that getBundleExtras can restore it into mSfid.
     */
    public static VKPerformanceFragment getInstance(String sfid) {
        VKPerformanceFragment frag = new VKPerformanceFragment();
        Bundle b = new Bundle();
        b.putString(PERFORMANCE_SFID, sfid);
        frag.setArguments(b);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_city_performance, container, false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Reads the sfid that getInstance placed in the arguments; this is the company used by
        // every request.
        mSfid = extras.getString(PERFORMANCE_SFID);
    }

    @Override
    public void initPresenter() {
        initAdapter();
    }

    /**
     * 网络请求拿到绩效数据
     *
     * @param sfid
     * @param type
     */
    private void initNet(String sfid, int type) {
        // Posts company_sfid plus time__c (the type as a decimal string, e.g. 2 becomes "2"). The
        // response is parsed as VKPerformaceResult and delivered to this fragment with request
        // code 12328, which both callbacks switch on.
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", sfid, "time__c", type + ""),
                APIConfig.getApiConfig(APIConfig.EnumAPI.performance),
                12328, VKPerformaceResult.class, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {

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
        mCbSeven = (CheckBox) view.findViewById(R.id.cb_ensure);
        mCbEight = (CheckBox) view.findViewById(R.id.cb_delay);
        mWeek = (RadioButton) view.findViewById(R.id.rb_last_tweek);
        mgb = (RadioGroup) view.findViewById(R.id.main_radio);
        mLLImage = (ImageView) view.findViewById(R.id.ll_image);
        mRlShow = (RelativeLayout) view.findViewById(R.id.rl_show);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mNonet = (RelativeLayout) view.findViewById(R.id.rl_nonet);

        // When the user cancels the dialog, every request OkGo holds is cancelled and the
        // no-network panel appears; tapping that panel reloads the data.
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //取消所有请求
                OkGo.getInstance().cancelAll();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        });

        // Each branch maps one button to a type, clears the filtered-state preference, resets the
        // icon and refetches. When onMessagerEvent calls clearCheck, this listener gets checkedId
        // -1, which matches no case, so the filtered list is not overwritten.
        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_last_tweek:
                        RadioButton radioButton = (RadioButton) radioGroup.findViewById(R.id.rb_last_tweek);
                        if (radioButton.isChecked()) {
                            // Type 0 pairs with rb_last_tweek, the button checked by default
                            // below.
                            type = 0;
                            //存入SP的数据为空。防止筛选跳转后还是是之前筛选过的条件
                            MyApplication.getSharedPreferences().edit().remove("select_performance").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_mouth:
                        RadioButton radioButton1 = (RadioButton) radioGroup.findViewById(R.id.rb_last_mouth);
                        if (radioButton1.isChecked()) {
                            // Type 1, sent as time__c "1".
                            type = 1;
                            MyApplication.getSharedPreferences().edit().remove("select_performance").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_quarter:
                        RadioButton radioButton2 = (RadioButton) radioGroup.findViewById(R.id.rb_last_quarter);
                        if (radioButton2.isChecked()) {
                            // Type 2, sent as time__c "2".
                            type = 2;
                            MyApplication.getSharedPreferences().edit().remove("select_performance").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                    case R.id.rb_last_year:
                        RadioButton radioButton3 = (RadioButton) radioGroup.findViewById(R.id.rb_last_year);
                        if (radioButton3.isChecked()) {
                            // Type 3, sent as time__c "3".
                            type = 3;
                            MyApplication.getSharedPreferences().edit().remove("select_performance").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);
                        }
                        break;
                }
            }
        });

        //标志位，标志已经初始化完成
        isPrepared = true;

        mWeek.setChecked(true);
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
        // Links the vertical scrolling of the name and info lists and ties the header to the
        // content's horizontal scroll.
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);
        mLLImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A filtered list is shown only after a tag 4 event stores IS_SLECT_PERFORMANCE.
                // Then the screen activity gets true; after a radio change or onDestroy removes
                // the key, it gets false.
                String isSelct = MyApplication.getSharedPreferences().getString("select_performance", "");
                if (IS_SLECT_PERFORMANCE.equals(isSelct)) {
                    VKScreenActivity.startVKScreenActivity(getActivity(), 4, mSfid, "json_performance", true);
                } else {
                    VKScreenActivity.startVKScreenActivity(getActivity(), 4, mSfid, "json_performance", false);
                }
            }
        });
        // Cleared first so that a recreated view does not leave stale checkboxes from the old view
        // in the list the listeners iterate.
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbThree);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);
        checkBoxList.add(mCbSeven);
        checkBoxList.add(mCbEight);
        //设置监听器
        if (checkBoxList != null) {
            for (CheckBox checkBox : checkBoxList) {
                // Checking a box sorts deliverylist descending by that box's column, and
                // unchecking it sorts ascending. Columns 0 to 7 follow the order of checkBoxList.
                // For example, checking cb_fix sorts by column 4 descending, and tapping it again
                // sorts by column 4 ascending.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // This loop makes the checked state exclusive: the tapped box triggers
                            // the sort, and every other box is unchecked.
                            for (int i = 0; i < checkBoxList.size(); i++) {
                                CheckBox c = checkBoxList.get(i);
                                if (buttonView == c) {
                                    switch (buttonView.getId()) {
                                        case R.id.cb_pay:
                                            // The sort reorders deliverylist in place, so both
                                            // adapters below see the same order.
                                            SortManager.sortPerDesc(deliverylist, 0);
                                            break;
                                        case R.id.cb_ever_pay:
                                            SortManager.sortPerDesc(deliverylist, 1);
                                            break;
                                        case R.id.cb_pay_rate:
                                            SortManager.sortPerDesc(deliverylist, 2);
                                            break;
                                        case R.id.cb_home_less:
                                            SortManager.sortPerDesc(deliverylist, 3);
                                            break;
                                        case R.id.cb_fix:
                                            SortManager.sortPerDesc(deliverylist, 4);
                                            break;
                                        case R.id.cb_ever_fix:
                                            SortManager.sortPerDesc(deliverylist, 5);
                                            break;
                                        case R.id.cb_ensure:
                                            SortManager.sortPerDesc(deliverylist, 6);
                                            break;
                                        case R.id.cb_delay:
                                            SortManager.sortPerDesc(deliverylist, 7);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Both adapters are rebuilt from the same list, so row i in
                                    // the name column matches row i in the figures table.
                                    if (deliverylist != null) {
                                        setPerformanceInfoAdapter(deliverylist);
                                        setPerformanceNameAdapter(deliverylist);
                                    }
                                } else {
                                    // The listener is detached while c is unchecked. Otherwise c's
                                    // own listener would run the ascending branch and re-sort the
                                    // list by c's column.
                                    c.setOnCheckedChangeListener(null);
                                    c.setChecked(false);
                                    // This reattaches the tapped box's listener instance to c. It
                                    // acts the same as c's original listener because the body
                                    // depends only on its arguments and fragment fields.
                                    c.setOnCheckedChangeListener(this);
                                }
                            }
                        } else {
                            // In the unchecked branch no other box is touched, because only one
                            // box can be checked at a time.
                            switch (buttonView.getId()) {
                                case R.id.cb_pay:
                                    SortManager.sortPerAsc(deliverylist, 0);
                                    break;
                                case R.id.cb_ever_pay:
                                    SortManager.sortPerAsc(deliverylist, 1);
                                    break;
                                case R.id.cb_pay_rate:
                                    SortManager.sortPerAsc(deliverylist, 2);
                                    break;
                                case R.id.cb_home_less:
                                    SortManager.sortPerAsc(deliverylist, 3);
                                    break;
                                case R.id.cb_fix:
                                    SortManager.sortPerAsc(deliverylist, 4);
                                    break;
                                case R.id.cb_ever_fix:
                                    SortManager.sortPerAsc(deliverylist, 5);
                                    break;
                                case R.id.cb_ensure:
                                    SortManager.sortPerAsc(deliverylist, 6);
                                    break;
                                case R.id.cb_delay:
                                    SortManager.sortPerAsc(deliverylist, 7);
                                    break;
                                default:
                                    break;
                            }
                            if (deliverylist != null) {
                                setPerformanceInfoAdapter(deliverylist);
                                setPerformanceNameAdapter(deliverylist);
                            }
                        }
                    }
                });
            }
        }

        // Retry from the no-network panel refetches with the last selected type and the same sfid.
        mNonet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad(mSfid, type);
            }
        });

    }

    /**
     * 设置左侧侧滑
     *
     * @param lvName
     * @param lvDetail
     * @param title
     * @param content
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        //侧滑的代码处理
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Keeps the header row horizontally aligned with the scrollable figures area.
                title.scrollTo(x, y);
            }
        });

        // Both lists turn off overscroll, so neither can move past its ends on its own.
        lvName.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        // Touches on the figures list are copied to the name list. Returning false lets the
        // figures list handle the same gesture too, so both lists receive it.
        lvDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lvName.dispatchTouchEvent(event);
                return false;
            }
        });

        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // The list where a touch scroll starts becomes the driver: the other list's gate
                // closes so its programmatic scrolling does not echo back. When this list goes
                // idle, the other list's gate reopens.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null || !isLeftListEnabled) {
                    return;
                }
                // Copies both the first visible position and its pixel offset. For example, item 5
                // at top -30 in the name list puts item 5 at -30 in the figures list.
                lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
            }
        });

        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirror of the name list logic: a touch scroll here disables pushes from the name
                // list until this list goes idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null || !isRightListEnabled) {
                    return;
                }
                // Aligns the name column to the figures list, using the same position and offset
                // as the other direction.
                lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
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
        // Becoming visible triggers the one-time lazy load. Losing visibility only clears
        // isVisible, which also blocks initLoad.
        if (getUserVisibleHint()) {
            isVisible = true;
            //        加载数据
            lazyLoad(mSfid, type);
        } else {
            isVisible = false;
        }
    }

    private void lazyLoad(String mCompanyId, int type) {
        // Loads only when the views exist, the fragment is visible and no non-empty result has
        // arrived yet. mHasLoaded stays false after empty or failed responses, so those cases
        // retry the next time the fragment becomes visible.
        if (!isPrepared || !isVisible || mHasLoaded) {
            return;
        }
        if (waitingDailog != null) {
            waitingDailog.show();
        }
//        请求绩效数据
        initNet(mCompanyId, type);
    }

    /**
     * 每次请求数据刷新UI
     *
     * @param mCompanyId
     * @param type
     */
    private void initLoad(String mCompanyId, int type) {
        // Unlike lazyLoad, this ignores mHasLoaded, so radio changes and retries always refetch,
        // but only while prepared and visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        initNet(mCompanyId, type);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        switch (requestCode) {
            case 12328:
                onRefreshComplete();
                KLog.json(resultData);
                // The task list is cached under "json_performance", the key given to
                // VKScreenActivity, before the empty check, so an empty result is cached too.
                CacheManager.getInstance().keep("json_performance", ((VKPerformaceResult) responseModel).getTasklist());
                // For a null or empty list, the empty panel is shown and the method returns early.
                // deliverylist and mHasLoaded are left as they were.
                if (((VKPerformaceResult) responseModel).getTasklist() == null || ((VKPerformaceResult) responseModel).getTasklist().size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                    if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                        waitingDailog.dismiss();
                    }
                    return;
                }
                mRlShow.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.GONE);
                // Non-empty data goes to setPerformance, which stores it, marks the lazy load done
                // and renders.
                setPerformance(((VKPerformaceResult) responseModel).getTasklist());
                break;
        }
    }

    /**
     * 显示不同维度下的数据
     *
     * @param deliverylist
     */
    private void setPerformance(List<TasklistBeanXX> deliverylist) {
        // Once this is set, later visibility changes no longer fetch; only initLoad paths refetch.
        mHasLoaded = true;
        // Replaces the list used by the sort checkboxes, so later sorts work on this response.
        this.deliverylist = deliverylist;
        if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
            waitingDailog.dismiss();
        }
        if (deliverylist != null) {
            setPerformanceInfoAdapter(deliverylist);
            setPerformanceNameAdapter(deliverylist);
        }
    }

    /**
     * Shared with the checkbox listeners, which use it to find and uncheck the other boxes.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    /**
     * 设置绩效排行的adapter
     *
     * @param per
     */
    public void setPerformanceInfoAdapter(List<TasklistBeanXX> per) {
        // Each call creates a new adapter over the given list. Counts are shown as Math.round
        // values. closeper is scaled to a percentage, so 0.876 becomes 87.6, then rounds to 88 and
        // is shown as "88%".
        performanceAdapter = new CommonAdapter<TasklistBeanXX>(MyApplication.getApp(), per, R.layout.item_lv_performance_info) {
            @Override
            public void convert(ViewHolder holder, TasklistBeanXX bean, int position) {
                holder.setText(R.id.tv_barcode, String.valueOf(Math.round(bean.getUnfinished())));
                holder.setText(R.id.tv_spec, String.valueOf(Math.round(bean.getFinished())));
                holder.setText(R.id.tv_unit, String.valueOf(Math.round(bean.getNoclose())));
                holder.setText(R.id.tv_supplyer, String.valueOf(Math.round(bean.getNodeal())));
                holder.setText(R.id.tv_sale_money, String.valueOf(Math.round(bean.getOvertime())));
                holder.setText(R.id.tv_keep, String.valueOf(Math.round(bean.getHandingtime())));
                holder.setText(R.id.tv_intime, String.valueOf(Math.round(bean.getCloseper() * 100.0) + "%"));
                holder.setText(R.id.tv_income_money, String.valueOf(Math.round(bean.getSatisfaction())));
                // In every row, the rl_intime and rl_income cells are shown and the rl_nine and
                // rl_ten cells are hidden.
                holder.setVisible(R.id.rl_intime , true);
                holder.setVisible(R.id.rl_income , true);
                holder.setVisible(R.id.rl_nine , false);
                holder.setVisible(R.id.rl_ten , false);
            }
        };
        mListViewInfo.setAdapter(performanceAdapter);
    }

    /**
     * 设置绩效姓名侧滑的adapter
     *
     * @param mDatas
     */
    public void setPerformanceNameAdapter(List<TasklistBeanXX> mDatas) {
        // Builds the name column from the same list and order as the figures table, so the rows
        // line up.
        adapter = new CommonAdapter<TasklistBeanXX>(MyApplication.getApp(), mDatas, R.layout.item_lv_city_name) {
            @Override
            public void convert(ViewHolder holder, TasklistBeanXX bean, int position) {
                holder.setText(R.id.tv_name, bean.getEngineer());
            }
        };
        mListViewName.setAdapter(adapter);
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        switch (requestCode) {
            case 12328:
                // The panels change only while the dialog is still showing. After a cancel the
                // dialog is gone, and the cancel listener has already shown the no-network panel.
                if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                    waitingDailog.dismiss();
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        switch (event.getTag()) {
            // Tag 4 is the same value passed as the first number to
            // VKScreenActivity.startVKScreenActivity. The event data replaces deliverylist, so
            // later checkbox sorts act on this list.
            case 4:
                deliverylist = (List<TasklistBeanXX>) event.getData();
                // Records the filtered state so the next filter-screen launch passes true, and
                // switches the icon to its filtered drawable.
                MyApplication.getSharedPreferences().edit().putString("select_performance", IS_SLECT_PERFORMANCE).apply();
                mLLImage.setImageResource(R.mipmap.icon_shaixuan_1);
                // clearCheck leaves no button selected, and the radio listener ignores the
                // resulting -1. Afterwards, tapping any time button, including the one selected
                // before, refetches and drops the filtered list.
                mgb.clearCheck();
                // A null or empty event list shows the empty panel. mHasLoaded is not changed
                // here.
                if (deliverylist != null && deliverylist.size() != 0) {
                    setPerformanceInfoAdapter(deliverylist);
                    setPerformanceNameAdapter(deliverylist);
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);
                } else {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void onRefreshComplete() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the wait dialog if it is still up, then removes the filtered-state preference
        // so a later instance starts with unfiltered behaviour on the filter icon.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        MyApplication.getSharedPreferences().edit().remove("select_performance").apply();
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
    }
}
