/*
 * Classifies the active connection into a NetworkType and reads the SIM operator name.
 * getNetworkType checks for a connection first, then Wi-Fi, then maps mobile radio subtypes into
 * 2G, 3G and 4G groups, with everything else reported as NETWORK_UNKNOWN.
 */
package com.lordaria.bogege.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lordaria.bogege.BogegeApplication;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * 当前网络类型, 未连接时为 NETWORK_NO
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing service, no active network and a network not yet connected all count as
        // disconnected.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Connections that are neither Wi-Fi nor mobile, such as Ethernet, are reported as unknown
        // rather than as a generation.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile service carried over a WLAN, is grouped with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            // Any subtype not listed above, including NETWORK_TYPE_UNKNOWN, falls through to
            // unknown.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * SIM 卡运营商名称, 无卡时为空串
     */
    public static String getSubscriptionOperatorType() {
        TelephonyManager manager = (TelephonyManager) BogegeApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        // A null manager and a null name both become an empty string, so callers never receive
        // null.
        return name == null ? "" : name;
    }
}
