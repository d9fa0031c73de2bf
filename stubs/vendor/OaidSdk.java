package vendor;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device's OAID SDK (a device service, not rebuilt), looked up by reflection in
 * com.mobile.game.sdklib.oaid.OaidHelper. Like an advertising id, it is random and kept for the
 * life of the process.
 */
public class OaidSdk {

    private static String oaid;

    public static synchronized String getOaid(Context context) {
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
        }
        return oaid;
    }
}
