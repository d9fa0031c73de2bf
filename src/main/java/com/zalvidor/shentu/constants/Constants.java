/*
 * Enums for dialog kinds and download steps, used by MainActivity and DownloadManager.
 */
package com.zalvidor.shentu.constants;

public class Constants {

    public enum AlertDialogType {
        NULL
    }

    public enum DownloadStep {
        UPDATEINFO
    }
}
