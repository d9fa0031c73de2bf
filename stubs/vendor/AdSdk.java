package vendor;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendors' ad/attribution SDKs (ByteDance, UC, DMP), which are ad services and
 * are not rebuilt. It logs each call and keeps it in {@link #reported} so a run can read it.
 */
public class AdSdk {

    public static final List<String> reported = new ArrayList<>();

    public static void init(String vendor, String key) {
        report(vendor, "init " + key);
    }

    public static void onEvent(String vendor, String event, String... values) {
        report(vendor, event + " " + String.join(",", values));
    }

    private static void report(String vendor, String line) {
        String entry = vendor + ": " + line.trim();
        Log.i("AdSdk", entry);
        reported.add(entry);
    }
}
