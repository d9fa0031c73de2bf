package com.mobile.game.sdklib.uc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;

import vendor.AdSdk;

/**
 * 把事件转发给UC的SDK
 */
public class UCDelegate implements IThirdSDKDelegate {

    private final String key;

    public UCDelegate(Activity activity, String key) {
        this.key = key;
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public void init(Activity activity) {
        AdSdk.init("UC", key);
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... values) {
        AdSdk.onEvent("UC", event.name(), values);
    }
}
