/*
 * Gives a device id: the OAID once setOaid has stored a non-empty one, else the system ANDROID_ID.
 */
package com.shentu.commonlib.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceUtil {

    /**
     * Empty means no OAID; setting it to empty or null restores the ANDROID_ID fallback.
     */
    private static String oaid = "";

    public static void setOaid(String id) {
        oaid = id;
    }

    /**
     * 有OAID时返回OAID，否则返回设备的ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
