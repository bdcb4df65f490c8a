/*
 * Displays one local image and closes on the first touch. The "uri" extra holds a filesystem path.
 * It is turned into a file URI and loaded through Universal Image Loader with default display
 * options.
 */
package com.aldemex.engineer.acceptance.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;

import java.io.File;

public class ShowPhotoActivity extends MyActivity {

    private ImageView showView;

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(R.layout.activity_photo_show_layout);
    }

    @Override
    protected void initElements() {
        showView = (ImageView)findViewById(R.id.show_photo_img);
    }

    @Override
    protected void initObject() {

        String paths = getIntent().getStringExtra("uri");
        // Universal Image Loader loads local files from file URIs, so the path is converted rather
        // than passed raw.
        String url = Uri.fromFile(new File(paths)).toString();
        ImageLoader.getInstance().displayImage(url, showView, new DisplayImageOptions.Builder().build());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Any touch the image view doesn't consume reaches this handler, closes the screen and is
     * reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
