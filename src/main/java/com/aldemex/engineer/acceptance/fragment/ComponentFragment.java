/*
 * Shows the selectable items for one position, fetched with position_id in the request body and
 * cached per position in ComponentTableDao. The onCreate arguments give the position id and the
 * currently chosen item id used to mark rows. A row click writes the new id into every row holder
 * and redraws the list. It then hands the name, id and FROMCOMPONENTFRAGMNET to the listener set
 * through setOnRepelceFragmentListern. When the server returns no items, the activity's
 * selectRecordMap entries go into its result intent with code 1 and the activity is finished. As a
 * back stack listener it resets the activity title and posts an event whenever it is visible after
 * a stack change.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.BuPinItemHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.db.TaskDao.ComponentTableDao;
import com.aldemex.engineer.model.TaskPosionComponentnBean;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.activity.TaskSelectPositionActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 补品fragment
 */

public class ComponentFragment extends BaseSelectFragment<TaskPosionComponentnBean.InfoBean.PosproductionlistBean, ComponentTableDao> implements FragmentManager.OnBackStackChangedListener {


    /**
     * Request code handed to the HTTP manager and returned through getRequestCode.
     */
    private static final int REQUEST_BUPIN_LIST = 0x1002;
    /**
     * Sent with each click so the receiver can tell the choice came from this fragment.
     */
    public static final int FROMCOMPONENTFRAGMNET = 0x2002;
    private PositionFragment.OnRepelceFragmentListern r;
    private TaskPosionComponentnBean mComponentnBeans;
    private String mBupin_id;
    private String mPosintion_name;
    /**
     * Passed to the adapter's setSelectItem after the first load in initData.
     */
    private int selectPosition = -1;
    private BuPinItemHolder mBuPinItemHolder;
    /**
     * Every holder from getItemHolder is kept so a click updates the selected id in all rows, not
     * only the tapped one.
     */
    private final List<BuPinItemHolder> mBuPinItemHolders = new ArrayList<>();
    /**
     * Replaced from the position_id argument when arguments exist; it is both the request
     * parameter and the cache query key.
     */
    private String mPostionid = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so stack changes are heard for the whole fragment
        // lifetime, even while its view is gone.
        getFragmentManager().addOnBackStackChangedListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPostionid = arguments.getString("position_id");
            mBupin_id = arguments.getString("bupin_id");
            mPosintion_name = arguments.getString("posintion_name");
        }
    }

    @Override
    public void onDestroy() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the base load has filled the adapter; notifyDataSetInvalidated forces every
        // row to be redrawn with the selection.
        mHolder.getAdapter().setSelectItem(selectPosition);
        mHolder.getAdapter().notifyDataSetInvalidated();

    }

    @Override
    protected boolean ifShowTitleBar() {
        return false;
    }

    @Override
    protected BaseHolder getItemHolder() {
        // A new holder gets the chosen id known at creation; later changes reach it through
        // mBuPinItemHolders.
        mBuPinItemHolder = new BuPinItemHolder(getApplicationContext(), mBupin_id);
        mBuPinItemHolders.add(mBuPinItemHolder);
        return mBuPinItemHolder;
    }

    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {
        parameterList.add(new Parameter("position_id", mPostionid));
    }

    @Override
    protected List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> fromDbQueryAllData() {
        // The cache is filtered by the current position id, so items of other positions never
        // show.
        List<TaskPosionComponentnBean.InfoBean.PosproductionlistBean> posproductionlistBeen = selectDao.queryByPositoinC(mPostionid);
        return posproductionlistBeen;
    }

    @Override
    public ComponentTableDao getDao() {
        // A new dao on every call; the base class calls this once in initElements.
        return new ComponentTableDao(getContext());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {
        return TaskPosionComponentnBean.class;
    }

    @Override
    public String getRequsetUrl() {
        return URLConfig.getUrlTaskBuPinList();
    }

    @Override
    public int getRequestCode() {
        return REQUEST_BUPIN_LIST;
    }

    @Override
    public boolean isAddSearbar() {
        return false;
    }

    @Override
    public boolean isShowSaveButton() {
        return false;
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        super.onHttpRequestSuccess(requestCode, responseModel, resultData);
        // Parses resultData itself with Gson rather than using responseModel.
        mComponentnBeans = new Gson().fromJson(resultData, TaskPosionComponentnBean.class);
        selectbaen = mComponentnBeans.getInfo().getPosproductionlist();
        mHolder.setData(selectbaen);
        mHolder.getPullTorefreshListView().onRefreshComplete();
        // Shows only if a pull-down happened since the last onResume.
        if (mIsPullDownToRefresh) {
            ToastUtils.showCenter(getContext(), "数据已经更新到最新", 0);
        }
        // A null or empty list passes the activity's earlier choices back with result code 1 and
        // finishes the activity.
        if (selectbaen == null || 0 == selectbaen.size()) {
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("buwei",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("buwei"));
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("bupin",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("bupin"));
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("wenti",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("wenti"));
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("buwei_id",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("buwei_id"));
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("bupin_id",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("bupin_id"));
            ((TaskSelectPositionActivity) getActivity()).mIntent.putExtra("wenti_id",((TaskSelectPositionActivity) getActivity()).selectRecordMap.get("wenti_id"));
            getActivity().setResult(1, ((TaskSelectPositionActivity) getActivity()).mIntent);
            showNoBuPinDialog();
            ToastUtils.showCenter(getActivity(), "无部品选项", 2000);
            getActivity().finish();
        }
        // The received list is written to the database after the empty check, and also on the path
        // where the activity was asked to finish.
        selectDao.addListToDB(selectbaen);
        selectDao.listAll();
    }

    private void showNoBuPinDialog() {
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i maps straight into selectbaen, the list last handed to mHolder.
                mBupin_id = selectbaen.get(i).getSfid();
                for (BuPinItemHolder holder : mBuPinItemHolders) {
                    holder.setSelect_bupin(mBupin_id);
                }
                // Redraws so every visible row picks up the new selected id.
                mHolder.getAdapter().notifyDataSetChanged();
                // setOnRepelceFragmentListern must have been called before any row is clicked.
                r.repleace(selectbaen.get(i).getName(), selectbaen.get(i).getSfid(), FROMCOMPONENTFRAGMNET);
            }
        });
    }

    public void setOnRepelceFragmentListern(PositionFragment.OnRepelceFragmentListern r) {
        this.r = r;
    }

    @Override
    public void onBackStackChanged() {
        // The listener fires on every back stack change, including ones that hide this fragment,
        // so only the visible case updates the title.
        boolean visible = isVisible();
        if (visible) {
            ((TaskSelectPositionActivity) getActivity()).getMtitle().setText(getString(R.string.select_bupin));
            // Posts a MessageEvent with a fixed code and true each time this fragment is visible
            // after a stack change.
            EventBus.getDefault().post(new MessageEvent(12320, true));
            KLog.a(getClass().getName(), "显示");
        } else {
            KLog.a(getClass().getName(), "不显示");
        }
        KLog.i(getClass().getName(), "change");
    }
}
