package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog built in its constructor from getLayoutResID(): the content is inflated, handed to
 * initView (so subclass fields are set as soon as the dialog exists) and the window gets the
 * subclass's size, place, alpha and background colour resource. Cancelable (back key) by default.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(getLayoutResID(), null);
        setContentView(contentView);
        initView(contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(setDialogBackgroundColor());
            window.setGravity(setDialogLocation());
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = setDialogWidth();
            params.height = setDialogHeight();
            params.alpha = setDialogApl();
            window.setAttributes(params);
        }
    }

    public abstract int getLayoutResID();

    /**
     * Moves the window offY pixels from where its gravity puts it (down for Gravity.TOP).
     */
    public void setOffY(int offY) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = offY;
            window.setAttributes(params);
        }
    }

    /**
     * Binds the inflated content; subclasses call super first.
     */
    public void initView(View contentView) {
    }

    /**
     * A colour resource id for the window background.
     */
    protected int setDialogBackgroundColor() {
        return android.R.color.transparent;
    }

    /**
     * The window's Gravity.
     */
    protected int setDialogLocation() {
        return Gravity.CENTER;
    }

    protected float setDialogApl() {
        return 1.0f;
    }

    protected int setDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int setDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
