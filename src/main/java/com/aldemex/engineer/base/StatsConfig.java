/*
 * Sends app-wide analytics calls to one of four SDK back ends, chosen by the compile-time constant
 * current_state: initialisation, resume and pause, page start and end, and custom events. Each
 * public method switches on that constant and delegates to a private nested wrapper for one SDK:
 * StatService, TCAgent, or MobclickAgent in DPlus or app-statistics mode. With umeng_dplus_use_app
 * true, the DPlus branch is always the one taken, and custom events then go to both UMADplus and
 * MobclickAgent. initStats has to run before the other methods, since each back end is started
 * there with its key and channel.
 */
package com.aldemex.engineer.base;

import android.content.Context;

import com.nordaza.statservice.StatConfig;
import com.nordaza.statservice.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.aldemex.lib.util.CommonUtil;

import java.util.Map;

/**
 * 友盟(dplus, mobilestat),talkingData,nordaza
 * 的统计模块
 * 该类实现为切换统计方式
 */

public class StatsConfig {

    /**
     * Selector values compared against current_state in every switch. No default branch exists, so
     * any other value would make each method do nothing.
     */
    public static final int STATS_TYPE_NORDAZA = 1;
    public static final int STATS_TYPE_TALKINGDATA = 2;
    public static final int STATS_TYPE_UMENG_DPLUS = 3;
    public static final int STATS_TYPE_UMENG_APP = 4;

    //为true时使用dplus统计, 否则使用友盟移动统计
    private static final boolean umeng_dplus_use_app = true;
    /**
     * Fixed when compiled: with umeng_dplus_use_app true this is STATS_TYPE_UMENG_DPLUS, so the
     * other branches are reached only by editing these constants.
     */
    private static final int current_state = umeng_dplus_use_app ? STATS_TYPE_UMENG_DPLUS : STATS_TYPE_UMENG_APP;

    /**
     * 日志初始化
     */
    public static void initStats(Context context, boolean isDebug) {
        // Each back end's initStats reads its app key and channel through
        // CommonUtil.getApplicationMetaData and starts its SDK. Lifecycle and event calls rely on
        // that having happened first.
        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.initStats(context, isDebug);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.initStats(context, isDebug);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.initStats(context, isDebug);
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.initStats(context, isDebug);
                break;
        }
    }

    /**
     * 日志view的onResume
     */
    public static void onResume(Context context) {
        // On the TalkingData back end this and onPause are no-ops; only page and event calls
        // report there.
        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.onResume(context);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.onResume(context);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.onResume(context);
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.onResume(context);
                break;
        }
    }

    /**
     * 日志view的onPaused
     */
    public static void onPause(Context context) {
        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.onPause(context);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.onPause(context);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.onPause(context);
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.onPause(context);
                break;
        }
    }

    /**
     * 进入界面,标记界面的统计
     */
    public static void onPageStart(Context context, String pageName) {
        // The StatService back end has no page-name call here, so pageName is dropped and page
        // start becomes StatService.onResume. The TalkingData and Umeng back ends track pages by
        // name, so onPageEnd needs the same pageName to close the page.
        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.onPageIn(context);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.onPageIn(context, pageName);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.onPageIn(context, pageName);
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.onPageStart(context, pageName);
                break;
        }
    }

    /**
     * 页面消失,标记界面的统计
     */
    public static void onPageEnd(Context context, String pageName) {
        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.onPageOut(context);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.onPageOut(context, pageName);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.onPageOut(context, pageName);
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.onPageEnd(context, pageName);
                break;
        }
    }

    /**
     * 自定义事件的统计
     *
     * @param mureca  事件分类
     * @param label   事件标签,map存储更详细的属性
     */
    public static void trackCustomEvent(Context context, String mureca, String[] label, Map map) {
        // label is positional: label[0] feeds the Umeng app-statistics path and label[1] the other
        // back ends. A null or too-short array gives a smaller length, and a missing entry becomes
        // "". Example: label {"a","b"} in DPlus mode tracks "b" through UMADplus and "a" through
        // MobclickAgent.
        int length = label == null ? 0 : label.length;

        switch (current_state) {
            case STATS_TYPE_NORDAZA:
                NordazaStatsConfig.trackCustomEvent(context, mureca, length > 1 ? label[1] : "", map);
                break;
            case STATS_TYPE_TALKINGDATA:
                TakingdataStatsConfig.trackCustomEvent(context, mureca, length > 1 ? label[1] : "", map);
                break;
            case STATS_TYPE_UMENG_DPLUS:
                UmengDplusStatsConfig.trackCustomEvent(context, length > 1 ? label[1] : "", map);
                // In DPlus mode the MobclickAgent event is sent only when label[0] exists and is
                // non-null. For example, {null,"b"} sends only "b" to UMADplus.
                if(length > 0){
                    if(label[0] != null){
                        UmengAppStatsConfig.trackCustomEvent(context,label[0], map);
                    }
                }
                break;
            case STATS_TYPE_UMENG_APP:
                UmengAppStatsConfig.trackCustomEvent(context, length > 0 ? label[0] : "", map);
                break;

        }
    }

    /**
     * Wraps StatService. Page in and out reuse onResume and onPause because no per-page call is
     * made here.
     */
    private static class NordazaStatsConfig {
        public static void initStats(Context context, boolean isDebug) {
            StatConfig.setDebugEnable(isDebug);
            // The three meta-data values are passed in order as app key, customer id and channel.
            StatService.startStatService(context, CommonUtil.getApplicationMetaData(context, "NORDAZA_APP_KEY"),
                    CommonUtil.getApplicationMetaData(context, "NORDAZA_CUSTOMOR_ID"),
                    CommonUtil.getApplicationMetaData(context, "NORDAZA_CHANNEL"));
        }

        public static void onResume(Context context) {
            StatService.onResume(context);
        }

        public static void onPause(Context context) {
            StatService.onPause(context);
        }

        public static void onPageIn(Context context) {
            StatService.onResume(context);
        }

        public static void onPageOut(Context context) {
            StatService.onPause(context);
        }

        public static void trackCustomEvent(Context context, String mureca, String label, Map map) {
            if (map != null) {
                // Only the map's "tag" entry is forwarded, as a string, with "" when it is absent.
                // Other entries are dropped, and the trailing argument is always 0.
                StatService.trackCustomEvent(context, mureca, label, (map.get("tag") == null ? "" : map.get("tag")).toString(), 0);
            } else {
                StatService.trackCustomEvent(context, mureca, label, "", 0);
            }
        }
    }

    /**
     * Wraps TCAgent. It has no activity-level hooks, so its onResume and onPause are empty.
     */
    private static class TakingdataStatsConfig {
        public static void initStats(Context context, boolean isDebug) {
            TCAgent.init(context, CommonUtil.getApplicationMetaData(context,
                    "TD_APP_ID"), CommonUtil.getApplicationMetaData(context, "TD_CHANNEL_ID"));
            // Uncaught exceptions are reported only when isDebug is true.
            TCAgent.setReportUncaughtExceptions(isDebug);
        }

        public static void onResume(Context context) {

        }

        public static void onPause(Context context) {

        }

        public static void onPageIn(Context context, String pageName) {
            TCAgent.onPageStart(context, pageName);
        }

        public static void onPageOut(Context context, String pageName) {
            TCAgent.onPageEnd(context, pageName);
        }

        public static void trackCustomEvent(Context context, String mureca, String label, Map map) {
            TCAgent.onEvent(context, mureca, label, map);
        }
    }

    /**
     * Starts MobclickAgent with the DPlus key and channel. Custom events go through UMADplus
     * rather than MobclickAgent.
     */
    private static class UmengDplusStatsConfig {
        public static void initStats(Context context, boolean isDebug) {
            MobclickAgent.setDebugMode(isDebug);
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context, CommonUtil.getApplicationMetaData(context,
                    "UMENG_DPLUS_APPKEY"), CommonUtil.getApplicationMetaData(context,
                    "UMENG_DPLUS_CHANNEL"), MobclickAgent.EScenarioType.E_UM_NORMAL, true);

            MobclickAgent.startWithConfigure(config);
            // Turns off automatic activity duration tracking, so page timing comes only from the
            // onPageStart and onPageEnd calls.
            MobclickAgent.openActivityDurationTrack(false);

        }

        public static void onResume(Context context) {
            MobclickAgent.onResume(context);
        }

        public static void onPause(Context context) {
            MobclickAgent.onPause(context);
        }

        public static void onPageIn(Context context, String pageName) {
            MobclickAgent.onPageStart(pageName);
        }

        public static void onPageOut(Context context, String pageName) {
            MobclickAgent.onPageEnd(pageName);
        }

        public static void trackCustomEvent(Context context, String label, Map map) {
            if (map == null) {
                UMADplus.track(context, label);
            } else {
                UMADplus.track(context, label, map);
            }
        }

    }

    /**
     * Same setup as the DPlus wrapper but with the UMENG_APP_* meta-data. Its trackCustomEvent is
     * also called in DPlus mode, where MobclickAgent was started by the DPlus initStats.
     */
    private static class UmengAppStatsConfig {
        public static void initStats(Context context, boolean isDebug) {
            MobclickAgent.setDebugMode(isDebug);
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(context,
                    CommonUtil.getApplicationMetaData(context, "UMENG_APP_APPKEY"),
                    CommonUtil.getApplicationMetaData(context, "UMENG_APP_CHANNEL"),
                    MobclickAgent.EScenarioType.E_UM_NORMAL, true);

            MobclickAgent.startWithConfigure(config);
            MobclickAgent.openActivityDurationTrack(false);
        }

        public static void onResume(Context context) {
            MobclickAgent.onResume(context);
        }

        public static void onPause(Context context) {
            MobclickAgent.onPause(context);
        }

        public static void onPageStart(Context context, String pageName) {
            MobclickAgent.onPageStart(pageName);
        }

        public static void onPageEnd(Context context, String pageName) {
            MobclickAgent.onPageEnd(pageName);
        }

        public static void trackCustomEvent(Context context, String label, Map map) {
            // A null map selects the overload without attributes.
            if (map == null) {
                MobclickAgent.onEvent(context, label);
            } else {
                MobclickAgent.onEvent(context, label, map);
            }
        }
    }
}
