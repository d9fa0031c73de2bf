/*
 * Keeps the app's files directory and derives from GlobalStatus the selected server's resource
 * directory and the recent-list entry to delete.
 */
package com.zalvidor.shentu.manager;

import android.content.Context;

import com.zalvidor.shentu.constants.GlobalStatus;
import com.zalvidor.shentu.db.RecentLoginServerList;

import java.io.File;

public class DataManager {
    private static DataManager instance;

    private File filesDir;
    /**
     * 选中服务器的资源目录
     */
    public File resourcePath;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Must run before initResourcePath; otherwise the null parent makes the resource path
        // relative.
        filesDir = context.getFilesDir();
    }

    public void initResourcePath() {
        // For example, resource type hd gives filesDir/res/hd. Call again after the resource type
        // changes.
        resourcePath = new File(filesDir, "res/" + GlobalStatus.sResourceType);
    }

    /**
     * 从最近登录中删除当前选中的服务器
     */
    public void deleteRecentServer() {
        // Uses the server id GlobalStatus holds at call time.
        RecentLoginServerList.getInstance().removeServer(GlobalStatus.sServerID);
    }
}
