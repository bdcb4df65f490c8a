/*
 * Builds per-user file paths for building databases and for problem, reception, delivery, house
 * design and head images, all on top of FileUtil's base directories. Every root and directory path
 * ends with a separator, so callers can append a name straight away. The four image lookup methods
 * also read the built directory. They return the first file whose name starts with "IM.", or else
 * the path of IM.png in that directory. None of the methods here create folders or files.
 */
package com.aldemex.engineer.util;

import android.content.Context;

import com.aldemex.lib.util.FileUtil;

import java.io.File;

public class FileCacheManager {

    private static final String BASE_DATABASE_NAME = "base_data";
    /**
     * One subfolder name serves the permanent and the temp problem image roots, so both trees
     * share the same layout below their base directories.
     */
    private static final String PROBLEM_IMAGES_FOLDER_NAME = "problem";
    private static final String RECEPTION_FOLDER_NAME = "reception";
    private static final String DELIVERY_FOLDER_NAME = "delivery";
    private static final String HEAD_FOLDER_NAME = "head";
    private static final String DESIGN_FOLDER_NAME = "design";

    //====================================== App Root ===============================================

    public static final String getBuidingDatabaseRoot(String userId, Context context) {
        // Database files sit directly in this root; getBuidingDatabasePath appends the file name
        // to it.
        return new StringBuilder(FileUtil.getAppDatabaseDir(userId, context))
                .append(File.separator).toString();
    }

    public static final String getProblemPreImageRoot(String userId) {
        return new StringBuilder(FileUtil.getAppImageDir(userId))
                .append(File.separator).append(PROBLEM_IMAGES_FOLDER_NAME)
                .append(File.separator).toString();
    }

    /**
     * Same "problem" subfolder as the permanent root but under the temp directory, so the two
     * paths differ only in their base.
     */
    public static final String getProblemPreTempImageRoot(String userId) {
        return new StringBuilder(FileUtil.getAppTempDir(userId))
                .append(File.separator).append(PROBLEM_IMAGES_FOLDER_NAME)
                .append(File.separator).toString();
    }

    public static final String getProblemPostImageRoot(String userId) {
        // Pre and post images share one root; they are kept apart only by the Problem_Log_PRE and
        // Problem_Log_POST folders added by the per-problem methods.
        return getProblemPreImageRoot(userId);
    }

    public static final String getReceptionRoot(String userId) {
        return new StringBuilder(FileUtil.getAppImageDir(userId))
                .append(File.separator).append(RECEPTION_FOLDER_NAME)
                .append(File.separator).toString();
    }

    public static final String getDeliveryRoot(String userId) {
        return new StringBuilder(FileUtil.getAppImageDir(userId))
                .append(File.separator).append(DELIVERY_FOLDER_NAME)
                .append(File.separator).toString();
    }

    public static final String getHouseDesignRoot(Context context, String userId) {
        // Unlike the other image roots, this calls FileUtil's overload that takes a context and a
        // true flag, so its base directory comes from a different call.
        return new StringBuilder(FileUtil.getAppImageDir(context, userId, true))
                .append(File.separator).append(DESIGN_FOLDER_NAME)
                .append(File.separator).toString();
    }

    public static final String getUserHeadRoot(String userId) {
        return new StringBuilder(FileUtil.getAppImageDir(userId))
                .append(File.separator).append(HEAD_FOLDER_NAME)
                .append(File.separator).toString();
    }

    //============================= Database And Image =======================================================

    public static final String getBuidingDatabasePath(final Context context,
                                                      final String userId,
                                                      final String buildingId,
                                                      final String batchNo) {
        // Batch comes first here: batch "B1" and building "12" give root + "B1_12.db". The image
        // folders below use building_batch instead, so keep the two orders apart.
        return new StringBuilder(getBuidingDatabaseRoot(userId, context))
                .append(batchNo)
                .append("_")
                .append(buildingId)
                .append(".db")
                .toString();
    }

    public static final String getProblemPreImageDir(String userId,
                                                     String buildingId,
                                                     String batchNo,
                                                     String problemLocalId) {
        // With building "12", batch "B1" and problem "p7" this gives root +
        // Problem_Log_PRE/12_B1/p7/, one folder per problem.
        return new StringBuilder(getProblemPreImageRoot(userId))
                .append("Problem_Log_PRE").append(File.separator)
                .append(buildingId)
                .append("_").append(batchNo)
                .append(File.separator)
                .append(problemLocalId)
                .append(File.separator)
                .toString();
    }

    public static final String getProblemTempPreImageDir(String userId,
                                                         String buildingId,
                                                         String batchNo,
                                                         String problemLocalId) {
        // Same layout as getProblemPreImageDir except for the temp root, so a temp path and its
        // permanent path differ only in the base.
        return new StringBuilder(getProblemPreTempImageRoot(userId))
                .append("Problem_Log_PRE").append(File.separator)
                .append(buildingId)
                .append("_").append(batchNo)
                .append(File.separator)
                .append(problemLocalId)
                .append(File.separator)
                .toString();
    }

    public static final String getProblemPostImageDir(String userId,
                                                      String buildingId,
                                                      String batchNo,
                                                      String problemLocalId) {
        // Post images use the pre image root; only the Problem_Log_POST folder separates them from
        // pre images.
        return new StringBuilder(getProblemPreImageRoot(userId))
                .append("Problem_Log_POST")
                .append(File.separator)
                .append(buildingId)
                .append("_").append(batchNo)
                .append(File.separator)
                .append(problemLocalId)
                .append(File.separator)
                .toString();
    }

    public static final String getProblemPostTempImageDir(String userId,
                                                          String buildingId,
                                                          String batchNo,
                                                          String problemLocalId) {
        // Temp counterpart of getProblemPostImageDir, with the same layout under the temp problem
        // root.
        return new StringBuilder(getProblemPreTempImageRoot(userId))
                .append("Problem_Log_POST")
                .append(File.separator)
                .append(buildingId)
                .append("_").append(batchNo)
                .append(File.separator)
                .append(problemLocalId)
                .append(File.separator)
                .toString();
    }

    public static final String getReceptionPath(String userId,
                                                String buildingId,
                                                String batchNo,
                                                String receptionId) {
        // The folder is root +
        // Building/<building>/House_Inspection/<batch>/Reception_Info/<reception>/; the image file
        // name is then resolved inside it.
        StringBuilder sb = new StringBuilder();
        sb.append(getReceptionRoot(userId));
        sb.append("Building").append(File.separator);
        sb.append(buildingId).append(File.separator);
        sb.append("House_Inspection").append(File.separator);
        sb.append(batchNo).append(File.separator);
        sb.append("Reception_Info").append(File.separator);
        sb.append(receptionId).append(File.separator);
        String dirPath = sb.toString();
        File file = new File(dirPath);
        String filePath;
        // When the folder is missing, this returns the default IM.png path without creating
        // anything, so the file may not exist yet.
        if (!file.exists()) {
            sb.append("IM.png");
            filePath = sb.toString();
        } else {
            File[] files = file.listFiles();
            // listFiles returns null if the path is not a readable directory, and that case is
            // treated like an empty folder.
            if (files == null || files.length == 0) {
                sb.append("IM.png");
                filePath = sb.toString();
            } else {
                // Any extension matches, for example IM.jpg or IM.png. If more than one file
                // matches, the first one listFiles gives back wins, and that order is not defined.
                String requirePath = "IM.";
                for (File childen : files) {
                    if (childen.getName().startsWith(requirePath)) {
                        // A match returns File's absolute path; the fallbacks return the built
                        // string as it is.
                        filePath = childen.getAbsolutePath();
                        return filePath;
                    }
                }
                // The folder has files but none named IM.*, so the default IM.png path is
                // returned.
                sb.append("IM.png");
                filePath = sb.toString();
            }
        }
        return filePath;
    }

    public static final String getDeliveryPath(String userId,
                                               String buildingId,
                                               String batchNo,
                                               String deliveryId) {
        // Same lookup as getReceptionPath but under the delivery root, with the folder spelled
        // "Delivery_info" (lower-case i), which must match wherever these files are written.
        StringBuilder sb = new StringBuilder();
        sb.append(getDeliveryRoot(userId));
        sb.append("Building").append(File.separator);
        sb.append(buildingId).append(File.separator);
        sb.append("House_Inspection").append(File.separator);
        sb.append(batchNo).append(File.separator);
        sb.append("Delivery_info").append(File.separator);
        sb.append(deliveryId).append(File.separator);
        String dirPath = sb.toString();
        File file = new File(dirPath);
        String filePath;
        if (!file.exists()) {
            sb.append("IM.png");
            filePath = sb.toString();
        } else {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                sb.append("IM.png");
                filePath = sb.toString();
            } else {
                String requirePath = "IM.";
                for (File childen : files) {
                    if (childen.getName().startsWith(requirePath)) {
                        filePath = childen.getAbsolutePath();
                        return filePath;
                    }
                }
                sb.append("IM.png");
                filePath = sb.toString();
            }
        }
        return filePath;
    }

    public static final String getHouseDesignPath(Context context,
                                                  String userId,
                                                  String projectId,
                                                  String houseDesignId) {
        // The folder is design root + Project/<project>/Residence_Design/<design>/ and is keyed by
        // project, not by building or batch; the IM.* lookup matches the other path methods.
        StringBuilder sb = new StringBuilder();
        sb.append(getHouseDesignRoot(context, userId));
        sb.append("Project").append(File.separator);
        sb.append(projectId).append(File.separator);
        sb.append("Residence_Design").append(File.separator);
        sb.append(houseDesignId).append(File.separator);
        String dirPath = sb.toString();
        File file = new File(dirPath);
        String filePath;
        if (!file.exists()) {
            sb.append("IM.png");
            filePath = sb.toString();
        } else {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                sb.append("IM.png");
                filePath = sb.toString();
            } else {
                String requirePath = "IM.";
                for (File childen : files) {
                    if (childen.getName().startsWith(requirePath)) {
                        filePath = childen.getAbsolutePath();
                        return filePath;
                    }
                }
                sb.append("IM.png");
                filePath = sb.toString();
            }
        }
        return filePath;
    }

    public static final String getUserHeadPath(String userId) {
        // The user id appears twice, in the head root from FileUtil and again under Engineer/, so
        // both must be the same user.
        StringBuilder sb = new StringBuilder();
        sb.append(getUserHeadRoot(userId));
        sb.append("Engineer").append(File.separator);
        sb.append(userId).append(File.separator);
        String dirPath = sb.toString();
        File file = new File(dirPath);
        String filePath;
        if (!file.exists()) {
            sb.append("IM.png");
            filePath = sb.toString();
        } else {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                sb.append("IM.png");
                filePath = sb.toString();
            } else {
                String requirePath = "IM.";
                for (File childen : files) {
                    if (childen.getName().startsWith(requirePath)) {
                        filePath = childen.getAbsolutePath();
                        return filePath;
                    }
                }
                sb.append("IM.png");
                filePath = sb.toString();
            }
        }
        return filePath;
    }
}
