package vendor;

import android.os.Build;

import java.io.File;

/**
 * Stand-in for the game engine's native bootstrap (not rebuilt here), reached by
 * com.shentu.commonlib.BootstrapReflector. It keeps the data dir it is given, reports the device
 * ABI, and tells whether an APK file is newer than the running install (written after init).
 */
public class Bootstrap {

    public static String dataDir = "";
    private static long initTime = 0;

    public static void InitNativeLibBeforeUnityPlay(String dir, boolean isDebug) {
        dataDir = dir;
        initTime = System.currentTimeMillis();
    }

    public static String get_arch_abi() {
        return Build.SUPPORTED_ABIS[0];
    }

    public static void use_data_dir(String dir) {
        dataDir = dir;
    }

    public static boolean check_newapk(String apkPath) {
        File apk = new File(apkPath);
        return apk.isFile() && apk.lastModified() > initTime;
    }
}
