/*
 * Tracks which server a download is for and how far it has got; changeServerID takes the selected
 * server from GlobalStatus and resets the step.
 */
package com.zalvidor.shentu.manager;

import com.zalvidor.shentu.constants.Constants;
import com.zalvidor.shentu.constants.GlobalStatus;

public class DownloadManager {
    private static DownloadManager instance;

    public int serverID = 0;
    /**
     * null 表示还没有开始下载
     */
    public Constants.DownloadStep downloadStep = null;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 换到选中的服务器，下载从头开始
     */
    public void changeServerID() {
        // Read at call time, so select the server in GlobalStatus first.
        serverID = GlobalStatus.sServerID;
        downloadStep = null;
    }

    public void setDownloadStep(Constants.DownloadStep step) {
        downloadStep = step;
    }
}
