/*
 * Shows the installment list for one project sfid, first from a locally cached copy and then from
 * the presenter. initPresenter settles the sfid, posts a "project" MessageEvent, fills the list
 * from cached JSON if there is any, shows the waiting dialog and asks InsatllmentPresenter for
 * fresh data. The presenter answers through the InsatllmentView callbacks: setInstallmentSuccess
 * saves the result and switches between the list and the empty view, while toastError and
 * setFailToast close the dialog. InstallmentAdapter rows then navigate deeper through this
 * fragment's binding and fragment manager.
 */
package com.aldemex.engineer.mvp.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragInstallmentListBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.InstallmentDataBean;
import com.aldemex.engineer.mvp.presenter.InsatllmentPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.base.CommonAdapter;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.InsatllmentView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InstallmentFragment extends BaseCommonFragment implements InsatllmentView {

    /**
     * Bundle argument key under which getInstance stores the sfid that getBundleExtras reads back.
     */
    public static final String KEY_LEVEL = "key_level";
    protected CommonAdapter adapter;
    protected List<InstallmentDataBean.ProjectInsatllmentList> projectInsatllmentLists;
    protected InsatllmentPresenter presenter;
    protected WaitingDailog waitingDailog;
    protected FragInstallmentListBinding mBinding;
    /**
     * Sent to the presenter and appended to the login id to form the cache key; set from the
     * arguments, then possibly replaced in initPresenter.
     */
    private String sfid;

    public static InstallmentFragment getInstance(String sfid) {
        InstallmentFragment frag = new InstallmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LEVEL, sfid);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_installment_list, container, false);
        mBinding = FragInstallmentListBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        sfid = extras.getString(KEY_LEVEL);
        KLog.a(sfid);
    }

    @Override
    public void initPresenter() {
        presenter = new InsatllmentPresenter(this);
        waitingDailog = DialogManager.getFullScreenDialog(getActivity());


        // A non-null, non-empty "secondfrag" entry in the app cache wins over the sfid from the
        // arguments.
        if (MyApplication.getApp().getaCache().getAsString("secondfrag") != null && !"".equals(MyApplication.getApp().getaCache().getAsString("secondfrag"))) {
            sfid = MyApplication.getApp().getaCache().getAsString("secondfrag");
        }
        EventBus.getDefault().post(new MessageEvent("project", null));

        // The cache key is the login id followed by sfid, so each user keeps a separate copy per
        // project; login id "u1" with sfid "p9" gives "u1p9".
        if (getHistory(BaseAppData.getInstance().getLoginId() + sfid) != null) {
            projectInsatllmentLists = getHistory(BaseAppData.getInstance().getLoginId() + sfid);
            initInstallmentAdapter(projectInsatllmentLists);
            KLog.a("分期缓存");
            if (waitingDailog != null && getActivity() != null) {
                waitingDailog.show();
            }
            presenter.getinstallment(sfid);
        } else {
            waitingDailog.show();
            presenter.getinstallment(sfid);
        }

    }

    /**
     * Reads the JSON stored under key in the app's SharedPreferences and parses it with Gson; a
     * missing entry yields "", which Gson turns into null, so null means nothing is cached.
     */
    public List<InstallmentDataBean.ProjectInsatllmentList> getHistory(String key) {
        String history = MyApplication.getSharedPreferences().getString(key, "");
        List<InstallmentDataBean.ProjectInsatllmentList> lists = new Gson().fromJson(history, new TypeToken<List<InstallmentDataBean.ProjectInsatllmentList>>() {
        }.getType());
        return lists;
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void initWigets() {

    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void doAction() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void toastError(String message) {
        // Close the dialog, then replace the list with the empty view even if cached rows were on
        // screen, and show the link_faul toast.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listviewInstallment.setVisibility(View.GONE);
        ToastUtils.showCenter(MyApplication.getApp(), getString(R.string.link_faul), 0);
    }

    @Override
    public void setInstallmentSuccess(List<InstallmentDataBean.ProjectInsatllmentList> projectfqlist) {
        projectInsatllmentLists = projectfqlist;
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        // Saved under the same key string getHistory reads, before any null or empty check, so an
        // empty or null result is kept as well.
        CacheManager.getInstance().keep(BaseAppData.getInstance().getLoginId() + sfid, projectfqlist);
        if (null != projectInsatllmentLists) {

            // An empty list shows the empty view; a non-empty one posts OneStallEvent and rebuilds
            // the adapter, which also makes the list visible again.
            if (projectInsatllmentLists.size() == 0) {
                if (waitingDailog != null && waitingDailog.isShowing()) {
                    waitingDailog.dismiss();
                }
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.listviewInstallment.setVisibility(View.GONE);
            } else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.listviewInstallment.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                initInstallmentAdapter(projectInsatllmentLists);
            }
        } else {
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.listviewInstallment.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFailToast(String msg) {
        // Unlike toastError, this leaves the list and the empty view as they are.
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

    @Override
    public void beginLoding() {
        // Reloads with the current sfid, which may be the "secondfrag" value rather than the
        // argument.
        presenter.getinstallment(sfid);
    }

    /**
     * Builds a new adapter over mDatas on each call instead of updating the old one, and forces
     * the list visible.
     */
    public void initInstallmentAdapter(List<InstallmentDataBean.ProjectInsatllmentList> mDatas) {
        mBinding.rlEmpty.setVisibility(View.GONE);
        mBinding.listviewInstallment.setVisibility(View.VISIBLE);
        adapter = new InstallmentAdapter(this, getActivity(), mDatas, R.layout.item_frag_installment);
        mBinding.listviewInstallment.setAdapter(adapter);
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

}
