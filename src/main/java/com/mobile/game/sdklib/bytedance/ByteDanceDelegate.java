package com.mobile.game.sdklib.bytedance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKEvent;

import vendor.AdSdk;

/**
 * 把事件转发给ByteDance的SDK
 */
public class ByteDanceDelegate implements IThirdSDKDelegate {

    private final String key;

    public ByteDanceDelegate(Activity activity, String key) {
        this.key = key;
    }

    @Override
    public boolean isCanInit() {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public void init(Activity activity) {
        AdSdk.init("ByteDance", key);
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... values) {
        AdSdk.onEvent("ByteDance", event.name(), values);
    }
}
