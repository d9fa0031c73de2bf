/*
 * Reads and edits the recent-server list that the game stores in SharedPreferences. init binds the
 * preferences and must run first, and each other call re-parses the stored JSON.
 */
package com.zalvidor.shentu.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * 最近登录的服务器，由游戏写入 SharedPreferences "RecentLoginServerList" 的 "list"：
 * JSON 列表，每项有 ServerID 和 ServerName，最新的在前
 */
public class RecentLoginServerList {
    private static RecentLoginServerList instance;

    private SharedPreferences preferences;

    public static RecentLoginServerList getInstance() {
        if (instance == null) {
            instance = new RecentLoginServerList();
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("RecentLoginServerList", Context.MODE_PRIVATE);
    }

    public boolean hasRecentServer() {
        return !getArrayList().isEmpty();
    }

    public ArrayList<Map<String, String>> getArrayList() {
        // A missing entry reads as an empty list; each call returns a fresh list, so changing it
        // saves nothing.
        return new Gson().fromJson(preferences.getString("list", "[]"),
                new TypeToken<ArrayList<Map<String, String>>>() {}.getType());
    }

    public void removeServer(int serverId) {
        ArrayList<Map<String, String>> list = getArrayList();
        // Stored ids are strings, so the int is turned into text before comparing; every entry
        // with that id is removed.
        list.removeIf(item -> String.valueOf(serverId).equals(item.get("ServerID")));
        // apply writes to disk in the background, but the next getArrayList already sees the new
        // list.
        preferences.edit().putString("list", new Gson().toJson(list)).apply();
    }
}
