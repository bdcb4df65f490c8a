/*
 * Moves files synchronously between an OSS bucket and the app's local cache. The listing, download
 * and upload entry points first call OssOperationManager.getSynchrOssConfig and return null or
 * false when it fails. Downloads list the objects under a prefix from the path-rule helpers at the
 * bottom. Each non-empty object becomes an OssFileInfo whose local path comes from an
 * OssLocalFileNameBuilder, and downloadFiles fetches them in order, retrying each file up to three
 * times and stopping at the first file that still fails. Uploads use the same retry and stop rule,
 * and the *RemotePath helpers rebuild an OSS key from a local path.
 */
package com.aldemex.engineer.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.socks.library.KLog;
import com.aldemex.engineer.model.Batch;
import com.aldemex.engineer.model.OssFileInfo;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.util.GsonTools;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssFileHelper {
	public static final String TAG = OssFileHelper.class.getSimpleName();
	/** 是否错误后继续下载 */
	private static final boolean ERROR_CONTINUE_DOWNLOAD_UPLOAD = false;
	/**
	 * Used as the separator inside OSS keys, so keys only take the form shown in the path rules
	 * where File.separator is '/', as on Android.
	 */
	private static final String SEPARATOR = File.separator;// OSS路径分隔符

	/** 同步获取oss文件的临时访问Url */
	public static String getOssObjectTokenUrl(Context context, String bucketName, String fileName) {
		// Stays null when the OSS configuration cannot be obtained; otherwise the URL is requested
		// with a 300-second (five-minute) lifetime.
		String ossObjectTokenUrl = null;
		boolean isOssOk = OssOperationManager.getSynchrOssConfig(context);
		if (isOssOk) {
			long expireTime = 300;// 单位秒
			ossObjectTokenUrl = OssOperationManager.getOssObjectTokenUrl(context, bucketName, fileName, expireTime);
		}
		return ossObjectTokenUrl;
	}

	private interface CreateFileNameHelper {
		String createFileNameByOssUrl(String ossUrl);
	}

	/**
	 * 同步下载用户图片网络资源，每次执行时都下载，会覆盖本地相同文件
	 */
	public static boolean downloadSynchrUserPhotoImages(Context context) {
		boolean isSuccess = false;
		boolean isOssOk = OssOperationManager.getSynchrOssConfig(context);
		if (isOssOk) {
			String bucketName = BaseAppData.getInstance().getOssBucketName();
			// The local file is this root plus the whole OSS key, so object
			// 'Engineer/<sfId>/a.jpg' lands at localPath + 'Engineer/<sfId>/a.jpg', mirroring the
			// remote folders.
			final String localPath = FileCacheManager.getUserHeadRoot(BaseAppData.getInstance().getUserSFid());
			String remotePath = getOssRemoteUserHeadDir(BaseAppData.getInstance().getUserSFid());
			OssListFilter userHeadFilter = new OssListFilter(remotePath);
			List<OssFileInfo> userImageList = getBuildingResouceList(context, bucketName, userHeadFilter,
					new OssLocalFileNameBuilder() {

						@Override
						public String getFileNameByOssUrl(String ossKey) {
							return localPath + ossKey;
						}
					});

			// Null means the listing itself failed, which differs from an empty list: an empty
			// list downloads nothing and still counts as success.
			if (userImageList == null) {
				LogWrapper.v(TAG, "downloadSynchrUserPhotoImages list == null 获取中有网络异常等");
			} else {
				int[] result = downloadFiles(context, userImageList, null, false);// 批量下载oss文件
				LogWrapper.v(TAG, "downloadSynchrUserPhotoImages success:" + result[0] + "  all:" + result[1]);
				// Success needs every listed file downloaded; an empty list gives result {0, 0}
				// and passes, while the -1 count of a null list never passes result[1] >= 0.
				if (result[1] >= 0 && result[0] == result[1]) {
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Downloads the list in order and returns {downloaded, total}. With errorContinueDownload
	 * false the loop ends at the first file that fails after its retries, so five files with the
	 * third failing give {2, 5}. A null list yields {0, -1} because the loop bound is -1. The
	 * listener gets a 1-based running count after each saved file only.
	 */
	private static int[] downloadFiles(Context context, List<OssFileInfo> ossFileList,
			OssBatchDownloadListener listener, boolean errorContinueDownload) {
		int count = ossFileList == null ? -1 : ossFileList.size();
		int current = 0;
		int[] result = new int[] { current, count };
		for (int i = 0; i < count; i++) {
			OssFileInfo ossFile = ossFileList.get(i);
			KLog.a("数据库路径：" + ossFile.getLocalPath());
			boolean isSuccess = downloadSynchrOssFile(context, ossFile.getBucketName(), ossFile.getOssKey(),
					ossFile.getLocalPath(), 0);
			KLog.a("数据库路径：" + isSuccess);
			if (isSuccess) {
				current++;
				result[0] = current;
				if (listener != null) {
					listener.downloadSingleFileComplete(current, count, ossFile.getOssKey(), ossFile.getLocalPath());
				}
			} else {
				if (!errorContinueDownload) {
					break;
				}
			}
		}
		return result;
	}

	// 重连次数
	private static final int RETRY_TIME = 3;

	/**
	 * Recurses with retry + 1 after each failed attempt while retry < RETRY_TIME. Starting from 0,
	 * that allows at most four attempts (retry 0 to 3) before false is returned and the final
	 * failure is logged.
	 */
	private static boolean downloadSynchrOssFile(Context context, String bucketName, final String downloadObjectKey,
			String saveLocalPath, int retry) {
		boolean isSuccess = OssOperationManager.downloadSynchrOssFile(context, bucketName, downloadObjectKey,
				saveLocalPath);
		if (!isSuccess) {
			if (retry < RETRY_TIME) {
				LogWrapper.v(TAG,
						"downloadSynchrOssFile 重连次数：" + (retry + 1) + " " + downloadObjectKey);
				isSuccess = downloadSynchrOssFile(context, bucketName, downloadObjectKey, saveLocalPath, retry + 1);
			} else {
				LogWrapper.w(TAG, "downloadSynchrOssFile 重连3次数失败 " + downloadObjectKey);
			}
		}
		return isSuccess;
	}

	/**
	 * 下载楼栋的相关文件资源，包括数据库文件，收楼图片等
	 * 
	 * @param listener
	 * @return 返回是否成功
	 */
	public static boolean downOSSFiles(Context context, Batch mCurrentIBatch, boolean isDownDatabase,
			boolean isDownDesign, OssBatchDownloadListener listener) {
		// Returns true only when the combined list for the batch was built and every file in it
		// downloaded. A null list returns false without downloading anything; it comes from a
		// failed listing, or from a batch with no database file when isDownDatabase is set.
		boolean isSuccess = false;
		boolean isOssOk = OssOperationManager.getSynchrOssConfig(context);
		if (isOssOk) {
			List<OssFileInfo> ossFileList = getAllBuildingResouceList(context, mCurrentIBatch, isDownDatabase,
					isDownDesign);
			KLog.e("Result", "" + GsonTools.createGsonString(ossFileList));
			if (ossFileList == null) {
				LogWrapper.v(TAG, "downOSSFiles list == null 获取中有网络异常等");
			} else {
				int[] result = downloadFiles(context, ossFileList, listener, false);// 批量下载oss文件
				LogWrapper.v(TAG, "downOSSFiles success:" + result[0] + "  all:" + result[1]);
				if (result[1] >= 0 && result[0] == result[1]) {
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 批量上传文件到oss，任一文件上传失败即停止
	 * 
	 * @return 返回是否全部上传成功
	 */
	public static boolean uploadBuildingFileToOss(Context context, List<OssFileInfo> uploadFiles,
			OssBatchUploadListener listener) {
		boolean isSuccess = false;
		boolean isOssOk = OssOperationManager.getSynchrOssConfig(context);
		if (isOssOk) {
			isSuccess = true;
			// uploadFiles must be non-null; an empty list uploads nothing and returns true.
			int all = uploadFiles.size();
			int uploadCount = 0;
			for (OssFileInfo file : uploadFiles) {
				if (uploadSynchrFile(context, file.getBucketName(), file.getOssKey(), file.getLocalPath(), 0)) {
					uploadCount++;
					if (listener != null) {
						listener.uploadSingleFileFinish(true, all, uploadCount, file.getLocalPath(), file.getOssKey());
					}
				} else {
					isSuccess = false;
					if (listener != null) {
						listener.uploadSingleFileFinish(false, all, uploadCount, file.getLocalPath(), file.getOssKey());
					}
					// Because ERROR_CONTINUE_DOWNLOAD_UPLOAD is false, the listener gets one
					// failure report and the loop stops, leaving the rest of the list unsent.
					if (!ERROR_CONTINUE_DOWNLOAD_UPLOAD) {
						break;
					}
				}
			}

			// A failed or unsent file makes the counts differ, so the result is true only when
			// every file in the list was uploaded.
			if (all != uploadCount) {
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	/**
	 * Same retry rule as downloadSynchrOssFile: a false result from
	 * OssOperationManager.uploadSynchrFile triggers another attempt with retry + 1, up to four
	 * attempts, and the last result is returned.
	 */
	private static boolean uploadSynchrFile(Context context, String bucketName, final String uploadObjectKey,
			String uploadFilePath, final int retry) {
		boolean isUploadError = OssOperationManager.uploadSynchrFile(context, bucketName, uploadObjectKey,
				uploadFilePath);
		if (!isUploadError) {
			if (retry < RETRY_TIME) {
				LogWrapper.w(TAG,
						"uploadSynchrFile 重连次数：" + (retry + 1) + " errorMsg:" + uploadObjectKey);
				isUploadError = uploadSynchrFile(context, bucketName, uploadObjectKey, uploadFilePath, retry + 1);
			} else {
				LogWrapper.w(TAG, "uploadSynchrFile 重连3次数失败 " + "errorMsg:" + uploadObjectKey);
			}
		}
		return isUploadError;
	}

	/**
	 * Gathers download entries for one batch in a fixed order: database (optional), problem-before
	 * images, problem-after images, reception images, delivery images, then house design images
	 * (optional). Any listing that returns null makes the whole result null, so one failed
	 * category stops the entire batch download.
	 */
	private static List<OssFileInfo> getAllBuildingResouceList(Context context, Batch mCurrentIBatch,
			boolean isDownDatabase, boolean isDownDesign) {
		final List<OssFileInfo> ossFileList = new ArrayList<>();
		String bucketName = BaseAppData.getInstance().getOssBucketName();
		List<OssFileInfo> list = null;
		if (isDownDatabase) {
			list = OssFileHelper.getDownDatabases(context, bucketName, mCurrentIBatch);
			if (list == null) {
				ossFileList.clear();
				return null;
			}
			// An empty database listing also aborts before any image is listed, and downOSSFiles
			// then treats it like a listing failure.
			if (list.size() == 0) {// 当前楼栋无数据库信息，则返回null
				return null;
			}
			ossFileList.addAll(list);
		}

		list = OssFileHelper.getDownProblemPreImages(context, bucketName, mCurrentIBatch);
		if (list == null) {
			ossFileList.clear();
			return null;
		} else {
			ossFileList.addAll(list);
		}

		// ------------问题后
		list = OssFileHelper.getDownProblemPostImages(context, bucketName, mCurrentIBatch);
		if (list == null) {
			ossFileList.clear();
			return null;
		} else {
			ossFileList.addAll(list);
		}

		// ------------收楼
		list = OssFileHelper.getDownReceptionImages(context, bucketName, mCurrentIBatch);
		if (list == null) {
			ossFileList.clear();
			return null;
		} else {
			ossFileList.addAll(list);
		}

		// ------------交付
		list = OssFileHelper.getDownDeliveryImages(context, bucketName, mCurrentIBatch);
		if (list == null) {
			ossFileList.clear();
			return null;
		} else {
			ossFileList.addAll(list);
		}

		// ------------户型信息图
		if (isDownDesign) {
			list = OssFileHelper.getDownHouseDesignImages(context, bucketName, mCurrentIBatch);
			if (list == null) {
				ossFileList.clear();
				return null;
			}
			ossFileList.addAll(list);
		}
		return ossFileList;
	}

	/**
	 * Lists every object under the filter's prefix and returns entries only for objects larger
	 * than zero bytes, with the local path from fileNameBuilder. Returns null when the listing
	 * reports an error or anything is thrown, and an empty list when nothing matches.
	 */
	private static List<OssFileInfo> getBuildingResouceList(Context context, String bucketName, OssListFilter listFilter,
			OssLocalFileNameBuilder fileNameBuilder) {
		List<OssFileInfo> list = null;
		try {
			AldemexOSSFileListCallback aldemexRes = OssOperationManager.getSynchrOssEveryFiles(context, bucketName,
					listFilter);
			if (!aldemexRes.isError()) {
				list = new ArrayList<>(10);
				ListObjectsResult result = aldemexRes.getOssResult();
				final int sizes = result.getObjectSummaries().size();
				for (int i = 0; i < sizes; i++) {
					OSSObjectSummary summary = result.getObjectSummaries().get(i);
					if (summary.getSize() > 0) {
						list.add(new OssFileInfo(fileNameBuilder.getFileNameByOssUrl(summary.getKey()), summary
								.getKey(), bucketName));
					}
				}
			}
		} catch (Throwable e) {
			// 获取失败时返回null
		}
		return list;
	}

	/***
	 * 获取OSS文件列表
	 * 
	 * @param context
	 * @param bucketName
	 * @param filter
	 * @return
	 */
	public static synchronized List<String> getOssImgList(Context context, String bucketName, OssListFilter filter) {
		List<String> list = null;
		boolean isOssOk = OssOperationManager.getSynchrOssConfig(context);
		if (isOssOk) {
			try {
				AldemexOSSFileListCallback aldemexRes = OssOperationManager.getSynchrOssEveryFiles(context, bucketName,
						filter);
				if (!aldemexRes.isError()) {
					list = new ArrayList<>(10);
					ListObjectsResult result = aldemexRes.getOssResult();
					final int sizes = result.getObjectSummaries().size();
					for (int i = 0; i < sizes; i++) {
						OSSObjectSummary summary = result.getObjectSummaries().get(i);
						list.add("OSS://" + summary.getKey());
					}
				}
			} catch (Throwable e) {
				// 获取失败时返回null
			}
		}
		return list;
	}

	private static List<OssFileInfo> getDownDatabases(Context context, String bucketName, Batch mCurrentIBatch) {
		final String localRoot = FileCacheManager.getBuidingDatabaseRoot(BaseAppData.getInstance().getUserSFid(),
				context);
		String buildingCode = mCurrentIBatch.getBuilding_id();
		String batch = mCurrentIBatch.getBacth_id();
		// Database keys put the batch before the building code: batch '002' and building '0010'
		// give the prefix 'APPDB/002_0010.db'.
		String remotePath = getOssRemoteDatabasePrefix(batch + "_" + buildingCode);
		OssListFilter dbFilter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, dbFilter, new OssLocalFileNameBuilder() {

			@Override
			public String getFileNameByOssUrl(String ossKey) {
				// Drops everything up to and including 'APPDB/', so 'APPDB/002_0010.db' is saved
				// as localRoot + '002_0010.db' rather than under an APPDB subfolder.
				return localRoot + ossKey.substring(ossKey.indexOf("APPDB/") + "APPDB/".length());
			}
		});

		return list;
	}

	private static List<OssFileInfo> getDownProblemPreImages(Context context, String bucketName,
			Batch mCurrentIBatch) {
		final String localRoot = FileCacheManager.getProblemPreImageRoot(BaseAppData.getInstance().getUserSFid());
		String buildingCode = mCurrentIBatch.getBuilding_id();
		String batch = mCurrentIBatch.getBacth_id();
		// Problem folders put the building code before the batch, the reverse of the database
		// name. The local file mirrors the full key under localRoot, and
		// getProblemPreImageRemotePath later cuts it back to that key.
		String remotePath = getProblemPreImageDirPrefix(buildingCode, batch);
		OssListFilter problemFilter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, problemFilter,
				new OssLocalFileNameBuilder() {

					@Override
					public String getFileNameByOssUrl(String ossKey) {
						return localRoot + ossKey;
					}
				});
		return list;
	}

	private static List<OssFileInfo> getDownProblemPostImages(Context context, String bucketName,
			Batch mCurrentIBatch) {
		final String localRoot = FileCacheManager.getProblemPostImageRoot(BaseAppData.getInstance().getUserSFid());
		String buildingCode = mCurrentIBatch.getBuilding_id();
		String batch = mCurrentIBatch.getBacth_id();
		// Same layout as the problem-before images but under Problem_Log_POST, saved under its own
		// local root.
		String remotePath = getProblemPostImageDirPrefix(buildingCode, batch);
		OssListFilter filter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, filter, new OssLocalFileNameBuilder() {

			@Override
			public String getFileNameByOssUrl(String ossKey) {
				return localRoot + ossKey;
			}
		});
		return list;
	}

	private static List<OssFileInfo> getDownReceptionImages(Context context, String bucketName, Batch mCurrentIBatch) {
		final String localPath = FileCacheManager.getReceptionRoot(BaseAppData.getInstance().getUserSFid());
		String buildingCode = mCurrentIBatch.getBuilding_id();
		String batch = mCurrentIBatch.getBacth_id();
		// Reception and delivery folders are keyed by building code and batch as separate path
		// segments.
		String remotePath = getReceptionDirPrefix(buildingCode, batch);
		OssListFilter receptionFilter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, receptionFilter,
				new OssLocalFileNameBuilder() {

					@Override
					public String getFileNameByOssUrl(String ossKey) {
						return localPath + ossKey;
					}
				});
		return list;
	}

	private static List<OssFileInfo> getDownDeliveryImages(Context context, String bucketName, Batch mCurrentIBatch) {
		final String localPath = FileCacheManager.getDeliveryRoot(BaseAppData.getInstance().getUserSFid());
		String buildingCode = mCurrentIBatch.getBuilding_id();
		String batch = mCurrentIBatch.getBacth_id();
		String remotePath = getDeliveryDirPrefix(buildingCode, batch);
		OssListFilter deliveryFilter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, deliveryFilter,
				new OssLocalFileNameBuilder() {

					@Override
					public String getFileNameByOssUrl(String ossKey) {
						return localPath + ossKey;
					}
				});
		return list;
	}

	private static List<OssFileInfo> getDownHouseDesignImages(Context context, String bucketName, Batch mCurrentIBatch) {
		final String localPath = FileCacheManager.getHouseDesignRoot(context, BaseAppData.getInstance().getUserSFid());
		String projectId = mCurrentIBatch.getProject_id();
		// House design images are listed per project rather than per building or batch, so every
		// batch of one project lists the same folder.
		String remotePath = getHouseDesignDirPrefix(projectId);
		OssListFilter houseDesignFilter = new OssListFilter(remotePath);
		List<OssFileInfo> list = getBuildingResouceList(context, bucketName, houseDesignFilter,
				new OssLocalFileNameBuilder() {

					@Override
					public String getFileNameByOssUrl(String ossKey) {
						return localPath + ossKey;
					}
				});
		return list;
	}

	/** 获取头像远程Key地址 */
	public static String getHeadPhotoOSSRemotePath(String sfId) {
		// Only the file name of the local head photo is kept: a local '<dir>/head.jpg' for user
		// 'U1' maps to 'Engineer/U1/head.jpg'; null when the local file is missing.
		String fileLocalPath = FileCacheManager.getUserHeadPath(sfId);
		File file = new File(fileLocalPath);
		if (!file.exists()) {
			return null;
		}
		String ossKey = getOssRemoteUserHeadDir(sfId) + file.getName();
		return ossKey;
	}

	public static String getProblemPreImageRemotePath(String fileLocalPath) {
		File file = new File(fileLocalPath);
		if (!file.exists()) {
			return null;
		}
		// Cuts the local path at the first 'Problem_Log_PRE', reversing the root-plus-key mapping
		// of getDownProblemPreImages: '<root>/Problem_Log_PRE/0005_001/a.jpg' becomes
		// 'Problem_Log_PRE/0005_001/a.jpg'. A path without the marker gives index -1, and
		// substring throws.
		int index = fileLocalPath.indexOf("Problem_Log_PRE");
		String fileName = fileLocalPath.substring(index);
		return fileName;
	}

	public static String getProblemPostImageRemotePath(String fileLocalPath) {
		File file = new File(fileLocalPath);
		if (!file.exists()) {
			return null;
		}
		// Same cut for after-fix images, at the first 'Problem_Log_POST'.
		int index = fileLocalPath.indexOf("Problem_Log_POST");
		String fileName = fileLocalPath.substring(index);
		return fileName;
	}

	public static String getReceptionRemotePath(String fileLocalPath) {
		File file = new File(fileLocalPath);
		if (!file.exists()) {
			return null;
		}
		// Cuts at the first 'Building', so the result is only the OSS key if no earlier part of
		// the local path contains that word.
		int index = fileLocalPath.indexOf("Building");
		String fileName = fileLocalPath.substring(index);
		return fileName;
	}

	public static String getDeliveryRemotePath(String fileLocalPath) {
		File file = new File(fileLocalPath);
		if (!file.exists()) {
			return null;
		}
		// Identical to getReceptionRemotePath; the delivery folder name stays inside the kept part
		// of the path.
		int index = fileLocalPath.indexOf("Building");
		String fileName = fileLocalPath.substring(index);
		return fileName;
	}

	/***------------------------------ OSS文件路径规则 ---------------------------------------***/
	private static final String getOssRemoteDatabasePrefix(String dataBaseName) {// 远程数据库路径
		// APPDB/001_0005.db
		return "APPDB" + SEPARATOR + dataBaseName + ".db";
	}

	/**
	 * The trailing separator keeps prefix listing inside this folder: 'Problem_Log_PRE/0005_001/'
	 * does not match keys under 'Problem_Log_PRE/0005_0010/'.
	 */
	private static final String getProblemPreImageDirPrefix(String buildingCode, String batch) {// 远程问题前路径
		// Problem_Log_PRE/0005_001/
		return "Problem_Log_PRE" + SEPARATOR + buildingCode + "_" + batch + SEPARATOR;
	}

	/**
	 * Narrows the prefix to a single problem line's folder within the building and batch folder.
	 */
	@SuppressWarnings("unused")
	private static final String getProblemPreImageDirPrefix(String buildingCode, String batch, String line) {// 远程问题前路径
		// Problem_Log_PRE/0005_001/PROB_0005_001_1005_0001/
		return "Problem_Log_PRE" + SEPARATOR + buildingCode + "_" + batch + SEPARATOR + line + SEPARATOR;
	}

	@SuppressWarnings("unused")
	private static final String getProblemPostImageDirPrefix(String buildingCode, String batch, String line) {// 远程问题后路径
		// Problem_Log_POST/0005_001/PROB_0005_001_1005_0001/
		return "Problem_Log_POST" + SEPARATOR + buildingCode + "_" + batch + SEPARATOR + line + SEPARATOR;
	}

	private static final String getProblemPostImageDirPrefix(String buildingCode, String batch) {// 远程问题后路径
		// Problem_Log_POST/0005_001/
		return "Problem_Log_POST" + SEPARATOR + buildingCode + "_" + batch + SEPARATOR;
	}

	/**
	 * Unlike the problem folders, building code and batch are separate segments here, with
	 * 'House_Inspection' between them.
	 */
	private static final String getReceptionDirPrefix(String buildingCode, String batch) {// 远程收楼路径
		// Building/BC_0007/House_Inspection/0007_001/Reception_Info/
		return "Building" + SEPARATOR + buildingCode + SEPARATOR + "House_Inspection" + SEPARATOR + batch + SEPARATOR
				+ "Reception_Info" + SEPARATOR;
	}

	/**
	 * Adds one resource's subfolder under Reception_Info, again ending in a separator.
	 */
	private static final String getReceptionDirPrefix(String buildingCode, String batch, String receptionResId) {// 远程收楼路径
		// Building/BC_0007/House_Inspection/0007_001/Reception_Info/receptionResId/
		return "Building" + SEPARATOR + buildingCode + SEPARATOR + "House_Inspection" + SEPARATOR + batch + SEPARATOR
				+ "Reception_Info" + SEPARATOR + receptionResId + SEPARATOR;
	}

	/**
	 * Keys are matched case-sensitively, so the lowercase i in 'Delivery_info', unlike
	 * 'Reception_Info', is part of the rule.
	 */
	private static final String getDeliveryDirPrefix(String buildingCode, String batch) {// 远程交付路径
		// Building/BC_0007/House_Inspection/0007_001/Delivery_info/
		return "Building" + SEPARATOR + buildingCode + SEPARATOR + "House_Inspection" + SEPARATOR + batch + SEPARATOR
				+ "Delivery_info" + SEPARATOR;
	}

	private static final String getDeliveryDirPrefix(String buildingCode, String batch, String deliveryResId) {// 远程交付路径
		// Building/BC_0007/House_Inspection/0007_001/Delivery_info/deliveryResId/
		return "Building" + SEPARATOR + buildingCode + SEPARATOR + "House_Inspection" + SEPARATOR + batch + SEPARATOR
				+ "Delivery_info" + SEPARATOR + deliveryResId + SEPARATOR;
	}

	private static final String getHouseDesignDirPrefix(String projectId) {// 户型路径
		// Project/projectId/
		return "Project" + SEPARATOR + projectId + SEPARATOR;
	}

	public static final String getOssTaskImgDir(String taskId) {
		// Task/TK_0001/
		return "Task" + SEPARATOR + taskId + SEPARATOR;
	}

	public static final String getOssTaskImPostDir(String taskId, String resourceId) {
		// Task/TK_0001/ProgressReport/FIN_0001_0001_0001_0001/
		return "Task" + SEPARATOR + taskId + SEPARATOR + "ProgressReport" + SEPARATOR + resourceId + SEPARATOR;
	}

	/**
	 * Ends in the start of a file name rather than a separator, so as a prefix it matches keys of
	 * files named 'IM_…' directly in the task folder.
	 */
	public static final String getOSSAddTask(String taskId) {
		// Task/TK_0001/IM_
		return "Task" + SEPARATOR + taskId + SEPARATOR + "IM_";
	}

	/**
	 * Shared by the head-photo download listing and getHeadPhotoOSSRemotePath, so uploaded and
	 * downloaded head photos use the same folder.
	 */
	public static final String getOssRemoteUserHeadDir(String sfId) {
		// Engineer/user_id/
		return "Engineer" + SEPARATOR + sfId + SEPARATOR;
	}

	public interface OssFileCountObserver {// 获取oss资源文件总数的监听器
		void setOssTotalCount(int totalCount, List<String> ossUrl);
	}
}
