/*
 * A task home screen that switches between two nested task lists, opens the add-task and search
 * screens, and reacts to version-check results by offering an upgrade, downloading the package and
 * starting its install. Two toggle buttons choose an enum value, and switchContentFragment turns
 * that value into a child fragment that is shown while every other child is hidden.
 * TaskMvpPresenter reports back through the CheckVersionView callbacks. An upgrade runs from a
 * dialog through startDownLoad into installApk, and the ignore choice is remembered under the
 * "task_update_acache" key in the app cache.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.base.MyFragment;
import com.aldemex.engineer.databinding.FragTaskMvpBinding;
import com.aldemex.engineer.model.UpdateVersion;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.manager.FragmentFactor;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.presenter.TaskMvpPresenter;
import com.aldemex.engineer.mvp.ui.activity.TaskSearchActivity;
import com.aldemex.engineer.mvp.ui.adapter.TaskFragmentAdapter;
import com.aldemex.engineer.mvp.ui.view.CheckVersionView;
import com.aldemex.engineer.task.activity.AddTaskActivity;
import com.aldemex.engineer.util.GuideUtil;
import com.aldemex.engineer.util.Util;

import java.io.File;
import java.util.StringTokenizer;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload.RxDownload;
import zlc.season.rxdownload.entity.DownloadStatus;

public class TaskMvpFragment extends MyFragment implements CheckVersionView, CompoundButton.OnCheckedChangeListener {

    protected TaskFragmentAdapter adapter;
    protected TaskDataBean info;
    /**
     * Read from the "login_type" argument, falling back to -1 when that key is missing.
     */
    protected int mType;
    protected FragTaskMvpBinding mBinding;
    protected RxDownload mRxDownload;
    /**
     * Holds the running permission-and-download chain so that onDestroy can unsubscribe it if it
     * is still active.
     */
    protected Subscription subscription;
    private Fragment mCurFragment = null;
    protected BaseBindingAdapter mAdapter;

    /**
     * Set by onCheckedChanged before each call to switchContentFragment, and its toString() is
     * used as the child fragment tag.
     */
    private FragmentFactor.EnumFragment mCurFragmentEnum = null;
    private FragmentManager mFragmentManager;

    /**
     * installApk looks for the downloaded package in this public Downloads directory.
     */
    private String  defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    private String url = "http://updates.example:8081/uploads/pkgFiles/000001_1482313106543.apk";
    private TaskMvpPresenter taskMvpPresenter;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_mvp, container, false);
        mBinding = FragTaskMvpBinding.bind(view);
        return view;
    }

    @Override
    protected void initElements() {

    }

    @Override
    protected void initObject() {
        // Uses the child manager so the tab fragments live inside this fragment and go away with
        // it.
        mFragmentManager = getChildFragmentManager();

        mBinding.taskWait.setOnCheckedChangeListener(this);
        mBinding.taskAlready.setOnCheckedChangeListener(this);
        mBinding.taskWait.setChecked(true);
        mBinding.ivAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),AddTaskActivity.class);
                ((Activity)getContext()).startActivity(intent);
            }
        });

        // getArguments() must not be null here, so this fragment has to be created with an
        // arguments bundle.
        mType = getArguments().getInt("login_type", -1);
        // Automatic install is off because the download subscriber calls installApk itself once
        // the download completes.
        mRxDownload = RxDownload.getInstance().maxThread(10).context(getActivity()).autoInstall(false);

        // bindToLifecycle() ends this click subscription along with the fragment lifecycle.
        RxView.clicks(mBinding.imgSearch).compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                TaskSearchActivity.launch(getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        // The button was already checked in initObject, so checking it again does not change its
        // state and does not switch fragments a second time.
        mBinding.taskWait.setChecked(true);

        // The presenter gets this fragment as its CheckVersionView, and its results come back
        // through the setCheckVersion methods below.
        taskMvpPresenter = new TaskMvpPresenter(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A button that becomes unchecked also reports here, and it is ignored so that only the
        // newly checked tab switches content.
        if (isChecked ) {
            switch (buttonView.getId()) {
                case R.id.task_wait:
                    mCurFragmentEnum = FragmentFactor.EnumFragment.todo;
                    switchContentFragment();
                    break;
                case R.id.task_already:
                    mCurFragmentEnum = FragmentFactor.EnumFragment.everdo;
                    switchContentFragment();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GuideUtil.startNewTaskGuid(getActivity());//引导页

    }

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Shows the fragment for mCurFragmentEnum inside R.id.ll_home, first reusing an existing
     * instance found by tag and otherwise asking FragmentFactor for a new one.
     */
    private void switchContentFragment() {
        String fragmentTag = mCurFragmentEnum.toString();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        mCurFragment = mFragmentManager.findFragmentByTag(fragmentTag);
        if (mCurFragment == null) {
            mCurFragment = FragmentFactor.getFragment(mCurFragmentEnum);
        }

        // Every existing child is hidden before the chosen one is shown, so only one list is
        // visible at a time. The null check covers a manager that has no fragment list yet.
        if (mFragmentManager.getFragments() != null && mFragmentManager.getFragments().size() > 0) {
            for (Fragment fragment : mFragmentManager.getFragments()) {
                if (fragment != null) mFragmentTransaction.hide(fragment);
            }
        }

        // A fragment is added only the first time it is used, and later switches just show it
        // again, which keeps one instance per tag.
        if (!mCurFragment.isAdded())
            mFragmentTransaction.add(R.id.ll_home, mCurFragment, fragmentTag);

        mFragmentTransaction.show(mCurFragment);
        // commitAllowingStateLoss lets the switch run even after the state has been saved, at the
        // cost of losing this change if the state is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void setCheckVersionLinkFail(String s) {
        KLog.a(s);
        // When the check fails, any stored ignore marker is cleared.
        if( MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {//存在，则清除
            MyApplication.getApp().getaCache().remove("task_update_acache");
        }
    }

    @Override
    public void setCheckVersionSuccess(UpdateVersion info) {
        // A status that is not numeric makes parseInt throw. For example, "1" gives an optional
        // upgrade, "2" gives a forced one, and any other number shows nothing.
        int status = Integer.parseInt(info.getStatus());
        if (status == 1) {//普通升级
            showUpgradeDialog(false, info);
        } else if (status == 2) {//强制升级
            showUpgradeDialog(true, info);
        }
    }

    @Override
    public void setCheckVersionAlReady(String msg) {

    }

    /**
     * 根据是否强制升级提示
     */
    private void showUpgradeDialog(boolean isForce, final UpdateVersion info ) {

        hideLoadingView();
        // Splits the release notes on ';' so that "Fix A; Fix B" becomes "Fix A\nFix B\n", one
        // trimmed item per line.
        StringTokenizer st = new StringTokenizer(info.getVerContent(), ";");
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken().trim());
            sb.append("\n");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("更新")
                .setMessage(sb)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {//立即升级
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing to upgrade clears any earlier ignore marker before the download
                        // starts.
                        if( MyApplication.getApp().getaCache().getAsString("task_update_acache") != null) {//存在，则清除
                            MyApplication.getApp().getaCache().remove("task_update_acache");
                        }
                        startDownLoad(info);
                    }
                });

        // A forced dialog has only the upgrade button, and together with the non-cancelable
        // settings below it cannot be dismissed in any other way.
        if (!isForce) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setNeutralButton("忽略本次更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Ignoring stores the current version name under the cache key, but only when
                    // no marker is stored yet.
                    if( MyApplication.getApp().getaCache().getAsString("task_update_acache") == null) {//不存在，则添加
                        MyApplication.getApp().getaCache().put("task_update_acache", Util.getVersionName(getActivity()));
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Requests storage permission, downloads info.getUpUrl() as "<vname>.apk", and installs the
     * package once the download completes, with a loading view shown for the whole time.
     */
    private void startDownLoad(final UpdateVersion info) {
        showLoadingView("软件升级中，请稍等...");
        //执行下载
        subscription = RxPermissions.getInstance(getActivity())
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // A denied permission is turned into an exception, so the chain ends in
                        // onError, which hides the loading view, and no download starts.
                        if (!granted) {
                            throw new RuntimeException("没有读写权限");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .compose(mRxDownload.transform(info.getUpUrl(), info.getVname() + ".apk", null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                        // The file name must match the one passed to transform above, because
                        // installApk finds the file by that name.
                        installApk(info.getVname() + ".apk");
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e);
                        hideLoadingView();
                    }

                    @Override
                    public void onNext(DownloadStatus status) {
                    }
                });
    }

    /**
     * 安装应用
     */
    public void installApk(String apk) {
        File file = new File(defaultPath + File.separator + apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 (N) onward, the package is shared as a FileProvider content URI with a read
        // grant, and older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getApp(), "com.example.test.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        getActivity().startActivity(intent);
        // The app's own process is ended right after the installer activity is started.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
