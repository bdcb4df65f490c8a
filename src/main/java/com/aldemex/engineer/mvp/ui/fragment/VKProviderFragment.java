/*
 * Shows a per-provider table of task figures for one company, fetched from the provider endpoint
 * for a chosen period, with a fixed name column beside a horizontally scrollable detail grid.
 * assignViews wires the period radio group, six exclusive sort checkboxes, the filter icon and the
 * retry view. setUserVisibleHint and the radio group drive lazyLoad and initLoad, which call
 * initNet, and its answer arrives in onHttpRequestSuccess or onHttpRequestError. Server results
 * and filtered lists from the screen activity both land in deliverylist, and each time it is shown
 * both adapters are rebuilt together, while a shared preference flag records whether a filtered
 * list is on screen.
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
import com.aldemex.engineer.mvp.net.result.TasklistBean;
import com.aldemex.engineer.mvp.net.result.VKProviderResult;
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

public class VKProviderFragment extends BaseCommonFragment implements OnHttpResponseListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Key under which getInstance stores the company sfid; getBundleExtras reads the same text as
     * a literal, so the two must change together.
     */
    public static final String PROVIDER_SFID = "provider_sfid";
    private ListView mListViewName;
    private ListView mListViewInfo;
    private LinkedHorizontalScrollView mInfoContainer;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private CommonAdapter adapter;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbClose;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;

    /**
     * Which vertical list may currently push its scroll position onto the other; the scroll-state
     * callbacks in combination set these so the follower list does not echo its own moves back to
     * the leader.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    private RadioGroup mgb;
    private RadioButton mWeek;
    private ImageView mLLImage;
    private RelativeLayout mRlShow;
    private RelativeLayout mEmpty;
    private RelativeLayout mNonet;
    /**
     * Mirrors getUserVisibleHint; lazyLoad and initLoad start no request while it is false.
     */
    protected boolean isVisible;
    private CommonAdapter providerAdapter;
    private String mSfid;
    /**
     * Set in assignViews once the widgets exist; neither loader sends a request before then,
     * because their callbacks touch those widgets.
     */
    private boolean isPrepared;
    /**
     * Turns true only when a non-empty result reaches setPerformance, so after an empty or failed
     * answer lazyLoad requests again on the next visibility change.
     */
    protected boolean mHasLoaded = false;
    /**
     * Period index 0 to 3 from the radio group, sent as time__c and reused by the retry view.
     */
    private int type = 0;
    /**
     * List both adapters show and the sort boxes reorder; replaced by each non-empty server result
     * and by each filter event.
     */
    private List<TasklistBean> deliverylist = new ArrayList<>();
    /**
     * The six sort boxes in the order assignViews adds them, which is the order the
     * exclusive-check loop walks.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private WaitingDailog waitingDailog;
    /**
     * Value stored under the select_provider preference while a filtered list from the screen
     * activity is shown.
     */
    public static final String IS_SLECT_PROVIDER = "is_slect_provider";

    public static VKProviderFragment getInstance(String mSfid) {
        VKProviderFragment frag = new VKProviderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROVIDER_SFID, mSfid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_provider, container, false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // Same text as PROVIDER_SFID, the key getInstance writes.
        mSfid = extras.getString("provider_sfid");
    }

    @Override
    public void initPresenter() {
        initAdapter();
    }

    /**
     * Posts company_sfid and time__c to the provider endpoint; the answer comes back through this
     * fragment's OnHttpResponseListener methods tagged 12329, which both callbacks test. The
     * period is sent as text, so index 2 becomes "2".
     */
    private void initNet(String sfid, int time) {
        SEHttpManager.getInstance().executePostMothed(
                null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(), "company_sfid", sfid, "time__c", time + ""),
                APIConfig.getApiConfig(APIConfig.EnumAPI.provider),
                12329,
                VKProviderResult.class,
                this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initAdapter() {
    }

    @Override
    public void initWigets() {
    }

    @Override
    public void registListener() {
    }

    @Override
    public void assignViews(View view) {
        mGoodsNameSV = (NoScrollHorizontalScrollView) view.findViewById(R.id.sv_title);
        mInfoContainer = (LinkedHorizontalScrollView) view.findViewById(R.id.sv_good_detail);
        mListViewName = (ListView) view.findViewById(R.id.lv_goods_name);
        mListViewInfo = (ListView) view.findViewById(R.id.lv_good_info);
        mCbFirst = (CheckBox) view.findViewById(R.id.cb_pay);
        mCbSecond = (CheckBox) view.findViewById(R.id.cb_ever_pay);
        mCbClose = (CheckBox) view.findViewById(R.id.cb_ensure);
        mCbFour = (CheckBox) view.findViewById(R.id.cb_home_less);
        mCbFive = (CheckBox) view.findViewById(R.id.cb_fix);
        mCbSix = (CheckBox) view.findViewById(R.id.cb_ever_fix);
        mgb = (RadioGroup) view.findViewById(R.id.main_radio);
        mLLImage = (ImageView) view.findViewById(R.id.ll_image);
        mRlShow = (RelativeLayout) view.findViewById(R.id.rl_show);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mWeek = (RadioButton) view.findViewById(R.id.rb_last_tweek);
        mNonet = (RelativeLayout) view.findViewById(R.id.rl_nonet);
        // Cancelling the waiting dialog aborts every pending OkGo request, not just this
        // fragment's, and swaps in the retry view.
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
        // Picking a period drops any filter flag, restores the plain filter icon, stores the index
        // in type and reloads; each case loads only when its own button reports checked.
        mgb.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_last_tweek:
                    if (((RadioButton)group.findViewById(R.id.rb_last_tweek)).isChecked()) {
                        type = 0;
                        MyApplication.getSharedPreferences().edit().remove("select_provider").apply();
                        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                        initLoad(mSfid, 0);
                    }
                    break;
                case R.id.rb_last_mouth:
                    if (((RadioButton)group.findViewById(R.id.rb_last_mouth)).isChecked()) {
                        type = 1;
                        MyApplication.getSharedPreferences().edit().remove("select_provider").apply();
                        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                        initLoad(mSfid, 1);
                    }
                    break;
                case R.id.rb_last_quarter:
                    if (((RadioButton)group.findViewById(R.id.rb_last_quarter)).isChecked()) {
                        type = 2;
                        MyApplication.getSharedPreferences().edit().remove("select_provider").apply();
                        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                        initLoad(mSfid, 2);
                    }
                    break;
                case R.id.rb_last_year:
                    if (((RadioButton)group.findViewById(R.id.rb_last_year)).isChecked()) {
                        type = 3;
                        MyApplication.getSharedPreferences().edit().remove("select_provider").apply();
                        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
                        initLoad(mSfid, 3);
                    }
                    break;
            }

        });

        // Must precede the mWeek check below: if that check changes the selection, the group
        // listener calls initLoad, which returns early while isPrepared is false, and also while
        // isVisible is still false.
        isPrepared = true;
        mWeek.setChecked(true);
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
        // Ties the header to the body horizontally and the two lists to each other vertically.
        combination(mListViewName, mListViewInfo, mGoodsNameSV, mInfoContainer);
        // A CompoundButton holds a single change listener, so these are replaced by the listeners
        // set in the loop further down.
        mCbFirst.setOnCheckedChangeListener(this);
        mCbSecond.setOnCheckedChangeListener(this);
        mCbClose.setOnCheckedChangeListener(this);
        mCbFour.setOnCheckedChangeListener(this);
        mCbFive.setOnCheckedChangeListener(this);
        mCbSix.setOnCheckedChangeListener(this);
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbClose);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);
        //判断是否跳转到筛选页面
        mLLImage.setOnClickListener((v) -> {
                    String isSelct = MyApplication.getSharedPreferences().getString("select_provider", "");
                    if (IS_SLECT_PROVIDER.equals(isSelct)) {
                        VKScreenActivity.startVKScreenActivity(getActivity(), 5, mSfid, "provider_json", true);
                    } else {
                        VKScreenActivity.startVKScreenActivity(getActivity(), 5, mSfid, "provider_json", false);
                    }
                }
        );
        // The boxes act as one exclusive group: checking a box sorts descending by its column, and
        // unchecking the only checked box sorts ascending by the same column.
        for (CheckBox box : checkBoxList) {
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example: with cb_pay checked the user checks cb_fix. The walk unchecks
                        // cb_pay, whose listener finds cb_fix checked and returns; boxes already
                        // unchecked fire nothing; reaching cb_fix sorts descending by column 3 and
                        // refreshes both lists.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            final CheckBox checkBox = checkBoxList.get(i);
                            if (buttonView != checkBox) {
                                checkBox.setChecked(false);
                            } else {
                                // Column indices: cb_pay 0, cb_ever_pay 1, cb_home_less 2, cb_fix
                                // 3, cb_ever_fix 4, cb_ensure 5; the ascending switch below uses
                                // the same mapping.
                                switch (buttonView.getId()) {
                                    case R.id.cb_pay:
                                        SortManager.sortProviderDesc(deliverylist, 0);
                                        break;
                                    case R.id.cb_ever_pay:
                                        SortManager.sortProviderDesc(deliverylist, 1);
                                        break;
                                    case R.id.cb_home_less:
                                        SortManager.sortProviderDesc(deliverylist, 2);
                                        break;
                                    case R.id.cb_fix:
                                        SortManager.sortProviderDesc(deliverylist, 3);
                                        break;
                                    case R.id.cb_ever_fix:
                                        SortManager.sortProviderDesc(deliverylist, 4);
                                        break;
                                    case R.id.cb_ensure:
                                        SortManager.sortProviderDesc(deliverylist, 5);
                                        break;
                                }
                                // Both adapters are rebuilt from the reordered list instead of
                                // being notified, keeping name and detail rows in the same order.
                                if (deliverylist != null) {
                                    setProviderInfoAdapter(deliverylist);
                                    setProviderNameAdapter(deliverylist);
                                }
                            }
                        }
                    } else {
                        // A box unchecked because another one was checked leaves that sort alone.
                        for (CheckBox other : checkBoxList) {
                            if (other.isChecked()) {
                                return;
                            }
                        }
                        // Reached only when the user clears the single checked box, since any
                        // other checked box returned above.
                        switch (buttonView.getId()) {
                            case R.id.cb_pay:
                                SortManager.sortProviderAsc(deliverylist, 0);
                                break;
                            case R.id.cb_ever_pay:
                                SortManager.sortProviderAsc(deliverylist, 1);
                                break;
                            case R.id.cb_home_less:
                                SortManager.sortProviderAsc(deliverylist, 2);
                                break;
                            case R.id.cb_fix:
                                SortManager.sortProviderAsc(deliverylist, 3);
                                break;
                            case R.id.cb_ever_fix:
                                SortManager.sortProviderAsc(deliverylist, 4);
                                break;
                            case R.id.cb_ensure:
                                SortManager.sortProviderAsc(deliverylist, 5);
                                break;
                        }
                        if (deliverylist != null) {
                            setProviderInfoAdapter(deliverylist);
                            setProviderNameAdapter(deliverylist);
                        }
                    }
                }
            });
        }
        // Retry refetches for the period last chosen on the radio group.
        mNonet.setOnClickListener((v) ->
                initLoad(mSfid, type)
        );


    }


    /**
     * Keeps the header scroll view in horizontal step with the detail body and the name and detail
     * lists on the same rows.
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {


        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView view, int x, int y, int oldx, int oldy) {
                // Header copies the body's x offset on each scroll, so column titles stay over
                // their columns.
                title.scrollTo(x, y);
            }
        });
        // Edge bounce is off on both lists so one cannot show an offset the other does not share.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Touches on the detail list are also fed to the name list; returning false lets the
        // detail list handle the same event, so both react to one gesture.
        lvDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让嵌套ListView不能直接捕获touch事件。
                lvName.dispatchTouchEvent(event);
                return false;
            }
        });

        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging the name list makes it the leader and silences the detail list; once it
                // is idle the detail list may lead again, while isLeftListEnabled stays true.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The follower is placed on the same first row with the same pixel offset: if row
                // 7 is first and its top is at -40, the other list gets setSelectionFromTop(7,
                // -40). With no child rows there is nothing to align.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;

                } else {
                    if (isLeftListEnabled) {
                        lvDetail.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Mirror of the name list's handler, with the detail list as leader while it is
                // dragged.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                } else {
                    if (isRightListEnabled) {
                        lvName.setSelectionFromTop(firstVisibleItem, c.getTop());
                    }
                }
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Tag 5 carries the list chosen on the filter screen, which this fragment opened with the same
     * tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        switch (event.getTag()) {
            case 5:
                deliverylist = (List<TasklistBean>) event.getData();
                // Setting the flag makes the filter icon reopen the screen in filtered mode; the
                // highlighted icon marks the filtered state.
                MyApplication.getSharedPreferences().edit().putString("select_provider", IS_SLECT_PROVIDER).apply();
                mLLImage.setImageResource(R.mipmap.icon_shaixuan_1);
                // Deselects the period; the group listener then gets -1, which matches no case, so
                // nothing is refetched over the filtered list.
                mgb.clearCheck();
                // An empty or null filter result shows the empty panel and leaves the old adapters
                // bound; a sort box pressed afterwards redraws both lists from the new, empty
                // list.
                if (deliverylist == null || deliverylist.size() == 0) {
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                } else {
                    setProviderInfoAdapter(deliverylist);
                    setProviderNameAdapter(deliverylist);
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void doAction() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here if a request is still open when the fragment goes away.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Clearing the flag means the next instance starts unfiltered and opens the filter screen
        // in normal mode.
        MyApplication.getSharedPreferences().edit().remove("select_provider").apply();
        mLLImage.setImageResource(R.mipmap.icon_shaixuan);
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        if (12329 == requestCode) {
            onRefreshComplete();
            KLog.json(resultData);
            // Cached before the empty check, so provider_json always holds the latest server
            // answer, even a null or empty one.
            CacheManager.getInstance().keep("provider_json", ((VKProviderResult) responseModel).getTasklist());
            // An empty answer leaves deliverylist and mHasLoaded untouched, so the next visibility
            // change requests again.
            if (((VKProviderResult) responseModel).getTasklist() == null || ((VKProviderResult) responseModel).getTasklist().size() == 0) {
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                mNonet.setVisibility(View.GONE);
                if (waitingDailog != null && waitingDailog.isShowing()) {
                    if (getActivity() != null) {
                        waitingDailog.dismiss();
                    }
                }
            } else {
                mRlShow.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.GONE);
                setPerformance(((VKProviderResult) responseModel).getTasklist());
            }
        }
    }

    /**
     * Stores the list that sorting and the adapters share, marks the first load as done and closes
     * the waiting dialog.
     */
    private void setPerformance(List<TasklistBean> deliverylist) {
        mHasLoaded = true;
        this.deliverylist = deliverylist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            if (getActivity() != null) {
                waitingDailog.dismiss();
            }
        }
        if (deliverylist != null) {
            setProviderInfoAdapter(deliverylist);
            setProviderNameAdapter(deliverylist);
        }
    }


    /**
     * Rebuilds the fixed name column with a new adapter over mDatas, each row showing the entry's
     * builder text.
     */
    public void setProviderNameAdapter(List<TasklistBean> mDatas) {
        adapter = new CommonAdapter<TasklistBean>(MyApplication.getApp(), mDatas, R.layout.item_lv_good_name) {
            @Override
            public void convert(ViewHolder holder, TasklistBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getBuilder());

            }
        };

        mListViewName.setAdapter(adapter);
    }

    /**
     * Rebuilds the detail grid with a new adapter; row i must describe the same entry as row i of
     * the name column, which holds because both are built from the same list.
     */
    public void setProviderInfoAdapter(List<TasklistBean> providerInfoAdapter) {
        providerAdapter = new CommonAdapter<TasklistBean>(MyApplication.getApp(), providerInfoAdapter, R.layout.item_lv_provider_info) {
            @Override
            public void convert(ViewHolder holder, TasklistBean bean, int position) {
                // Counts are rounded to whole numbers before display, so 12.6 shows as 13 and 12.4
                // as 12.
                holder.setText(R.id.tv_barcode, String.valueOf(Math.round(bean.getUnfinished())));
                holder.setText(R.id.tv_spec, String.valueOf(Math.round(bean.getFinished())));
                holder.setText(R.id.tv_unit, String.valueOf(Math.round(bean.getHandingtime())));
                holder.setText(R.id.tv_supplyer, String.valueOf(Math.round(bean.getOvertime())));

                // Ratios are scaled to percent and rounded, so 0.834 shows as 83%.
                holder.setText(R.id.tv_sale_money, String.valueOf(Math.round(bean.getRepairper() * 100.0) + "%"));
                holder.setText(R.id.tv_keep, String.valueOf(Math.round(bean.getCloseper() * 100.0) + "%"));
                holder.setVisible(R.id.tv_keep, true);
                // Four blocks of the shared row layout are hidden for this table.
                holder.setVisible(R.id.rl_intime, false);
                holder.setVisible(R.id.rl_income, false);
                holder.setVisible(R.id.rl_nine, false);
                holder.setVisible(R.id.rl_ten, false);
            }
        };
        mListViewInfo.setAdapter(providerAdapter);
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Any failure for this request hides data and empty panels and shows the retry view, which
        // reloads with the current type.
        if (12329 == requestCode) {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                if (getActivity() != null) {
                    waitingDailog.dismiss();
                }
            }
            mEmpty.setVisibility(View.GONE);
            mRlShow.setVisibility(View.GONE);
            mNonet.setVisibility(View.VISIBLE);
        }
    }

    public void onRefreshComplete() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Tracks visibility into isVisible and tries the first load each time the fragment becomes
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad(mSfid, type);
        } else {
            isVisible = false;
        }
    }

    /**
     * First-load path: returns unless views exist, the fragment is visible and no non-empty result
     * has arrived; on the first visible call with mHasLoaded false it shows the dialog and
     * requests.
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
     * Reload path for period changes and retry: unlike lazyLoad it ignores mHasLoaded, so it
     * refetches whenever views exist and the fragment is visible.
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
}
