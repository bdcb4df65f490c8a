/*
 * Lets a customer draw a signature on a PaintView placed inside a frame, then saves the drawing as
 * a PNG and hands its location back to the caller. The output path is fixed once in initData, so
 * every press of complete on one screen goes through createFile to that same file. A successful
 * save returns result code 123 with the file given both as a "uri" string and as a plain "path"
 * extra, and the screen closes. Clear wipes the pad, and back closes without setting a result.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.view.PaintView;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.CommonUtil;
import com.aldemex.lib.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomerSignActivity extends MyActivity {

    private ImageView backIcon;
    private TextView clearText;
    private TextView completeText;
    private FrameLayout writePadFl;
    private Bitmap mSignBitmap;
    private PaintView mView;

    private String path;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_sign_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.sign_back_iv);
        writePadFl = (FrameLayout) findViewById(R.id.sign_pad_fl);
        completeText = (TextView) findViewById(R.id.sign_complete_tv);
        clearText = (TextView) findViewById(R.id.sign_clear_tv);
    }

    @Override
    protected void initObject() {
        // The pad is created in code and added to the frame found in initElements, so initElements
        // must have run before this method; focus is requested once it is attached.
        mView = new PaintView(MyApplication.getApp());
        writePadFl.addView(mView);
        mView.requestFocus();
    }

    @Override
    protected void initData() {
        // The path is built once from the user's temp folder plus a timestamp to the second,
        // giving a name shaped like yyyy-MM-dd_HH_mm_ss.png; pressing complete again on the same
        // screen overwrites that file.
        path = FileUtil.getAppTempDir(BaseAppData.getInstance().getUserSFid()) + File.separator + CommonUtil.getCurrentDate("yyyy-MM-dd_HH_mm_ss") + ".png";
    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pad is captured at click time. The local path below shadows the field but
                // holds the same value when the write succeeds.
                mSignBitmap = mView.getCachebBitmap();
                String path = createFile();
                // When the write fails, the screen stays open with no message, so the user can
                // press complete again.
                if (path == null) {
                    return;
                }
                //返回到上一个界面
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent();
                intent.putExtra("uri", uri.toString());
                intent.putExtra("path", path);
                // 123 is the result code the caller checks together with its request code 122.
                setResult(123, intent);
                finish();
            }
        });
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.clear();
            }
        });
    }

    /**
     * Writes the drawn signature to the preset path. Returns the preset path, or null when writing
     * throws.
     */
    private String createFile() {
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            String _path = path;
            baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output; the whole
            // image is encoded in memory before any file is opened.
            mSignBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {

                fileOutputStream = new FileOutputStream(new File(_path));
                fileOutputStream.write(photoBytes);
            }
            return _path;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether the write succeeded or threw; a failure to
            // close is only logged and does not change the returned value.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
