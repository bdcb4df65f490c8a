/*
 * Callback a host implements to be told which BaseCommonFragment is currently selected.
 */
package com.aldemex.engineer.mvp.ui.inner;

import com.aldemex.engineer.mvp.ui.base.BaseCommonFragment;

public interface BackHandledInterface {
    /**
     * 设置选中的fragment
     * @param selectedFragment
     */
    void setSelectedFragment(BaseCommonFragment selectedFragment);
}
