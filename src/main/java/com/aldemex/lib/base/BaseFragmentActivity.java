/*
 * Base activity that hides the title bar, tints the status bar and tracks its own lifecycle in two
 * flags: isAlive, set at the end of onCreate and cleared in onDestroy, and isRunning, which
 * follows onResume and onPause. Every UI helper here goes through runUiThread, which drops work
 * once isAlive is false: the progress dialog, toasts, activity launches and the finish transition.
 * It also runs a two-round storage permission request. A first denial reports to the listener and
 * asks again, while a second denial only reports. The listener must be set before
 * checkWriteReadPermissiion is called.
 */
package com.aldemex.lib.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.aldemex.lib.R;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.util.LogWrapper;

/**
 * @description:父activity
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    //首次申请读写权限的请求码
    private final int REQUEST_CODE_FIRST_PERMISSION = 0x0FF1;
    //再次申请读写权限的请求码
    private final int REQUEST_CODE_AGAIN_PERMISSION = 0x0FF2;

    
    /**
     * Both checkWriteReadPermissiion and onRequestPermissionsResult use this directly, so it must
     * be set before a permission check starts.
     */
    private OnPermissionsRequestListener onPermissionsRequestListener;

    public void setOnPermissionsRequestListener(OnPermissionsRequestListener onPermissionsRequestListener) {
        this.onPermissionsRequestListener = onPermissionsRequestListener;
    }

    /***
     * 当前activity的生命周期状态
     */
    private boolean isAlive = false;
    /**
     * isAlive holds from the end of onCreate to the start of onDestroy. isRunning is true between
     * onResume and onPause, and onDestroy also forces it to false.
     */
    private boolean isRunning = false;
    
    
    //提供在使用startActivity 传递intent跳转时的使用，防止自己忘记了对象置空的bug;
    protected Intent intent = null;
    //提供在onCreate方法中获取参数的使用
    protected Bundle bundle = null;
    
    
    /**
     * 入栈动画
     */
    protected int enterAnim = R.anim.fade;
    /**
     * 出栈动画
     */
    protected int exitAnim = R.anim.right_push_out;
    
    /**
     * 弹出的提示窗
     */
    protected ProgressDialog progressDialog = null;
    
    /**
     * ========================= 系统回调 ===============================
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is set, so it sits here, ahead of the
        // subclass's setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏颜色
        try {
            // Status bar colouring needs API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on
            // for setStatusBarColor to take effect. Any exception is printed and ignored, so
            // onCreate still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.main_theme_green));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Until this line runs, runUiThread drops every action, so subclasses must call
        // super.onCreate before using the dialog, toast or launch helpers.
        isAlive = true;
    }
    
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

  

    /**
     * 展示等待Dialog
     *
     * @param stringResId dialog的message
     */
    public void showProgressDialog(int stringResId){
        try {
            // The resource lookup throws for an unknown id; that case is logged and no dialog is
            // shown.
            showProgressDialog(null, getResources().getString(stringResId));
        } catch (Exception e){
            LogWrapper.e(TAG, "showProgressDialog  showProgressDialog(null, context.getResources().getString(stringResId));");
        }
    }
    
    /**
     * 展示等待Dialog
     *
     * @param dialogMessage dialog的message
     */
    public void showProgressDialog(final String dialogMessage) {
        showProgressDialog(null, dialogMessage);
    }
    
    /**
     * 展示等待Dialog
     *
     * @param dialogTitle   dialog的标题
     * @param dialogMessage dialog的message
     */
    public void showProgressDialog(final String dialogTitle, final String dialogMessage) {
        // One ProgressDialog is created lazily and reused by every call. A dialog that is already
        // showing is dismissed first, so it comes back up with the new text.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseFragmentActivity.this);
                }
                
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A null or blank title or message is skipped rather than cleared, so the previous
                // value stays: showProgressDialog("Saving") followed by showProgressDialog("  ")
                // still reads "Saving".
                if (null != dialogTitle && !("".equals(dialogTitle.trim()))) {
                    progressDialog.setTitle(dialogTitle);
                }
                if (null != dialogMessage && !("".equals(dialogMessage.trim()))) {
                    progressDialog.setMessage(dialogMessage);
                }
                // Touching outside does not close it; dismissProgressDialog closes it from code.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }
    
    /**
     * 销毁等待Dialog
     */
    public void dismissProgressDialog() {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // When no dialog exists or none is showing, this only logs a warning.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                } else {
                    LogWrapper.w(TAG, "dismissProgressDialog  progressDialog == null || progressDialog.isShowing() == false >> return;");
                }
            }
        });
    }

    /**
     * 跳转Activity
     *
     * @param intent
     */
    public void toActivity(final Intent intent) {
        // Defaults to no result and the slide-in animation: toActivity(i) becomes toActivity(i,
        // -1, true), which calls startActivity with right_push_in and hold.
        toActivity(intent, true);
    }

    /**
     * 跳转Activity
     *
     * @param isAnim 是否显示左右互换的入栈出栈动画
     * @param intent
     */
    public void toActivity(final Intent intent, final boolean isAnim) {
        toActivity(intent, -1, isAnim);
    }
    
    /**
     * 跳转Activity
     * @param intent
     * @param actRequestCode
     */
    public void toActivity(final Intent intent, final int actRequestCode) {
        toActivity(intent, actRequestCode, true);
    }

    /**
     * 跳转Activity
     * @param isAnim
     * @param intent
     * @param actRequestCode    要返回值时需要传入requestCode值, 默认传负数
     */
    public void toActivity(final Intent intent, final int actRequestCode, final boolean isAnim) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the queued action, so a null intent is logged and
                // nothing launches.
                if (intent == null) {
                    LogWrapper.w(TAG, "toActivity  intent == null >> return;");
                    return;
                }
                    // A negative code means no result is wanted. Zero or above goes to
                    // startActivityForResult, and the result comes back in onActivityResult with
                    // that code.
                    if (actRequestCode < 0) {
                        startActivity(intent);
                    } else {
                        startActivityForResult(intent, actRequestCode);
                    }
                    // overridePendingTransition must follow the start call so that it applies to
                    // the launch just made.
                    if (isAnim) {
                        overridePendingTransition(R.anim.right_push_in, R.anim.hold);
                    } else {
                        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
                    }
            }
        });
    }

   
    
    /**
     * @param resId
     */
    public void showShortToast(int resId){
        try {
            // An unknown resource id is logged and no toast appears.
            showShortToast(getResources().getString(resId));
        } catch (Exception e){
            LogWrapper.e(TAG, "showShortToast  context.getResources().getString(resId) >>  catch (Exception e) {" + e.getMessage());
        }
    }

    /**
     * @param msg
     */
    public void showShortToast(final String msg){
        showShortToast(msg, false);
    }
    
    /**
     * 只能用在非自定义toast的情况
     *
     * @param msg
     */
    public void showShortToast(final String msg, final boolean isForceDismissProgressDialog){
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // Lets one call swap a loading state for a message: the dialog is dismissed before
                // the toast shows.
                if(isForceDismissProgressDialog){
                    dismissProgressDialog();
                }
                // A null message becomes an empty string before it reaches makeText.
                Toast.makeText(BaseFragmentActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    

    /**
     * runOnUiThread
     *
     * @param action
     */
    public final void runUiThread(Runnable action) {
        // Every helper passes through here, so before onCreate finishes and after onDestroy their
        // work is dropped with a warning. runOnUiThread runs the action at once when already on
        // the UI thread, and posts it otherwise.
        if (!isAlive()) {
            LogWrapper.w(TAG, "runUiThread  isAlive() == false >> return;");
            return;
        }
        runOnUiThread(action);
    }

    /**
     * checked current activity is alive
     *
     * @return
     */
    public final boolean isAlive() {
        return isAlive && this != null;
    }

    /**
     * current activityis running (onResume to onPause without onStop)
     * 影响上层该方法判断的逻辑为onCreate -> onDestroy && onResume -> onPuase
     *
     * @return the isRunning
     */
    public final boolean isRunning() {
        // True only while the activity is both alive and resumed.
        return isAlive() & isRunning;
    }

    @Override
    public void finish() {
        super.finish();
        
        // The transition is set right after super.finish() so it applies to this exit. It is
        // skipped when a subclass sets enterAnim or exitAnim to zero or less.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (enterAnim > 0 && exitAnim > 0) {
                    try {
                        overridePendingTransition(enterAnim, exitAnim);
                    } catch (Exception e) {
                        LogWrapper.e(TAG, "finish overridePendingTransition(enterAnim, exitAnim); >> catch (Exception e) {  " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        // The dismiss must come before isAlive is cleared, because runUiThread refuses actions
        // once the flag is false. On the UI thread the dismiss runs immediately, so the dialog
        // closes while the window still exists.
        dismissProgressDialog();
        isAlive = isRunning = false;

        super.onDestroy();
        
        // These references are cleared only after super.onDestroy, and the dialog has already been
        // dismissed above.
        progressDialog = null;
        intent = null;
        bundle = null;
    }

    /**
     * 检查权限
     */
    public void checkWriteReadPermissiion(boolean isFirstRequest){

        // isFirstRequest picks the request code, and onRequestPermissionsResult later uses that
        // code to choose between retrying and the final denial.
        int permissionWritePermissionsCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below API 16 the read permission is neither checked nor requested. Its value stays 0,
        // which is PERMISSION_GRANTED, so only the write permission decides.
        int permissionReadExternalStorage = 0;
        String[] requestPermission;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionReadExternalStorage = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }else {
            requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // When both permissions are already granted, onAuthorized is called synchronously and no
        // system dialog appears.
        if (permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED
                && permissionWritePermissionsCheck == PackageManager.PERMISSION_GRANTED) {
            // 获得权限后的相应操作
            onPermissionsRequestListener.onAuthorized();
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this, requestPermission,
                    isFirstRequest ? REQUEST_CODE_FIRST_PERMISSION : REQUEST_CODE_AGAIN_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results carrying any other request code fall through with no action.
        switch (requestCode) {
            case REQUEST_CODE_FIRST_PERMISSION:
            case REQUEST_CODE_AGAIN_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    // A cancelled request, which has empty arrays, reports nothing to the listener
                    // in either round.
                    break;
                }
                // The loop stops at the first denied entry, so onAuthorized fires only when every
                // requested permission came back granted.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A denial in the first round reports with false and then asks again using
                        // the retry code. A denial in the retry round reports with true and ends
                        // there, so one check shows at most two system dialogs.
                        if(requestCode == REQUEST_CODE_FIRST_PERMISSION) {
                            // 拒绝授权后的相应操作
                            onPermissionsRequestListener.onDeniedPermissions(false, permissions, grantResults);
                            // 再次请求权限
                            checkWriteReadPermissiion(false);
                        }else {
                            // 拒绝授权后的相应操作
                            onPermissionsRequestListener.onDeniedPermissions(true, permissions, grantResults);
                        }
                        return;
                    }
                }
                // 获得权限后的相应操作
                onPermissionsRequestListener.onAuthorized();
                break;
        }
    }
}
