/*
 * Mutable app-wide flags that other code sets and reads; these defaults hold until set.
 */
package com.shentu.commonlib.utils;

public class AppUtil {

    /**
     * 当前项目类型：0 表示不带云游戏的通用项目
     */
    public static int projectType = 0;

    public static String oemId = "";

    public static boolean canRequestPermission = false;
}
