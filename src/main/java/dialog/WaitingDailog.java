/*
 * A waiting dialog built from the wait_dialog layout. Its image plays a frame animation that
 * starts as soon as the view is bound. Height wraps the content, and the other sizing falls to the
 * base class.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldemex.lib.R;

public class WaitingDailog extends BaseDialog {

    /**
     * The theme comes from the caller. DialogManager passes R.style.CustomDialog.
     */
    public WaitingDailog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.wait_dialog;
    }

    @Override
    protected int setDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View contentView) {
        // The view with id qr must hold an AnimationDrawable, or the cast below throws. A null
        // drawable fails on start().
        ImageView iv_gif = (ImageView) contentView
                .findViewById(R.id.qr);

        // The layout's image is a frame animation; start it as soon as the view is bound
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_gif.getDrawable();
        animationDrawable.start();

    }
}
