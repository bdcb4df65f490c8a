/*
 * Has the same builder shape as the bottom dialog but makes no window changes, so the dialog keeps
 * the theme's centred size and position. setLayoutRes picks the layout, onCreateView inflates it
 * and passes it to the ViewListener, and show() uses the FragmentManager from create with the
 * simple class name as its tag. The layout id is saved in the instance state; on restore, a
 * missing key keeps the current field value.
 */
package com.aldemex.engineer.view.basedialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.aldemex.engineer.view.basedialog.base.BaseDialog;

/**
 * A dialog in the middle of the screen showing one layout; the ViewListener binds its views each
 * time it is shown. Built with create(fragmentManager).setLayoutRes(layout).
 */
public class CenterDialog extends DialogFragment implements BaseDialog {

    public interface ViewListener {
        void bindView(View v);
    }

    private static final String KEY_LAYOUT_RES = "center_dialog_layout_res";

    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private ViewListener mViewListener;

    public static CenterDialog create(FragmentManager manager) {
        CenterDialog dialog = new CenterDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public CenterDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public CenterDialog setViewListener(ViewListener listener) {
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
        if (savedInstanceState != null) {
            // The current field value is the fallback when the key is absent.
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES, mLayoutRes);
        }
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binding happens for each new view, so the listener sees every inflation.
        bindView(view);
        return view;
    }

    public void show() {
        // mFragmentManager is set only by create(), so the dialog must be built that way before
        // show().
        show(mFragmentManager, getClass().getSimpleName());
    }
}
