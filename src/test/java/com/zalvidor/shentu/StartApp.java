/*
 * Runs the app under Robolectric as a printed walkthrough, not as assertions. It builds
 * MainActivity, prints five labels and renders the decor view to target/main-screen.png. It then
 * plays calls from the Dart side through the cached engine's DartExecutor, printing each answer,
 * and sends LocalProvider events whose ad reports are read back from AdSdk.reported. Finally it
 * prints three CommonProjectBehavior results.
 */
package com.zalvidor.shentu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mobile.game.core.CommonProjectBehavior;
import com.mobile.game.core.LocalProvider;
import com.mobile.game.flutter.FlutterUtil;
import com.zalvidor.shentu.gamedata.GameData;
import com.zalvidor.shentu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import vendor.AdSdk;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: MainActivity under Robolectric, prints the main screen and saves it to
 * target/main-screen.png, then plays the Dart side and the game side (the start example).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted main-looper tasks so the labels hold their final text.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== Main screen");
        for (int id : new int[]{R.id.LabelAppVersion, R.id.LabelSoVersion, R.id.TextNotice,
                R.id.LabelServerName, R.id.LabelServerStatus}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup. The NATIVE graphics mode makes draw produce real
        // pixels. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist. Quality 100 is ignored by
        // PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("== Dart side: calls on com.zalvidor.shentu/native.to.flutter");
        // Arguments for initThirdSDK: the group id is a string, while the server id (101) and
        // agent id (7) are integers.
        Map<String, Object> serverData = new HashMap<>();
        serverData.put("gameGroupId", "1");
        serverData.put("gameServerId", 101);
        serverData.put("gameAgentId", 7);
        Map<String, Object> login = new HashMap<>();
        login.put("data", "{\"account\":\"guest\"}");
        // Each call prints "method -> result", an error code with its message, or "not
        // implemented".
        callFromDart("getFinalTid", null);
        callFromDart("getFinalSubPackageId", null);
        callFromDart("getProjectType", null);
        callFromDart("getDeviceId", null);
        callFromDart("initThirdSDK", serverData);
        callFromDart("hasThirdSDKKey", null);
        // getDeviceId is called again after initThirdSDK, so the output shows the id on both sides
        // of that call.
        callFromDart("getDeviceId", null);
        callFromDart("getAbiTypeStr", null);
        callFromDart("boostrapGetArchAbi", null);
        callFromDart("showThirdLogin", login);

        System.out.println("== Game side: LocalProvider events, as the ad SDK stand-in received them");
        LocalProvider provider = new LocalProvider(activity);
        provider.login();
        provider.createRole("u1");
        provider.umengStartPay("u1", "order-9", "6", "元宝");
        provider.logout();
        // reported is static and never cleared, so it lists every report made in this JVM so far,
        // not only these four events.
        AdSdk.reported.forEach(System.out::println);

        System.out.println("== Game side: CommonProjectBehavior");
        IProjectBehavior behavior = new CommonProjectBehavior();
        System.out.println("getCloudDeviceId -> " + behavior.getCloudDeviceId(new GameData()));
        System.out.println("isShowCloudGameFloatView -> " + behavior.isShowCloudGameFloatView());
        // The quotes make an empty URL visible in the output.
        System.out.println("getCloudGameUrl -> \"" + behavior.getCloudGameUrl(new GameData()) + "\"");
    }

    private static void callFromDart(String method, Object arguments) {
        FlutterUtil.getCachedEngine().getDartExecutor().callFromDart("com.zalvidor.shentu/native.to.flutter",
                new MethodCall(method, arguments), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        System.out.println(method + " -> " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        System.out.println(method + " -> error " + errorCode + ": " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        System.out.println(method + " -> not implemented");
                    }
                });
    }
}
