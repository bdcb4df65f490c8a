// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry here
// serves: the PtrFrameLayout with its text header ("下拉刷新" / "释放立即刷新" / "正在刷新...").
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
