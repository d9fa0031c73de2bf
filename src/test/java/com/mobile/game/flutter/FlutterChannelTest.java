/*
 * Robolectric tests that send method calls to the handler MainActivity registers, as the Dart side
 * would, and check each answer and its side effects. They cover APK install intents, config ids,
 * app flags, the device id, bootstrap calls, the cached engine's life cycle and calls from Android
 * to Dart. The static call helper is shared with GameEventsTest.
 */
package com.mobile.game.flutter;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.shentu.commonlib.utils.AppUtil;
import com.shentu.commonlib.utils.DeviceUtil;
import com.zalvidor.shentu.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import vendor.Bootstrap;
import vendor.OaidSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    /**
     * What the Android side answered to one call from the Dart side.
     */
    public static class Answer implements MethodChannel.Result {
        /**
         * Set by any of the three callbacks, so a test can tell an answer from no answer.
         */
        public boolean answered;
        public Object value;
        /**
         * errorCode and errorMessage joined by a space, or notImplemented.
         */
        public String error;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answered = true;
            error = errorCode + " " + errorMessage;
        }

        @Override
        public void notImplemented() {
            answered = true;
            error = "notImplemented";
        }
    }

    /**
     * Sends a call as the Dart side does, to the handler that MainActivity registered.
     */
    public static Answer call(String method, Object arguments) {
        Answer answer = new Answer();
        // Sent on the channel name the handler listens on; the tests read the answer as soon as
        // this returns.
        FlutterUtil.getCachedEngine().getDartExecutor().callFromDart("com.zalvidor.shentu/native.to.flutter",
                new MethodCall(method, arguments), answer);
        return answer;
    }

    private MainActivity activity;

    @Before
    public void start() {
        // Cleared so a device id from an earlier test does not leak in.
        DeviceUtil.setOaid("");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void installAppStartsInstallerForExistingApk() throws Exception {
        File apk = new File(activity.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());
        // An existing file answers true and starts the installer.
        assertEquals(true, call("installApp", apk.getPath()).value);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The file path is turned into a content URI under the app's provider, which is why the
        // read grant is checked below.
        assertEquals("content://com.zalvidor.shentu.provider/files/update.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A missing file answers false and starts nothing.
        assertEquals(false, call("installApp", new File(activity.getFilesDir(), "missing.apk").getPath()).value);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void idsComeFromConfigJson() {
        // Both ids are read from the config asset and answered as strings.
        assertEquals("1001", call("getFinalTid", null).value);
        assertEquals("2", call("getFinalSubPackageId", null).value);
    }

    @Test
    public void deviceAndAppCallsAnswer() {
        assertEquals(0, call("getProjectType", null).value);
        // uploadOemId answers 1 and stores the id, even an empty one.
        assertEquals(1, call("uploadOemId", Collections.singletonMap("oemid", "88")).value);
        assertEquals("88", AppUtil.oemId);
        assertEquals(1, call("uploadOemId", Collections.singletonMap("oemid", "")).value);
        assertEquals("", AppUtil.oemId);
        // Only "1" turns the flag on; "true" turns it off again.
        assertEquals(true, call("setCanRequestPermission", Collections.singletonMap("canRequestPermission", "1")).value);
        assertTrue(AppUtil.canRequestPermission);
        call("setCanRequestPermission", Collections.singletonMap("canRequestPermission", "true"));
        assertFalse(AppUtil.canRequestPermission);
        // The OS version is answered as the SDK_INT number.
        assertEquals(Build.VERSION.SDK_INT, call("getAndroidOsVersion", null).value);
        // The ABI answer must be one the device supports.
        assertTrue(Arrays.asList(Build.SUPPORTED_ABIS).contains((String) call("getAbiTypeStr", null).value));
        assertEquals(false, call("isEmulator", null).value);
        assertEquals(true, call("hideFloatingIcon", null).value);
        assertEquals(true, call("initGameSDK", null).value);
    }

    @Test
    public void deviceIdIsAndroidIdUntilInitThirdSdkSetsOaid() {
        // With no OAID set, getDeviceId falls back to this ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", call("getDeviceId", null).value);
        call("initThirdSDK", new HashMap<>());
        // After initThirdSDK the OAID takes over.
        assertEquals(OaidSdk.getOaid(activity), call("getDeviceId", null).value);
    }

    @Test
    public void showThirdLoginAnswersNotSignedIn() {
        Answer answer = call("showThirdLogin", Collections.singletonMap("data", "{}"));
        assertTrue(answer.answered);
        // Answered as an error with code -1, not left unanswered.
        assertEquals("-1 not signed in", answer.error);
    }

    @Test
    public void bootstrapCallsReachTheBootstrap() throws Exception {
        File dataDir = activity.getFilesDir();
        // boostrapInit answers an empty string and passes the path on to the Bootstrap class.
        assertEquals("", call("boostrapInit", dataDir.getPath()).value);
        assertEquals(dataDir.getPath(), Bootstrap.dataDir);
        // A later call replaces the data directory.
        call("boostrapUseDataDir", "/data/other");
        assertEquals("/data/other", Bootstrap.dataDir);
        // Should equal the device's first supported ABI.
        assertEquals(Build.SUPPORTED_ABIS[0], call("boostrapGetArchAbi", null).value);

        File apk = new File(dataDir, "new.apk");
        // A missing APK gives false.
        assertEquals(false, call("boostrapCheckNewApk", apk.getPath()).value);
        assertTrue(apk.createNewFile());
        // Moving the file's modified time 60000 ms ahead makes the check answer true.
        assertTrue(apk.setLastModified(System.currentTimeMillis() + 60000));
        assertEquals(true, call("boostrapCheckNewApk", apk.getPath()).value);
    }

    @Test
    public void engineIsBuiltOnceAndDestroyed() {
        FlutterEngine engine = FlutterUtil.getCachedEngine();
        // A second build reuses the cached engine.
        FlutterUtil.buildFlutterEngine(activity);
        assertSame(engine, FlutterUtil.getCachedEngine());
        assertTrue(FlutterUtil.hasCachedEngine());
        // Only after destroyFlutterEngine does the next build create a new engine.
        FlutterUtil.destroyFlutterEngine();
        assertFalse(FlutterUtil.hasCachedEngine());
        FlutterUtil.buildFlutterEngine(activity);
        assertNotSame(engine, FlutterUtil.getCachedEngine());
    }

    @Test
    public void invokeMethodReachesTheDartSide() {
        Map<String, String> params = Collections.singletonMap("state", "1");
        // No Dart handler runs in the test, so the call is answered notImplemented and logged
        // under the flutter tag.
        activity.flutterMethodCall.invokeMethod("onLoginState", params);
        assertTrue(ShadowLog.getLogsForTag("flutter").stream()
                .anyMatch(log -> log.msg.equals("invokeMethod: notImplemented")));
    }
}
