/*
 * Holds the native library name parsed by Gson from an asset JSON; parseJson swaps the singleton,
 * and getInstance builds an empty one if parsing never ran or gave nothing.
 */
package com.zalvidor.shentu.db;

import android.content.Context;

import com.google.gson.Gson;
import com.mobile.game.core.Config;

/**
 * 原生库版本，由 Gson 从 assets/so_info.json 读取
 */
public class SoInfo {
    private static SoInfo instance;

    /**
     * Empty until parsed; a JSON without this key keeps the default.
     */
    private String name = "";

    private SoInfo() {
    }

    public static SoInfo getInstance() {
        if (instance == null) {
            instance = new SoInfo();
        }
        return instance;
    }

    public static void parseJson(Context context) {
        try {
            // Failures are only printed, and the earlier instance stays.
            instance = new Gson().fromJson(Config.readAssetsFile(context, "so_info.json"), SoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }
}
