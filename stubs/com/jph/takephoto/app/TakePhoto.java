// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: the ways to get a
// picture (camera or gallery, optionally cropped); the result goes to the TakePhotoActivity's
// takeSuccess/takeFail/takeCancel.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.model.CropOptions;

public interface TakePhoto {

    /** Takes a picture with the camera into outPutUri (a file:// Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a picture with the camera and crops it into outPutUri (a file:// Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Picks a picture from the gallery. */
    void onPickFromGallery();

    /** Picks a picture from the gallery and crops it into outPutUri (a file:// Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);
}
