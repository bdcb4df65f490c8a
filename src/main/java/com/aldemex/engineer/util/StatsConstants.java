/*
 * Pairs of strings used as statistics event keys, one constant per user action, grouped by screen
 * under the Chinese section comments. Index 0 of each pair is an ASCII identifier shaped as
 * Screen_action. Index 1 is a readable Chinese label for the same action. Nothing in this class
 * reads the pairs, so callers decide which index they send or show.
 */
package com.aldemex.engineer.util;

/**
 * Holds only static constants and is never instantiated by its own code.
 */
public class StatsConstants {

    //工地开放
    public static final String[] STR_HOUSEOPEN_ADDANEWPROBLEM = new String[]{"HouseOpen_addANewProblem", "工地开放_新增问题"};
    /**
     * Every pair keeps the same order, identifier first and label second, so code that reads [0]
     * or [1] works for any constant. An entry written the other way round would swap key and label
     * for its readers.
     */
    public static final String[] STR_HOUSEOPEN_SCENEABARBEITUNG = new String[]{"HouseOpen_sceneAbarbeitung", "工地开放_现场整改通过"};
    public static final String[] STR_HOUSEOPEN_SATISFACTION = new String[]{"HouseOpen_satisfaction", "工地开放_满意度"};
    public static final String[] STR_HOUSEOPEN_ABNORMALCLOSED = new String[]{"HouseOpen_abnormalClosed", "工地开放_非正常关闭"};
    public static final String[] STR_HOUSEOPEN_PROBLEMPASS = new String[]{"HouseOpen_problemPass", "工地开放_问题通过"};
    public static final String[] STR_HOUSEOPEN_NULLIFY = new String[]{"HouseOpen_nullify", "工地开放_作废"};
    public static final String[] STR_HOUSEOPEN_EDITIMAGE = new String[]{"HouseOpen_editImage", "工地开放_图片编辑"};

    //正式交付
    public static final String[] STR_HOUSEDELIVERY_ADDANEWPROBLEM = new String[]{"HouseDelivery_addANewProblem", "正式交付_新增问题"};
    /**
     * Delivery identifiers share the HouseDelivery_ prefix, and their labels use a single
     * underscore after the screen name, like the HouseOpen group.
     */
    public static final String[] STR_HOUSEDELIVERY_TEMPNOTRECEIVE = new String[]{"HouseDelivery_tempNotReceive", "正式交付_暂不收楼"};
    public static final String[] STR_HOUSEDELIVERY_ADDRECEIVE = new String[]{"HouseDelivery_addReceive", "正式交付_收楼"};
    /**
     * The three meter constants differ only in the meter kind, so their identifiers must stay
     * distinct for the events to be counted apart.
     */
    public static final String[] STR_HOUSEDELIVERY_AMMETER = new String[]{"HouseDelivery_ammeter", "正式交付_电表底数"};
    public static final String[] STR_HOUSEDELIVERY_WATERMETER = new String[]{"HouseDelivery_watermeter", "正式交付_水表底数"};
    public static final String[] STR_HOUSEDELIVERY_GASMETER = new String[]{"HouseDelivery_gasmeter", "正式交付_气表底数"};
    public static final String[] STR_HOUSEDELIVERY_KEY = new String[]{"HouseDelivery_key", "正式交付_钥匙留底"};
    public static final String[] STR_HOUSEDELIVERY_SATISFACTION = new String[]{"HouseDelivery_satisfaction", "正式交付_满意度"};
    public static final String[] STR_HOUSEDELIVERY_SIGN = new String[]{"HouseDelivery_sign", "正式交付_业主签名"};
    public static final String[] STR_HOUSEDELIVERY_NULLIFY = new String[]{"HouseDelivery_nullify", "正式交付_作废"};
    public static final String[] STR_HOUSEDELIVERY_EDITIMAGE = new String[]{"HouseDelivery_editImage", "正式交付_图片编辑"};
    public static final String[] STR_HOUSEDELIVERY_SCENEABARBEITUNG = new String[]{"HouseDelivery_sceneAbarbeitung", "正式交付_现场整改通过"};

    //我
    public static final String[] STR_ME_ONESTALL = new String[]{"Me_oneStall", "我_一户一档"};
    /**
     * The Me_ group follows the same two-element layout as every other group.
     */
    public static final String[] STR_ME_KNOWLEDGE = new String[]{"Me_knowledge", "我_知识库"};
    public static final String[] STR_ME_FEEDBACK = new String[]{"Me_feedback", "我_反馈"};

    //日常维修
    public static final String[] STR_CURRENTMAINTENANCE_ADDCUSTOMERIMPRESSION = new String[]{"CurrentMaintenance_addCustomerImpression", "日常维修——添加客户标签"};
    /**
     * Labels in the maintenance and temporary-hold groups separate screen and action with a double
     * dash, while the house groups use an underscore. Code that splits labels must handle both.
     */
    public static final String[] STR_CURRENTMAINTENANCE_CONTACTCUSTOMER = new String[]{"CurrentMaintenance_contactCustomer", "日常维修——联系客户"};
    public static final String[] STR_CURRENTMAINTENANCE_CONTACTRECORD = new String[]{"CurrentMaintenance_contactRecord", "日常维修——联系记录"};
    public static final String[] STR_CURRENTMAINTENANCE_SENDORDER = new String[]{"CurrentMaintenance_sendOrder", "日常维修——维修派单"};
    public static final String[] STR_CURRENTMAINTENANCE_SCHEME = new String[]{"CurrentMaintenance_scheme", "日常维修——维修方案"};
    public static final String[] STR_CURRENTMAINTENANCE_INEFFECT = new String[]{"CurrentMaintenance_inEffect", "日常维修——实施中"};
    public static final String[] STR_CURRENTMAINTENANCE_INMAKINGUPTHEORDER = new String[]{"CurrentMaintenance_inMakingUpTheOrder", "日常维修——备货中"};
    public static final String[] STR_CURRENTMAINTENANCE_IMPROPERCLOSE = new String[]{"CurrentMaintenance_improperClose", "日常维修——非正常关闭"};
    public static final String[] STR_CURRENTMAINTENANCE_ADDIMAGE = new String[]{"CurrentMaintenance_addImage", "日常维修——维修过程照片"};
    public static final String[] STR_CURRENTMAINTENANCE_ADDREPORT = new String[]{"CurrentMaintenance_addReport", "日常维修——新增汇报"};

    //暂不处理
    public static final String[] STR_UNHANDLETEMPORARY_COMPENSATE = new String[]{"UnHandleTemporary_compensate", "暂不处理——赔偿"};
    /**
     * These four identifiers use the UnHandleTemporary_ prefix with a capital H, and their labels
     * mark reasons for holding off work.
     */
    public static final String[] STR_UNHANDLETEMPORARY_MAKINGUPTHEORDER = new String[]{"UnHandleTemporary_makingUpTheOrder", "暂不处理——备货"};
    public static final String[] STR_UNHANDLETEMPORARY_WEATHERREASON = new String[]{"UnHandleTemporary_weatherReason", "暂不处理——天气原因"};
    public static final String[] STR_UNHANDLETEMPORARY_CUSTOMERREASON = new String[]{"UnHandleTemporary_customerReason", "暂不处理——客户原因"};

    /**
     * Its identifier prefix places it in the CurrentMaintenance set even though it is declared
     * after the UnHandleTemporary group. Its position in the file has no effect on its value.
     */
    public static final String[] STR_CURRENTMAINTENANCE_COMPLETED = new String[]{"CurrentMaintenance_completed", "日常维修——关闭"};

}
