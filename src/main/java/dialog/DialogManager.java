/*
 * Static factories that build this package's dialogs for an Activity: two waiting dialogs that
 * share the CustomDialog style and differ only in whether they can be cancelled, and a QR dialog
 * that uses the CenterDialog style.
 */
package dialog;

import android.app.Activity;

import com.aldemex.lib.R;

public class DialogManager {

    public static WaitingDailog getFullScreenDialog(
            Activity context) {
        WaitingDailog dialog = new WaitingDailog(context,
                R.style.CustomDialog);
        // The back key cannot cancel this dialog, so the caller must dismiss it when the wait
        // ends.
        dialog.setCancelable(false);
        return dialog;
    }
    public static WaitingDailog getcanCancelScreenDialog(Activity context) {
        // Same style as the full-screen variant, but the dialog keeps its default cancelable
        // setting.
        WaitingDailog dialog = new WaitingDailog(context,
                R.style.CustomDialog);
        return dialog;
    }

    public static QRcodeDailog getQrDialog(Activity context) {
        QRcodeDailog dialog = new QRcodeDailog(context, R.style.CenterDialog);
        return dialog;
    }
}
