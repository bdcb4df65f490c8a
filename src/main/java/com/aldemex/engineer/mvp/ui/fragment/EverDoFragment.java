/*
 * Shows a task overview as three pager pages (indices 0, 1 and 2) under a tab strip whose titles
 * carry counts from a TaskDataBean.TaskList. On first setup it either rebuilds the pages from the
 * last list saved in shared preferences, or shows a waiting dialog and asks EverDoPresenter for
 * data. Presenter callbacks (setTitleCount, setDataSuccess) feed initData, which builds the pager
 * once and afterwards only pushes new data into the existing child fragments and retitles the
 * tabs. Reloads run through EventBus: EverDoEvent tag 2001 requests from start "0", tag 2002 from
 * a given start, and an EverEvent (posted on every page switch) shows the dialog and posts a 2001
 * reload.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragTodoBinding;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.presenter.EverDoPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.EverDoEvent;
import com.aldemex.engineer.mvp.ui.event.EverEvent;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.view.EverDoView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EverDoFragment extends BaseCommonFragment implements EverDoView {

    private EverDoPresenter presenter;
    /**
     * Start offset taken from the last 2002 event and passed to the presenter as a string.
     */
    protected int start;
    /**
     * Set in initPresenter and cleared at the end of initWigets, so the tab and data setup there
     * runs once; initPresenter must therefore run before initWigets.
     */
    protected boolean isPrepare = false;
    protected TaskDataBean.TaskList data;
    /**
     * Replaced on every getHistory call; addHistory and back edit this same list, so they rely on
     * getHistory having loaded it first.
     */
    protected ArrayList<String> mHistoryString;
    protected WaitingDailog waitingDailog;
    protected FragTodoBinding mBinding;
    protected BaseBindingAdapter mAdapter;
    protected SimplePagerAdapter adapter;
    protected EverDoDataFragment mFinishFragment;
    protected EverDoDataFragment mEvaluateFragment;
    protected EverDoDataFragment mNonormalFragment;
    /**
     * Handed to SimplePagerAdapter by reference, so its size sets the page count until setTitle
     * swaps in another list.
     */
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Child fragments in page order; SimplePagerAdapter.getItem reads from here, so it must hold
     * at least as many entries as there are titles.
     */
    private List<Fragment> mViewList = new ArrayList<>();

    /**
     * Returns a new instance with an empty argument bundle.
     */
    public static EverDoFragment getInstance() {
        EverDoFragment frag = new EverDoFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_todo, container, false);
        mBinding = FragTodoBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {
        isPrepare = true;
    }

    @Override
    public void assignViews(View view) {
    }

    @Override
    public void initWigets() {
        presenter = new EverDoPresenter(this);
        if (getActivity() != null) {
            waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
            // Cancelling the dialog cancels every OkGo request tagged 12291, so a user can back
            // out of a slow load.
            waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (waitingDailog != null) {
                        OkGo.getInstance().cancelTag(12291);
                        KLog.a("强制取消对话框，取消所有网络");
                    }
                }
            });
        }
        if (isPrepare) {
            // With nothing saved, three fixed-text tabs are added and a first request from start
            // "0" with tag 1006 is sent; with a saved list, the stored JSON is shown at once and
            // no request is made here.
            if (getHistory().size() == 0) {
                mBinding.tabLayout.setTabMode(1);
                mBinding.tabLayout.setTabGravity(0);
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("已完成"));
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("已评价"));
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("非正常关闭"));
                if (getActivity() != null && waitingDailog != null) {
                    waitingDailog.show();
                }
                presenter.getTaskDataList("1", "0", "", 1006);
            } else {
                initData(new Gson().fromJson(getHistory().get(0), TaskDataBean.TaskList.class));
            }
            isPrepare = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEverData(EverDoEvent event) {
        switch (event.getTag()) {
            case 2001:
                KLog.a("刷新");
                presenter.getTaskDataList("1", "0", "", 2001);
                break;
            case 2002:
                // The event payload must be an Integer; any other type or null fails the cast or
                // the unboxing.
                start = (Integer) event.getData();
                presenter.getTaskDataList("1", "" + start, "", 2002);
                break;
        }
    }

    public void initData(TaskDataBean.TaskList data) {
        // A null adapter means the pager has not been built yet, so this branch runs only on the
        // first call.
        if (adapter == null) {
            // All three pages get the same list; the index tells each EverDoDataFragment which
            // part to show.
            mFinishFragment = new EverDoDataFragment().getInstance(0, data);
            mEvaluateFragment = new EverDoDataFragment().getInstance(1, data);
            mNonormalFragment = new EverDoDataFragment().getInstance(2, data);
            mViewList.add(mFinishFragment);
            mViewList.add(mEvaluateFragment);
            mViewList.add(mNonormalFragment);
            // A null list is allowed here only, and each count then shows as "0".
            mTitleList.add(getString(R.string.tab_have_finish, data == null ? "0" : data.getFinishcount()));
            mTitleList.add(getString(R.string.tab_have_evaluate, data == null ? "0" : data.getTalkcount()));
            mTitleList.add(getString(R.string.tab_no_normal_close, data == null ? "0" : data.getNonormalcount()));
            mBinding.tabLayout.setTabMode(1);
            mBinding.tabLayout.setTabGravity(0);
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(0)));
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(1)));
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(2)));
            adapter = new SimplePagerAdapter(getChildFragmentManager(), getActivity(), mTitleList);
            mBinding.viewPager.setAdapter(adapter);
            // A limit of 3 keeps all three pages alive, so later upDateData calls reach fragments
            // that still have views.
            mBinding.viewPager.setOffscreenPageLimit(3);
            mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
            mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //切换的时候去更新列表
                    EventBus.getDefault().post(new EverEvent());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            //将数据转换成字符串
            ArrayList<String> tempString = new ArrayList<>();
            // Unlike the first branch, data is dereferenced here, so a null list fails on later
            // calls.
            tempString.add(getString(R.string.tab_have_finish, data.getFinishcount()));
            tempString.add(getString(R.string.tab_have_evaluate, data.getTalkcount()));
            tempString.add(getString(R.string.tab_no_normal_close, data.getNonormalcount()));
            if (mViewList != null && mViewList.size() > 0) {
                for (int i = 0; i < mViewList.size(); i++) {
                    if (mViewList.get(i) instanceof EverDoDataFragment) {
                        ((EverDoDataFragment) mViewList.get(i)).upDateData(i, data);
                    }
                }
            }
            // Only the adapter gets the new titles; mTitleList keeps the first ones.
            // FragmentPagerAdapter keeps fragments it has already created, so notifyDataSetChanged
            // refreshes the titles without recreating the pages.
            adapter.setTitle(tempString);
        }
    }

    @Override
    public void onRefreshComplete() {
        //数据请求完成
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        //通知listview下拉刷新完成
        EventBus.getDefault().post(new EverDoEvent(1008, null));
    }

    @Override
    public void toastError(String message) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        ToastUtils.showCenter(MyApplication.getApp(), "网络连接不可用，请稍后重试", 0);
    }

    @Override
    public void setDataSuccess(TaskDataBean info, String type) {
        // Keeps the latest list in the field before rebuilding or updating the pages.
        data = info.getTasklist();
        initData(data);
    }

    @Override
    public void setFailToast(String msg) {

    }

    /**
     * The lists are cleared only while the pager is not built, so initData starts from empty
     * lists. After that the posted 2001 event reaches onEverData, which sends the request.
     */
    @Override
    public void beginLoding() {
        if (adapter == null) {
            mViewList.clear();
            mTitleList.clear();
        }
        EventBus.getDefault().post(new EverDoEvent(2001, 0));
    }

    @Override
    public void setTitleCount(TaskDataBean info) {
        // Saves the list as JSON before showing it, so the next fresh instance can restore it in
        // initWigets without waiting for the network.
        back(new Gson().toJson(info.getTasklist()));
        initData(info.getTasklist());
    }

    @Override
    public void setLodingMoreTitleCount(TaskDataBean info, String mPageSize) {

    }

    @Override
    public void registListener() {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    /**
     * Reads a JSON array of strings stored under the login id plus "everdo". An empty stored value
     * skips parsing, and a null Gson result is replaced by an empty list, so callers always get a
     * non-null list.
     */
    public List<String> getHistory() {
        mHistoryString = new ArrayList<>();
        //获取所有历史纪录
        String history = MyApplication.getSharedPreferences().getString(
                BaseAppData.getInstance().getLoginId() + "everdo", "");
        if (history.length() > 0) {
            mHistoryString = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
        }
        if (mHistoryString == null) {
            mHistoryString = new ArrayList<>();
        }
        return mHistoryString;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEverDoEvent(EverEvent event) {
        if (waitingDailog != null) {
            waitingDailog.show();
        }
        EventBus.getDefault().post(new EverDoEvent(2001, 0));
    }

    /**
     * Blank text is not saved; otherwise the updated history list is written back under the same
     * key with apply.
     */
    public void back(String text) {
        if (text.trim().length() > 0) {
            addHistory(text);
            MyApplication.getSharedPreferences().edit().putString(BaseAppData.getInstance().getLoginId() + "everdo", new Gson().toJson(mHistoryString)).apply();

        }
    }

    /**
     * Keeps a single entry. For example, ["A"] plus "B" gives ["B", "A"], and trimming index 1
     * leaves ["B"]. With ["A"] plus "A" the duplicate is removed first, so the result is ["A"] and
     * nothing is trimmed.
     */
    private void addHistory(String newText) {
        for (int i = 0; i < mHistoryString.size(); i++) {
            String history = mHistoryString.get(i);
            if (newText.equals(history)) {
                mHistoryString.remove(i);
                break;
            }
        }
        mHistoryString.add(0, newText);
        if (mHistoryString.size() > 1) {
            mHistoryString.remove(1);
        }
    }

    /**
     * Serves pages from the outer mViewList and titles from its own list, so the two lists must
     * stay the same length.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {

        List<String> list = new ArrayList<>();
        public SimplePagerAdapter(FragmentManager fm, Context context, List<String> mTitleList) {
            super(fm);
            list = mTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        public void setTitle(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

}
