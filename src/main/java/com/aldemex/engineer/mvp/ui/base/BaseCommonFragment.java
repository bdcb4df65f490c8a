package com.aldemex.engineer.mvp.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldemex.engineer.base.MyFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the subclass hooks in a fixed order once the content view is made: arguments, views,
 * presenter, listeners, widgets, then doAction. Registered with EventBus while its view exists
 * when isBindEventBus() is true.
 */
public abstract class BaseCommonFragment extends MyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle extras = getArguments();
        if (extras != null) {
            getBundleExtras(extras);
        }
        assignViews(view);
        initPresenter();
        registListener();
        initWigets();
        doAction();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The activity's fragment manager: the one-household levels replace each other in the
     * host's R.id.frag_container.
     */
    public FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    public abstract void getBundleExtras(Bundle extras);

    public abstract void assignViews(View view);

    public abstract void initPresenter();

    public abstract void registListener();

    public abstract void initWigets();

    public abstract void doAction();

    public abstract boolean isBindEventBus();
}
