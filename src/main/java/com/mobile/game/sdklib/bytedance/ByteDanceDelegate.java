/*
 * Binds a fixed vendor name and the given key to the shared forwarding in BaseThirdSDKDelegate,
 * which does all the work.
 */
package com.mobile.game.sdklib.bytedance;

import android.app.Activity;

import com.mobile.game.sdklib.third.BaseThirdSDKDelegate;

/**
 * 把事件转发给ByteDance的SDK
 */
public class ByteDanceDelegate extends BaseThirdSDKDelegate {

    public ByteDanceDelegate(Activity activity, String key) {
        super("ByteDance", key);
    }
}
