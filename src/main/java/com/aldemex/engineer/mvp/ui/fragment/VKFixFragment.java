/*
 * Shows repair statistics per project as a two-pane table: a left list of project names and a
 * right, horizontally scrollable list of metric columns. Rows come from a POST keyed by the
 * company id from the arguments and a period index, or from a filtered list that arrives as an
 * EventBus MessageEvent with tag 2. Both panes are rebuilt from the shared deliverylist whenever
 * it changes or is re-sorted through the header checkboxes. The two lists stay aligned because
 * each one's vertical scroll drives the other, and the header row follows the content's horizontal
 * scroll. The shared-preference key "select_fix" records whether the rows on screen are a filtered
 * result; it is cleared on a period change and on destroy.
 */
package com.aldemex.engineer.mvp.ui.fragment;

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
import com.aldemex.engineer.mvp.net.result.RepairlistBeanX;
import com.aldemex.engineer.mvp.net.result.VKCitydataFixResult;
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
 * Receives the statistics request's result through OnHttpResponseListener, matched by request code
 * 12326.
 */
public class VKFixFragment extends BaseCommonFragment implements OnHttpResponseListener {

    private ListView mListViewName;
    private ListView mListViewInfo;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private LinkedHorizontalScrollView mInfoContainer;
    private RadioButton mWeek;
    private RelativeLayout mNoNet;
    private RelativeLayout mRlShow;
    private RelativeLayout mEmpty;
    private CommonAdapter adapter;
    private ImageView mLLImage;
    private RadioGroup mgb;
    /**
     * Scroll-sync flags: the list being touch-scrolled sets its own flag so that it drives the
     * other list, and clears the other flag so the two do not drive each other in a loop.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    /**
     * Argument key under which getInstance stores the company id that getBundleExtras reads back.
     */
    private static final String FIX_SFID = "pay_sfid";
    /**
     * Value written to the "select_fix" preference while a filtered list is shown; the filter icon
     * click compares against it.
     */
    private static final String IS_SLECT_FIX = "is_slect_fix";
    private String mSfid;
    private WaitingDailog waitingDailog;
    private boolean isPrepared;
    /**
     * Period index sent as the "time" parameter: 0 for rb_last_tweek, 1 for rb_last_mouth, 2 for
     * rb_last_quarter, 3 for rb_last_year.
     */
    private int type = 0;
    protected boolean isVisible;
    protected boolean mHasLoaded = false;
    /**
     * Rows currently displayed; both adapters and every sort act on this list, so it is replaced
     * on each load or filter event.
     */
    private List<RepairlistBeanX> deliverylist = new ArrayList<>();
    private CommonAdapter mFixAdapter;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbThree;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;
    private CheckBox mCbSeven;
    private CheckBox mCbEight;
    private CheckBox mCbImpress;
    /**
     * Filled in a fixed order in assignViews so that checking one box can uncheck all the others.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();

    /**
     * Creates the fragment with the company id in its arguments, so the id is still available when
     * the fragment is recreated from its arguments.
     */
    public static VKFixFragment getInstance(String mSfid) {
        VKFixFragment frag = new VKFixFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FIX_SFID, mSfid);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_fix, container, false);
        return view;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void getBundleExtras(Bundle extras) {
        mSfid = extras.getString(FIX_SFID);
    }


    /**
     * Sends company_sfid and the period index as strings; 12326 is the code that
     * onHttpRequestSuccess and onHttpRequestError check before acting.
     */
    private void initNet(String sfid, int time) {
        SEHttpManager.getInstance().executePostMothed(null, ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", sfid, "time", time + ""),
                APIConfig.getApiConfig(APIConfig.EnumAPI.cityfix), 12326, VKCitydataFixResult.class, this);
    }

    @Override
    public void assignViews(View view) {
        mGoodsNameSV = view.findViewById(R.id.sv_title);
        mInfoContainer = view.findViewById(R.id.sv_good_detail);
        mListViewName = view.findViewById(R.id.lv_goods_name);
        mListViewInfo = view.findViewById(R.id.lv_good_info);
        mCbFirst = view.findViewById(R.id.cb_pay);
        mCbSecond = view.findViewById(R.id.cb_ever_pay);
        mCbThree = view.findViewById(R.id.cb_pay_rate);
        mCbFour = view.findViewById(R.id.cb_home_less);
        mCbFive = view.findViewById(R.id.cb_fix);
        mCbSix = view.findViewById(R.id.cb_ever_fix);
        mCbSeven = view.findViewById(R.id.cb_ensure);
        mCbEight = view.findViewById(R.id.cb_delay);
        mCbImpress = view.findViewById(R.id.cb_impress);
        mgb = view.findViewById(R.id.main_radio);
        mLLImage = view.findViewById(R.id.ll_image);
        mWeek = view.findViewById(R.id.rb_last_tweek);
        mRlShow = view.findViewById(R.id.rl_show);
        mEmpty = view.findViewById(R.id.rl_empty);
        mNoNet = view.findViewById(R.id.rl_nonet);
        // Cancelling the waiting dialog aborts every pending OkGo request and shows the no-network
        // panel, whose click listener retries the load.
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        waitingDailog.setOnCancelListener(dialog -> {
            OkGo.getInstance().cancelAll();
            mRlShow.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
            mNoNet.setVisibility(View.VISIBLE);
        });
        // Changing the period drops any filter flag, resets the icon to unfiltered and reloads.
        // clearCheck in onMessagerEvent calls this listener with -1, which falls to default and
        // loads nothing.
        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_last_tweek:
                        // The isChecked guard makes only the newly selected button trigger a load.
                        if (((RadioButton) group.findViewById(R.id.rb_last_tweek)).isChecked()) {
                            type = 0;
                            MyApplication.getSharedPreferences().edit().remove("select_fix").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);

                        }
                        break;
                    case R.id.rb_last_mouth:

                        if (((RadioButton) group.findViewById(R.id.rb_last_mouth)).isChecked()) {
                            type = 1;
                            MyApplication.getSharedPreferences().edit().remove("select_fix").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);

                        }


                        break;
                    case R.id.rb_last_quarter:

                        if (((RadioButton) group.findViewById(R.id.rb_last_quarter)).isChecked()) {
                            type = 2;
                            MyApplication.getSharedPreferences().edit().remove("select_fix").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);

                        }

                        break;
                    case R.id.rb_last_year:

                        if (((RadioButton) group.findViewById(R.id.rb_last_year)).isChecked()) {
                            type = 3;
                            MyApplication.getSharedPreferences().edit().remove("select_fix").apply();
                            mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                            initLoad(mSfid, type);

                        }

                        break;
                    default:
                        break;
                }

            }
        });

        // isPrepared must be true before mWeek is checked, or the load started by the radio
        // listener would return early in initLoad.
        isPrepared = true;
        // If this changes the checked state, the radio listener runs and loads period 0, but only
        // when the fragment is already visible; otherwise setUserVisibleHint starts the first load
        // through lazyLoad.
        mWeek.setChecked(true);
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);
        // Opens the filter screen for mode 2 with the company id and the cache key "json_fix" that
        // onHttpRequestSuccess writes. The boolean tells it whether a filter is already applied.
        mLLImage.setOnClickListener(v -> {
            String isSelct = MyApplication.getSharedPreferences().getString("select_fix", "");
            if (IS_SLECT_FIX.equals(isSelct)) {
                VKScreenActivity.startVKScreenActivity(getActivity(), 2, mSfid, "json_fix", true);
            } else {
                VKScreenActivity.startVKScreenActivity(getActivity(), 2, mSfid, "json_fix", false);
            }
        });
        // Clearing first keeps each box listed once if views are assigned again.
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbThree);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);
        checkBoxList.add(mCbSeven);
        checkBoxList.add(mCbEight);
        checkBoxList.add(mCbImpress);
        for (CheckBox box : checkBoxList) {
            // Checking a header box sorts deliverylist descending by that box's column, and
            // unchecking it sorts ascending. Both rebuild the two adapters so names and metrics
            // stay in the same row order.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Only a box that was checked changes state here, and its listener then
                        // runs with isChecked false. It sorts ascending by its own column and
                        // rebinds before the descending sort below.
                        for (CheckBox other : checkBoxList) {
                            if (other != buttonView) {
                                other.setChecked(false);
                            }
                        }
                        // The second pass finds the clicked box and sorts descending last, so the
                        // final order follows the clicked column. Example: with cb_pay checked,
                        // clicking cb_fix first sorts ascending by index 0, then descending by
                        // index 4.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox checkBox = checkBoxList.get(i);
                            if (buttonView != checkBox) {
                                checkBox.setChecked(false);
                            } else {
                                // 此处排序为降序
                                switch (buttonView.getId()) {
                                    case R.id.cb_pay:
                                        SortManager.sortFixDesc(deliverylist, 0);
                                        break;
                                    case R.id.cb_ever_pay:
                                        SortManager.sortFixDesc(deliverylist, 1);
                                        break;
                                    case R.id.cb_pay_rate:
                                        SortManager.sortFixDesc(deliverylist, 2);
                                        break;
                                    case R.id.cb_home_less:
                                        SortManager.sortFixDesc(deliverylist, 3);
                                        break;
                                    case R.id.cb_fix:
                                        SortManager.sortFixDesc(deliverylist, 4);
                                        break;
                                    case R.id.cb_ever_fix:
                                        SortManager.sortFixDesc(deliverylist, 5);
                                        break;
                                    case R.id.cb_ensure:
                                        SortManager.sortFixDesc(deliverylist, 6);
                                        break;
                                    case R.id.cb_delay:
                                        SortManager.sortFixDesc(deliverylist, 7);
                                        break;
                                    case R.id.cb_impress:
                                        SortManager.sortFixDesc(deliverylist, 8);
                                        break;
                                    default:
                                        break;
                                }
                                if (deliverylist != null) {
                                    setFixInfoAdapter(deliverylist);
                                    setFixNameAdapter(deliverylist);
                                }
                            }
                        }
                    } else {
                        // 此处排序为升序
                        switch (buttonView.getId()) {
                            // The column index passed to SortManager is the same in both branches:
                            // cb_pay 0 through cb_impress 8.
                            case R.id.cb_pay:
                                SortManager.sortFixAsc(deliverylist, 0);
                                break;
                            case R.id.cb_ever_pay:
                                SortManager.sortFixAsc(deliverylist, 1);
                                break;
                            case R.id.cb_pay_rate:
                                SortManager.sortFixAsc(deliverylist, 2);
                                break;
                            case R.id.cb_home_less:
                                SortManager.sortFixAsc(deliverylist, 3);
                                break;
                            case R.id.cb_fix:
                                SortManager.sortFixAsc(deliverylist, 4);
                                break;
                            case R.id.cb_ever_fix:
                                SortManager.sortFixAsc(deliverylist, 5);
                                break;
                            case R.id.cb_ensure:
                                SortManager.sortFixAsc(deliverylist, 6);
                                break;
                            case R.id.cb_delay:
                                SortManager.sortFixAsc(deliverylist, 7);
                                break;
                            case R.id.cb_impress:
                                SortManager.sortFixAsc(deliverylist, 8);
                                break;
                            default:
                                break;
                        }
                        if (deliverylist != null) {
                            setFixInfoAdapter(deliverylist);
                            setFixNameAdapter(deliverylist);
                        }
                    }
                }
            });
        }

        // Retries with the currently selected period; initLoad ignores mHasLoaded, so this always
        // refetches when the fragment is prepared and visible.
        mNoNet.setOnClickListener(v -> {
            initLoad(mSfid, type);

        });
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, so the list shows
     * whatever order deliverylist has at that moment.
     */
    public void setFixInfoAdapter(List<RepairlistBeanX> fixInfoAdapter) {
        mFixAdapter = new CommonAdapter<RepairlistBeanX>(MyApplication.getApp(), fixInfoAdapter, R.layout.item_lv_good_info) {
            @Override
            public void convert(ViewHolder holder, RepairlistBeanX bean, int position) {

                // Each metric is rounded to a whole number for display. The completion rate is
                // scaled first: 0.456 becomes 45.6, rounds to 46 and shows as "46%".
                holder.setText(R.id.tv_barcode, String.valueOf(Math.round(bean.getDelay_repair())));
                holder.setText(R.id.tv_spec, String.valueOf(Math.round(bean.getFinish_repair())));
                holder.setText(R.id.tv_unit, String.valueOf(Math.round(bean.getAbnormal_close())));
                holder.setText(R.id.tv_supplyer, String.valueOf(Math.round(bean.getNot_deal_task())));
                holder.setText(R.id.tv_sale_money, String.valueOf(Math.round(bean.getEvaluate_repair())));
                holder.setText(R.id.tv_keep, String.valueOf(Math.round(bean.getTimeout_task())));
                holder.setText(R.id.tv_intime, String.valueOf(Math.round(bean.getDeal_time())));
                //完成率
                holder.setText(R.id.tv_income_money, String.valueOf(Math.round(bean.getRepair_rate() * 100.0) + "%"));
                // This screen fills the ninth column of the shared item layout, so its container
                // is made visible here.
                holder.setVisible(R.id.rl_nine, true);
                //综合印象分
                holder.setText(R.id.tv_nine, String.valueOf(Math.round(bean.getEntirety_impression())));
            }
        };
        mListViewInfo.setAdapter(mFixAdapter);
    }

    /**
     * Links the panes: the title row copies the content's horizontal scroll, and the two lists
     * mirror each other's first visible row and pixel offset.
     */
    private void combination(ListView lvName, ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView view, int x, int y, int oldx,
                                 int oldy) {
                // Passing y as well is harmless for a horizontal view; only x matters for keeping
                // the header columns over the data.
                title.scrollTo(x, y);
            }
        });

        // Without overscroll effects, one list cannot bounce past its end while the other stays
        // put, which would misalign the rows.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Forwards each touch on the detail list to the name list. Returning false lets the detail
        // list still handle the same event itself.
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
                // A touch scroll on the name list makes it the driver. When idle, the right list
                // is re-enabled so either side can lead the next scroll.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;//启用左边list的滚动改变右边
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true; //没有滚动 两个都可以滚动
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final View c = view.getChildAt(0);
                if (c != null && isLeftListEnabled) {
                    // Aligns the detail list's top row with the name list's. If item 5 is first
                    // with its top at -20 px, the detail list shows item 5 at -20 px too.
                    lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                }
            }
        });
        // Mirror of the name list's listener, with the roles of the two flags swapped.
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                final View c = view.getChildAt(0);
                if (c != null && isRightListEnabled) {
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
     * Needed so that onMessagerEvent receives the filtered list posted for tag 2.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    /**
     * Tag 2 carries the filtered rows as a list of RepairlistBeanX; any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        switch (event.getTag()) {
            case 2:
                // The filtered list replaces the loaded rows, so later header sorts apply to the
                // filtered set.
                deliverylist = (List<RepairlistBeanX>) event.getData();
                MyApplication.getSharedPreferences().edit().putString("select_fix", IS_SLECT_FIX).apply();
                mLLImage.setImageResource(R.mipmap.icon_shaixuan_1);
                // Leaves no period selected while a filter is active; picking a period again
                // clears the filter and reloads.
                mgb.clearCheck();
                // A null or empty filter result shows the empty panel instead of rebinding the
                // adapters.
                if (deliverylist == null || deliverylist.size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNoNet.setVisibility(View.GONE);
                } else {
                    setFixInfoAdapter(deliverylist);
                    setFixNameAdapter(deliverylist);
                    mNoNet.setVisibility(View.GONE);
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the filter flag so that a new instance starts unfiltered, and dismisses a waiting
     * dialog that is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        MyApplication.getSharedPreferences().edit().remove("select_fix").apply();
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
    }

    /**
     * The response is cast to VKCitydataFixResult because initNet requested that class for code
     * 12326.
     */
    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        {
            if (12326 == requestCode) {
                onRefreshComplete();
                KLog.json(resultData);
                // The rows are cached under "json_fix" even when empty, the key the filter screen
                // is given.
                CacheManager.getInstance().keep("json_fix", ((VKCitydataFixResult) responseModel).getRepairlist());
                // A null or empty list shows the empty panel and only dismisses the dialog.
                // mHasLoaded stays false, so the next time the fragment becomes visible lazyLoad
                // fetches again.
                if (((VKCitydataFixResult) responseModel).getRepairlist() == null || ((VKCitydataFixResult) responseModel).getRepairlist().size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNoNet.setVisibility(View.GONE);
                    if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                        waitingDailog.dismiss();
                    }
                } else {
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNoNet.setVisibility(View.GONE);
                    setFixSuccess(((VKCitydataFixResult) responseModel).getRepairlist());
                }

            }
        }
    }

    /**
     * Stores the rows used by sorting and by the filter icon's flow, then binds both panes from
     * the same list.
     */
    private void setFixSuccess(List<RepairlistBeanX> deliverylist) {
        // Marks the first load as done, so lazyLoad skips later visibility changes.
        mHasLoaded = true;
        this.deliverylist = deliverylist;
        if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
            waitingDailog.dismiss();
        }
        if (deliverylist != null) {
            setFixInfoAdapter(deliverylist);
            setFixNameAdapter(deliverylist);
        }


    }

    /**
     * May run before the views exist; lazyLoad then returns on isPrepared, and the check in the
     * radio listener covers the first load instead.
     */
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

    /**
     * First-load path: it fetches at most once per successful load, and only after the views are
     * assigned and the fragment is visible.
     */
    private void lazyLoad(String mSfid, int type) {
        if (!isPrepared || !isVisible || mHasLoaded) {
            return;
        }
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        initNet(mSfid, type);
    }

    /**
     * Explicit reload path for period changes and retries; it skips the mHasLoaded check so new
     * data is always requested.
     */
    private void initLoad(String mSfid, int type) {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        initNet(mSfid, type);
    }

    /**
     * Left pane: one project name per row, built from the same list and order as setFixInfoAdapter
     * so the rows line up.
     */
    public void setFixNameAdapter(List<RepairlistBeanX> mDatas) {
        adapter = new CommonAdapter<RepairlistBeanX>(MyApplication.getApp(), mDatas, R.layout.item_lv_good_name) {
            @Override
            public void convert(ViewHolder holder, RepairlistBeanX bean, int position) {

                holder.setText(R.id.tv_name, bean.getProject_name());

            }
        };
        mListViewName.setAdapter(adapter);
    }


    public void onRefreshComplete() {

    }

    /**
     * The panels switch to no-network only when the waiting dialog is still showing. After a
     * cancel, the dialog's own listener has already shown that panel.
     */
    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        if (12326 == requestCode) {
            if (waitingDailog != null && waitingDailog.isShowing() && getActivity() != null) {
                waitingDailog.dismiss();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNoNet.setVisibility(View.VISIBLE);
            }
        }
    }

}
