/*
 * Drives one image request through the TakePhoto base activity, from a camera capture or a gallery
 * pick, to a final path handed to the subclass. A start method stores the target path, crop size
 * and compression limit, then checks storage permissions. Once they are granted,
 * takePhotoOrSelectImage launches the capture or the pick. Results return through takeSuccess,
 * which uses photoAction as the current step: an optional copy, then an optional crop and
 * compression, then takePhotoSuccess. Failures and cancellations all end in takePhotoFail, and
 * since the state lives in shared fields, only one request should be in flight at a time.
 */
package com.aldemex.lib.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.CropOptions;
import com.aldemex.lib.R;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.io.IOException;

public abstract class BasePhotoActivity extends TakePhotoActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * These are public so that ChoosePhotoActivity can report the chosen source with the same
     * values. The start methods store the source in imgSource.
     */
    public static final int IMAGE_SOURCE_TAKE_PHOTO = 1;
    public static final int IMAGE_SOURCE_SELECT_FILE = 2;

    private final String TAG = BasePhotoActivity.class.getSimpleName();
    //首次申请读写权限的请求码
    private final int REQUEST_CODE_FIRST_PERMISSION = 0x0FF1;
    //再次申请读写权限的请求码
    private final int REQUEST_CODE_AGAIN_PERMISSION = 0x0FF2;
    /**
     * These are the values of photoAction, which tells takeSuccess which step a result belongs to:
     * a plain pick or capture, a crop, or a compression.
     */
    private final int ACTION_PHOTO_TAKE_PHOTO_SELECT_IMAGE = 1;
    private final int ACTION_PHOTO_TAKE_CROP = 2;
    private final int ACTION_PHOTO_TAKE_COMPRESS = 3;

    private int photoAction;
    private int imgSource;
    /**
     * 最终图片获取完成的路径
     */
    private String photoPath = null;
    /**
     * A two-element array {width, height} turns cropping on; null or any other length skips it. A
     * compressMaxSizeKB of zero or less skips compression.
     */
    private int[] cropSize = null;
    private int compressMaxSizeKB = 0;

    /**
     * Both start methods overwrite the same fields. photoPath must be a writable file path,
     * because capture, crop and the copy step all write there.
     */
    protected void startTakePhoto(String photoPath, int[] cropSize, int compressMaxSizeKB) {
        imgSource = IMAGE_SOURCE_TAKE_PHOTO;
        this.photoPath = photoPath;
        this.cropSize = cropSize;
        this.compressMaxSizeKB = compressMaxSizeKB;
        prepareTakePhoto(true);
    }

    protected void startSelectImageFromSDCard(String photoPath, int[] cropSize, int compressMaxSizeKB) {
        imgSource = IMAGE_SOURCE_SELECT_FILE;
        this.photoPath = photoPath;
        this.cropSize = cropSize;
        this.compressMaxSizeKB = compressMaxSizeKB;
        prepareTakePhoto(true);
    }

    /**
     * 权限检查
     */
    private void prepareTakePhoto(boolean isFirstRequest) {
        int permissionWritePermissionsCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Below API 16 this stays 0, which is PERMISSION_GRANTED, so only the write permission is
        // checked and requested.
        int permissionReadExternalStorage = 0;
        String[] requestPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionReadExternalStorage = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            requestPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED
                && permissionWritePermissionsCheck == PackageManager.PERMISSION_GRANTED) {
            // 获得权限后的相应操作
            takePhotoOrSelectImage();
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
        switch (requestCode) {
            case REQUEST_CODE_FIRST_PERMISSION:
            case REQUEST_CODE_AGAIN_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0) {
                    // A cancelled permission dialog ends the flow as a failure with isCancel
                    // false, not as a cancel.
                    takePhotoFail(false, getString(R.string.msg_take_photo_is_permission));
                    return;
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A first denial shows a toast and asks again with the retry code. A
                        // second denial toasts and reports failure, so the subclass hears
                        // takePhotoFail only after two refusals.
                        if (requestCode == REQUEST_CODE_FIRST_PERMISSION) {
                            Toast.makeText(BasePhotoActivity.this,
                                    R.string.msg_take_photo_is_permission, Toast.LENGTH_SHORT).show();
                            // 再次请求权限
                            prepareTakePhoto(false);
                        } else {
                            // SD读写权限被禁止，无法获取照片文件，拍照失败
                            Toast.makeText(BasePhotoActivity.this,
                                    R.string.msg_take_photo_is_permission, Toast.LENGTH_SHORT).show();
                            takePhotoFail(false, getString(R.string.msg_take_photo_is_permission));
                        }
                        return;
                    }
                }
                // 获得权限后的相应操作
                takePhotoOrSelectImage();
                break;
        }
    }

    private void takePhotoOrSelectImage() {
        // Only the two IMAGE_SOURCE values start anything; any other value leaves the request
        // idle.
        switch (imgSource) {
            case IMAGE_SOURCE_TAKE_PHOTO:
                takePhoto();
                break;
            case IMAGE_SOURCE_SELECT_FILE:
                selectImage();
                break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        photoAction = ACTION_PHOTO_TAKE_PHOTO_SELECT_IMAGE;
        // The camera writes to a file Uri built from photoPath, so the capture lands at the
        // caller's path.
        File file = new File(photoPath);
        Uri imageUri = Uri.fromFile(file);
        if (cropSize != null && cropSize.length == 2) {
            photoAction = ACTION_PHOTO_TAKE_CROP;
            getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
        } else {
            photoAction = ACTION_PHOTO_TAKE_PHOTO_SELECT_IMAGE;
            getTakePhoto().onPickFromCapture(imageUri);
        }
    }

    /**
     * 从本地获取图片
     */
    private void selectImage() {
        // Only the crop branch targets photoPath; a plain gallery pick returns the gallery file's
        // own path.
        if (cropSize != null && cropSize.length == 2) {
            photoAction = ACTION_PHOTO_TAKE_CROP;
            File file = new File(photoPath);
            Uri imageUri = Uri.fromFile(file);
            getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
        } else {
            photoAction = ACTION_PHOTO_TAKE_PHOTO_SELECT_IMAGE;
            getTakePhoto().onPickFromGallery();
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(String imgPath) {
        photoAction = ACTION_PHOTO_TAKE_COMPRESS;
        // The limit is converted from kilobytes to bytes, so 200 becomes 204800, and quality
        // compression is switched on.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(compressMaxSizeKB * 1024)//设置压缩大小(单位：B)
                .enableQualityCompress(true)//是否开启质量压缩
                .create();
        // On success the result re-enters takeSuccess with photoAction set to the compress step,
        // so the subclass gets the compressed path. On failure it goes through takeFail.
        new CompressImageImpl(compressConfig).compress(imgPath, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(String imgPath) {
                takeSuccess(imgPath);
            }

            @Override
            public void onCompressFailed(String imagePath, String msg) {
                takeFail(msg);
            }
        });
    }

    @Override
    public void takeCancel() {
        // This is the only route that reports isCancel as true.
        takePhotoFail(true, "取消");
    }

    @Override
    public void takeFail(String msg) {
        takePhotoFail(false, msg);
    }

    @Override
    public final void takeSuccess(String imagePath) {
        LogWrapper.v(TAG, "takeSuccess:" + imagePath);
        // Example: a gallery pick with no crop and compressMaxSizeKB of 100 is copied to
        // photoPath, then compressed, then comes back here as a compress result and reaches
        // takePhotoSuccess.
        switch (photoAction) {
            case ACTION_PHOTO_TAKE_PHOTO_SELECT_IMAGE:
                if (compressMaxSizeKB > 0) {
                    //需要压缩图片
                    if (imgSource == IMAGE_SOURCE_SELECT_FILE) {
                        //本地选择图片时，先将图片保存到本地设定路径
                        try {
                            // A gallery file is copied to photoPath first so that compression
                            // works on the file at the caller's path; a camera capture is already
                            // there.
                            FileUtil.copyFile(imagePath, photoPath);
                            imagePath = photoPath;
                        } catch (IOException e) {
                            // If the copy fails, the subclass gets the exception message and
                            // compression is skipped.
                            takePhotoFail(false, e.getMessage());
                            e.printStackTrace();
                            break;
                        }
                    }
                    compressImage(imagePath);
                } else {
                    takePhotoSuccess(imagePath);
                }
                break;
            case ACTION_PHOTO_TAKE_CROP:
                if (compressMaxSizeKB > 0) {
                    compressImage(imagePath);
                } else {
                    takePhotoSuccess(imagePath);
                }
                break;
            case ACTION_PHOTO_TAKE_COMPRESS:
                takePhotoSuccess(imagePath);
                // Resetting to 0 means a later result matches no case and does nothing.
                photoAction = 0;
                break;
        }
    }

    /**
     * This is called only when cropSize has exactly two elements, so index 0 and index 1 give the
     * output width and height. setWithOwnCrop(true) selects the library's own cropper.
     */
    private CropOptions getCropOptions() {
        boolean isUseOwnCrop = true;//是否使用自带的裁剪功能
        return new CropOptions.Builder()
                .setOutputX(cropSize[0]).setOutputY(cropSize[1])
                .setWithOwnCrop(isUseOwnCrop)
                .create();
    }

    /**
     * isCancel is true only when the result comes from takeCancel. The success path is the
     * compressed, cropped or picked image, depending on which steps ran.
     */
    protected abstract void takePhotoFail(boolean isCancel, String msg);

    protected abstract void takePhotoSuccess(String imagePath);
}
