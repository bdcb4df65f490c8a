/*
 * A DialogFragment that inflates the layout set by setLayoutRes and hands the inflated view to the
 * ViewListener. In onStart it stretches its window to full width and content height, pinned to the
 * bottom edge. create stores the FragmentManager, so show() needs no arguments and uses the simple
 * class name as its tag. Only the layout id survives recreation, through the saved state; the
 * FragmentManager and the listener are plain fields.
 */
package com.aldemex.engineer.view.basedialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.aldemex.engineer.view.basedialog.base.BaseDialog;

/**
 * A dialog across the bottom of the screen showing one layout; the ViewListener binds its views
 * each time it is shown. Built with create(fragmentManager).setLayoutRes(layout).
 */
public class BottomDialog extends DialogFragment implements BaseDialog {

    public interface ViewListener {
        void bindView(View v);
    }

    /**
     * Bundle key that carries the layout id across recreation.
     */
    private static final String KEY_LAYOUT_RES = "bottom_layout_res";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private ViewListener mViewListener;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    /**
     * Must be set before the dialog is shown, because onCreateView inflates whatever id is held.
     */
    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View view) {
        if (mViewListener != null) {
            mViewListener.bindView(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved layout id replaces the field, which a fresh instance holds at
        // 0.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
        }
        // No title and theme 0, which leaves the theme choice to DialogFragment's default.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Runs on every view creation, so the listener binds each newly inflated view.
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog exists, so its window can be adjusted here.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Bottom gravity with MATCH_PARENT width gives a full-width strip along the screen's
            // lower edge.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    public void show() {
        show(mFragmentManager, getClass().getSimpleName());
    }
}
