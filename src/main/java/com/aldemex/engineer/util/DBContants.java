/*
 * Holds the database name and the column names of the problem building table; the batch columns
 * use a p_ prefix, so queries should use these constants and not hand-written column names.
 */
package com.aldemex.engineer.util;

public class DBContants {
   
    public static final String BD_NAME = "service_engineer";
    
    /** 问题楼栋表 */
    public static final String ID = "id";
    public static final String TYPE= "type";
    public static final String UPTIME = "uptime";
    public static final String BUILDING_ID = "b_id";
    public static final String BUILDING_NAME = "b_name";
    public static final String BATCH_ID = "p_id";
    public static final String BATCH_NAME = "p_name";
    public static final String URL = "url";

}
