/*
 * Shows the full position list, cached in PostionTableDao and fetched from the server with no body
 * parameters. The buwei_id argument marks the initially chosen row. A click writes the new id into
 * every row holder, redraws the list and hands the name, id and FROMPOSITIONFFRAGMENT to the
 * listener set through setOnRepelceFragmentListern. Server lists replace the shown list and are
 * cached only when non-empty, so an empty response leaves cached rows on screen. On back stack
 * changes, while visible, it sets the activity title and hides its navigation view.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.BuweiItemHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.db.TaskDao.PostionTableDao;
import com.aldemex.engineer.model.TaskPostionBean;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.task.activity.TaskSelectPositionActivity;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;

import java.util.ArrayList;
import java.util.List;

public class PositionFragment extends BaseSelectFragment<TaskPostionBean.InfoBean.PositionlistBean, PostionTableDao> implements FragmentManager
        .OnBackStackChangedListener {

    /**
     * Request code handed to the HTTP manager with the list request.
     */
    private static final int REQUEST_BUWEI_LIST = 0x1001;
    /**
     * Sent with each click; differs from ComponentFragment's FROMCOMPONENTFRAGMNET so the receiver
     * can tell the sources apart.
     */
    public static final int FROMPOSITIONFFRAGMENT = 0x2001;
    private OnRepelceFragmentListern r;
    private TaskPostionBean mPostinbean;
    private String mBuwei_id;
    private BuweiItemHolder mBuweiItemHolder;
    /**
     * Keeps every holder created so a click can update the selected id in all of them.
     */
    private final List<BuweiItemHolder> mBuweiItemHolders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so it covers the fragment's
        // whole lifetime.
        getFragmentManager().addOnBackStackChangedListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Becomes the initial selection for each new BuweiItemHolder; it stays null without
            // arguments.
            mBuwei_id = (String) arguments.get("buwei_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected void initElements() {
        super.initElements();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected boolean ifShowTitleBar() {
        return false;
    }

    @Override
    protected BaseHolder getItemHolder() {
        mBuweiItemHolder = new BuweiItemHolder(getApplicationContext(), mBuwei_id);
        mBuweiItemHolders.add(mBuweiItemHolder);
        return mBuweiItemHolder;
    }

    /**
     * Adds nothing, so the request asks for the whole position list.
     */
    @Override
    protected void getRequestionBodyParameter(List<Parameter> parameterList) {

    }

    @Override
    protected List<TaskPostionBean.InfoBean.PositionlistBean> fromDbQueryAllData() {
        // Unlike ComponentFragment, the cache is read without any filter.
        return selectDao.listAll();
    }

    @Override
    public PostionTableDao getDao() {
        // Built with the activity as context; initElements calls this once.
        return new PostionTableDao(getActivity());
    }

    @Override
    public Class<? extends BaseModel> getParseClass() {
        return TaskPostionBean.class;
    }

    @Override
    public String getRequsetUrl() {
        return URLConfig.getUrlTaskBuWeiList();
    }

    @Override
    public int getRequestCode() {
        return REQUEST_BUWEI_LIST;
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
        mPostinbean = new Gson().fromJson(resultData, TaskPostionBean.class);
        List<TaskPostionBean.InfoBean.PositionlistBean> positionlist = mPostinbean.getInfo().getPositionlist();
        // Ended before the empty check so an empty response still stops the refresh.
        mHolder.getPullTorefreshListView().onRefreshComplete();
        if (mIsPullDownToRefresh) {
            ToastUtils.showCenter(getContext(), "数据已经更新到最新", 0);
        }
        // A null or empty response returns early, keeping the rows already shown and leaving the
        // database untouched.
        if (positionlist == null || 0 == positionlist.size()) {
            return;
        } else {
            selectbaen = positionlist;
            mHolder.setData(selectbaen);
            // Only non-empty server lists reach the cache.
            selectDao.addListToDB(selectbaen);

        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i maps straight into selectbaen, the list last handed to mHolder.
                mBuwei_id = selectbaen.get(i).getSfid();
                for (BuweiItemHolder holder : mBuweiItemHolders) {
                    holder.setBuweiId(mBuwei_id);
                }
                mHolder.getAdapter().notifyDataSetChanged();
                // setOnRepelceFragmentListern must have been called before any row is clicked.
                r.repleace(selectbaen.get(i).getName(), selectbaen.get(i).getSfid(), FROMPOSITIONFFRAGMENT);
            }
        });
    }

    public void setOnRepelceFragmentListern(OnRepelceFragmentListern r) {
        this.r = r;
    }


    @Override
    public void onBackStackChanged() {
        // Runs on every back stack change; the title and navigation change only while this
        // fragment is visible.
        boolean visible = isVisible();
        if (visible) {
            ((TaskSelectPositionActivity) getActivity()).getMtitle().setText(getString(R.string.select_buwei));
            ((TaskSelectPositionActivity) getActivity()).getNavigation().setVisibility(View.GONE);
            KLog.a(getClass().getName(), "显示");
        } else {
            KLog.a(getClass().getName(), "不显示");
        }
        KLog.i(getClass().getName(), "change");
    }

    /**
     * Receives the chosen name, its id and a code for the sending fragment; in the code here that
     * code is FROMPOSITIONFFRAGMENT or FROMCOMPONENTFRAGMNET.
     */
    public interface OnRepelceFragmentListern {
        void repleace(String cpmtent, String id, int fragment);
    }
}
