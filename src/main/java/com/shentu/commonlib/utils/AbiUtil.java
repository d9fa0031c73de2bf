/*
 * Works out once, at class load, the ABI the current process runs under.
 */
package com.shentu.commonlib.utils;

import android.os.Build;

public class AbiUtil {

    /**
     * 应用运行的ABI：64位进程取设备支持的第一个64位ABI，否则取第一个32位ABI
     */
    public static final String abiStr = getAbi();

    private static String getAbi() {
        // For example, aarch64 or x86_64 contains 64.
        boolean is64Bit = System.getProperty("os.arch", "").contains("64");
        String[] abis = is64Bit ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS;
        // Falls back to the first ABI of any width if that width's list is empty.
        return abis.length > 0 ? abis[0] : Build.SUPPORTED_ABIS[0];
    }
}
