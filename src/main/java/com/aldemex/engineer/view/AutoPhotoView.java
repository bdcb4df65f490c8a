/*
 * Activity that reads capture options from its launching Intent and starts either gallery
 * selection or camera capture through its photo base class. It then returns the resulting image
 * path to the caller. Crop and compress settings are normalised before either path starts. A
 * disabled option becomes null or 0. An enabled option falls back to a 200x200 crop or a 200 KB
 * limit when its value is missing or invalid. The base class reports back through takePhotoSuccess
 * or takePhotoFail, and each of them sets a result and finishes.
 */
package com.aldemex.engineer.view;

import android.content.Intent;
import android.os.Bundle;

import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.BasePhotoActivity;
import com.aldemex.lib.util.CommonUtil;
import com.aldemex.lib.util.FileUtil;

import java.io.File;

public class AutoPhotoView extends BasePhotoActivity {

    public static final String KEY_CROP = "CROP";
    public static final String KEY_COMPRESS = "COMPRESS";
    public static final String KEY_CROP_SIZE = "CROP_SIZE";
    public static final String KEY_COMPRESS_MAX_SIZE = "COMPRESS_MAX_SIZE";
    public static final String KEY_SOURCE = "SOURCE";

    /**
     * Defaults are used only when the matching option is enabled. The crop default has two
     * elements, the length the crop check requires.
     */
    private int[] DEFAULT_CROP_SIZE = new int[]{200, 200};
    private int COMPRESS_MAX_SIZE_KB = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent == null) {
            finish();
        } else {
            boolean isCrop = intent.getBooleanExtra(KEY_CROP, false);
            boolean isCompress = intent.getBooleanExtra(KEY_COMPRESS, false);
            int[] cropSize = intent.getIntArrayExtra(KEY_CROP_SIZE);
            int compressMaxSize = intent.getIntExtra(KEY_COMPRESS_MAX_SIZE, 0);
            // The -1 default means a missing extra, like any value other than 2, goes to the
            // camera branch.
            int sourceType = intent.getIntExtra(KEY_SOURCE, -1);

            // The output file is named from the current time to the second, inside the camera
            // directory for the current user.
            String picPath = FileUtil.getTakeCarameDir(BaseAppData.getInstance().getUserSFid()) + File.separator
                    + CommonUtil.getCurrentDate("yyyy-MM-dd_HH_mm_ss") + ".jpg";

            switch (sourceType) {
                // pick from SD card
                case 2:
                    // Example: isCrop true with a three-element cropSize becomes {200,200}.
                    // isCompress true with no size extra gives 200. isCompress false forces 0
                    // whatever was passed.
                    if (isCrop) {
                        if (cropSize == null || cropSize.length != 2) {
                            cropSize = DEFAULT_CROP_SIZE;
                        }
                    } else {
                        cropSize = null;
                    }

                    if (isCompress) {
                        if (compressMaxSize <= 0) {
                            compressMaxSize = COMPRESS_MAX_SIZE_KB;
                        }
                    } else {
                        compressMaxSize = 0;
                    }

                    startSelectImageFromSDCard(picPath, cropSize, compressMaxSize);

                    break;
                default:
                    if (isCrop) {
                        if (cropSize == null || cropSize.length != 2) {
                            cropSize = DEFAULT_CROP_SIZE;
                        }
                    } else {
                        cropSize = null;
                    }

                    if (isCompress) {
                        if (compressMaxSize <= 0) {
                            compressMaxSize = COMPRESS_MAX_SIZE_KB;
                        }
                    } else {
                        compressMaxSize = 0;
                    }
                    startTakePhoto(picPath, cropSize, compressMaxSize);

                    break;
            }
        }
    }

    @Override
    protected void takePhotoSuccess(String imagePath) {
        Intent intent = new Intent();
        // Callers read the chosen image path from the "backPath" extra.
        intent.putExtra("backPath", imagePath);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void takePhotoFail(boolean isCancel, String errorMsg) {
        // Cancellation and errors both return RESULT_CANCELED with no data, so isCancel and
        // errorMsg never reach the caller.
        setResult(RESULT_CANCELED);

        finish();
    }
}
