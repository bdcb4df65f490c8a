package com.aldemex.engineer.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.aldemex.engineer.base.MyApplication;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.LogWrapper;

import java.io.IOException;
import java.io.InputStream;

public class OSSImageDownloader extends BaseImageDownloader {

    public static final String OssScheme = "OSS://";

    public OSSImageDownloader(Context context) {
        super(context);
    }

    public OSSImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        InputStream inputStream;
        if (imageUri != null && imageUri.startsWith(OssScheme)) {
            String imgUri = imageUri.substring(OssScheme.length());
            String tempUrl = null;
            try {
                tempUrl = OssFileHelper.getOssObjectTokenUrl(MyApplication.getInstance(),
                        BaseAppData.getInstance().getOssBucketName(),
                        imgUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream = super.getStreamFromNetwork(tempUrl, extra);
        } else {
            // Reached for schemes that neither the base downloader nor the OSS branch recognise.
            LogWrapper.d("download", "sure imageloader set option extra object");
            inputStream = super.getStreamFromOtherSource(imageUri, extra);
        }
        return inputStream;
    }

}
