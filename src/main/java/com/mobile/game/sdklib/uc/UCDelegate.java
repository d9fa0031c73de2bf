/*
 * Binds a fixed vendor name and the given key to the shared forwarding in BaseThirdSDKDelegate.
 */
package com.mobile.game.sdklib.uc;

import android.app.Activity;

import com.mobile.game.sdklib.third.BaseThirdSDKDelegate;

/**
 * 把事件转发给UC的SDK
 */
public class UCDelegate extends BaseThirdSDKDelegate {

    public UCDelegate(Activity activity, String key) {
        super("UC", key);
    }
}
