/*
 * Contract SDKManager uses for each vendor delegate: check the key, initialise, then receive game
 * events.
 */
package com.mobile.game.sdklib.third;

import android.app.Activity;
import android.content.Context;

/**
 * 第三方SDK代理
 */
public interface IThirdSDKDelegate {

    /**
     * 是否配置了key，可以初始化
     */
    boolean isCanInit();

    void init(Activity activity);

    void onEvent(Context context, SDKEvent event, String... values);
}
