/*
 * Holds server groups and key/value info parsed by Gson from an asset JSON. parseJson replaces the
 * singleton with the parsed object, and every lookup then reads that object's groups; if parsing
 * never runs or yields nothing, getInstance supplies an empty list.
 */
package com.zalvidor.shentu.db;

import android.content.Context;

import com.google.gson.Gson;
import com.mobile.game.core.Config;
import com.zalvidor.shentu.model.Server;
import com.zalvidor.shentu.model.ServerGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OEM的服务器列表：分组、服务器和文字信息（如 notice），由 Gson 从 assets/oem_server_list.json 读取
 */
public class OEMServerList {
    private static OEMServerList instance;

    /**
     * Field names must match the JSON keys; a key absent from the JSON keeps this empty default.
     */
    private ArrayList<ServerGroup> serverGroups = new ArrayList<>();
    private Map<String, String> mapInfo = new HashMap<>();

    private OEMServerList() {
    }

    public static OEMServerList getInstance() {
        if (instance == null) {
            instance = new OEMServerList();
        }
        return instance;
    }

    public static void parseJson(Context context) {
        try {
            // On any exception the earlier instance stays; if the asset text is empty fromJson
            // gives null, so getInstance later builds an empty list.
            instance = new Gson().fromJson(Config.readAssetsFile(context, "oem_server_list.json"), OEMServerList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ServerGroup> getServerGroups() {
        return serverGroups;
    }

    /**
     * null when the group index has no server list
     */
    public List<Server> getServerListByGroupIndex(int index) {
        // With 3 groups, for example, index 3 or -1 gives null instead of throwing.
        if (index < 0 || index >= serverGroups.size()) {
            return null;
        }
        return serverGroups.get(index).getServers();
    }

    /**
     * null when no group holds a server with this id
     */
    public Server getServerById(int serverId) {
        // Scans groups in order and returns the first server with a matching area id, so a
        // duplicate id later in the list is never returned.
        for (ServerGroup serverGroup : serverGroups) {
            for (Server server : serverGroup.getServers()) {
                if (server.getAreaId() == serverId) {
                    return server;
                }
            }
        }
        return null;
    }

    public String getMapInfo(String key) {
        // Null for a key not in the info map.
        return mapInfo.get(key);
    }
}
