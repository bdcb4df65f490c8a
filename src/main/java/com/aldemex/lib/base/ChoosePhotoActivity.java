/*
 * A full-width dialog anchored to the bottom of the screen that lets the user choose camera,
 * gallery or cancel. Each button calls the listener once, using BasePhotoActivity's IMAGE_SOURCE
 * constants for the two sources, then closes the dialog with cancel().
 */
package com.aldemex.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.aldemex.lib.R;

public class ChoosePhotoActivity extends Dialog implements View.OnClickListener{
    private OnChoosePhotoSourceLisener lisener;

    public interface OnChoosePhotoSourceLisener {
        void onChoosePhotoSource(boolean isCancel, int photoSource);
    }
    
    public ChoosePhotoActivity(Context context, OnChoosePhotoSourceLisener lisener) {
        super(context);
        this.lisener = lisener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_photo);

        findViewById(R.id.cramera_tv).setOnClickListener(this);
        findViewById(R.id.photo_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        
        // The camera button and its divider are hidden together when the device lacks the camera
        // feature, leaving only gallery and cancel.
        if(isCarameAvailable()){
            findViewById(R.id.line_v).setVisibility(View.VISIBLE);
            findViewById(R.id.cramera_tv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line_v).setVisibility(View.GONE);
            findViewById(R.id.cramera_tv).setVisibility(View.GONE);
        }
        //设置窗口的大小和位置
     	getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
     	getWindow().setGravity(Gravity.BOTTOM);
     	// The back key cannot close it, so the dialog ends through one of its three buttons and
     	// the listener always hears a choice.
     	setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.cramera_tv){
            lisener.onChoosePhotoSource(false, BasePhotoActivity.IMAGE_SOURCE_TAKE_PHOTO);
            cancel();
        } else if(id == R.id.photo_tv){
            lisener.onChoosePhotoSource(false, BasePhotoActivity.IMAGE_SOURCE_SELECT_FILE);
            cancel();
        } else if(id == R.id.cancel_tv){
            // The cancel button reports isCancel as true with source 0, which matches neither
            // IMAGE_SOURCE constant.
            lisener.onChoosePhotoSource(true, 0);
            cancel();
        }
    }

    /**
     * 设备是否有相机
     */
    private boolean isCarameAvailable() {
        PackageManager packageManager = getContext().getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
