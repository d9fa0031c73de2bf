/*
 * Binds a fixed vendor name and the given key to the shared forwarding in BaseThirdSDKDelegate.
 */
package com.mobile.game.sdklib.dmp;

import android.app.Activity;

import com.mobile.game.sdklib.third.BaseThirdSDKDelegate;

/**
 * 把事件转发给DMP的SDK
 */
public class DMPDelegate extends BaseThirdSDKDelegate {

    public DMPDelegate(Activity activity, String key) {
        super("DMP", key);
    }
}
