/*
 * Shared forwarding for every vendor delegate: the vendor name and key chosen by the subclass fix
 * each AdSdk call, init registers the key, and each event is sent by its enum name with its values
 * unchanged.
 */
package com.mobile.game.sdklib.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import vendor.AdSdk;

/**
 * 把事件转发给厂商的广告/归因SDK，配置了key才能初始化
 */
public abstract class BaseThirdSDKDelegate implements IThirdSDKDelegate {

    private final String vendor;
    private final String key;

    protected BaseThirdSDKDelegate(String vendor, String key) {
        this.vendor = vendor;
        this.key = key;
    }

    @Override
    public boolean isCanInit() {
        // A null or empty key makes SDKManager.startInit skip this delegate.
        return !TextUtils.isEmpty(key);
    }

    @Override
    public void init(Activity activity) {
        AdSdk.init(vendor, key);
    }

    @Override
    public void onEvent(Context context, SDKEvent event, String... values) {
        AdSdk.onEvent(vendor, event.name(), values);
    }
}
