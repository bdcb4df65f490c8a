package com.aldemex.engineer.mvp.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.databinding.FragTodoBinding;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.presenter.TaskMainPresenter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NotifyEvent;
import com.aldemex.engineer.mvp.ui.event.TodoEvent;
import com.aldemex.engineer.mvp.ui.view.TaskMvpView;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.dialog.DialogManager;
import com.aldemex.lib.base.BaseAppData;

import dialog.WaitingDailog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoFragment extends BaseCommonFragment implements TaskMvpView {


    protected FragTodoBinding mBinding;

    /**
     * Latest task list received through setDataSuccess; the other result paths pass their list
     * straight to initData without storing it here.
     */
    protected TaskDataBean.TaskList data;

    protected SimplePagerAdapter adapter;



    /**
     * Offset taken from a "loadmore" event and sent as the second request argument.
     */
    private int start;//加载的开始位置

    /**
     * Factory with an empty argument bundle; getBundleExtras reads nothing from it.
     */
    public static TodoFragment getInstance() {
        TodoFragment frag = new TodoFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container and keeps the binding, through which
        // tabLayout and viewPager are reached later.
        View view = inflater.inflate(R.layout.frag_todo, container, false);
        mBinding = FragTodoBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    /**
     * Set by initPresenter and cleared by initWigets, so the first-load branch there runs once per
     * initPresenter call and only after the presenter exists.
     */
    protected boolean isPrepare = false;


    @Override
    public void initPresenter() {
        setUpComponent();
        isPrepare = true;
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void initWigets() {
        // The user can cancel this dialog, and cancelling it also aborts the outstanding OkGo
        // requests tagged 12290 instead of only hiding it.
        waitingDailog = DialogManager.getcanCancelScreenDialog(getActivity());
        if (waitingDailog != null) {
            if (getActivity() != null) {
                waitingDailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (waitingDailog != null) {
                            OkGo.getInstance().cancelTag(12290);
                            KLog.a("强制取消对话框，取消所有网络");
                        }
                    }
                });
            }

        }
        if (isPrepare) {
            // With no cached list, four placeholder tabs without counts are shown while the
            // request with code 1005 runs; with a cache, the pages are built at once from the
            // single stored JSON entry and no request is made here.
            if (getHistory().size() == 0) {
                /**
                 * 请求待办列表
                 */
                mBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                mBinding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("待回复"));
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("待派单"));
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("待汇报"));
                mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("暂不处理"));
                if (waitingDailog != null) {
                    if (getActivity() != null) {
                        waitingDailog.show();
                    }
                }
                mainPresenter.getTaskDataList("0", "0", "", 1005);
            } else {
                initData(new Gson().fromJson(getHistory().get(0), TaskDataBean.TaskList.class));
            }
            isPrepare = false;
        }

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
     * Created in setUpComponent during initPresenter; every request path below needs it to be set.
     */
    private TaskMainPresenter mainPresenter;

    public void setUpComponent() {
        mainPresenter = new TaskMainPresenter(this);
    }
    protected BaseBindingAdapter mAdapter;


    /**
     * One child page per category, at indexes 0 to 3 in mViewList and in the tab order.
     */
    protected TodoDataFragment mCallFragment, mSendFragment, mReportFragment, mUndoFragment;
    /**
     * Both lists belong to this fragment but are handed by reference to SimplePagerAdapter, so
     * clearing them also empties what the adapter reads.
     */
    private List<String> mTitleList = new ArrayList<String>(); // 标题

    private List<Fragment> mViewList = new ArrayList<Fragment>();
    protected WaitingDailog waitingDailog;

    /**
     * 刷新，加载，暂不处理
     *
     * @param event 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getObj() != null) {
            // "refresh" always restarts from offset 0 with code 1001; "loadmore" needs the event
            // data to be an Integer, e.g. 20 is sent as the string "20" with code 1003.
            if ("refresh".equals(event.getObj())) {
                mainPresenter.getTaskDataList("0", 0 + "", "", 1001);
            } else if ("loadmore".equals(event.getObj())) {
                start = (Integer) event.getData();
                mainPresenter.getTaskDataList("0", start + "", "", 1003);
            }
            //暂不处理  事件传递
            if ("tempporary".equals(event.getObj())) {
                Intent intent = (Intent) event.getData();
                int status = intent.getIntExtra("status", -1);
                switch (status) {
                    case 0:
                        EventBus.getDefault().post(new MessageEvent("todo_event",
                                intent));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        // Tags 0 to 3 all take the same path, building or updating the pages and then caching the
        // list; any other tag is ignored. The data must be a TaskDataBean.TaskList or the cast
        // fails.
        switch (event.getTag()) {
            case 0:
                initData((TaskDataBean.TaskList) event.getData());
                back(new Gson().toJson(event.getData()));
                break;
            case 1:
                initData((TaskDataBean.TaskList) event.getData());
                back(new Gson().toJson(event.getData()));
                break;
            case 2:
                initData((TaskDataBean.TaskList) event.getData());
                back(new Gson().toJson(event.getData()));
                break;
            case 3:
                initData((TaskDataBean.TaskList) event.getData());
                back(new Gson().toJson(event.getData()));
                break;
        }
    }

    public void initData(TaskDataBean.TaskList tasklist) {
        // Does nothing while the fragment is not added, since getString and
        // getChildFragmentManager need an attached fragment.
        if (isAdded()) {
            // The first call builds the pages and the adapter; once the adapter is set, calls take
            // the else branch and only update in place, so the child fragments are created once.
            if (adapter == null) {
                mViewList.clear();
                mTitleList.clear();
                mCallFragment = mCallFragment.getInstance(0, tasklist);
                mSendFragment = mSendFragment.getInstance(1, tasklist);
                mReportFragment = mReportFragment.getInstance(2, tasklist);
                mUndoFragment = mUndoFragment.getInstance(3, tasklist);
                mViewList.add(mCallFragment);
                mViewList.add(mSendFragment);
                mViewList.add(mReportFragment);
                mViewList.add(mUndoFragment);
                if (getActivity() != null) {
                    if (isAdded()) {
                        // A null tasklist still builds the pages, with every count shown as "0".
                        mTitleList.add(getString(R.string.tab_wait_call, null == tasklist ? "0" : tasklist.getWaitcallcount()));
                        mTitleList.add(getString(R.string.tab_wait_send, null == tasklist ? "0" : tasklist.getWaitsendcount()));
                        mTitleList.add(getString(R.string.tab_wait_report, null == tasklist ? "0" : tasklist.getWaitreportcount()));
                        mTitleList.add(getString(R.string.tab_non_do, null == tasklist ? "0" : tasklist.getUndocount()));
                        mBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        mBinding.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(0)));
                        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(1)));
                        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(2)));
                        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(mTitleList.get(3)));

                        adapter = new SimplePagerAdapter(getChildFragmentManager(), getActivity(), mTitleList, mViewList);
                        mBinding.viewPager.setAdapter(adapter);
                        // A limit of 4 covers every other page, so none of the four is destroyed
                        // when the user switches tabs.
                        mBinding.viewPager.setOffscreenPageLimit(4);
                        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so
                        // the titles with counts take the place of the tabs added just above.
                        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
                        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                EventBus.getDefault().post(new TodoEvent());
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                    }
                }
            } else {
                // Titles go into a new list, and each child at position i receives the same
                // tasklist with i as its category index.
                ArrayList<String> tempString = new ArrayList<String>();
                tempString.add(getString(R.string.tab_wait_call, null == tasklist ? "0" : tasklist.getWaitcallcount()));
                tempString.add(getString(R.string.tab_wait_send, null == tasklist ? "0" : tasklist.getWaitsendcount()));
                tempString.add(getString(R.string.tab_wait_report, null == tasklist ? "0" : tasklist.getWaitreportcount()));
                tempString.add(getString(R.string.tab_non_do, null == tasklist ? "0" : tasklist.getUndocount()));
                if (mViewList != null) {
                    if (mViewList.size() > 0) {
                        for (int i = 0; i < mViewList.size(); i++) {
                            if (mViewList.get(i) instanceof TodoDataFragment) {
                                ((TodoDataFragment) mViewList.get(i)).upDateData(i, tasklist);
                            }

                        }
                    }
                }

                // Replaces the adapter's title list and notifies it, so the tab titles pick up the
                // new counts; mTitleList still holds the first titles.
                adapter.setTitle(tempString);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTodoEvent(TodoEvent event) {
        if (waitingDailog != null) {
            if (getActivity() != null) {
                waitingDailog.show();
            }
        }
        // The 0 sent here is not read by onMessageEvent, which always refreshes from offset 0.
        EventBus.getDefault().post(new MessageEvent("refresh", 0));
    }

    protected ArrayList<String> mHistoryString;

    @Override
    public void onRefreshComplete() {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        EventBus.getDefault().post(new MessageEvent(1007, null));
    }

    @Override
    public void toastError(String error) {
        if (waitingDailog != null && waitingDailog.isShowing()) {
            waitingDailog.dismiss();
        }
        KLog.a(error);
        // The error text goes only to the log; the user always sees the same fixed message.
        ToastUtils.showCenter(MyApplication.getApp(),"网络连接不可用，请稍后重试",Toast.LENGTH_SHORT);
    }

    @Override
    public void setDataSuccess(TaskDataBean data, String ope) {
        // The list is cached before initData, so the stored JSON is updated even if initData
        // returns early because the fragment is not added.
        this.data = data.getTasklist();
        back(new Gson().toJson(this.data));
        initData(this.data);
    }

    @Override
    public void beginLoding() {
        // The lists are emptied only before the adapter exists, since initData refills them only
        // then.
        if (adapter == null) {
            mViewList.clear();
            mTitleList.clear();
        }
        EventBus.getDefault().post(new MessageEvent("refresh", 0));
    }

    @Override
    public void setLodingMoreTitleCount(TaskDataBean cityBean, String ope) {

    }

    @Override
    public void setTitleCount(TaskDataBean data) {
        // Same path as setDataSuccess, except that the list is not kept in the data field.
        back(new Gson().toJson(data.getTasklist()));
        initData(data.getTasklist());
    }

    /**
     * Reloads the cache on every call and replaces mHistoryString, which back and addHistory then
     * change, so back needs getHistory to have run first. An empty stored string gives an empty
     * list, and stored JSON "null" parses to null and is also turned into an empty list.
     */
    public List<String> getHistory() {
        //初始化为新的ArrayList
        mHistoryString = new ArrayList<String>();
        //sharepreference获取的有可能是空数据
        String history = MyApplication.getSharedPreferences()
                .getString(BaseAppData.getInstance().getLoginId() + "todo", "");
        //如果不是空数据，说明有数据
        if (history.length() > 0) {
            mHistoryString = new Gson().fromJson(history,
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        if (mHistoryString == null) {
            mHistoryString = new ArrayList<String>();
        }
        return mHistoryString;
    }

    public void back(String newText) {
        // Blank strings are never cached; any other text moves to the front of the history, and
        // the whole list is written back as one JSON array.
        if (newText.trim().length() > 0) {
            addHistory(newText);
            // Save this updated list to SharedPreferences.
            MyApplication.getSharedPreferences().edit()
                    .putString(BaseAppData.getInstance().getLoginId() + "todo",
                            new Gson().toJson(mHistoryString)).apply();
        }
    }

    /**
     * Keeps only the newest entry: with ["A"] stored, adding "B" gives ["B","A"] and the trim
     * leaves ["B"]; adding "A" again removes the old "A" first, giving ["A"] with nothing trimmed.
     * Each call removes at most one older element.
     */
    private void addHistory(String newText) {
        // Traverse all of the data in the history list.
        for (int i = 0; i < mHistoryString.size(); i++) {
            // Extract historical data corresponding to the data under the subscript.
            String history = mHistoryString.get(i);
            // Determine if you want to insert a new data.
            if (newText.equals(history)) {// If you enter the same data as the history data.
                mHistoryString.remove(i);
                break;
            }
        }
        // Add the data you entered to the first location of the List.
        mHistoryString.add(0, newText);

        if (mHistoryString.size() > 1) {
            mHistoryString.remove(1);
        }
    }


    /**
     * Pager adapter over the fragment's page and title lists, which it keeps by reference rather
     * than copying.
     */
    public class SimplePagerAdapter extends FragmentPagerAdapter {

        List<String> list = new ArrayList<String>();
        List<Fragment> mViewList = new ArrayList<Fragment>();

        public SimplePagerAdapter(FragmentManager fm, Context context, List<String> mTitleList, List<Fragment> mViewList) {
            super(fm);
            this.list = mTitleList;
            this.mViewList = mViewList;
        }

        @Override
        public Fragment getItem(int position) {
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            // A null page list counts as zero pages.
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title list needs an entry for every page index, or get throws.
            KLog.e("title", list.get(position));
            return list.get(position);
        }

        public void setTitle(List<String> list) {
            // After the list is swapped, notifyDataSetChanged makes the pager and the tabs linked
            // to it read the titles again.
            this.list = list;
            notifyDataSetChanged();
        }

        public void setView(List<Fragment> list) {
            this.mViewList = list;
            notifyDataSetChanged();
        }
    }
}
