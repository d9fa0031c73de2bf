/*
 * Robolectric tests for the third-party SDK path as driven through the Flutter channel.
 * initThirdSDK stores server data, registers and starts a delegate for each configured key and
 * sets the OAID; game calls through LocalProvider then reach every started delegate. AdSdk's
 * reported list records each vendor call as "vendor: text", and the tests compare those lines.
 */
package com.mobile.game.core;

import com.google.gson.Gson;
import com.mobile.game.sdklib.third.SDKManager;
import com.shentu.commonlib.utils.DeviceUtil;
import com.zalvidor.shentu.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import vendor.AdSdk;
import vendor.OaidSdk;

import static com.mobile.game.flutter.FlutterChannelTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {

    private MainActivity activity;

    /**
     * Resets a singleton through its private static instance field, so state does not carry over
     * between tests.
     */
    private static void setInstance(Class<?> type, Object value) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, value);
    }

    @Before
    public void start() throws Exception {
        // A fresh SDKManager means no delegates are left from an earlier test.
        setInstance(SDKManager.class, null);
        AdSdk.reported.clear();
        // Clears any OAID so the device id starts as ANDROID_ID.
        DeviceUtil.setOaid("");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> reportedBy(String vendor) {
        // The ": " suffix keeps one vendor name from matching as the prefix of another.
        return AdSdk.reported.stream().filter(line -> line.startsWith(vendor + ": ")).collect(Collectors.toList());
    }

    @Test
    public void initThirdSdkRecordsServerDataAndStartsEachDelegate() {
        Map<String, Object> serverData = new HashMap<>();
        serverData.put("gameGroupId", "3");
        serverData.put("gameServerId", 101);
        serverData.put("gameAgentId", 7);
        // No delegate is registered yet, so the answer is false.
        assertEquals(false, call("hasThirdSDKKey", null).value);
        assertEquals(true, call("initThirdSDK", serverData).value);
        SDKManager manager = SDKManager.getInstance();
        assertEquals("3", manager.gameGroupId);
        assertEquals(101, manager.gameServerId);
        assertEquals(7, manager.gameAgentId);
        // All three delegates start in registration order with the keys from the config asset.
        assertEquals(Arrays.asList("ByteDance: init bd-sample-key", "UC: init uc-sample-key", "DMP: init dmp-sample-key"),
                AdSdk.reported);
        // initThirdSDK also fetched the OAID, so the device id switched from ANDROID_ID to it.
        assertEquals(OaidSdk.getOaid(activity), DeviceUtil.getDeviceId(activity));
        assertEquals(true, call("hasThirdSDKKey", null).value);

        // A map holding only an empty group id resets all three fields: group "0", server 0, agent
        // 0.
        call("initThirdSDK", Collections.singletonMap("gameGroupId", ""));
        assertEquals("0", manager.gameGroupId);
        assertEquals(0, manager.gameServerId);
        assertEquals(0, manager.gameAgentId);
    }

    @Test
    public void delegateIsRegisteredOnceAcrossInitCalls() {
        // Three init calls, one after the activity is rebuilt, must keep the first delegate object
        // and initialise it once.
        call("initThirdSDK", new HashMap<>());
        Object delegate = SDKManager.getInstance().findDelegateByKey("UCDelegate");
        call("initThirdSDK", new HashMap<>());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        call("initThirdSDK", new HashMap<>());
        assertSame(delegate, SDKManager.getInstance().findDelegateByKey("UCDelegate"));
        assertEquals(1, reportedBy("UC").size());
    }

    @Test
    public void emptyKeyRegistersNoDelegate() throws Exception {
        // Replaces the config so only one key is set; delegates whose key is empty are not
        // registered at all, not merely left unstarted.
        setInstance(Config.class, new Gson().fromJson("{\"uc\":\"uc-key\"}", Config.class));
        call("initThirdSDK", new HashMap<>());
        assertNull(SDKManager.getInstance().findDelegateByKey("ByteDanceDelegate"));
        assertNull(SDKManager.getInstance().findDelegateByKey("DMPDelegate"));
        assertNotNull(SDKManager.getInstance().findDelegateByKey("UCDelegate"));
        // One registered delegate is enough for hasThirdSDKKey to answer true.
        assertEquals(true, call("hasThirdSDKKey", null).value);
    }

    @Test
    public void eachGameCallReachesEveryStartedDelegateInOrder() {
        LocalProvider provider = new LocalProvider(activity);
        provider.login();
        // Nothing has started yet, so the login reaches no vendor.
        assertTrue(AdSdk.reported.isEmpty());

        call("initThirdSDK", new HashMap<>());
        // Drops the init lines so only event lines are compared.
        AdSdk.reported.clear();
        provider.login();
        provider.logout();
        provider.sdkLogout();
        provider.createRole("u1");
        provider.setYidunRoleInfo("r1", "勇者", "30", "101", "一区");
        provider.setHTPImpIoctl(2, 5);
        provider.umengLogin("u1");
        provider.umengReg("u1");
        provider.umengCreateRole("r1");
        provider.umengStartPay("u1", "o1", "6", "元宝");
        provider.umengClientFinishPay(1);
        provider.umengServerFinishPay("u1", "o1", "元宝", "6", 2);
        // Each line is the event name, then its values joined by commas. Both logout calls report
        // LOGOUT, createRole sends no value, and some calls reorder values: the start-pay call
        // sends its fourth, second, first and third arguments in that order.
        List<String> expected = Arrays.asList("LOGIN", "LOGOUT", "LOGOUT", "CREATE_ROLE",
                "SET_ROLE_INFO r1,勇者,30,101,一区", "TOUCH_EVENT 2,5", "LOGIN u1", "REGISTER u1", "CREATE_ROLE r1",
                "PAY 元宝,o1,u1,6", "PAY_FINISH 1", "PAY_FINISH_BY_SERVER 2,6,u1,o1,元宝");
        // Every vendor gets the same sequence, in the same order.
        for (String vendor : new String[]{"ByteDance", "UC", "DMP"}) {
            assertEquals(expected.stream().map(event -> vendor + ": " + event).collect(Collectors.toList()),
                    reportedBy(vendor));
        }
    }
}
