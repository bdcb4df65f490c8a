/*
 * Gathers device and network facts for the statistics code: Wi-Fi and general connectivity, a MAC
 * address and its MD5 digest string, the Android ID, the carrier name, a coarse network-generation
 * label, the Wi-Fi SSID and the telephony device ID. Several methods take their context from
 * StatUtil.getAppContext rather than a parameter, so StatUtil.setAppContext must be called first
 * or those lookups fail. Network classification works in two stages: getNetworkTypeCode folds
 * platform network constants into a small code, and getNetworkType2 turns that code into a label
 * and caches both together. The MAC lookup asks the Wi-Fi service first and falls back to parsing
 * shell command output.
 */
package com.nordaza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * 获取设备的Info的基本工具类
 */
public final class DeviceInfo {
	
    /**
     * Returned as-is by getMacAddress whenever it is non-empty; sMacHash plays the same role for
     * getMacHash and is filled after its first successful digest.
     */
    private static String sMac = "";
    private static String sMacHash = "";
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Label and the code it came from, kept as a pair so getNetworkType2 can tell whether the
     * cached label still matches the current network.
     */
    private static String sNetworkType = "";
    private static int sNetworkTypeCode;
    /**
     * Holds the last SSID read; getWifiSsid clears it at the start of every call.
     */
    private static String sWifiSsid = "";

    /**
     * 判断网络是否为连接wifi
     * 
     * @return boolean
     */
    public static boolean isWifiConnected() {
        // Uses the shared application context, so StatUtil.setAppContext must have run; with no
        // context set, the call on null throws NullPointerException.
        ConnectivityManager connectivityManager = (ConnectivityManager) StatUtil.getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks are needed: a null active network, one that is still connecting, or a
        // mobile network each give false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
            && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 获得mac地址
     * 
     * @param ctx 上下文环境
     * 
     * @return 输出手机mac地址的串
     */
    public static String getMacAddress(Context ctx) {
        // A non-empty cached value skips every lookup, and a null context yields the empty string
        // rather than null.
        if (!TextUtils.isEmpty(sMac)) {
            return sMac;
        }

        if (ctx == null) {
            return "";
        }

        String macAddress = null;
        // The Wi-Fi manager is asked only while Wi-Fi is the active network; otherwise the method
        // goes straight to the shell fallback.
        if (isWifiConnected()) {
            macAddress = getWifiMacAddress(ctx);
        }

        // getWifiMacAddress already returns a lower-case, dash-separated value, so this second
        // normalisation leaves it unchanged.
        if (macAddress != null && macAddress.length() > 0) {
            macAddress = macAddress.replace(":", "-").toLowerCase();
        }

        // 通过命令获取mac
        else {
            // readCommandLine returns the first output line containing HWaddr, null when no line
            // matches and the empty string when the command fails; both null and empty lead to a
            // null result here.
            macAddress = readCommandLine("busybox ifconfig", "HWaddr");
            if (macAddress != null && macAddress.length() > 0) {
                if (macAddress.length() > 0) {
                    if (macAddress.contains("HWaddr")) {
                        // Keeps the text after the six letters of HWaddr up to but not including
                        // the line's final character, then strips spaces; if that cut is one
                        // character or shorter, macAddress keeps the whole matched line.
                        String address = macAddress.substring(macAddress.indexOf("HWaddr") + 6, macAddress.length() - 1);
                        if (address.length() > 1) {
                            macAddress = address.replaceAll(" ", "");
                        }
                    }
                }
            } else {
                macAddress = null;
            }
            // Gives the shell result the same lower-case, dash-separated form as the Wi-Fi path; a
            // null here is returned to the caller as null.
            if (macAddress != null) {
                macAddress = macAddress.replace(":", "-").toLowerCase();
            }
        }

        return macAddress;
    }

    /**
     * 获取mac address 的hash值
     */
    public static String getMacHash(Context ctx) {
        // The digest is computed once and then served from sMacHash.
        if (!TextUtils.isEmpty(sMacHash)) {
            return sMacHash;
        }
        String mac = getMacAddress(ctx);
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // If getMacAddress returned null, getBytes throws NullPointerException, which the
            // catch below absorbs, leaving sMacHash empty so the next call tries again.
            mDigest.update(mac.getBytes());
            byte[] bytes = mDigest.digest();
            StringBuffer sb = new StringBuffer();
            // Each digest byte is appended as its signed decimal value with no separator, so a
            // byte 0xF4 becomes -12 and 0x07 becomes 7; the result is a digit string of varying
            // length, not hex.
            for (int i = 0; i < bytes.length; i++) {
                sb.append(bytes[i]);
            }
            sMacHash = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMacHash;
    }

    /**
     * 获取android_id，为空时返回空串
     */
    public static String getAndroidId(Context ctx) {
        // Reads the setting through the given context, which must be non-null; a missing value
        // becomes the empty string.
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        StatUtil.logInfo("android_id " + androidId);
        if (androidId == null) {
            androidId = "";
        }
        return androidId;
    }

    /**
     * 通过wifi信息获取mac地址
     * 
     * @return 返回wifi的mac地址
     */
    private static String getWifiMacAddress(Context ctx) {
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The MAC is read only while Wi-Fi is enabled; any exception, such as from a null
            // manager or info object, is printed and the method returns null.
            if (wifiManager.isWifiEnabled()) {
                // 获取mac地址可以在wifi状态下
                String macAddress = wifiInfo.getMacAddress();
                if (macAddress != null) {
                    return macAddress.replace(":", "-").toLowerCase();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 执行命令，返回输出中第一条包含指定字符串的行
     * 
     * @return 未找到时为null，出错时为空串
     */
    private static String readCommandLine(String command, String index) {
        String ret = "";
        try {
            // Runs the command directly and scans its standard output line by line; the loop stops
            // at the first line containing index, which is returned, or at end of stream, leaving
            // ret null.
            Process pp = Runtime.getRuntime().exec(command);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            BufferedReader input = new BufferedReader(ir); {
                ret = input.readLine();
                while (ret != null) {
                    if (ret != null && ret.contains(index)) {
                        break;
                    }
                    ret = input.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed exec or read yields the empty string, which callers must treat the same as
            // not found.
            ret = "";
        }

        return ret;

    }

    /**
     * 判断手机是否连上互联网
     */
    public static boolean isNetworkConnected(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state; any exception while querying
                // is printed and reported as not connected.
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getCarrierName() {
        /**
         * IMSI的构成：MCC+MNC+MIN MCC：Mobile Country Code，移动国家代码（中国的为460）； MNC：Mobile Network
         * Code，移动网络号码（中国移动为00和02，中国联通为01,中国电信为03）；MIN：Mobile Subscriber Identification Number
         * ，移动用户识别码（采用等长11位数字构成）。
         */
        try {
            TelephonyManager telephonyManager = (TelephonyManager) StatUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber IMSI is tried first because its leading MCC and MNC identify the
            // carrier; an exception here, such as a permission failure, is caught below and ends
            // in the empty string.
            String simOperator = telephonyManager.getSubscriberId();
            Log.v("tag", "getProvider.IMSI:" + simOperator);

            // The SIM operator code is consulted only when there is no IMSI and the SIM is ready;
            // an absent or unready SIM falls through to the empty string.
            if (simOperator == null) {
                // 通过运营商获取
                if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                    simOperator = telephonyManager.getSimOperator();
                    Log.v("tag", "getProvider.operator:" + simOperator);
                    if (simOperator != null) {
                        // The operator code is exactly MCC plus MNC, so it is matched with equals,
                        // while the longer IMSI below is matched by prefix; 46000, 46002 and 46007
                        // all map to the same carrier name.
                        if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                            return "中国移动";
                        } else if (simOperator.equals("46001")) {
                            return "中国联通";
                        } else if (simOperator.equals("46003")) {
                            return "中国电信";
                        }
                    }
                }
            } else {
                // Same mapping as above applied to the IMSI's first five digits; any other prefix
                // gives the empty string.
                if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007")) {
                    return "中国移动";
                } else if (simOperator.startsWith("46001")) {
                    return "中国联通";
                } else if (simOperator.startsWith("46003")) {
                    return "中国电信";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unrecognised codes, missing data and exceptions all end here with the empty string.
        return "";
    }

    /**
     * 获取网络的类型
     */
    public static String getNetworkType2() {
        // The cached type is returned only while the network's code is the one it was made from.
        int code = getNetworkTypeCode();
        if (!TextUtils.isEmpty(sNetworkType) && code == sNetworkTypeCode) {
            return sNetworkType;
        }
        String type = "";
        // Every value getNetworkTypeCode can return has a case here, because mobile types arrive
        // already folded into 0 to 3; for example, an LTE connection arrives as 3 and is labelled
        // 4G.
        switch (code) {
        case -1:
            type = "UNAVAILABLE";
            break;
        case 0:
            type = "UNKNOWN";
            break;
        case 1:
            type = "2G";
            break;
        case 2:
            type = "3G";
            break;
        case 3:
            type = "4G";
            break;
        case -101:
            type = "WiFi";
            break;
        }
        sNetworkType = type;
        sNetworkTypeCode = code;
        return sNetworkType;
    }

    /**
     * 返回网络类型代码：-101 wifi，-1 不可用，0 未知，1 2G，2 3G，3 4G
     */
    private static int getNetworkTypeCode() {
        // Starts at 0 so that a connected network that is neither Wi-Fi nor mobile keeps the
        // unknown code.
        int code = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) StatUtil.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // -101 and -1 are sentinels outside the range of the platform network-type constants,
            // so the second switch passes them through unchanged.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                int nType = netInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    code = -101;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) StatUtil.getAppContext().getSystemService(
                        Context.TELEPHONY_SERVICE);
                    // For mobile data, the raw TelephonyManager network-type constant is held in
                    // code until the switch below translates it.
                    nType = telephonyManager.getNetworkType();
                    code = nType;
                }
            } else {
                code = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is reported as the unknown code.
            code = 0;
        }

        // -101 falls through to the -1 case and both break unchanged; each mobile constant falls
        // through its group to one generation code.
        switch (code) {
        case -101:
            // wifi
        case -1:
            // 网络不可用
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            // GPRS网络类型 联通的2G网
        case TelephonyManager.NETWORK_TYPE_EDGE:
            // EDGE网络类型 电信的2G网
        case TelephonyManager.NETWORK_TYPE_CDMA:
            // CDMA网络类型 电信的2G网
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            // 1xRTT网络类型 电信的2G网
        case TelephonyManager.NETWORK_TYPE_IDEN:
            // iDen网络类型
            code = NETWORK_TYPE_2G;
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            // UMTS网络类型 联通的3G网
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            // EVDO_0网络类型 电信的3G网
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            // EVDO_A网络类型 电信的3G网
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            // HSDPA网络类型 电信的3G到移动的3.5G网
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            // HSUPA网络类型
        case TelephonyManager.NETWORK_TYPE_HSPA:
            // HSPA网络类型 联通的3G到3.5G网
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            // HSPA+ 联通3G网
            code = NETWORK_TYPE_3G;
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            // LTE 中国移动的4G网
            code = NETWORK_TYPE_4G;
            break;
        // Unlisted constants, NETWORK_TYPE_UNKNOWN and the 0 set above for other network types or
        // errors all become NETWORK_TYPE_UNKONE.
        default:
            // 其他类型及 NETWORK_TYPE_UNKNOWN
            code = NETWORK_TYPE_UNKONE;
            break;
        }
        return code;
    }


    public static String getWifiSsid() {
        // Looked up on each call, so a switch to another network, or off Wi-Fi, gives the new SSID.
        sWifiSsid = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) StatUtil.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                int nType = netInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) StatUtil.getAppContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        // The SSID is read only when Wi-Fi is the active, connected network; in
                        // any other state, or on an exception, the empty string set above is
                        // returned.
                        sWifiSsid = info.getSSID();
                        if (sWifiSsid == null) {
                            sWifiSsid = "";
                        }
                        // Removes the double quotes the platform puts around SSIDs that decode as
                        // UTF-8, leaving the bare network name.
                        sWifiSsid = sWifiSsid.replaceAll("\"", "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sWifiSsid;
    }

    public static String getDeviceId2() {
        String did = "";
        TelephonyManager tm = (TelephonyManager) StatUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Depends on the shared context from StatUtil; a null device ID is replaced with a fixed
        // string of fifteen zeros so callers get a non-null value.
        did = tm.getDeviceId();

        if (did == null) {
            did = "000000000000000";
        }
        return did;
    }
    
    
    
    /**
     * Generation codes produced by getNetworkTypeCode and labelled in getNetworkType2; -101 for
     * Wi-Fi and -1 for unavailable are used as literals alongside them.
     */
    public static final int NETWORK_TYPE_UNKONE = 0;
    public static final int NETWORK_TYPE_2G = 1;
    public static final int NETWORK_TYPE_3G = 2;
    public static final int NETWORK_TYPE_4G = 3;

}
