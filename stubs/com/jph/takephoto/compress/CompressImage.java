// Stand-in for TakePhoto (com.jph.takephoto), which no registry here serves: a picture compressor
// and the listener it reports to.
package com.jph.takephoto.compress;

public interface CompressImage {

    void compress(String imagePath, CompressListener listener);

    interface CompressListener {
        void onCompressSuccess(String imgPath);

        void onCompressFailed(String imagePath, String msg);
    }
}
