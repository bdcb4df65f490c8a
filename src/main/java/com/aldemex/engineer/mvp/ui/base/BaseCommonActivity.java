/*
 * Base activity that fixes the order of setup steps for its subclasses. onCreate drops the title
 * bar, tints the status bar and optionally registers with EventBus. It then calls the abstract
 * hooks in a fixed order: content view, intent extras, views, presenter, listeners, widgets and
 * finally doAction. onDestroy unregisters from EventBus under the same isBindEventbus check.
 */
package com.aldemex.engineer.mvp.ui.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.trello.rxlifecycle.components.RxActivity;
import com.aldemex.engineer.R;

import org.greenrobot.eventbus.EventBus;

abstract public class BaseCommonActivity extends RxActivity {
    protected Dialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // The window feature must be requested before any content is set, which is why this
            // runs before super.onCreate and initContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor exists only from API 21, and drawing the bar background requires
            // the flag set just before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0以上修改statusbar颜色
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.main_theme_green));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // EventBus rejects registering a subscriber that has no @Subscribe methods, so subclasses
        // should return true only when they declare some.
        if (isBindEventbus()) {
            EventBus.getDefault().register(this);
        }
        // Hooks run after the content view exists, so assignViews can look up views and doAction
        // can rely on everything set up before it.
        initContentView(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getExtras(extras);
        }
        assignViews();
        initPresenter();
        registListener();
        initWigets();
        doAction();
    }

    abstract protected void initContentView(Bundle savedInstanceState);

    //根据需要进行复写
    protected void getExtras(Bundle extras) {
    }

    public abstract void assignViews();

    public abstract void initPresenter();

    public abstract void registListener();

    public abstract void initWigets();

    public abstract void doAction();

    public abstract boolean isBindEventbus();

    /**
     * proDialog is never assigned here; subclasses create it, and a null dialog is skipped.
     */
    public void hideLoadingView() {
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBindEventbus should return the same value here as in onCreate, or the register and
        // unregister calls no longer match.
        if (isBindEventbus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
