/*
 * Answers whether any registered delegate, started or not, passes the filter, by reading
 * SDKManager's package-private map; no delegates gives false.
 */
package com.mobile.game.sdklib.third;

import java.util.function.Predicate;

public class SDKManagerExt {

    /**
     * 是否有已注册的代理满足过滤条件
     */
    public static boolean isFilterKeysImport(Predicate<IThirdSDKDelegate> filter) {
        for (IThirdSDKDelegate delegate : SDKManager.getInstance().delegates.values()) {
            if (filter.test(delegate)) {
                return true;
            }
        }
        return false;
    }
}
