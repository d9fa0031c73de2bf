/*
 * Process-wide registry of vendor delegates: register adds them by key, startInit starts each one
 * that has a key, and onEvent fans an event out to the started ones in start order. Server data
 * from withGameServerData is kept in public fields for other code to read.
 */
package com.mobile.game.sdklib.third;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理第三方SDK代理：注册、初始化、分发事件
 */
public class SDKManager {

    private static SDKManager instance;

    /**
     * LinkedHashMap keeps registration order, so delegates start and get events in that order;
     * re-registering a key replaces its delegate but keeps its position. Package-private so
     * SDKManagerExt can scan it.
     */
    final Map<String, IThirdSDKDelegate> delegates = new LinkedHashMap<>();
    /**
     * Checked with contains, so calling startInit again does not initialise an object already
     * listed.
     */
    private final List<IThirdSDKDelegate> startedDelegates = new ArrayList<>();

    /**
     * Defaults hold until withGameServerData runs.
     */
    public String gameGroupId = "0";
    public int gameServerId = 0;
    public int gameAgentId = 0;

    public static SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public void register(String key, IThirdSDKDelegate delegate) {
        delegates.put(key, delegate);
    }

    public IThirdSDKDelegate findDelegateByKey(String key) {
        return delegates.get(key);
    }

    public void withGameServerData(String groupId, int serverId, int agentId) {
        gameGroupId = groupId;
        gameServerId = serverId;
        gameAgentId = agentId;
    }

    /**
     * 初始化每个可以初始化且尚未初始化的代理
     */
    public void startInit(Activity activity) {
        for (IThirdSDKDelegate delegate : delegates.values()) {
            // A delegate with an empty key is skipped, and since its key is final it never becomes
            // startable.
            if (delegate.isCanInit() && !startedDelegates.contains(delegate)) {
                delegate.init(activity);
                startedDelegates.add(delegate);
            }
        }
    }

    /**
     * 把事件交给每个已初始化的代理
     */
    public void onEvent(Context context, SDKEvent event, String... values) {
        // Events sent before startInit reach no delegate.
        for (IThirdSDKDelegate delegate : startedDelegates) {
            delegate.onEvent(context, event, values);
        }
    }
}
