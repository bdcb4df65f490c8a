// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry here
// serves: what a PtrFrameLayout asks before a pull and tells when a refresh begins.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {

    /** Whether the content may be pulled down to refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A refresh has begun; call frame.refreshComplete() when it ends. */
    void onRefreshBegin(PtrFrameLayout frame);
}
