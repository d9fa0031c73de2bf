/*
 * Hands an APK to the system package installer.
 */
package com.shentu.commonlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ApplicationUtil {

    /**
     * 调起系统安装器安装APK
     */
    public static void installApk(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open a content URI it does not own; NEW_TASK starts
        // the installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
