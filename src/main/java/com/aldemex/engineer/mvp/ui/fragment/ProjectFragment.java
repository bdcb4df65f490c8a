/*
 * Lists projects in a vertical RecyclerView whose rows come from OneStallPresenter, which reports
 * back through the OneStallView callbacks setDataSuccess, setFailToast and toastError. initWigets
 * creates the presenter and a full-screen waiting dialog, posts a "tag_project" MessageEvent,
 * draws any cached list, then starts a request. setDataSuccess writes every server result back to
 * the cache under Const.getProjectJson(), so the next visit can draw it at once. Tapping a row
 * hides the list, stores the project's sfid under "secondfrag" and swaps InstallmentFragment into
 * frag_container on the back stack.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragOnestallListBinding;
import com.aldemex.engineer.databinding.FragProjectListBinding;
import com.aldemex.engineer.mvp.Const;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.adapter.BaseBindingVH;
import com.aldemex.engineer.mvp.net.result.OnstallDataListBean;
import com.aldemex.engineer.mvp.presenter.OneStallPresenter;
import com.aldemex.engineer.mvp.ui.activity.InstallmentFragment;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.OneStallEvent;
import com.aldemex.engineer.mvp.ui.view.OneStallView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;

import dialog.WaitingDailog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the project list; cached JSON under Const.getProjectJson() is drawn first and a server request
 * always follows.
 */
public class ProjectFragment extends BaseCommonFragment implements OneStallView {
    /**
     * Bound in initContentView; initWigets, initAdapter and every callback dereference it, so the
     * view must be created before any of them run.
     */
    protected FragProjectListBinding mBinding;
    /**
     * Holds only the list decoded from the cache; server results go straight to initAdapter and
     * never update this field.
     */
    protected List<OnstallDataListBean.ProjectList> mDatas;
    private OneStallPresenter oneStallPresenter;
    protected BaseBindingAdapter mAdapter;
    /**
     * Shown before each request in initWigets and dismissed by initAdapter or by any failure or
     * empty-result callback.
     */
    protected WaitingDailog waitingDailog;

    /**
     * The arguments bundle is empty; nothing is read back from it in getBundleExtras.
     */
    public static ProjectFragment getInstance() {
        ProjectFragment frag = new ProjectFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_project_list, container, false);
        mBinding = FragProjectListBinding.bind(view);

        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void initWigets() {
        // The presenter gets this fragment as its view, so its replies arrive through
        // setDataSuccess, setFailToast or toastError.
        oneStallPresenter = new OneStallPresenter(this);
        waitingDailog = DialogManager.getFullScreenDialog(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.listviewProject.setLayoutManager(linearLayoutManager);
        EventBus.getDefault().post(new MessageEvent("tag_project",null));
        // A null or empty cached string both count as no cache; only then is the request made
        // without drawing anything first.
        if (MyApplication.getApp().getaCache().getAsString(Const.getProjectJson()) == null || "".equals(MyApplication.getApp().getaCache().getAsString(Const.getProjectJson()))) {
            if (waitingDailog != null && getActivity() != null) {
                waitingDailog.show();
            }
            oneStallPresenter.getOneStallList();
        } else {
            // show the cached list first, then refresh from the server
            String json = MyApplication.getApp().getaCache().getAsString(Const.getProjectJson());
            // The TypeToken carries the generic element type to Gson, which erasure would
            // otherwise lose.
            mDatas = new Gson().fromJson(json, new TypeToken<List<OnstallDataListBean.ProjectList>>() {
            }.getType());
            KLog.json(json);
            // initAdapter dismisses the waiting dialog, so it is shown again just below to cover
            // the refresh request.
            initAdapter(mDatas);
            if (waitingDailog != null && getActivity() != null) {
                waitingDailog.show();
            }
            oneStallPresenter.getOneStallList();
        }

    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        // False because this fragment only posts events and subscribes to none.
        return false;
    }

    @Override
    public void doAction() {

    }
    /**
     * Builds a new adapter on every call, so the cached draw and the later server draw each
     * install their own; it also dismisses the waiting dialog.
     */
    public void initAdapter(List<OnstallDataListBean.ProjectList> mDatas) {
        mBinding.listviewProject.setVisibility(View.VISIBLE);
        mAdapter = new BaseBindingAdapter<OnstallDataListBean.ProjectList, FragOnestallListBinding>(getActivity(), mDatas, R.layout.frag_onestall_list) {
            @Override
            public void onBindViewHolder(BaseBindingVH<FragOnestallListBinding> holder, int position) {
                super.onBindViewHolder(holder, position);
                FragOnestallListBinding binding = holder.getBinding();
                final OnstallDataListBean.ProjectList data = mDatas.get(position);
                if (!"".equals(binding.name)) {
                    binding.name.setText(data.getName());
                }

            }
        };
        mAdapter.setItemPresenter(new ProjectFragment.onOneStallClickEvent());
        mBinding.listviewProject.setAdapter(mAdapter);
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
    }

    /**
     * Non-static so the handler can reach mBinding and the fragment manager of the enclosing
     * fragment.
     */
    public class onOneStallClickEvent {
        public void onItemClick(OnstallDataListBean.ProjectList data) {
            mBinding.listviewProject.setVisibility(View.GONE);
            // The sfid is cached for later screens and is also passed directly to
            // InstallmentFragment below.
            MyApplication.getApp().getaCache().put("secondfrag", data.getSfid());
            EventBus.getDefault().post(new MessageEvent("project", data.getName()));
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setBreadCrumbTitle(data.getName());
            ft.replace(R.id.frag_container, InstallmentFragment.getInstance(data.getSfid()), "installment");
            // Adding to the back stack lets Back return to this fragment; commitAllowingStateLoss
            // avoids the IllegalStateException a plain commit throws after state is saved, at the
            // cost of losing the change on restore.
            ft.addToBackStack("installment");
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void toastError(String message) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }

        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listviewProject.setVisibility(View.GONE);
        ToastUtils.showCenter(MyApplication.getApp(), getString(R.string.link_faul), 0);

    }

    @Override
    public void setFailToast(String msg) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        mBinding.rlEmpty.setVisibility(View.VISIBLE);
        mBinding.listviewProject.setVisibility(View.GONE);
    }

    @Override
    public void setDataSuccess(List<OnstallDataListBean.ProjectList> projectlist) {
        // Written before the checks, so every server reply, including an empty list, replaces the
        // cached copy.
        MyApplication.getApp().getaCache().put(Const.getProjectJson(), new Gson().toJson(projectlist));
        if (projectlist != null) {
            if (projectlist.size() == 0) {
                if (waitingDailog != null && waitingDailog.isShowing()) {
                    waitingDailog.dismiss();
                }
                mBinding.rlEmpty.setVisibility(View.VISIBLE);
                mBinding.listviewProject.setVisibility(View.GONE);
                // The boolean in OneStallEvent tells listeners whether any rows exist: false here
                // and on null, true when rows are drawn.
                EventBus.getDefault().post(new OneStallEvent("onestall_event", false));
            } else {
                mBinding.rlEmpty.setVisibility(View.GONE);
                mBinding.listviewProject.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new OneStallEvent("onestall_event", true));
                // The waiting dialog is dismissed inside initAdapter rather than here.
                initAdapter(projectlist);
            }
        } else {
            if (waitingDailog != null && waitingDailog.isShowing()) {
                waitingDailog.dismiss();
            }
            mBinding.rlEmpty.setVisibility(View.VISIBLE);
            mBinding.listviewProject.setVisibility(View.GONE);
            EventBus.getDefault().post(new OneStallEvent("onestall_event", false));

        }
    }



    @Override
    public void beginLoding() {
        // Repeats the request without showing the waiting dialog.
        oneStallPresenter.getOneStallList();
    }
}
