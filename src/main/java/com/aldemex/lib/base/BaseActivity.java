/*
 * Base activity that fixes the startup sequence for subclasses, manages two loading dialogs, shows
 * centered toasts and runs a storage, camera and audio permission flow. onCreate tints the status
 * bar, drops the title, then calls the abstract initContentView followed by four optional hooks in
 * a fixed order. The dialog field is used by showLoadingView(String) and
 * showLoadingViewNoneCancle, and proDialog by showCancleLoadingView and showLoadingView();
 * hideLoadingView closes one of them per call. Permission outcomes go to the listener set with
 * setOnPermissionsRequestListener, which must be set before checkWriteReadPermissiion runs.
 */
package com.aldemex.lib.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.aldemex.lib.R;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.VLoadingView;

import dialog.DialogManager;

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    protected Context mContext;
    protected Dialog dialog;
    protected Dialog proDialog;
    private OnPermissionsRequestListener onPermissionsRequestListener;
    /**
     * Two request codes let onRequestPermissionsResult tell a first request, whose denial triggers
     * one retry, apart from that retry.
     */
    private final int REQUEST_CODE_FIRST_PERMISSION = 4081;
    private final int REQUEST_CODE_AGAIN_PERMISSION = 4082;

    public void setOnPermissionsRequestListener(OnPermissionsRequestListener onPermissionsRequestListener) {
        this.onPermissionsRequestListener = onPermissionsRequestListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is only set on API 21 and above; any failure is printed and startup
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.main_theme_green));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must run before any content is set, which is why it precedes initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initContentView(savedInstanceState);
        // mContext is assigned after initContentView, so only the later hooks can rely on it.
        mContext = this;
        initElements();
        initObject();
        initData();
        initEvent();
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected void initElements() {
    }

    protected void initObject() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void showLoadingView(String loadingtext) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogManager.getcanCancelScreenDialog(this);
        dialog.show();
    }

    public void showLoadingViewNoneCancle(String loadingtext) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = DialogManager.getcanCancelScreenDialog(this);
        dialog.show();
    }

    public void showCancleLoadingView(String loadingtext, boolean isCanCle) {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = VLoadingView.createLoadingDialog(this, loadingtext);
        // true makes the dialog non-cancelable by back press or outside touch; false leaves those
        // settings as VLoadingView created them.
        if (isCanCle) {
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.setCancelable(false);
        }
        proDialog.show();
    }

    public void showLoadingView() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
            proDialog = null;
        }
        proDialog = DialogManager.getcanCancelScreenDialog(this);
        proDialog.show();
    }

    /**
     * Only one dialog is closed per call, proDialog first; if both are showing, a second call is
     * needed to close dialog.
     */
    public void hideLoadingView() {
        if (proDialog != null) {
            proDialog.dismiss();
            proDialog = null;
        } else if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void checkWriteReadPermissiion(boolean isFirstRequest) {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below API 16 this stays 0, which equals PERMISSION_GRANTED, so READ_EXTERNAL_STORAGE
        // never blocks the check there.
        int readPermission = 0;
        int carmePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int radioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        String[] permissions = null;
        if (Build.VERSION.SDK_INT >= 16) {
            readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // A request goes out if any one of the four is not granted, and it asks for the whole
        // permissions array, not only the missing ones.
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED || carmePermission != PackageManager.PERMISSION_GRANTED || radioPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, isFirstRequest ? REQUEST_CODE_FIRST_PERMISSION : REQUEST_CODE_AGAIN_PERMISSION);
        } else {
            onPermissionsRequestListener.onAuthorized();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_FIRST_PERMISSION:
            case REQUEST_CODE_AGAIN_PERMISSION:
                // An empty result arrives when the request interaction was interrupted; nothing is
                // reported to the listener then.
                if (grantResults.length == 0) {
                    return;
                }
                // The first denied entry decides: after a first-request denial the listener is
                // told with false and the request is repeated under the second code; a denial of
                // that repeat is reported with true and not retried. Example: camera denied twice
                // gives onDeniedPermissions(false, ...) then onDeniedPermissions(true, ...).
                for (int i = 0; i < permissions.length; ++i) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (requestCode == REQUEST_CODE_FIRST_PERMISSION) {
                            onPermissionsRequestListener.onDeniedPermissions(false, permissions, grantResults);
                            checkWriteReadPermissiion(false);
                        } else {
                            onPermissionsRequestListener.onDeniedPermissions(true, permissions, grantResults);
                        }
                        return;
                    }
                }
                onPermissionsRequestListener.onAuthorized();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent records each resumed period of every subclass
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
