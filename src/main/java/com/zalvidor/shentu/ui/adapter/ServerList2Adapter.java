/*
 * Builds a server title with flag suffixes; for example, a new recommended server S1 shows as "S1
 * [新] [荐]".
 */
package com.zalvidor.shentu.ui.adapter;

import android.content.Context;

/**
 * 服务器名加上三个标记：新、爆满、推荐
 */
public class ServerList2Adapter extends ServerGroupList2Adapter {

    public ServerList2Adapter(Context context) {
        super(context);
    }

    public void addTitle(String name, boolean isNew, boolean isHot, boolean isRecommand) {
        addTitle(name + (isNew ? " [新]" : "") + (isHot ? " [爆满]" : "") + (isRecommand ? " [荐]" : ""));
    }
}
