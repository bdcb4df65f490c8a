/*
 * Provides a shared list screen that loads items over HTTP and from a local database cache and
 * shows them in a pull-to-refresh list. Subclasses supply the row holders, request parameters,
 * URL, parse class, dao and visibility choices. initElements creates selectDao, mFullScreenDialog
 * and mHolder, and loadData reads all three, so initElements has to run before initData and
 * initEvent. The network call reports back through the OnHttpResponseListener methods. On success
 * the base class only closes the dialog, and subclasses parse and show the data. selectbaen holds
 * the list currently shown and is replaced by cache reads and by subclass parsing.
 */
package com.aldemex.engineer.acceptance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;
import com.aldemex.engineer.Holder.BaseHolder;
import com.aldemex.engineer.Holder.PullToRefreshListViewHolder;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.SpinnerView;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.pulltorefreshlibrary.PullToRefreshBase;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择问题,补品,部位基类
 */

public abstract class BaseSelectFragment<T, D> extends MyFragment
        implements OnHttpResponseListener {
    protected EditText mEt_search;
    protected ImageView mIv_back;
    protected TextView mCancle;
    protected SpinnerView mSpinnerView;
    protected View mRootView;
    /**
     * Replaced wholesale by cache reads in loadData and by subclass success handlers, which is why
     * loadData checks it for null before sizing it.
     */
    protected List<T> selectbaen = new ArrayList<>();
    /**
     * Created once in initElements from getDao, before the first loadData, because subclass cache
     * queries read it.
     */
    protected D selectDao;
    protected PullToRefreshListViewHolder mHolder;
    public WaitingDailog mFullScreenDialog;
    /**
     * Nothing here sets this back to false except onResume, so once a pull-down happens, every
     * later load before the next resume sees true.
     */
    protected Boolean mIsPullDownToRefresh = false;
    private TextView mSumit;
    protected TextView mMSumit;
    protected TextView mNext;
    protected TextView mTitle;
    protected ImageView mIv_left_titlebar;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied from any
        // container.
        mRootView = View.inflate(getContext(), R.layout.fragment_select_position_layout, null);
        mNext = (TextView) mRootView.findViewById(R.id.next);
        mIv_left_titlebar = (ImageView) mRootView.findViewById(R.id.iv_left);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return to the foreground so an ordinary reload does not show the
        // subclasses' "updated" toast.
        mIsPullDownToRefresh = false;
    }

    @Override
    protected void initElements() {
        mSpinnerView = (SpinnerView) mRootView.findViewById(R.id.serch_bar);
        mFullScreenDialog = DialogManager.getFullScreenDialog(getActivity());
        mEt_search = mSpinnerView.getEtContent();
        mIv_back = mSpinnerView.getBack();
        mCancle = mSpinnerView.getmCancle();
        // Must come before any loadData call, since fromDbQueryAllData in subclasses queries
        // selectDao.
        selectDao = getDao();
        //获取列表容器
        FrameLayout container = (FrameLayout) mRootView.findViewById(R.id.question_listview_container);
        View title_bar = mRootView.findViewById(R.id.title_bar);
        title_bar.setVisibility(ifShowTitleBar() ? View.VISIBLE : View.GONE);
        mMSumit = (TextView) mRootView.findViewById(R.id.pay_info_commit_btn);
        mMSumit.setVisibility(isShowSaveButton() ? View.VISIBLE : View.GONE);
        mTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        // The search bar stays visible by default and is hidden only when the subclass returns
        // false.
        if (!isAddSearbar()) {
            mSpinnerView.setVisibility(View.GONE);
        }
        // init ListViewHolder
        mHolder = new PullToRefreshListViewHolder(getApplicationContext()) {
            @Override
            protected BaseHolder getHolder(int position) {
                return getItemHolder();
            }
        };
        // Pull-down is enabled only if the network is up when the view is built; this class does
        // not re-check the mode later.
        if (Util.isNetworkAvailable(MyApplication.getApp())) {
            mHolder.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mHolder.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The holder's view is added to the container at runtime, so the list exists only after
        // this call.
        container.addView(mHolder.getRootView());
    }

    protected abstract BaseHolder getItemHolder();

    protected abstract boolean ifShowTitleBar();

    @Override
    protected void initObject() {
    }

    @Override
    protected void initData() {
        // Starts the first load and relies on mHolder, mFullScreenDialog and selectDao from
        // initElements.
        loadData();

    }

    @Override
    protected void initEvent() {
        // Only pulling down reloads; pull-up does nothing.
        mHolder.getPullTorefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadData();
                // Set after loadData is called; the flag stays true for later loads until onResume
                // clears it.
                mIsPullDownToRefresh = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    @Override
    public void onHttpRequestError(int requestCode, String errorMsg) {
        // Dismisses the dialog and ends any refresh animation so the list is usable again after a
        // failure.
        mFullScreenDialog.dismiss();
        KLog.a("请求数据", errorMsg);
        ToastUtils.showCenter(getContext(), "请求数据失败", 0);
        mHolder.getPullTorefreshListView().onRefreshComplete();
    }

    @Override
    public void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData) {
        // Subclasses call this first, then parse resultData, show it and end the refresh
        // themselves.
        mFullScreenDialog.dismiss();
    }

    public abstract int getRequestCode();

    public abstract Class<? extends BaseModel> getParseClass();

    /**
     * Default true, so loadData shows database rows before the request goes out.
     */
    public boolean isCache() {
        return true;
    }

    /**
     * Online with caching, cached rows are shown first and the dialog opens only if they are null
     * or empty. For example, 3 cached rows show at once with no dialog, while 0 rows show the
     * dialog until a response. The request is sent whenever the network is up.
     */
    private void loadData() {
        if (Util.isNetworkAvailable(MyApplication.getApp())) {
            if (isCache()) {
                selectbaen = fromDbQueryAllData();
                mHolder.setData(selectbaen);
            }
            if (selectbaen == null || 0 == selectbaen.size()) {
                mFullScreenDialog.show();
            }
            // request http
            List<Parameter> parameterList = new ArrayList<Parameter>();
            getRequestionBodyParameter(parameterList);
            // No headers are sent; the body wraps the subclass parameters, and the response comes
            // back to this fragment with getRequestCode and getParseClass passed through.
            SEHttpManager.getInstance().executePostMothed(
                    null//无头部数据 null
                    , ServerRequestManager.getParameter(getContext(), parameterList),// body parameter
                    getRequsetUrl(), getRequestCode(), getParseClass(), this);
        } else {
            // Offline, a caching fragment reads the database only if isReadCache is true. A
            // non-caching fragment shows the no-network toast. A caching fragment with isReadCache
            // false only ends any pending refresh.
            if (isCache()) {
                if (isReadCache()) {
                    selectbaen = fromDbQueryAllData();
                    mHolder.setData(selectbaen);
                }
            } else {
                ToastUtils.showCenter(getActivity(), getResources().getString(R.string.no_network));
            }
            // No request is made offline, so no callback will end the refresh; it is ended here in
            // every offline branch.
            mHolder.getPullTorefreshListView().onRefreshComplete();
        }
    }

    protected abstract void getRequestionBodyParameter(List<Parameter> parameterList);

    public abstract String getRequsetUrl();

    protected abstract List<T> fromDbQueryAllData();

    public abstract D getDao();

    /**
     * Read only when offline and isCache is true; false leaves the list as it already is.
     */
    public boolean isReadCache() {
        return true;
    }

    public abstract boolean isAddSearbar();

    public abstract boolean isShowSaveButton();
}
