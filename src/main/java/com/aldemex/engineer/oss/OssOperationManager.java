/*
 * Wraps one lazily created Alibaba OSS client behind blocking calls for listing, downloading,
 * uploading and deleting objects, plus presigned URLs and file MD5 helpers. Temporary STS
 * credentials are fetched from the app server and stored in BaseAppData; initOSS builds the client
 * from those stored values and updateCredentialProvider swaps them on an existing client.
 * getSynchrOssConfig refreshes only when the saved token is missing or near expiry, while
 * getSynchrOssConfigStrong always refreshes. Every object operation that fails with a client or
 * service error (and upload, download and presigned-URL failures more broadly) forces a strong
 * refresh, so the next call runs with fresh credentials instead of retrying the current one.
 */
package com.aldemex.engineer.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.aldemex.engineer.base.AppConfig;
import com.aldemex.engineer.model.OssInfo;
import com.aldemex.engineer.net.SEHttpManager;
import com.aldemex.engineer.net.URLConfig;
import com.aldemex.engineer.util.ServerRequestManager;
import com.aldemex.engineer.util.Util;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.net.HttpResult;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * oss 操作工具类
 */
public class OssOperationManager {

    /**
     * Shared client for all operations; null until credentials exist, then replaced only through
     * its credential provider, never rebuilt.
     */
    private static OSS oss;
    /**
     * Log tag, also suffixed with "_OSS" for the credential logs.
     */
    public static final String TAG = OssOperationManager.class.getSimpleName();


    /**
     * 输出配置信息
     */
    public static boolean logOssConfig = false;

    /**
     * 输出oss上传信息
     */
    public static boolean logOss = false;

    // 图片的URL过期时间
    public static final long OSS_IMG_URL_EXPIRY = 300;


    /**
     * 获取Oss上传配置
     */
    public static boolean getSynchrOssConfig(Context context) {
        //oss过期判断
        long timeout = BaseAppData.getInstance().getOssTimeout();
        // Treated as expired when no expiry is stored (timeout <= 0) or no token is saved, so the
        // first call always fetches.
        boolean tokenIsTimeOut;
        if (timeout > 0 && !TextUtils.isEmpty(BaseAppData.getInstance().getOssAccessToken())) {
            // A two-minute margin (120000 ms): with timeout = now + 90000, 90000 < 120000 so the
            // token is refreshed early rather than expiring mid-request.
            tokenIsTimeOut = timeout - System.currentTimeMillis() < 2 * 60 * 1000;
        } else {
            tokenIsTimeOut = true;
        }

        if(OssOperationManager.logOss){
            LogWrapper.v(TAG,"getOssConfig 请求OSS 配置 tokenIsTimeOut:"+tokenIsTimeOut+" timeout:"+timeout);
        }

        // A still-valid token returns true without a network call and without checking that the
        // client exists; getOSSClient builds it lazily later.
        if (!tokenIsTimeOut) {
            return true;
        } else {
            List<Parameter> parameters = ServerRequestManager.getOssParameter(context);
            // Blocking request, retried up to three times inside getOssInfo, so this can take four
            // round trips before failing.
            HttpResult httpResult = getOssInfo(parameters, URLConfig.getOssInfoUrl(), 0);

            if (!httpResult.isError()) {
                OssInfo ossInfo = (OssInfo) httpResult.getResponseModel();

                if(OssOperationManager.logOss){
                    LogWrapper.w(TAG + "_OSS", "同步请求到的OSS配置：\n" + ossInfo.toString());
                    LogWrapper.w(TAG + "_OSS", "同步返回 OssAccessKey:" + ossInfo.getAccessKeyId());
                    LogWrapper.w(TAG + "_OSS", "同步返回 Expiration:" + ossInfo.getExpiration());
                }

                // A positive duration is relative to now; otherwise the absolute expiration string
                // is parsed. For duration 3600000 the stored expiry is now + one hour.
                long outTime = ossInfo.getDurationMillSeconds();
                if (outTime <= 0) {
                    outTime = Util.strtimeToLongDate(ossInfo.getExpiration());
                } else {
                    outTime = System.currentTimeMillis() + outTime;
                }

                //保存OSS连接数据到本地
                BaseAppData.getInstance().setOssInfo(
                        ossInfo.getAccessKeyId(),
                        ossInfo.getAccessKeySecret(),
                        ossInfo.getSecurityToken(),
                        ossInfo.getOSSBucketName(),
                        ossInfo.getOSSBucketURL(),
                        outTime);


                // A first fetch builds the client; later fetches keep the same client and only
                // swap its credentials.
                if (oss == null) {
                    initOSS(context);
                } else {
                    updateCredentialProvider();
                }
                return true;
            } else {
                if(OssOperationManager.logOss){
                    LogWrapper.w(TAG, "同步请求OSS配置错误：\n" + httpResult.getResultContent());
                }
                return false;
            }
        }
    }

    /**
     * Same as getSynchrOssConfig minus the expiry check: it always requests new credentials, so it
     * is the one used after operation errors.
     */
    public static boolean getSynchrOssConfigStrong(Context context) {
        List<Parameter> parameters = ServerRequestManager.getOssParameter(context);
        HttpResult httpResult = getOssInfo(parameters, URLConfig.getOssInfoUrl(), 0);

        if (!httpResult.isError()) {
            OssInfo ossInfo = (OssInfo) httpResult.getResponseModel();

            if(OssOperationManager.logOss){
                LogWrapper.w(TAG + "_OSS", "同步请求到的OSS配置：\n" + ossInfo.toString());
                LogWrapper.w(TAG + "_OSS", "同步返回 OssAccessKey:" + ossInfo.getAccessKeyId());
                LogWrapper.w(TAG + "_OSS", "同步返回 Expiration:" + ossInfo.getExpiration());
            }

            // Expiry derived the same way as in getSynchrOssConfig; the two methods must stay in
            // step because both write the same stored fields.
            long outTime = ossInfo.getDurationMillSeconds();
            if (outTime <= 0) {
                outTime = Util.strtimeToLongDate(ossInfo.getExpiration());
            } else {
                outTime = System.currentTimeMillis() + outTime;
            }

            //保存OSS连接数据到本地
            BaseAppData.getInstance().setOssInfo(
                    ossInfo.getAccessKeyId(),
                    ossInfo.getAccessKeySecret(),
                    ossInfo.getSecurityToken(),
                    ossInfo.getOSSBucketName(),
                    ossInfo.getOSSBucketURL(),
                    outTime);


            // Without a client the new credentials only become active via initOSS; with one, they
            // replace the provider in place.
            if (oss == null) {
                initOSS(context);
            } else {
                updateCredentialProvider();
            }
            return true;
        } else {
            if(OssOperationManager.logOss){
                LogWrapper.w(TAG, "同步请求OSS配置错误：\n" + httpResult.getResultContent());
            }
            return false;
        }
    }

    /**
     * 获取OSS链接点，失败时最多重试3次
     */
    private static HttpResult getOssInfo(List<Parameter> parameters, String url, int errorTime) {
        // Synchronous POST whose response is parsed into an OssInfo model, the type callers cast
        // getResponseModel to.
        SEHttpManager seHttpManager = SEHttpManager.getInstance();
        HttpResult httpResult = seHttpManager.executeSynchrPostMothed(null,
                parameters,
                url,
                0,
                OssInfo.class);

        //---------------请求错误处理--------------
        boolean isSkip = httpResult.isError();

        // Recursion counts attempts: errorTime goes 0, 1, 2, 3, so a persistent failure makes four
        // requests and returns the last error result.
        if (isSkip) {
            if (errorTime < 3) {
                LogWrapper.w(TAG, "getOssInfo 重连次数：" + (errorTime + 1) + " errorMsg:"+httpResult.getResultContent()+" " + url);
                // The recursive result replaces the failed one, so callers only ever see the final
                // attempt.
                httpResult = getOssInfo(parameters, url, ++errorTime);
            } else {
                LogWrapper.w(TAG, "getOssInfo 重连3次数失败 errorMsg:"+httpResult.getResultContent() + " " + url);
            }
        }
        //    end   请求错误处理----------------
        return httpResult;
    }

    /**
     * 同步方式获取文件列表
     */
    public static AldemexOSSFileListCallback getSynchrOssEveryFiles(Context applicationContext, String bucketName, OssListFilter filter) {
        // Blocking; no exception escapes, errors are recorded on the returned callback object.
        return getSynchrOssEveryFilesPrivate(applicationContext, bucketName, filter);
    }

    /**
     * 阻塞下载文件到指定目录
     *
     * @param saveLocalPath     保存文件目录，含文件名
     */
    public static boolean downloadSynchrOssFile(Context applicationContext, String bucketNameAndFolder, String downloadObjectKey, String saveLocalPath) {
        // Returns true also when the local file already matches the server MD5 and nothing was
        // written.
        return downloadSynchrOssFilePrivate(applicationContext, bucketNameAndFolder, downloadObjectKey, saveLocalPath);
    }

    /**
     * 阻塞上传文件
     */
    public static boolean uploadSynchrFile(Context applicationContext, String bucketNameAndFolder, String uploadObjectKey, String uploadFilePath) {
        // Blocking; returns false on any client, service or local I/O failure after refreshing
        // credentials.
        return uploadSynchrFilePrivate(applicationContext, bucketNameAndFolder, uploadObjectKey, uploadFilePath);
    }

    /**
     * 阻塞删除文件
     */
    public static boolean deleteOssFileSynchrTask(Context applicationContext, String bucketNameAndFolder, String deleteObjectKey) {
        // Blocking single-object delete.
        return deleteOssFileSynchrTaskPrivate(applicationContext, bucketNameAndFolder, deleteObjectKey);
    }

    /**
     * 阻塞删除文件夹
     */
    public static boolean deleteOssDirSynchrTask(Context applicationContext, String bucketNameAndFolder, String deleteDirObjectKey) {
        // Lists the objects matched by a filter built from the directory key, then deletes them
        // one by one.
        AldemexOSSFileListCallback fileList = getSynchrOssEveryFiles(applicationContext,
                bucketNameAndFolder,
                new OssListFilter(deleteDirObjectKey));
        // Starts true so an empty listing counts as success.
        boolean resultDelete = true;
        if (!fileList.isError()) {
            int count = 0;
            ListObjectsResult result = fileList.getOssResult();
            // A missing result leaves count at 0, skipping the loop instead of dereferencing null.
            if (result != null) {
                count = result.getObjectSummaries().size();
            }
            for (int i = 0; i < count; i++) {
                boolean isTrue = deleteOssFileSynchrTask(applicationContext,
                        bucketNameAndFolder,
                        result.getObjectSummaries().get(i).getKey());
                // A failed delete does not stop the loop; remaining objects are still attempted
                // and the overall result becomes false.
                if (!isTrue)
                    resultDelete = false;
            }
        } else {
            // A failed listing deletes nothing and reports failure.
            resultDelete = false;
        }
        return resultDelete;
    }


    /**
     * 获取文件夹下所有文件列表
     */
    private static AldemexOSSFileListCallback getSynchrOssEveryFilesPrivate(Context applicationContext, String bucketNameAndFolder, OssListFilter listRequest) {
        // The callback is built around the same request object the filter then configures.
        ListObjectsRequest listObjects = new ListObjectsRequest(bucketNameAndFolder);
        AldemexOSSFileListCallback rect = new AldemexOSSFileListCallback(listObjects);
        if (listRequest != null) {
            // A null filter lists the bucket path without extra criteria.
            listRequest.filterToListObjectsRequest(listObjects);
        }

        // 开始获取文件列表
        try {
            try {
                // On success the listing result is stored; on failure the callback keeps the
                // exception and no result.
                rect.setOssResult(getOSSClient(applicationContext).listObjects(listObjects));
            } catch (ClientException e) {
                e.printStackTrace();
                // Credentials are refreshed before recording the error, so a caller that retries
                // may succeed with the new token.
                getSynchrOssConfigStrong(applicationContext);
                rect.addException(e, null);
            } catch (ServiceException e) {
                e.printStackTrace();
                getSynchrOssConfigStrong(applicationContext);
                rect.addException(null, e);
            }
        } catch (Throwable e) {
            // 其他异常忽略，直接返回当前结果
        }
        return rect;
    }

    /**
     * 上传文件
     *
     * @param bucketNameAndFolder 上传的OSS路径（包括bucket）,一般为“/”结束
     * @param uploadOSSPath       上传后的路径（添加路径xianx80/120/135.jpg）, “/”分割, 不一定以“/”结束符
     * @param uploadFilePath      需要上传的路径(本地文件路径)
     */
    private static boolean uploadSynchrFilePrivate(Context applicationContext,
                                                   String bucketNameAndFolder,
                                                   String uploadOSSPath,
                                                   String uploadFilePath) {
        boolean isUploadSuccess = false;
        try {
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest(bucketNameAndFolder, uploadOSSPath, uploadFilePath);

            // 文件元信息的设置是可选的
            ObjectMetadata metadata = new ObjectMetadata();
            // Content is stored as a generic binary type regardless of the file's extension.
            metadata.setContentType("application/octet-stream"); // 设置content-type
            // 设置上传的内容的MD5值
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath)); // 校验MD5
            put.setMetadata(metadata);

            // 同步上传
            getOSSClient(applicationContext).putObject(put);

            // Reached only when putObject returned without throwing.
            LogWrapper.v(TAG, "上传OSS成功:" + uploadOSSPath);
            isUploadSuccess = true;
        } catch (ClientException e) {
            LogWrapper.d("oss", "bucketName:"+bucketNameAndFolder+"uploadFilePath:"+uploadFilePath +"uploadFilePath:"+uploadFilePath+" error"+e.getMessage());
            // Refreshes credentials even when the cause is a local file problem, since all three
            // handlers share this step.
            getSynchrOssConfigStrong(applicationContext);
            // 客户端异常，如网络异常等
            e.printStackTrace();
            isUploadSuccess = false;
        } catch (ServiceException e) {
            LogWrapper.d("oss", "bucketName:"+bucketNameAndFolder+"uploadFilePath:"+uploadFilePath +"uploadFilePath:"+uploadFilePath+" error"+e.getMessage());
            getSynchrOssConfigStrong(applicationContext);
            // 服务端异常
            e.printStackTrace();
            isUploadSuccess = false;
        } catch (IOException e) {
            LogWrapper.d("oss", "bucketName:"+bucketNameAndFolder+"uploadFilePath:"+uploadFilePath +"uploadFilePath:"+uploadFilePath+" error"+e.getMessage());
            getSynchrOssConfigStrong(applicationContext);
            // 本地文件找不到、IO错误
            e.printStackTrace();
            isUploadSuccess = false;
        }
        return isUploadSuccess;
    }

    /**
     * 下载文件
     *
     * @param bucketNameAndFolder    下载的OSS路径（包括bucket）,一般为“/”结束
     * @param downloadObjectKey 下载文件的路径 objectKey(包括文件名称(1.png/GAT15.jpg)) “/”分割  例如：images/icon/GAT175.jpg
     * @param saveLocalPath     保存文件目录，含文件名
     */
    @SuppressWarnings("finally")
    private static boolean downloadSynchrOssFilePrivate(Context applicationContext,
                                                        String bucketNameAndFolder,
                                                        String downloadObjectKey,
                                                        String saveLocalPath) {

        // 构造下载文件请求
        GetObjectRequest get = new GetObjectRequest(bucketNameAndFolder, downloadObjectKey);

        // Logging is gated by logOss to keep object keys out of normal logs.
        if(OssOperationManager.logOss){
            LogWrapper.v(TAG, "downloadSynchrOssFilePrivate 开始执行一个下载任务 bucketName:" + bucketNameAndFolder + " downloadObjectKey：" + downloadObjectKey);
        }

        InputStream inputStream = null;
        boolean isDownloadSuccess = false;
        try {
            // The request is sent before the local file is examined, so a skipped save still costs
            // a GET round trip.
            GetObjectResult getResult = getOSSClient(applicationContext).getObject(get);

            if(OssOperationManager.logOss){
                LogWrapper.v(TAG, "downloadAsyncFilePrivate 一个下载任务返回成功，准备保存 downloadObjectKey："
                        + downloadObjectKey);
            }

            //如果MD5相同则不需要下载保存
            if (!hasNeedSaveToLocal(getResult.getMetadata().getContentMD5(), saveLocalPath)) {
                // Kept in the outer variable so finally can close it whether or not writing fails.
                inputStream = getResult.getObjectContent();
                // Writes exactly the reported content length from the stream to saveLocalPath,
                // overwriting an existing file.
                FileUtil.writeInputstreamToFileByOkioBuffer(getResult.getContentLength(), inputStream, saveLocalPath, null);
                // The written file is hashed again to confirm it when the server gives an MD5; on a
                // mismatch the file stays on disk but the call returns false.
                if (getResult.getMetadata().getContentMD5() == null
                        || getResult.getMetadata().getContentMD5().equals(getFileOssMD5(saveLocalPath))) {
                    if(OssOperationManager.logOss){
                        LogWrapper.v(TAG, "downloadAsyncFilePrivate 下载文件完成 " +
                                "下载MD5：" + getResult.getMetadata().getContentMD5() + " 本地MD5：" + getFileOssMD5(saveLocalPath));
                    }
                    isDownloadSuccess = true;
                } else {
                    if(OssOperationManager.logOss){
                        LogWrapper.v(TAG, "downloadAsyncFilePrivate 下载文件MD5不一致 " +
                                "下载MD5：" + getResult.getMetadata().getContentMD5() + " 本地MD5：" + getFileOssMD5(saveLocalPath));
                    }
                    isDownloadSuccess = false;
                }


            } else {
                // Matching MD5 counts as a successful download without touching the file.
                if(OssOperationManager.logOss){
                    LogWrapper.v(TAG, "downloadAsyncFilePrivate 文件已经存在 downloadObjectKey："
                            + downloadObjectKey + " \nsaveLocalPath:" + saveLocalPath);
                }
                isDownloadSuccess = true;
            }
        } catch (ClientException e) {
            e.printStackTrace();
            //通信错误 SSL异常等
            isDownloadSuccess = false;
            // Refreshes credentials after client errors so a following call uses a new token.
            getSynchrOssConfigStrong(applicationContext);
        } catch (ServiceException e) {
            e.printStackTrace();
            //服务器处理错误，没有这个key等
            getSynchrOssConfigStrong(applicationContext);
            isDownloadSuccess = false;
        } catch (IOException e) {
            //文件写入异常
            e.printStackTrace();
            isDownloadSuccess = false;
            // A local write failure also triggers a credential refresh, as the handlers are
            // symmetrical.
            getSynchrOssConfigStrong(applicationContext);
        } finally {
            // Closed here because the stream is opened only after the object request succeeds and
            // writing may fail midway.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(OssOperationManager.logOss){
                LogWrapper.v(TAG, "downloadAsyncFilePrivate 下载任务完成返回 成功:"
                        + downloadObjectKey + " downloadObjectKey：" + downloadObjectKey);
            }
            // 任何异常都不向外抛出，统一返回下载结果
            return isDownloadSuccess;
        }
    }

    private static boolean deleteOssFileSynchrTaskPrivate(Context applicationContext, String bucketNameAndFolder, String deleteObjectKey) {
        boolean isSuccess = true;
        try {
            // The request object is built from the bucket path and object key as given, without
            // validation.
            DeleteObjectRequest delete = new DeleteObjectRequest(bucketNameAndFolder, deleteObjectKey);
            // A client or service error forces a credential refresh and returns false.
            getOSSClient(applicationContext).deleteObject(delete);
        } catch (ClientException e) {
            // Success is assumed unless one of these two exceptions is thrown.
            getSynchrOssConfigStrong(applicationContext);
            e.printStackTrace();
            isSuccess = false;
        } catch (ServiceException e) {
            getSynchrOssConfigStrong(applicationContext);
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 初始化OSS
     */
    private synchronized static boolean initOSS(Context context) {
        //初始化OSS
        if(OssOperationManager.logOssConfig){
            // Gated by logOssConfig, separate from logOss, so credential and bucket details are
            // printed only when explicitly enabled.
            LogWrapper.w(TAG + "_OSS", "======================= 初始化OSS =======================              " + oss);
            LogWrapper.w(TAG + "_OSS", "使用 OssAccessKey:" + BaseAppData.getInstance().getOssAccessKey());
            LogWrapper.w(TAG + "_OSS", "使用 OssBucketName:" + BaseAppData.getInstance().getOssBucketName());
        }

        boolean isSuccess;
        // All four stored values must be non-empty; the bucket URL is not checked here.
        if (!TextUtils.isEmpty(BaseAppData.getInstance().getOssAccessKey())
                && !TextUtils.isEmpty(BaseAppData.getInstance().getOssAccessSecret())
                && !TextUtils.isEmpty(BaseAppData.getInstance().getOssAccessToken())
                && !TextUtils.isEmpty(BaseAppData.getInstance().getOssBucketName())) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        // An existing client is never rebuilt here, and the return value reflects only whether the
        // stored credentials are complete.
        if (oss == null && isSuccess) {
            // STS provider built from the stored key, secret and token; it is not refreshed by
            // itself, callers must use updateCredentialProvider.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    BaseAppData.getInstance().getOssAccessKey(),
                    BaseAppData.getInstance().getOssAccessSecret(),
                    BaseAppData.getInstance().getOssAccessToken());
            // Endpoint comes from the stored bucket URL and network settings from the app
            // configuration.
            oss = new OSSClient(context,
                    BaseAppData.getInstance().getOssBucketUrl(),
                    credentialProvider,
                    AppConfig.OssConfig.getOssClientConfiguration());
        }
        return isSuccess;
    }

    /**
     * Synchronized together with initOSS so concurrent first calls create a single client.
     */
    private synchronized static OSS getOSSClient(Context context) {
        if (oss == null) {
            // If stored credentials are incomplete initOSS creates nothing and this returns null.
            initOSS(context);
        }
        return oss;
    }

    /**
     * 更新token
     */
    private static void updateCredentialProvider() {
        // No-op before the client exists; initOSS will pick up the stored credentials later.
        if (oss != null) {
            if(OssOperationManager.logOss){
                LogWrapper.w(TAG + "_OSS", "======================= 更新OSS的配置token =======================:");
                LogWrapper.w(TAG + "_OSS", "更新 OssAccessKey:" + BaseAppData.getInstance().getOssAccessKey());
            }

            // Replaces the provider on the shared client in place, so requests already holding the
            // client use the new token afterwards.
            oss.updateCredentialProvider(
                    new OSSStsTokenCredentialProvider(
                            BaseAppData.getInstance().getOssAccessKey(),
                            BaseAppData.getInstance().getOssAccessSecret(),
                            BaseAppData.getInstance().getOssAccessToken()));
        }
    }

    /**
     * Oss错误返回code中， 判断是否需要重置OSS连接
     */
    private static boolean hasReloadBYOssErrorCode(String ossErrorCode) {
        // Logs every code checked, including null.
        LogWrapper.v(TAG,"hasReloadBYOssErrorCode:"+ossErrorCode);
        // Only the two credential-related OSS error codes return true; any other code, or null,
        // returns false.
        if (ossErrorCode != null
                && ("InvalidAccessKeyId".equals(ossErrorCode)
                || "InvalidSecurityToken".equals(ossErrorCode))) {
            return true;
        }
        return false;
    }


    /**
     * 获取文件的OSS的 MD5
     */
    public static String getFileOssMD5(String filePath) {
        // Never returns null: empty path, missing file and read errors all yield an empty string.
        String oosMd5 = "";
        if (TextUtils.isEmpty(filePath)) {
            oosMd5 = "";
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                oosMd5 = "";
            } else {
                try {
                    // Base64 of the raw 16-byte MD5 digest, the same encoding as the server's
                    // Content-MD5 it is compared with.
                    oosMd5 = BinaryUtil.toBase64String(BinaryUtil.calculateMd5(filePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    oosMd5 = "";
                }
            }
        }
        return oosMd5;
    }


    /**
     * 检测本地文件MD5是否与服务器一致
     */
    private static boolean hasNeedSaveToLocal(String serverOssMD5, String localPath) {
        // Compared with the local hash as receiver, so a null server MD5 gives false and the file
        // is downloaded.
        if (getFileOssMD5(localPath).equals(serverOssMD5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a URL signed with the current credentials that stays valid for ossImgUrlExpiry
     * seconds (OSS_IMG_URL_EXPIRY gives 300, five minutes).
     */
    public static String getOssObjectTokenUrl(Context context,String bucketName,String ossKey,long ossImgUrlExpiry){
        try {
            String image_url = getOSSClient(context)
                    .presignConstrainedObjectURL(bucketName, ossKey, ossImgUrlExpiry);
            return image_url;
        } catch (ClientException e) {
            // Any failure refreshes credentials and returns null, so callers must handle a missing
            // URL and may ask again.
            getSynchrOssConfigStrong(context);
            e.printStackTrace();
        } catch (Exception e) {
            getSynchrOssConfigStrong(context);
            e.printStackTrace();
        }
        return null;
    }
}
