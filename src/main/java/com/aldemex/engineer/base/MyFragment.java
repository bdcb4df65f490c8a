/*
 * Base fragment that reports page start and end to AppConfig under the subclass's simple name,
 * driven both by resume and pause and by show and hide changes, and forwards custom events to
 * AppConfig with the application as context.
 */
package com.aldemex.engineer.base;

import com.aldemex.lib.base.BaseFragment;
import com.aldemex.lib.util.LogWrapper;

import java.util.Map;

public abstract class MyFragment extends BaseFragment {

    @Override
    public void onResume() {
        LogWrapper.v("MyFragment AppConfig", this + " onResume hidden:" + isHidden());
        super.onResume();
        // A hidden fragment is not reported on resume or pause; onHiddenChanged reports it when it
        // is shown or hidden instead.
        if (!isHidden()) {
            onPageShow();
        }
    }

    @Override
    public void onPause() {
        LogWrapper.v("MyFragment AppConfig", this + " onPause hidden:" + isHidden());
        super.onPause();
        if (!isHidden()) {
            onPageHide();
        }
    }

    /**
     * 页面显示
     */
    private void onPageShow() {
        AppConfig.onPageStart(getActivity(), getClass().getSimpleName());
    }

    /**
     * 页面隐藏
     */
    private void onPageHide() {
        AppConfig.onPageEnd(getActivity(), getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogWrapper.v("MyFragment AppConfig", this + " onHiddenChanged hidden:" + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPageHide();
        } else {
            onPageShow();
        }
    }

    /**
     * @brief 应用统计 -- 自定义event事件统计
     */
    public void trackCustomEvent(String catelog, String[] action, Map label) {
        // Uses the static application instance as context, so this depends on
        // MyApplication.onCreate having run.
        AppConfig.trackCustomEvent(MyApplication.getApp(), catelog, action, label);
    }
    /**
     * Sends the actions under an empty category with no label map.
     */
    public void trackCustomEventSingleAction(String[] action) {
        trackCustomEvent("", action, null);
    }
}
