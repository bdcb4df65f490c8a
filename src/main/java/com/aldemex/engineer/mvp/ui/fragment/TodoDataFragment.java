/*
 * A fragment that shows one tab of a task list and keeps it in step with EventBus traffic. The
 * integer type, 0 to 3, picks which of four row lists and matching count strings in a
 * TaskDataBean.TaskList are drawn. The first data arrives through the arguments bundle and is
 * drawn by initWigets. Pull and scroll gestures post "refresh" and "loadmore" MessageEvents, and
 * tagged MessageEvents that come back replace or append rows through initData. Removal messages go
 * through switchType, which edits data, lowers the count, posts a NotifyEvent and redraws. The
 * type, data, isfresh and mAdapter fields are shared by all these paths.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.databinding.FragTodoDataBinding;
import com.aldemex.engineer.mvp.manager.CacheManager;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.ui.adapter.CommonAdapter;
import com.aldemex.engineer.mvp.ui.adapter.ViewHolder;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NotifyEvent;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoDataFragment extends BaseCommonFragment {

    /**
     * Bundle key for the tab index. getInstance writes it and getBundleExtras reads it, as with
     * the "Data" key for the list.
     */
    public static final String TYPE = "type";
    /**
     * Tab index. The switch statements handle 0 to 3, and any other value draws nothing.
     */
    protected int type;

    public static TodoDataFragment getInstance(int type, TaskDataBean.TaskList data) {
        TodoDataFragment viewPagerFrag = new TodoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putParcelable("Data", data);
        viewPagerFrag.setArguments(bundle);
        return viewPagerFrag;
    }

    /**
     * Only stores the values and does not redraw, so a caller must follow with initData for the
     * screen to change.
     */
    public void upDateData(int type, TaskDataBean.TaskList data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Stays null until initData first meets a non-empty tab, and is then reused so later pages can
     * be set or appended.
     */
    CommonAdapter mAdapter;

    protected FragTodoDataBinding mBinding;
    protected LinearLayoutManager LinearLayoutManager;
    /**
     * Chooses how initData hands rows to an existing adapter: true replaces them with setDatas,
     * false appends them with addDatas. Only onMessageEvent sets it.
     */
    protected boolean isfresh;
    /**
     * Holds every row loaded so far for this tab. The 1003 branch merges each new page into it,
     * and switchType removes rows from it.
     */
    protected TaskDataBean.TaskList data;

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_todo_data, container, false);
        mBinding = FragTodoDataBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The "Data" parcelable may be absent, and initData then returns at once without touching
        // the views.
        type = extras.getInt(TYPE);
        data = extras.getParcelable("Data");
    }

    @Override
    public void initPresenter() {
        // The outer swipe layout posts the same "refresh" event as the list's own pull refresh.
        // initData turns this layout on only while the empty view shows, so an empty tab can still
        // be pulled.
        RxSwipeRefreshLayout.refreshes(mBinding.swipeLayout)
                .compose(this.bindToLifecycle())
                .subscribe(aVoid -> {
                    EventBus.getDefault().post
                            (new MessageEvent("refresh", 0));
                    KLog.a("下拉加载");
                });
        mBinding.swipeLayout.setProgressBackgroundColor(R.color.white_color);
        mBinding.swipeLayout.setColorSchemeResources(R.color.color_00ba8e);
    }

    @Override
    public void assignViews(View view) {

    }

    @Override
    public void initWigets() {
        // The field has the same name as its class, so LinearLayoutManager.VERTICAL on the next
        // line reads the static constant through the field.
        LinearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.todoRecycler.setLayoutManager(LinearLayoutManager);
        mBinding.todoRecycler.setRefreshProgressStyle(22);//设置下拉刷新样式
        mBinding.todoRecycler.setLoadingMoreProgressStyle(7);//设置上拉加载样式
        mBinding.todoRecycler.setArrowImageView(R.mipmap.iconfont_downgrey);

        mBinding.todoRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler is built on the calling thread's looper, and a zero delay only
                // defers the post until the listener callback has returned.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post
                            (new MessageEvent("refresh", 0));
                    KLog.a("下拉加载");
                }, 0);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(() -> {
                    KLog.a("加载更多");
                    // The current item count travels as the event's number, so whoever loads the
                    // next page can tell how many rows are already shown.
                    KLog.a(mAdapter.getItemCount());
                    EventBus.getDefault().post
                            (new MessageEvent("loadmore", mAdapter.getItemCount()));
                }, 0);

            }
        });
        // Draws the data taken from the arguments. This needs mBinding, which initContentView
        // sets.
        initData(type, data);
    }

    public void initData(int type, TaskDataBean.TaskList data) {
        KLog.a("type是：" + type);
        // Returning while the fragment is not added keeps the adapter from calling getResources,
        // which needs an attached fragment.
        if (data == null || !isAdded()) {
            return;
        }
        //type : 0,待回复   1,待派单  2,待汇报  3,暂不处理
        switch (type) {
            case 0:
                // The list shows if the row list is non-null and either has rows or the count
                // string is above zero. With an empty list and count "5", the recycler shows no
                // rows and no empty view. The first non-empty tab builds the adapter, and later
                // calls replace or append rows as isfresh says.
                if (data.getWaitcall() != null && (data.getWaitcall().size() > 0 || Integer.parseInt(data.getWaitcallcount()) > 0)) {
                    mBinding.swipeLayout.setEnabled(false);
                    mBinding.rlEmpty.setVisibility(View.GONE);
                    mBinding.todoRecycler.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        if (isfresh) {
                            KLog.a("待回复");
                            mAdapter.setDatas(data.getWaitcall());
                        } else {
                            mAdapter.addDatas(data.getWaitcall());
                        }
                    } else {
                        initAdapter(data.getWaitcall());
                    }
                }
                // This runs after the block above and wins over it. With three rows but count "0",
                // the rows are bound and then hidden behind the empty view. Each count string must
                // parse as an int, or Integer.parseInt throws.
                if (Integer.parseInt(data.getWaitcallcount()) == 0) {
                    mBinding.swipeLayout.setEnabled(true);
                    mBinding.rlEmpty.setVisibility(View.VISIBLE);
                    mBinding.todoRecycler.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Same flow as tab 0, for the getWaitsend list and its count.
                if (data.getWaitsend() != null && (data.getWaitsend().size() > 0 || Integer.parseInt(data.getWaitsendcount()) > 0)) {
                    mBinding.rlEmpty.setVisibility(View.GONE);
                    mBinding.swipeLayout.setEnabled(false);
                    mBinding.todoRecycler.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        if (isfresh) {
                            KLog.a("待派单");
                            mAdapter.setDatas(data.getWaitsend());
                        } else {
                            mAdapter.addDatas(data.getWaitsend());
                        }

                    } else {
                        initAdapter(data.getWaitsend());
                    }
                }
                if (Integer.parseInt(data.getWaitsendcount()) == 0) {
                    mBinding.rlEmpty.setVisibility(View.VISIBLE);
                    mBinding.swipeLayout.setEnabled(true);
                    mBinding.todoRecycler.setVisibility(View.GONE);
                }
                break;
            case 2:

                // Same flow as tab 0, for the getWaitreport list and its count.
                if (data.getWaitreport() != null && (data.getWaitreport().size() > 0 || Integer.parseInt(data.getWaitreportcount()) > 0)) {
                    mBinding.rlEmpty.setVisibility(View.GONE);
                    mBinding.swipeLayout.setEnabled(false);
                    mBinding.todoRecycler.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        if (isfresh) {
                            KLog.a("待汇报");
                            mAdapter.setDatas(data.getWaitreport());
                        } else {
                            mAdapter.addDatas(data.getWaitreport());
                        }
                    } else {
                        initAdapter(data.getWaitreport());
                    }
                }

                if (Integer.parseInt(data.getWaitreportcount()) == 0) {
                    mBinding.rlEmpty.setVisibility(View.VISIBLE);
                    mBinding.swipeLayout.setEnabled(true);
                    mBinding.todoRecycler.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Same flow as tab 0, for the getUndo list and its count. A refresh that brings an
                // empty list only adds a log line.
                if (data.getUndo() != null && (data.getUndo().size() > 0 || Integer.parseInt(data.getUndocount()) > 0)) {
                    mBinding.rlEmpty.setVisibility(View.GONE);
                    mBinding.swipeLayout.setEnabled(false);
                    mBinding.todoRecycler.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        if (isfresh) {
                            KLog.a("暂不处理");
                            if (data.getUndo().size() == 0) {
                                KLog.a("暂不处理空了");
                            }
                            mAdapter.setDatas(data.getUndo());
                        } else {
                            mAdapter.addDatas(data.getUndo());
                        }
                    } else {
                        initAdapter(data.getUndo());
                    }
                }
                if (Integer.parseInt(data.getUndocount()) == 0) {
                    mBinding.rlEmpty.setVisibility(View.VISIBLE);
                    mBinding.swipeLayout.setEnabled(true);
                    mBinding.todoRecycler.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void registListener() {
    }

    /**
     * Called once, when a tab first has rows. Both click handlers capture the row's own TaskData,
     * so each bound view acts on the item it shows at that moment.
     */
    public void initAdapter(List<TaskDataBean.TaskList.TaskData> mDatas) {
        mAdapter = new CommonAdapter<TaskDataBean.TaskList.TaskData>(getActivity(), mDatas, R.layout.frag_todo_list) {

            @Override
            public void convert(ViewHolder holder, TaskDataBean.TaskList.TaskData data) {
                holder.setText(R.id.task_title, data.getTask_title__c());
                holder.setText(R.id.txt_name, data.getServ_req_men__c());
                holder.setText(R.id.task_address, data.getRoom_full_name());
                String mType = data.getTask_type__c();
                // A non-empty handle-date string shows the late-time label and narrows the title
                // to R.dimen.text_width. Both null and "" hide the label and let the title use
                // R.dimen.max_width. Both branches set the width, so a recycled view never keeps
                // the other row's width.
                if (!"".equals(data.getHandle_date__c_str()) && data.getHandle_date__c_str() != null) {
                    holder.itemView.findViewById(R.id.button_late_time).setVisibility(View.VISIBLE);
                    TextView mTextView = (TextView) holder.itemView.findViewById(R.id.task_title);
                    mTextView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.text_width));
                    TextView mTextView2 = (TextView) holder.itemView.findViewById(R.id.button_late_time);
                    mTextView2.setText(data.getHandle_date__c_str());
                } else {
                    holder.itemView.findViewById(R.id.button_late_time).setVisibility(View.GONE);
                    TextView mTextView = (TextView) holder.itemView.findViewById(R.id.task_title);
                    mTextView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.max_width));
                }
                // Each known task type sets a colored icon. Other types clear the icon, so a
                // recycled view shows no image left from an earlier row.
                if ("维修".equals(mType)) {
                    ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.task_list_icon);
                    mImageView.setImageResource(R.mipmap.green);
                } else if ("投诉".equals(mType)) {
                    ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.task_list_icon);
                    mImageView.setImageResource(R.mipmap.red);
                } else if ("咨询".equals(mType)) {
                    ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.task_list_icon);
                    mImageView.setImageResource(R.mipmap.orange);
                } else if ("建议".equals(mType)) {
                    ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.task_list_icon);
                    mImageView.setImageResource(R.mipmap.blue);
                } else {
                    ImageView mImageView = (ImageView) holder.itemView.findViewById(R.id.task_list_icon);
                    mImageView.setImageDrawable(null);
                }

                //条目中的打电话按钮
                holder.setOnClickListener(R.id.contact_button, v -> {

                    // Only the trimmed length is checked, and the dial Uri uses the untrimmed
                    // string. An 11-character number opens the dialer, while any other length,
                    // such as 7 digits, goes to the CacheManager dialog with the raw string.
                    if (data.getContact_phone__c().trim().length() == 11) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getContact_phone__c()));
                        startActivity(intent);
                    } else {
                        CacheManager.getInstance().showDialog(data.getContact_phone__c(), getActivity());
                    }
                });
                //条目中的整个item除开打电话按钮可以点击，
                holder.setOnClickListener(R.id.rl_home, v -> {

                    TaskDetailActivity.launchFragToAct(getActivity(), data.getSfid(), 0, TodoDataFragment.this.type, data.getTask_type__c(), data.getTask_status__c());
                });
            }
        };
        // Attaching here is what makes the first page visible. Later pages reach the same adapter
        // through setDatas or addDatas.
        mBinding.todoRecycler.setAdapter(mAdapter);
    }

    /**
     * 处理刷新、加载更多、加载结束以及条目变更的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // For tag 1001 the list's refresh spinner stops, data is replaced by the incoming task
        // list, and isfresh makes initData swap all rows.
        if (1001 == event.getTag()) {
            mBinding.todoRecycler.refreshComplete();
            isfresh = true;
            data = ((TaskDataBean) event.getData()).getTasklist();
            initData(type, data);
        } else if (1003 == event.getTag()) {
            // For tag 1003 only the new page goes to initData, which with isfresh false appends
            // it. With 10 rows shown and a page of 10, the adapter ends with 20, and the merge
            // below brings data to 20 too. Only the row lists are merged, so data keeps its own
            // count strings.
            mBinding.todoRecycler.loadMoreComplete();
            isfresh = false;
            TaskDataBean.TaskList page = ((TaskDataBean) event.getData()).getTasklist();
            initData(type, page);
            // data keeps the earlier pages' rows as well, because switchType looks the item up in
            // it and then redraws the whole tab from it.
            switch (type) {
                case 0:
                    data.getWaitcall().addAll(page.getWaitcall());
                    break;
                case 1:
                    data.getWaitsend().addAll(page.getWaitsend());
                    break;
                case 2:
                    data.getWaitreport().addAll(page.getWaitreport());
                    break;
                case 3:
                    data.getUndo().addAll(page.getUndo());
                    break;
            }
        } else if (1007 == event.getTag()) {
            // This branch stops every spinner, including the swipe layout's, which the other two
            // branches leave alone.
            mBinding.swipeLayout.setRefreshing(false);
            mBinding.todoRecycler.refreshComplete();
            mBinding.todoRecycler.loadMoreComplete();
        }

        // This check is separate from the tag chain above, so one event can pass through both. The
        // local Intent named data only shadows the field inside this block, and switchType still
        // reads the field.
        if ("todo_event".equals(event.getObj())) {
            Intent data = (Intent) event.getData();
            String sfid = data.getStringExtra("sfid");
            isfresh = true;
            switchType(type, sfid);

        } else if ("edit_finish".equals(event.getObj())) {
            String sfid = (String) event.getData();
            isfresh = true;
            switchType(type, sfid);
        }

    }

    /**
     * Runs only on the tab's current list in data. isfresh must already be true, so each initData
     * inside the loop replaces the adapter rows with the edited list. An empty list skips the loop
     * and nothing is redrawn.
     */
    public void switchType(int type, String sfid) {
        //从data中移除sfid对应的条目，并将对应数量减一
        switch (type) {
            case 0:
                for (int i = 0; i < data.getWaitcall().size(); i++) {
                    KLog.a("data.getWaitcall().size() : " + data.getWaitcall().size());
                    TaskDataBean.TaskList.TaskData value = data.getWaitcall().get(i);
                    KLog.a("List Value:" + value);
                    if (value.getSfid().equals(sfid)) {
                        data.getWaitcall().remove(value);
                        // Stepping back keeps the row that moved into the removed slot from being
                        // skipped. In [A, B, C] with B matched at i = 1, i drops to 0 and the
                        // loop's increment lands on C.
                        i--;
                        int count = 0;
                        // The count stops at zero: "3" becomes "2", while "0" stays "0" rather
                        // than going to -1.
                        if (Integer.parseInt(data.getWaitcallcount()) > 0) {
                            count = Integer.parseInt(data.getWaitcallcount()) - 1;
                        }
                        data.setWaitcallcount(count + "");
                        //通过EventBus通知修改后的数据
                        EventBus.getDefault().post(new NotifyEvent(0, data));
                    }
                    // Runs on every pass, matched or not, so [A, B, C] with one match calls
                    // initData three times.
                    initData(type, data);
                }
                break;
            case 1:
                // Same removal as tab 0, on getWaitsend. Its NotifyEvent carries index 1 and the
                // whole edited data.
                for (int i = 0; i < data.getWaitsend().size(); i++) {
                    TaskDataBean.TaskList.TaskData value = data.getWaitsend().get(i);
                    KLog.a("List Value:" + value);
                    if (value.getSfid().equals(sfid)) {
                        data.getWaitsend().remove(value);
                        i--;
                        int count = 0;
                        if (Integer.parseInt(data.getWaitsendcount()) > 0) {
                            count = Integer.parseInt(data.getWaitsendcount()) - 1;
                        }
                        data.setWaitsendcount(count + "");
                        //通过EventBus通知修改后的数据
                        EventBus.getDefault().post(new NotifyEvent(1, data));
                    }
                    initData(type, data);
                }
                break;
            case 2:
                // Same removal as tab 0, on getWaitreport. Its NotifyEvent carries index 2 and the
                // whole edited data.
                for (int i = 0; i < data.getWaitreport().size(); i++) {
                    TaskDataBean.TaskList.TaskData value = data.getWaitreport().get(i);
                    KLog.a(value.getRoom_full_name());
                    KLog.a("List Value:" + value);
                    if (value.getSfid().equals(sfid)) {
                        data.getWaitreport().remove(value);
                        i--;
                        int count = 0;
                        if (Integer.parseInt(data.getWaitreportcount()) > 0) {
                            count = Integer.parseInt(data.getWaitreportcount()) - 1;
                        }
                        data.setWaitreportcount(count + "");
                        //通过EventBus通知修改后的数据
                        EventBus.getDefault().post(new NotifyEvent(2, data));
                    }
                    initData(type, data);
                }
                break;
            case 3:
                // Same removal as tab 0, on getUndo. Its NotifyEvent carries index 3 and the whole
                // edited data.
                for (int i = 0; i < data.getUndo().size(); i++) {
                    KLog.a("data.getUndo().size() : " + data.getUndo().size());
                    TaskDataBean.TaskList.TaskData value = data.getUndo().get(i);
                    KLog.a("value 的 sfid:" + value.getSfid());
                    KLog.a("sfid:" + sfid);
                    if (value.getSfid().equals(sfid)) {
                        data.getUndo().remove(value);
                        i--;
                        int count = 0;
                        if (Integer.parseInt(data.getUndocount()) > 0) {
                            count = Integer.parseInt(data.getUndocount()) - 1;
                        }
                        data.setUndocount(count + "");
                        //通过EventBus通知修改后的数据
                        EventBus.getDefault().post(new NotifyEvent(3, data));
                    }
                    initData(type, data);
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
}
