/*
 * Fragment base built on RxFragment that gives subclasses the same setup sequence as BaseActivity
 * and a single loading dialog. onCreateView stores the view returned by initContentView before
 * calling the optional hooks, so they can look up children on fragmentView.
 */
package com.aldemex.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.aldemex.lib.R;
import com.aldemex.lib.util.ToastUtils;
import com.aldemex.lib.util.VLoadingView;

public abstract class BaseFragment extends RxFragment {

    protected View fragmentView;
    protected String fragmentName;
    protected Dialog proDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = initContentView(inflater, container, savedInstanceState);
        initElements();
        initObject();
        initData();
        initEvent();
        return fragmentView;
    }

    protected abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initElements() {
    }

    protected void initObject() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void showLoadingView(String loadingtext) {
        // The one-argument form passes false, which skips the non-cancelable setup.
        showLoadingView(loadingtext, false);
    }

    public void showLoadingView(String loadingtext, boolean isCanCle) {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = VLoadingView.createLoadingDialog(getActivity(), loadingtext);
        if (isCanCle) {
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.setCancelable(false);
        }
        proDialog.show();
    }

    public void showLoadingView() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = VLoadingView.createLoadingDialog(getActivity(), getActivity().getResources().getString(R.string.x_loading_text));
        proDialog.show();
    }

    /**
     * This only dismisses; proDialog keeps its reference, and the next show call sees it is not
     * showing and replaces it.
     */
    public void hideLoadingView() {
        if (proDialog != null)
            proDialog.dismiss();
    }

    public void showToast(String text, Boolean status) {
        // true gives a long toast, false a short one; a null Boolean throws on unboxing.
        if (status)
            ToastUtils.showCenter(getActivity(), text, Toast.LENGTH_LONG);
        else
            ToastUtils.showCenter(getActivity(), text, Toast.LENGTH_SHORT);
    }

    public Context getApplicationContext() {
        // getActivity returns null once the fragment is detached, so this is only valid while it
        // is attached.
        return getActivity().getApplicationContext();
    }
}
