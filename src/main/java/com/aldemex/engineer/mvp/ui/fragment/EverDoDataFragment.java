/*
 * Shows one of three task lists (finish, talk or nonnormal, picked by the int type) in an
 * XRecyclerView wrapped in a swipe layout. Pulling down or scrolling to the end posts an
 * EverDoEvent (tag 2001 or 2002) on EventBus. Replies arrive in onMessageEvent (1002 refresh, 1004
 * more, 1008 stop), which stores the new TaskList and calls initData. initData replaces or appends
 * adapter rows depending on isfresh, creating the adapter on first use, and swaps between the list
 * and the empty view. Row actions open TaskDetailActivity or the phone dialer.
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

import com.jakewharton.rxbinding.support.v4.widget.RxSwipeRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.databinding.FragEverdoDataBinding;
import com.aldemex.engineer.databinding.FrgTaskEverListBinding;
import com.aldemex.engineer.mvp.adapter.BaseBindingAdapter;
import com.aldemex.engineer.mvp.adapter.BaseBindingVH;
import com.aldemex.engineer.mvp.net.result.TaskDataBean;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.EverDoEvent;
import com.aldemex.engineer.task.activity.TaskDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EverDoDataFragment extends BaseCommonFragment {
    /**
     * Bundle key for the list type; the data travels under the literal key "Data", and getInstance
     * and getBundleExtras must keep both keys in step.
     */
    public static final String TYPE = "type";
    protected int type;
    /**
     * Latest page received; replaced by each 1002/1004 event before initData reads it.
     */
    protected TaskDataBean.TaskList data;
    /**
     * Null until initData first finds rows, then reused so later pages go through
     * setDatas/addDatas instead of a new adapter.
     */
    BaseBindingAdapter mAdapter;
    protected FragEverdoDataBinding mBinding;
    protected LinearLayoutManager LinearLayoutManager;
    /**
     * True after a refresh result (rows replace the adapter contents), false after a load-more
     * result (rows are appended).
     */
    protected boolean isfresh;

    /**
     * Packs type and data into the fragment arguments so they survive recreation.
     */
    public static EverDoDataFragment getInstance(int type, TaskDataBean.TaskList data) {
        EverDoDataFragment frag = new EverDoDataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putParcelable("Data", data);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * 页面初始化View
     */
    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_everdo_data, container, false);
        mBinding =  FragEverdoDataBinding.bind(view);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // getInt falls back to 0 when the key is absent, which selects the finish list.
        type = extras.getInt(TYPE);
        data = extras.getParcelable("Data");
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        // A swipe gesture posts the same 2001 request as the XRecyclerView refresh;
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxSwipeRefreshLayout.refreshes(mBinding.swipeLayout).compose(bindToLifecycle()).subscribe(aVoid -> {
            EventBus.getDefault().post(new EverDoEvent(2001, 0));
            KLog.a("下拉加载");

        });
        mBinding.swipeLayout.setProgressBackgroundColor(R.color.white_color);
        mBinding.swipeLayout.setColorSchemeResources(R.color.color_00ba8e);

    }

    @Override
    public void assignViews(View view) {
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWigets() {
        // The field shares its name with the class, so LinearLayoutManager.VERTICAL below reads
        // the static constant through the field.
        LinearLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.todoRecycler.setLayoutManager(LinearLayoutManager);
        //xrecyclerview
        mBinding.todoRecycler.setRefreshProgressStyle(22);//设置下拉刷新样式
        mBinding.todoRecycler.setLoadingMoreProgressStyle(7);//加载更多样式

        mBinding.todoRecycler.setArrowImageView(R.mipmap.iconfont_downgrey);

        // Renders the data passed in the arguments before any event has arrived.
        initData(type);
    }

    @Override
    public void registListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EverDoEvent event) {
        // Refresh result: stop both spinners and set isfresh so initData replaces the rows.
        if (1002 == event.getTag()) {
            mBinding.swipeLayout.setRefreshing(false);
            mBinding.todoRecycler.refreshComplete();
            isfresh = true;
            data = ( (TaskDataBean) event.getData() ).getTasklist();
            initData(type);
        } else if (1004 == event.getTag()) {
            mBinding.todoRecycler.loadMoreComplete();
            isfresh = false;
            data = ( (TaskDataBean) event.getData() ).getTasklist();
            initData(type);

        } else if (1008 == event.getTag()) {
            mBinding.swipeLayout.setRefreshing(false);
            mBinding.todoRecycler.refreshComplete();
            mBinding.todoRecycler.loadMoreComplete();
        }
    }

    private void initData(int type) {
        // Skips the work when the fragment is not attached, because the code below needs the
        // activity and resources.
        if (!isAdded()) return;


        // Set again on every call, replacing the previous listener; the behaviour is the same each
        // time.
        mBinding.todoRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {// 当下拉刷新的时候回调这个方法
                // A zero delay still defers the post until the current callback has returned.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new EverDoEvent(2001, 0));
                    KLog.a("下拉加载");
                }, 0);
            }

            @Override
            public void onLoadMore() { // 当上拉加载的时候回调这个方法

                new Handler().postDelayed(() -> {
                    KLog.a("加载更多");
                    KLog.a(mAdapter.getItemCount());
                    // The current row count serves as the offset, e.g. 20 rows shown →
                    // EverDoEvent(2002, 20).
                    EventBus.getDefault().post(new EverDoEvent(2002, mAdapter.getItemCount()));
                }, 0);
            }
        });


        if (data != null) {
            switch (type) {
                case 0:
                    if (data.getFinishlist() != null) {
                        // The list is shown if rows exist or the count string is above 0, e.g.
                        // count "5" with an empty page still shows the recycler. Counts go through
                        // Integer.parseInt, so they must be numeric strings. The swipe layout is
                        // disabled while the list shows, leaving pull-to-refresh to the
                        // XRecyclerView.
                        if (data.getFinishlist().size() > 0 || Integer.parseInt(data.getFinishcount()) > 0) {
                            mBinding.rlEmpty.setVisibility(View.GONE);
                            mBinding.swipeLayout.setEnabled(false);
                            mBinding.todoRecycler.setVisibility(View.VISIBLE);
                            if (mAdapter != null) {
                                if (isfresh) {
                                    mAdapter.setDatas(data.getFinishlist());
                                } else {
                                    mAdapter.addDatas(data.getFinishlist());
                                }
                            } else {
                                initAdapter(data.getFinishlist());
                            }
                        }
                    }
                    // Checked after the branch above, so a count of "0" shows the empty view and
                    // re-enables the swipe layout even if the page had rows.
                    if (Integer.parseInt(data.getFinishcount()) == 0) {
                        mBinding.rlEmpty.setVisibility(View.VISIBLE);
                        mBinding.todoRecycler.setVisibility(View.GONE);
                        mBinding.swipeLayout.setEnabled(true);
                    }
                    break;

                case 1:
                    // Same pattern as case 0, using the talk list and talk count.
                    if (data.getTalklist() != null) {
                        if (data.getTalklist().size() > 0 || Integer.parseInt(data.getTalkcount()) > 0) {
                            mBinding.rlEmpty.setVisibility(View.GONE);
                            mBinding.todoRecycler.setVisibility(View.VISIBLE);
                            mBinding.swipeLayout.setEnabled(false);
                            if (mAdapter != null) {
                                if (isfresh) {
                                    mAdapter.setDatas(data.getTalklist());
                                } else {
                                    mAdapter.addDatas(data.getTalklist());
                                }
                            } else {
                                initAdapter(data.getTalklist());
                            }
                        }
                    }
                    if (Integer.parseInt(data.getTalkcount()) == 0) {
                        mBinding.swipeLayout.setEnabled(true);
                        mBinding.rlEmpty.setVisibility(View.VISIBLE);
                        mBinding.todoRecycler.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    // Same pattern again, for the nonnormal list and the count from
                    // getNonormalcount.
                    if (data.getNonnormallist() != null) {
                        if (data.getNonnormallist().size() > 0 || Integer.parseInt(data.getNonormalcount()) > 0) {
                            mBinding.swipeLayout.setEnabled(false);
                            mBinding.rlEmpty.setVisibility(View.GONE);
                            mBinding.todoRecycler.setVisibility(View.VISIBLE);
                            if (mAdapter != null) {
                                if (isfresh) {
                                    mAdapter.setDatas(data.getNonnormallist());
                                } else {
                                    mAdapter.addDatas(data.getNonnormallist());
                                }
                            } else {
                                initAdapter(data.getNonnormallist());
                            }
                        }
                    }
                    if (Integer.parseInt(data.getNonormalcount()) == 0) {
                        mBinding.swipeLayout.setEnabled(true);
                        mBinding.rlEmpty.setVisibility(View.VISIBLE);
                        mBinding.todoRecycler.setVisibility(View.GONE);
                    }
                    break;
                // Any other type leaves the views untouched.
                default:
                    break;
            }
        }
    }

    /**
     * Builds the adapter over the given list, binds each row, and attaches it to the recycler.
     */
    public void initAdapter(List<TaskDataBean.TaskList.TaskData> mDatas) {
        mAdapter = new BaseBindingAdapter<TaskDataBean.TaskList.TaskData, FrgTaskEverListBinding>(getActivity(), mDatas,
                R.layout.frg_task_ever_list) {
            @Override
            public void onBindViewHolder(BaseBindingVH<FrgTaskEverListBinding> holder, int position) {
                super.onBindViewHolder(holder, position);
                FrgTaskEverListBinding binding = holder.getBinding();
                // Reads the adapter's own mDatas, so setDatas/addDatas changes show up here.
                TaskDataBean.TaskList.TaskData bean = this.mDatas.get(position);
                binding.buttonLateTime.setText(bean.getHandle_date__c_str());

                String type = bean.getTask_type__c();
                // The null case is caught too: "".equals(null) is false, then the null test is
                // true. With no date the label is hidden and the title may use the wider
                // max_width.
                if ("".equals(bean.getHandle_date__c_str()) || bean.getHandle_date__c_str() == null) {
                    binding.buttonLateTime.setVisibility(View.GONE);
                    binding.taskTitle.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.max_width));
                } else {
                    binding.buttonLateTime.setVisibility(View.VISIBLE);
                    binding.taskTitle.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.text_width));
                    binding.buttonLateTime.setText(bean.getHandle_date__c_str());
                }

                // The icon depends on the task type string. Unknown types clear the drawable so a
                // recycled row does not keep an older icon.
                if ("维修".equals(type)) {
                    binding.taskListIcon.setImageResource(R.mipmap.green);
                } else if ("投诉".equals(type)) {
                    binding.taskListIcon.setImageResource(R.mipmap.red);
                } else if ("咨询".equals(type)) {
                    binding.taskListIcon.setImageResource(R.mipmap.orange);
                } else if ("建议".equals(type)) {
                    binding.taskListIcon.setImageResource(R.mipmap.blue);
                } else {
                    binding.taskListIcon.setImageDrawable(null);
                }

                // Position and type go into the row binding for the layout's own expressions.
                holder.getBinding().setPosition(holder.getLayoutPosition());
                holder.getBinding().setType(type);

            }
        };

        // onClickEvent becomes the item presenter that row clicks are routed to.
        mAdapter.setItemPresenter(new onClickEvent());//  这里是item点击事件回调

        mBinding.todoRecycler.setAdapter(mAdapter);


    }

    @Override
    public boolean isBindEventBus() {
        // Returning true asks the base fragment to register with EventBus, which onMessageEvent
        // depends on.
        return true;
    }

    @Override
    public void doAction() {
    }


    public class onClickEvent {
        public void onButtonEvent(TaskDataBean.TaskList.TaskData data) {

            // The DIAL action opens the dialer with the contact number filled in; it does not
            // place the call.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.getContact_phone__c()));
            startActivity(intent);
        }


        public void onItemClick(TaskDataBean.TaskList.TaskData data) {

            // Opens the detail screen with the task's sfid, the constant 257, its type and its
            // status.
            TaskDetailActivity.launchAct(getActivity(), data.getSfid(), 257, data.getTask_type__c(), data.getTask_status__c());
        }
    }

    /**
     * Only stores the values. Nothing is redrawn until initWigets or the next EverDoEvent calls
     * initData.
     */
    public void upDateData(int type, TaskDataBean.TaskList data) {
        this.type = type;
        this.data = data;
    }
}
