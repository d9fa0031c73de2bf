/*
 * Game events forwarded to vendor SDKs; each constant's name is the text sent.
 */
package com.mobile.game.sdklib.third;

/**
 * 发给第三方SDK的游戏事件
 */
public enum SDKEvent {
    LOGIN,
    REGISTER,
    CREATE_ROLE,
    PAY,
    PAY_FINISH,
    PAY_FINISH_BY_SERVER,
    SET_ROLE_INFO,
    TOUCH_EVENT,
    LOGOUT
}
