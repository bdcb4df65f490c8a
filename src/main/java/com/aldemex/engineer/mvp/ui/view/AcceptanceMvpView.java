/*
 * Contract with a single callback, beginTaskQueue, that every implementer must provide.
 */
package com.aldemex.engineer.mvp.ui.view;

/**
 * 预验收关注页
 *
 */

public interface AcceptanceMvpView {

    void beginTaskQueue();


}
