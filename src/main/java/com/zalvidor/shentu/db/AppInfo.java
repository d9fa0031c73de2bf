/*
 * Lazily created holder of the installed app's version name, which init reads from the package
 * manager.
 */
package com.zalvidor.shentu.db;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装应用的信息
 */
public class AppInfo {
    private static AppInfo instance;

    /**
     * Stays empty if init has not run or the package lookup fails.
     */
    private String versionName = "";

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getVersionName() {
        return versionName;
    }
}
