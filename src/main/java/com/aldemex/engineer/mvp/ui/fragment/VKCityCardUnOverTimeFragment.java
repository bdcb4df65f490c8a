/*
 * Presents the "OVERTIME" list of CityCardEntity.TagsEntity rows and chooses among the list, an
 * empty panel and a no-network panel as MessageEvent posts arrive through the default EventBus.
 * The logic matches the other card fragments, and only the obj value "OVERTIME" and the data
 * string "overtime_event" differ. Data needs the adapter made by initWigets, or it is dropped. An
 * accepted data event is always answered with a CompleteEvent.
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
import com.aldemex.engineer.mvp.ui.adapter.CityCardEntityAdapter;
import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;
import com.aldemex.engineer.mvp.ui.event.CompleteEvent;
import com.aldemex.engineer.mvp.ui.event.MessageEvent;
import com.aldemex.engineer.mvp.ui.event.NoneNetEvent;
import com.aldemex.engineer.mvp.ui.widget.RecycleViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 限时未完成
 */

public class VKCityCardUnOverTimeFragment extends BaseCommonFragment {

    private RecyclerView mRecycler;
    private CityCardEntityAdapter mAdapter;
    private RelativeLayout mNoNet;
    private RelativeLayout mEmpty;

    /**
     * Leaves the bundle empty, matching the empty getBundleExtras.
     */
    public static VKCityCardUnOverTimeFragment getInstance() {
        VKCityCardUnOverTimeFragment frag = new VKCityCardUnOverTimeFragment();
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
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler_ensure);
        // rl_empty becomes mNoNet and rl_none becomes mEmpty. A tap on rl_empty only posts a
        // NoneNetEvent.
        mNoNet = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mEmpty = (RelativeLayout) view.findViewById(R.id.rl_none);
        mNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NoneNetEvent());
            }
        });
    }

    @Override
    public void initWigets() {
        // The adapter begins with no rows, and onMessage is the only place they are supplied.
        mAdapter = new CityCardEntityAdapter(MyApplication.getApp());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new RecycleViewDivider(MyApplication.getApp(), LinearLayoutManager.VERTICAL));
    }

    @Override
    public void registListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoneMessage(MessageEvent event) {
        // Tag 257 is the whole test, so the same post moves every registered card fragment to its
        // no-network panel.
        if (257 == event.getTag()) {
            mRecycler.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
            mNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oneEmptyMessage(MessageEvent event) {
        // Tag 8209 is shared, and the data string "overtime_event" keeps the siblings from
        // reacting.
        if (8209 == event.getTag() && "overtime_event".equals(event.getData())) {
            mRecycler.setVisibility(View.GONE);
            mNoNet.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void doAction() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // The cast throws ClassCastException when a matching event carries something other than an
        // ArrayList. If the adapter is still null, nothing changes and no CompleteEvent is posted.
        // Null or empty data leads to the empty panel, and both branches post CompleteEvent.
        if (event.getObj() != null && "OVERTIME".equals(event.getObj())) {
            ArrayList<CityCardEntity.TagsEntity> entity = (ArrayList<CityCardEntity.TagsEntity>) event.getData();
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
