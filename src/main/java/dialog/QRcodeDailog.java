/*
 * A white dialog that shows a QR image and a time label from the qr_dialog layout. The size hooks
 * make the box 290 dp wide and only as tall as its content.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.lib.R;
import com.aldemex.lib.util.CommonUtil;

public class QRcodeDailog extends BaseDialog {


    /**
     * Public so callers can set the image and the time text directly. Both stay null until
     * initView binds them.
     */
    public ImageView mIv_gif;
    public TextView mTime;

    public QRcodeDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.qr_dialog;
    }

    @Override
    public void initView(View contentView) {
        mIv_gif = (ImageView) contentView.findViewById(R.id.iv_qr);
        mTime = (TextView) contentView.findViewById(R.id.tv_time);
    }


    @Override
    protected int setDialogBackgroundColor() {
        return android.R.color.white;
    }

    @Override
    protected float setDialogApl() {
        return 1.0f;
    }

    @Override
    protected int setDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int setDialogWidth() {
        // A fixed 290 dp width is passed through CommonUtil.dip2px, so the pixel width follows the
        // screen density of mContext.
        return CommonUtil.dip2px(mContext,290.0f);
    }
}
