/*
 * Calls static methods of the vendor Bootstrap class by name through reflection. The shared invoke
 * helper logs any failure and returns null, and each wrapper turns that null into its own result:
 * nothing, a null string, or false.
 */
package com.shentu.commonlib;

import com.shentu.commonlib.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 通过反射调用引擎的原生启动器（加载游戏的原生库）
 */
public class BootstrapReflector {

    private static final String BOOTSTRAP_CLASS = "vendor.Bootstrap";

    private static Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            // getMethod needs exact parameter types, so the primitive flag is declared as
            // boolean.class, not Boolean.class.
            Method method = Class.forName(BOOTSTRAP_CLASS).getMethod(name, types);
            // The null target is used because the methods are static.
            return method.invoke(null, args);
        } catch (Exception e) {
            LogUtil.print("BootstrapReflector " + name + " failed: " + e);
            return null;
        }
    }

    public static void InitNativeLibBeforeUnityPlay(String dataDir, boolean isDebug) {
        invoke("InitNativeLibBeforeUnityPlay", new Class<?>[]{String.class, boolean.class}, dataDir, isDebug);
    }

    public static String get_arch_abi() {
        // Null when the call fails.
        return (String) invoke("get_arch_abi", new Class<?>[0]);
    }

    public static void use_data_dir(String dataDir) {
        invoke("use_data_dir", new Class<?>[]{String.class}, dataDir);
    }

    public static boolean check_newapk(String apkPath) {
        // Boolean.TRUE.equals maps a failed call's null to false instead of failing on unboxing.
        return Boolean.TRUE.equals(invoke("check_newapk", new Class<?>[]{String.class}, apkPath));
    }
}
