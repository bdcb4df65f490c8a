/*
 * Shows a list of CityCardEntity.TagsEntity rows and switches among the list, an empty panel and a
 * no-network panel in response to MessageEvent posts on the default EventBus. onMessage accepts
 * only events whose obj is "ENSURE"; it fills the adapter and posts a CompleteEvent. The other two
 * handlers switch panels by tag alone. initWigets must run before list data arrives, because
 * onMessage drops events while the adapter is null.
 */
package com.aldemex.engineer.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.mvp.net.CityCardEntity;
import com.aldemex.engineer.mvp.net.result.VerifyProblemBean;
import com.aldemex.engineer.mvp.ui.adapter.CityCardEntityAdapter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.CompleteEvent;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NoneNetEvent;
import com.aldemex.engineer.mvp.ui.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VKCityCardEnsureFragment extends BaseCommonFragment {

    private RecyclerView mRecycler;
    private CityCardEntityAdapter mAdapter;
    private List<VerifyProblemBean> mData;
    private RelativeLayout mNoNet;
    private RelativeLayout mEmpty;

    /**
     * Stores no arguments, so getBundleExtras has nothing to read.
     */
    public static VKCityCardEnsureFragment getInstance() {
        VKCityCardEnsureFragment frag = new VKCityCardEnsureFragment();
        Bundle bundle = new Bundle();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_city_card, container, false);
        return view;
    }

    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void assignViews(View view) {
        // mEmpty is bound to rl_none and mNoNet to rl_empty. The click listener below belongs to
        // the rl_empty view and posts a NoneNetEvent for another subscriber to handle.
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler_ensure);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_none);
        mNoNet = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NoneNetEvent());
            }
        });
    }

    @Override
    public void initWigets() {
        // Creates the adapter with no data. Rows appear only after onMessage passes a non-empty
        // list.
        mAdapter = new CityCardEntityAdapter(MyApplication.getApp());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(MyApplication.getApp(), LinearLayoutManager.VERTICAL));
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
     * EventBus hands every MessageEvent to all three handlers here, and each filters on its own
     * fields. Tag 257 is not narrowed by obj or data, so every registered card fragment shows its
     * no-network panel for the same post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoneMessage(MessageEvent event) {
        if (257 == event.getTag()) {
            mRecycler.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
            mNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oneEmptyMessage(MessageEvent event) {
        // Tag 8209 is shared with the sibling card fragments, and the data string "ensure_event"
        // selects this one.
        if (8209 == event.getTag() && "ensure_event".equals(event.getData())) {
            mRecycler.setVisibility(View.GONE);
            mNoNet.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The cast throws ClassCastException if a matching event carries data that is not an
     * ArrayList. A null adapter drops the event with no CompleteEvent. Otherwise null or empty
     * data shows the empty panel, and CompleteEvent is posted on both branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.getObj() != null && "ENSURE".equals(event.getObj())) {
            List<CityCardEntity.TagsEntity> entity = (ArrayList<CityCardEntity.TagsEntity>) event.getData();
            if (mAdapter != null) {
                if (entity != null && entity.size() != 0) {
                    mRecycler.setVisibility(View.VISIBLE);
                    mEmpty.setVisibility(View.GONE);
                    mNoNet.setVisibility(View.GONE);
                    mAdapter.setData(entity);
                } else {
                    mRecycler.setVisibility(View.GONE);
                    mNoNet.setVisibility(View.GONE);
                    mEmpty.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new CompleteEvent());
            }
        }
    }
}
