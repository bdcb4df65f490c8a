/*
 * Shows a table of defect counts per project for one company id. A fixed list of project names
 * sits beside a horizontally scrollable list of ten count columns, and the two stay aligned both
 * vertically and horizontally. Data arrives by one of two paths: a POST request for the period
 * code picked in the radio group (type 0–3), or a filtered list posted on the event bus with tag
 * 6. Either way the list ends up in deliverylist, which the ten check boxes sort in place
 * (descending when checked, ascending when unchecked) before both adapters are rebuilt. Loading
 * waits until assignViews has set isPrepared and the fragment is visible, and the "select_flaw"
 * preference records whether a filtered list is on screen.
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
import com.aldemex.engineer.mvp.net.result.ProblemlistBean;
import com.aldemex.engineer.mvp.net.result.VKCityFlawResult;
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

public class VKFlawFragment extends BaseCommonFragment implements OnHttpResponseListener{

    /**
     * Argument key under which getInstance stores the company id that getBundleExtras reads back
     * into mSfid.
     */
    public static final String FLAW_SFID = "flaw_sfid";
    /**
     * Company id, sent as "company_id" in every request and passed to the screen activity when the
     * filter icon is tapped.
     */
    private String mSfid;
    /**
     * Name-column adapter, replaced with a new instance on every load, event or sort.
     */
    private CommonAdapter adapter;
    private CommonAdapter flawAdapter;
    private ListView mListViewName;
    private ListView mListViewInfo;
    private NoScrollHorizontalScrollView mGoodsNameSV;
    private LinkedHorizontalScrollView mInfoContainer;
    /**
     * Scroll gates for the two vertical lists: only the list being dragged may push its position
     * to the other, so the follower's own onScroll doesn't echo the position back.
     */
    boolean isLeftListEnabled = false;
    boolean isRightListEnabled = false;
    private CheckBox mCbFirst;
    private CheckBox mCbSecond;
    private CheckBox mCbThree;
    private CheckBox mCbFour;
    private CheckBox mCbFive;
    private CheckBox mCbSix;
    private CheckBox mCbSeven;
    private CheckBox mCbEight;
    private CheckBox mCbNine;
    private CheckBox mCbTen;
    private RadioButton mWeek;
    private RadioGroup mgb;
    private ImageView mImageLL;
    private RelativeLayout mRlShow;
    private RelativeLayout mEmpty;
    private RelativeLayout mNonet;
    /**
     * Set only by setFlaw after a non-empty server result, so lazyLoad skips refetching when the
     * tab becomes visible again; an empty result leaves it false, so the next visibility fetches
     * again.
     */
    protected boolean mHasLoaded = false;
    private WaitingDailog waitingDailog;
    /**
     * Period code 0–3 from the radio group, sent as the "time" parameter and reused by the retry
     * panel.
     */
    private int type = 0;
    /**
     * Becomes true near the end of assignViews; until then neither lazyLoad nor initLoad requests
     * anything, because the dialog and views don't exist yet.
     */
    private boolean isPrepared;
    protected boolean isVisible;
    /**
     * Marker stored under "select_flaw" when a filtered list arrives by event; when it is present,
     * the filter icon opens the screen activity with its flag set to true.
     */
    public static final String IS_SLECT_FLAW = "is_slect_flaw";
    /**
     * The list both adapters are built on and the sort handlers reorder in place. Because both
     * lists share it, row i on the left and row i on the right show the same bean.
     */
    private List<ProblemlistBean> deliverylist = new ArrayList<>();
    /**
     * Sort check boxes in column order, so a box's index here equals the column index passed to
     * SortManager (cb_pay 0 … cb_ten 9).
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();


    /**
     * Wraps the company id in the arguments bundle rather than a constructor parameter, so it is
     * available again through getBundleExtras.
     */
    public static VKFlawFragment getInstance(String mSfid){
        VKFlawFragment frag = new VKFlawFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FLAW_SFID,mSfid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with attachToRoot false; the container attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_city_flaw,viewGroup,false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mSfid = extras.getString(FLAW_SFID);
    }

    @Override
    public void initPresenter() {
        initAdapter();
    }
    /**
     * Sends a POST with company_id and time, where the time value is the period code as text (2
     * becomes "2"). Request code 12336 is what onHttpRequestSuccess and onHttpRequestError match
     * on, and this fragment is the listener.
     */
    private void initNet(String sfid, int type) {
        SEHttpManager.getInstance().executePostMothed(null,
                ServerRequestManager.getOnlyTwoParameter(MyApplication.getApp(),"company_id",sfid,"time",type+""),
                APIConfig.getApiConfig(APIConfig.EnumAPI.flaw),
                12336, VKCityFlawResult.class, this);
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
        mCbEight = (CheckBox) view.findViewById(R.id.cb_eight);
        mCbNine = (CheckBox) view.findViewById(R.id.cb_nine);
        mCbTen = (CheckBox) view.findViewById(R.id.cb_ten);
        mWeek = (RadioButton) view.findViewById(R.id.rb_last_tweek);
        mgb = (RadioGroup) view.findViewById(R.id.main_radio);
        mImageLL = (ImageView) view.findViewById(R.id.ll_image);
        mRlShow = (RelativeLayout) view.findViewById(R.id.rl_show);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mNonet = (RelativeLayout) view.findViewById(R.id.rl_nonet);
        //调动loading的一个动画是否能取消
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        // Cancelling the dialog cancels every pending OkGo request, not only this one, and shows
        // the no-network panel so the user can tap to retry.
        waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkGo.getInstance().cancelAll();
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.VISIBLE);
            }
        });
        // Each period branch clears the "select_flaw" flag and resets the icon, because the reload
        // replaces any filtered list. When clearCheck runs in onMessagerEvent, the listener gets
        // -1, which matches no case, so no reload happens then.
        mgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.rb_last_tweek:
                            if(((RadioButton) group.findViewById(R.id.rb_last_tweek)).isChecked())
                            {
                                type = 0;
                                MyApplication.getSharedPreferences().edit().remove("select_flaw").apply();
                                mImageLL.setImageResource(R.mipmap.icon_shaixuan);
                                initLoad(mSfid,type);
                            }
                        break;
                    case R.id.rb_last_mouth:
                            if(((RadioButton) group.findViewById(R.id.rb_last_mouth)).isChecked())
                            {
                                type = 1;
                                MyApplication.getSharedPreferences().edit().remove("select_flaw").apply();
                                mImageLL.setImageResource(R.mipmap.icon_shaixuan);
                                initLoad(mSfid,type);
                            }
                        break;
                    case R.id.rb_last_quarter:
                            if(((RadioButton) group.findViewById(R.id.rb_last_quarter)).isChecked()){
                                type = 2;
                                MyApplication.getSharedPreferences().edit().remove("select_flaw").apply();
                                mImageLL.setImageResource(R.mipmap.icon_shaixuan);
                                initLoad(mSfid,type);
                            }
                        break;
                    case R.id.rb_last_year:
                            if(((RadioButton) group.findViewById(R.id.rb_last_year)).isChecked()){
                                type = 3;
                                MyApplication.getSharedPreferences().edit().remove("select_flaw").apply();
                                mImageLL.setImageResource(R.mipmap.icon_shaixuan);
                                initLoad(mSfid,type);
                            }
                        break;
                }
            }
        });
        //设置初始化默认值
        isPrepared = true;
        // Runs after isPrepared is set. If this changes the check state, it triggers the type 0
        // branch and its initLoad; while the fragment is not yet visible that load does nothing,
        // and setUserVisibleHint's lazyLoad fetches later.
        mWeek.setChecked(true);
        mImageLL.setImageResource(R.mipmap.icon_shaixuan);
        // Links horizontal scrolling of the header to the content and vertical scrolling of the
        // two lists.
        combination(mListViewName,mListViewInfo,mGoodsNameSV,mInfoContainer);
        // Cleared first so that a repeated assignViews doesn't leave stale boxes from an earlier
        // view in the list.
        checkBoxList.clear();
        checkBoxList.add(mCbFirst);
        checkBoxList.add(mCbSecond);
        checkBoxList.add(mCbThree);
        checkBoxList.add(mCbFour);
        checkBoxList.add(mCbFive);
        checkBoxList.add(mCbSix);
        checkBoxList.add(mCbSeven);
        checkBoxList.add(mCbEight);
        checkBoxList.add(mCbNine);
        checkBoxList.add(mCbTen);
        // Opens the screen activity with 6, the same value onMessagerEvent switches on, plus the
        // company id and the cache key under which onHttpRequestSuccess stored the server list.
        // The boolean tells it whether a filtered list is currently shown.
        mImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String isSelct = MyApplication.getSharedPreferences().getString("select_flaw","");
                if(IS_SLECT_FLAW.equals(isSelct)){
                    VKScreenActivity.startVKScreenActivity(getActivity(),6,mSfid,"flaw_json",true);
                } else {
                    VKScreenActivity.startVKScreenActivity(getActivity(),6,mSfid,"flaw_json",false);
                }
            }
        });
        // Makes the boxes single-select sort toggles. Checking one unchecks the others, and each
        // box that actually changes fires its own listener with isChecked false, which sorts
        // ascending by that box's column. Only after that does this box sort descending. For
        // example, checking cb_pay while cb_fix is checked first sorts ascending by column 4, then
        // descending by column 0, so column 0 wins.
        for(final CheckBox box:checkBoxList){
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        for (CheckBox other : checkBoxList) {
                            if (other != buttonView) {
                                other.setChecked(false);
                            }
                        }
                        // Reached after the first loop has already unchecked the others, so
                        // setChecked(false) here changes nothing and fires nothing. The loop's
                        // effect is the descending sort when it reaches the tapped box.
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox checkBox = checkBoxList.get(i);
                            if(buttonView != checkBox){
                                checkBox.setChecked(false);
                            }else{
                                switch (buttonView.getId()){
                                    case R.id.cb_pay:
                                        SortManager.sortFlawDesc(deliverylist,0);
                                        break;
                                    case R.id.cb_ever_pay:
                                        SortManager.sortFlawDesc(deliverylist,1);
                                        break;
                                    case R.id.cb_pay_rate:
                                        SortManager.sortFlawDesc(deliverylist,2);
                                        break;
                                    case R.id.cb_home_less:
                                        SortManager.sortFlawDesc(deliverylist,3);
                                        break;
                                    case R.id.cb_fix:
                                        SortManager.sortFlawDesc(deliverylist,4);
                                        break;
                                    case R.id.cb_ever_fix:
                                        SortManager.sortFlawDesc(deliverylist,5);
                                        break;
                                    case R.id.cb_ensure:
                                        SortManager.sortFlawDesc(deliverylist,6);
                                        break;
                                    case R.id.cb_ten:
                                        SortManager.sortFlawDesc(deliverylist,9);
                                        break;
                                    case R.id.cb_eight:
                                        SortManager.sortFlawDesc(deliverylist,7);
                                        break;
                                    case R.id.cb_nine:
                                        SortManager.sortFlawDesc(deliverylist,8);
                                        break;
                                }
                                // Rebuilds both adapters from the reordered list so the two lists
                                // stay row-aligned; this is skipped when no list is held.
                                if (deliverylist != null) {
                                    setFlawInfoAdapter(deliverylist);
                                    setFlawNameAdapter(deliverylist);
                                }
                            }
                        }
                    }else{
                        // Unchecking, whether by the user or by another box being checked, sorts
                        // ascending by this box's column. Tapping a box therefore alternates
                        // between descending and ascending.
                        switch (buttonView.getId()){
                            case R.id.cb_pay:
                                SortManager.sortFlawAsc(deliverylist,0);
                                break;
                            case R.id.cb_ever_pay:
                                SortManager.sortFlawAsc(deliverylist,1);
                                break;
                            case R.id.cb_pay_rate:
                                SortManager.sortFlawAsc(deliverylist,2);
                                break;
                            case R.id.cb_home_less:
                                SortManager.sortFlawAsc(deliverylist,3);
                                break;
                            case R.id.cb_fix:
                                SortManager.sortFlawAsc(deliverylist,4);
                                break;
                            case R.id.cb_ever_fix:
                                SortManager.sortFlawAsc(deliverylist,5);
                                break;
                            case R.id.cb_ensure:
                                SortManager.sortFlawAsc(deliverylist,6);
                                break;
                            case R.id.cb_ten:
                                SortManager.sortFlawAsc(deliverylist,9);
                                break;
                            case R.id.cb_eight:
                                SortManager.sortFlawAsc(deliverylist,7);
                                break;
                            case R.id.cb_nine:
                                SortManager.sortFlawAsc(deliverylist,8);
                                break;
                        }
                        if (deliverylist != null) {
                            setFlawInfoAdapter(deliverylist);
                            setFlawNameAdapter(deliverylist);
                        }
                    }
                }
            });
        }
        // The no-network panel acts as a retry button for the current company and period. It
        // ignores mHasLoaded, like every initLoad call.
        mNonet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLoad(mSfid,type);
            }
        });
    }

    /**
     * The host can call this before assignViews has run, so lazyLoad depends on isPrepared to skip
     * that early call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoad(mSfid,type);
        } else {
            isVisible = false;
        }
    }
    /**
     * Loads only the first time data is needed. The mHasLoaded test stops a refetch each time the
     * tab is shown again after a successful load.
     */
    private void lazyLoad(String mSfid,int type) {
        if (isPrepared && isVisible && !mHasLoaded) {
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initNet(mSfid,type);
        }
    }
    /**
     * Forced reload for period changes and retries; it still needs the views prepared and the
     * fragment visible, but it ignores mHasLoaded.
     */
    private void initLoad(String mSfid,int type){
        if (isPrepared && isVisible) {
            if (waitingDailog != null) {
                waitingDailog.show();
            }
            initNet(mSfid,type);
        }
    }

    @Override
    public void initWigets() {

    }

    @Override
    public void registListener() {

    }
    /**
     * Tag 6 carries a filtered project list. It replaces deliverylist, so later sorts act on the
     * filtered rows. The flag and icon mark the filter as active, and the radio selection is
     * cleared without a reload. A null or empty list shows the empty panel instead of the table.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagerEvent(MessageEvent event) {
        switch (event.getTag()) {
            case 6:
                deliverylist = (List<ProblemlistBean>) event.getData();
                MyApplication.getSharedPreferences().edit().putString("select_flaw",IS_SLECT_FLAW).apply();
                mImageLL.setImageResource(R.mipmap.icon_shaixuan_1);
                mgb.clearCheck();
                if(deliverylist == null || deliverylist.size() == 0){
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                    mNonet.setVisibility(View.GONE);
                }else{
                    setFlawInfoAdapter(deliverylist);
                    setFlawNameAdapter(deliverylist);
                    mRlShow.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Caches the server list under "flaw_json" before the emptiness test, so an empty or null
        // result is cached too. The cast relies on VKCityFlawResult being the class passed in
        // initNet.
        if (12336 == requestCode) {
            onRefreshComplete();
            KLog.json(resultData);
            CacheManager.getInstance().keep("flaw_json",((VKCityFlawResult) responseModel).getProblemlist());
            // An empty result dismisses the dialog here because setFlaw isn't called on this path,
            // and it leaves mHasLoaded false.
            if(((VKCityFlawResult) responseModel).getProblemlist() == null || ((VKCityFlawResult) responseModel).getProblemlist().size() == 0){
                mRlShow.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
                mNonet.setVisibility(View.GONE);
                if (waitingDailog != null && waitingDailog.isShowing()) {
                    if (getActivity() != null) {
                        waitingDailog.dismiss();
                    }
                }
            }else{
                mRlShow.setVisibility(View.VISIBLE);
                mEmpty.setVisibility(View.GONE);
                mNonet.setVisibility(View.GONE);
                //获取数据展示出来
                setFlaw(((VKCityFlawResult) responseModel).getProblemlist());
            }
        }
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // The panels switch to no-network only while the dialog is showing and the fragment has an
        // activity; otherwise the panels keep their current state.
        if (12336 == requestCode) {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                if (getActivity() != null) {
                    waitingDailog.dismiss();
                    mRlShow.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.GONE);
                    mNonet.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取数据拼装适配器
     * @param deliverylist
     */
    private void setFlaw(List<ProblemlistBean> deliverylist) {
            // Marks the data as loaded and replaces the held list with the server list. Check box
            // states are not reset, so rows stay in server order until a box is toggled.
            mHasLoaded = true;
            this.deliverylist = deliverylist;
            if (waitingDailog != null && waitingDailog.isShowing()) {
                if (getActivity() != null) {
                    waitingDailog.dismiss();
                }
            }
            // Only the dialog and adapters are handled here; the caller has already set the panel
            // visibility.
            if (deliverylist != null) {
                setFlawInfoAdapter(deliverylist);
                setFlawNameAdapter(deliverylist);
            }
    }

    public void onRefreshComplete() {

    }
    /**
     * Builds a fresh adapter over the given list each time, which is how a sort reorder becomes
     * visible; each row shows the project name.
     */
    public void setFlawNameAdapter(List<ProblemlistBean> mDatas) {
        adapter = new CommonAdapter<ProblemlistBean>(MyApplication.getApp(),mDatas,R.layout.item_lv_good_name) {
            @Override
            public void convert(ViewHolder holder, ProblemlistBean bean, int position) {
                holder.setText(R.id.tv_name,bean.getProject_name());
            }
        };
        mListViewName.setAdapter(adapter);
    }
    public void setFlawInfoAdapter(List<ProblemlistBean> mData) {
        // Fills the ten count cells of each row from the same list as the name adapter, so
        // positions match across the two lists.
        flawAdapter = new CommonAdapter<ProblemlistBean>(MyApplication.getApp(),mData,R.layout.item_lv_flaw_info) {
            @Override
            public void convert(ViewHolder holder, ProblemlistBean bean, int position) {
                // Each count is rounded to the nearest whole number with halves going up (2.5
                // shows "3", 2.4 shows "2") and shown without a decimal part.
                holder.setText(R.id.tv_barcode,String.valueOf(Math.round(bean.getLeakage())));
                holder.setText(R.id.tv_spec,String.valueOf(Math.round(bean.getTear())));
                holder.setText(R.id.tv_unit,String.valueOf(Math.round(bean.getHollow())));
                holder.setText(R.id.tv_supplyer,String.valueOf(Math.round(bean.getStone_tile())));
                holder.setText(R.id.tv_sale_money,String.valueOf(Math.round(bean.getSanitary_lanterns())));
                holder.setText(R.id.tv_keep,String.valueOf(Math.round(bean.getDoor())));
                holder.setText(R.id.tv_intime,String.valueOf(Math.round(bean.getLamps_lanterns())));
                holder.setText(R.id.tv_income_money,String.valueOf(Math.round(bean.getDrawer())));
                holder.setText(R.id.tv_nine,String.valueOf(Math.round(bean.getInner_wall())));
                holder.setText(R.id.tv_ten,String.valueOf(Math.round(bean.getHardware())));
                // Sets these cells and containers visible on every bind, so each reused row view
                // shows all ten columns.
                holder.setVisible(R.id.tv_keep,true);
                holder.setVisible(R.id.rl_intime,true);
                holder.setVisible(R.id.rl_income,true);
                holder.setVisible(R.id.rl_nine,true);
                holder.setVisible(R.id.rl_ten,true);
            }
        };
        mListViewInfo.setAdapter(flawAdapter);
    }

    /**
     * Keeps the header and body aligned horizontally and the two lists aligned vertically.
     * Scrolling the content view moves the header to the same x and y.
     */
    private void combination(final ListView lvName, final ListView lvDetail, final HorizontalScrollView title, LinkedHorizontalScrollView content) {
        content.setMyScrollChangeListener(new LinkedHorizontalScrollView.LinkScrollChangeListener() {
            @Override
            public void onscroll(LinkedHorizontalScrollView linkedHorizontalScrollView, int x,
                                 int y, int oldx, int oldy) {
                title.scrollTo(x, y);

            }
        });
        // Turns off over-scroll on both lists, so neither shows an over-scroll effect that the
        // other wouldn't mirror.
        lvName.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvDetail.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Copies every touch on the detail list to the name list and returns false, so the detail
        // list still handles the touch itself.
        lvDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lvName.dispatchTouchEvent(event);
                return false;
            }
        });
        lvName.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // When the name list starts being dragged it becomes the leader, and the detail
                // list's onScroll stops writing back. On idle the detail list is allowed to lead
                // again.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstIndex, int viewCount, int totalViewCount) {
                // Copies both the first visible index and that row's pixel offset. For example,
                // first index 5 with its top at -20 makes the detail list call
                // setSelectionFromTop(5, -20).
                View itemView = absListView.getChildAt(0);
                if (itemView == null || !isLeftListEnabled) {
                    return;
                }
                lvDetail.setSelectionFromTop(firstIndex, itemView.getTop());
            }
        });
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView,
                                             int state) {
                // Mirror of the name list's rule: dragging the detail list makes it the leader
                // until it goes idle.
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isLeftListEnabled = false;
                    isRightListEnabled = true;
                } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstIndex,
                                 int viewCount, int totalViewCount) {
                View itemView = absListView.getChildAt(0);
                if (itemView == null || !isRightListEnabled) {
                    return;
                }
                // Moves the name list to the detail list's first index and offset.
                lvName.setSelectionFromTop(firstIndex, itemView.getTop());
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing dialog so it doesn't outlive the fragment.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Clears the filter flag so a new instance starts in the unfiltered state.
        MyApplication.getSharedPreferences().edit().remove("select_flaw").apply();
        mImageLL.setImageResource(R.mipmap.icon_shaixuan);
    }
}
