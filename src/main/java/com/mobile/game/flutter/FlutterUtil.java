/*
 * Keeps one FlutterEngine in FlutterEngineCache under a fixed id so it can be created once and
 * reused. buildFlutterEngine creates it only when none is cached, getCachedEngine returns it or
 * null, and destroyFlutterEngine tears it down.
 */
package com.mobile.game.flutter;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterUtil {

    public static final String kFlutterEngineId = "shentu_engine_id";

    /**
     * 构建一个FlutterEngine
     *
     */
    public static void buildFlutterEngine(Context context) {
        if (FlutterEngineCache.getInstance().get(kFlutterEngineId) == null) {
            FlutterEngine flutterEngine = new FlutterEngine(context);
            FlutterEngineCache.getInstance().put(kFlutterEngineId, flutterEngine);
        }
    }

    /**
     * 获取一个FlutterEngine
     *
     * @return flutter引擎
     */
    public static FlutterEngine getCachedEngine() {
        return FlutterEngineCache.getInstance().get(kFlutterEngineId);
    }

    /**
     * 释放Flutter引擎
     */
    public static void destroyFlutterEngine() {
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get(kFlutterEngineId);
        if (flutterEngine != null) {
            flutterEngine.destroy();
            FlutterEngineCache.getInstance().remove(kFlutterEngineId);
            // clear empties the whole cache, so engines cached under other ids are dropped too; a
            // later buildFlutterEngine creates a new engine.
            FlutterEngineCache.getInstance().clear();
        }
    }

    /**
     * 是否保存了FlutterEngine
     *
     * @return 是否保存
     */
    public static boolean hasCachedEngine() {
        return FlutterEngineCache.getInstance().get(kFlutterEngineId) != null;
    }

}
