/*
 * Mutable global selection state: chosen server, resource type, game id, entered flag.
 */
package com.zalvidor.shentu.constants;

public class GlobalStatus {

    /**
     * 0 表示没有选中服务器
     */
    public static int sServerID = 0;
    public static String sResourceType = "";
    public static String sGameID = "";
    public static boolean sEnterGame = false;
}
