// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: an Activity whose
// getTakePhoto() starts the camera (MediaStore.ACTION_IMAGE_CAPTURE) or the gallery (ACTION_PICK)
// and hands the resulting file path to takeSuccess, a failure to takeFail and a cancel to takeCancel.
// A gallery picture is copied to a file first. Cropping is done in the app: the picture is
// centre-cropped to the aspect of outputX:outputY and scaled to that size into the output file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends Activity {

    private static final int REQUEST_CAPTURE = 0x7A01;
    private static final int REQUEST_GALLERY = 0x7A02;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Where the camera writes, or where the crop goes (null: no crop). */
    private File outFile;
    private int cropX;
    private int cropY;
    private boolean crop;

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto() {
                @Override
                public void onPickFromCapture(Uri outPutUri) {
                    startCapture(outPutUri, null);
                }

                @Override
                public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
                    startCapture(outPutUri, options);
                }

                @Override
                public void onPickFromGallery() {
                    startGallery(null, null);
                }

                @Override
                public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
                    startGallery(outPutUri, options);
                }
            };
        }
        return takePhoto;
    }

    public void takeSuccess(String imagePath) {
    }

    public void takeFail(String msg) {
    }

    public void takeCancel() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String out = savedInstanceState.getString("takephoto.out");
            outFile = out == null ? null : new File(out);
            crop = savedInstanceState.getBoolean("takephoto.crop");
            cropX = savedInstanceState.getInt("takephoto.cropX");
            cropY = savedInstanceState.getInt("takephoto.cropY");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takephoto.out", outFile == null ? null : outFile.getAbsolutePath());
        outState.putBoolean("takephoto.crop", crop);
        outState.putInt("takephoto.cropX", cropX);
        outState.putInt("takephoto.cropY", cropY);
    }

    private void setCrop(CropOptions options) {
        crop = options != null;
        cropX = options == null ? 0 : options.getOutputX();
        cropY = options == null ? 0 : options.getOutputY();
    }

    private void startCapture(Uri outPutUri, CropOptions options) {
        outFile = new File(outPutUri.getPath());
        setCrop(options);
        File parent = outFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(outFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private void startGallery(Uri outPutUri, CropOptions options) {
        outFile = outPutUri == null ? null : new File(outPutUri.getPath());
        setCrop(options);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // No camera or gallery app, or the camera permission is missing.
            takeFail(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** A content:// Uri through this app's FileProvider when it declares one, else a file:// Uri. */
    private Uri shareableUri(File file) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.name != null && provider.name.endsWith("FileProvider")) {
                        return FileProvider.getUriForFile(this, provider.authority.split(";")[0], file);
                    }
                }
            }
        } catch (Exception ignored) {
            // falls back to a file:// Uri
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        final Uri picked = requestCode == REQUEST_GALLERY && data != null ? data.getData() : null;
        if (requestCode == REQUEST_GALLERY && picked == null) {
            takeFail("no picture was picked");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                String error = null;
                try {
                    File source = picked == null ? outFile : copyToFile(picked);
                    if (!source.isFile() || source.length() == 0) {
                        throw new IllegalStateException("no picture at " + source);
                    }
                    path = crop ? cropTo(source, outFile).getAbsolutePath() : source.getAbsolutePath();
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String result = path;
                final String msg = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            takeSuccess(result);
                        } else {
                            takeFail(msg);
                        }
                    }
                });
            }
        }).start();
    }

    private File copyToFile(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "takephoto_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * No crop screen is shown: the library opens a crop activity where the user chooses the area,
     * while this stub always cuts the centre of the picture and scales it without asking.
     */
    private File cropTo(File source, File target) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IllegalStateException("cannot decode " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int outX = cropX > 0 ? cropX : Math.min(w, h);
        int outY = cropY > 0 ? cropY : Math.min(w, h);
        int cw = w;
        int ch = (int) ((long) w * outY / outX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * outX / outY);
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outX, outY, true);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(target);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return target;
    }
}
