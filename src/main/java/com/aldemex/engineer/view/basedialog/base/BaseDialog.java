/*
 * Contract for a dialog that names its layout resource and binds views from it.
 */
package com.aldemex.engineer.view.basedialog.base;

import android.support.annotation.LayoutRes;
import android.view.View;

public abstract interface BaseDialog {

    @LayoutRes
    int getLayoutRes();

    void bindView(View view);


}
