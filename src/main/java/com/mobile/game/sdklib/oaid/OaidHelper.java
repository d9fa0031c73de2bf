/*
 * Fetches the device OAID by looking up a vendor class at runtime, so the app still builds and
 * runs without it.
 */
package com.mobile.game.sdklib.oaid;

import android.app.Activity;
import android.content.Context;

import com.shentu.commonlib.utils.LogUtil;

/**
 * 通过反射调用设备的OAID SDK
 */
public class OaidHelper {

    private static final String OAID_SDK_CLASS = "vendor.OaidSdk";

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    public static void callFromReflect(Activity activity, OaidCallback callback) {
        try {
            // getOaid must be a public static method taking a Context; the null target marks the
            // static call.
            Object oaid = Class.forName(OAID_SDK_CLASS).getMethod("getOaid", Context.class).invoke(null, activity);
            callback.onOaid((String) oaid);
        } catch (Exception e) {
            LogUtil.print("OaidHelper: no OAID SDK " + e);
        }
    }
}
