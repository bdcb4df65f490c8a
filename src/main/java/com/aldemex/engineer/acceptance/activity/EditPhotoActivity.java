/*
 * Lets the user draw over a photo and returns the annotated image to the caller. initObject scales
 * the photo from the "file" extra and sets it as the background of parentView, then adds a
 * TuyaView on top as the drawing layer. Tapping save runs an XTaskHelper: its doThread saves a PNG
 * snapshot of parentView through saveFile, and its onSuccess passes that file to compressImage.
 * Both compression outcomes end in returnImgPath, which sets result code 121 and finishes.
 */
package com.aldemex.engineer.acceptance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.socks.library.KLog;
import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.util.BitmapUtils;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.ScreenUtils;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.view.TuyaView;
import com.aldemex.lib.task.XTaskHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditPhotoActivity extends MyActivity implements View.OnClickListener {
    private ImageView backIcon;
    private TuyaView mView;
    private RadioButton redImg;
    private RadioButton blueImg;
    private FrameLayout parentView;
    private Bitmap bitmap;
    private TextView saveBtn;
    private TextView cancelBtn;
    private TextView resetImage;
    /**
     * Starts as the photo path from the intent; saveFile overwrites it with the new snapshot's
     * path, and returnImgPath sends that value back as the "path" extra.
     */
    private String path;
    private DisplayMetrics dm;
    /**
     * Written by the save task with saveFile's result and read in its onSuccess; null marks a
     * failed write.
     */
    private String url;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_image_layout);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        redImg = (RadioButton) findViewById(R.id.red_paint_iv);
        blueImg = (RadioButton) findViewById(R.id.blue_paint_iv);
        parentView = (FrameLayout) findViewById(R.id.parent_view);
        saveBtn = (TextView) findViewById(R.id.save_btn);
        cancelBtn = (TextView) findViewById(R.id.cancel_btn);
        resetImage = (TextView) findViewById(R.id.reset_paint);
    }

    @Override
    protected void initObject() {
        path = getIntent().getStringExtra("file");
        File file = new File(path);
        if (!file.exists()) {
            finish();
        }
        try {
            CaremaUtil.checkTranslatePicture(this, path);
            // The decode width is the screen width capped at 1080: a 720-pixel screen gives 720, a
            // 1440-pixel screen gives 1080.
            int width;
            if (ScreenUtils.getScreenWidth(this) < 1080) {
                width = ScreenUtils.getScreenWidth(this);
            } else {
                width = 1080;
            }

            // Kept in a field so onDetachedFromWindow can recycle it.
            bitmap = BitmapUtils.compressBitmap(path, width, 300, 80);
            Drawable drawable = new BitmapDrawable(bitmap);

            parentView.setBackgroundDrawable(drawable);
            dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);
            mView = new TuyaView(this, dm.widthPixels, dm.heightPixels);
            parentView.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showCenter(null, "图片无法读取", 0);
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        redImg.setOnClickListener(this);
        blueImg.setOnClickListener(this);
        resetImage.setOnClickListener(this);
    }

    /**
     * Renders parentView to a bitmap and writes it as a lossless PNG to a fresh path from
     * CaremaUtil.getImgPath, storing that path in the path field. Returns the path, or null when
     * opening or writing the file throws, which sendImage treats as failure.
     */
    private String saveFile() {
        path = CaremaUtil.getImgPath();
        File file = new File(path);
        Bitmap bimap = loadBitmapFromView();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bimap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The snapshot is only needed for writing, so it is recycled once the write is over.
            bimap.recycle();
        }
        return path;
    }

    // 获取 view 截图
    private Bitmap loadBitmapFromView() {
        // The bitmap takes parentView's current laid-out size and uses RGB_565, which stores no
        // alpha channel.
        Bitmap screenshot = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(screenshot);
        // Drawing the container paints its background photo and then its children, so the snapshot
        // holds the photo with the strokes on top.
        parentView.draw(c);
        return screenshot;
    }

    private void sendImage() {
        // onSuccess relies on doThread having stored saveFile's result in url; the loading view
        // shown by onClick is hidden here on failure, otherwise in returnImgPath.
        new XTaskHelper() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (url == null) {
                    hideLoadingView();
                    ToastUtils.showCenter(null, "图片保存失败", 0);
                    return;
                }
                compressImage(url);
            }

            @Override
            public void doThread() {
                super.doThread();
                url = saveFile();
            }
        };
    }

    private void compressImage(String imgPath) {
        // Quality compression targets at most 100 * 1024 bytes, that is 100 KB.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(100 * 1024).enableQualityCompress(true).create();
        CompressImageImpl compressImage = new CompressImageImpl(compressConfig);
        compressImage.compress(imgPath, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                returnImgPath(imgPath);
            }

            @Override
            public void onCompressFailed(String imagePath, String msg) {
                // A failed compression still returns a result, using the path the library reports
                // back, and only logs the message.
                returnImgPath(imagePath);
                KLog.a(msg);
            }
        });
    }

    /**
     * Hides the loading view and returns two values: "path" is the uncompressed snapshot saved by
     * saveFile, while "uri" is a file URI built from imgPath, the compressed output when
     * compression succeeded.
     */
    public void returnImgPath(String imgPath) {
        hideLoadingView();
        Uri uri = Uri.fromFile(new File(imgPath));
        Intent intent = new Intent();
        intent.putExtra("path", path);
        intent.putExtra("uri", uri.toString());
        setResult(121, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.save_btn:
                showLoadingView("正在保存");
                // Saving is asynchronous: the loading view stays up until sendImage's callbacks
                // either fail or reach returnImgPath.
                sendImage();
                break;
            case R.id.reset_paint:
                mView.redo();
                break;
            case R.id.red_paint_iv:
                mView.setColor(getResources().getColor(R.color.red_pen_color));
                break;
            case R.id.blue_paint_iv:
                mView.setColor(getResources().getColor(R.color.blue_pen_color));
                break;
            default:
                break;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        //释放bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }
}
