/*
 * Answers method calls that arrive from Flutter on the channel
 * com.zalvidor.shentu/native.to.flutter, and lets native code call into Flutter on the same
 * channel. registerWith is the only way to build an instance, so the channel is always set before
 * onMethodCall or invokeMethod runs. onMethodCall dispatches on the method name to device queries,
 * Config reads, APK installation, third-party SDK setup, login and bootstrap native calls. The
 * flags hasInitGameSDK and hasInitSDKManager make their setup steps one-time per instance. Which
 * third-party delegates get registered depends on the keys already parsed into the shared Config
 * when initThirdSDK arrives.
 */
package com.mobile.game.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.mobile.game.core.Config;
import com.mobile.game.sdklib.bytedance.ByteDanceDelegate;
import com.mobile.game.sdklib.dmp.DMPDelegate;
import com.mobile.game.sdklib.oaid.OaidHelper;
import com.mobile.game.sdklib.third.IThirdSDKDelegate;
import com.mobile.game.sdklib.third.SDKManager;
import com.mobile.game.sdklib.third.SDKManagerExt;
import com.mobile.game.sdklib.uc.UCDelegate;
import com.shentu.commonlib.BootstrapReflector;
import com.shentu.commonlib.utils.AbiUtil;
import com.shentu.commonlib.utils.AppUtil;
import com.shentu.commonlib.utils.ApplicationUtil;
import com.shentu.commonlib.utils.DeviceUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.Map;

import vendor.LoginSdk;

/**
 * Android 调用 flutter
 */
public class AndroidToFlutterMethodCall implements MethodChannel.MethodCallHandler {

    private static final String TAG = "AndroidToFlutterMethodC";
    private final Activity activity;
    private MethodChannel channel;

    /**
     * Set from outside this class and returned unchanged by the isEmulator channel method; it is
     * false until assigned.
     */
    public boolean isEmulator = false;

    private boolean hasInitGameSDK;
    private boolean hasInitSDKManager;
    private boolean hasThirdLogin;//是否有第三方登录立案UI

    private AndroidToFlutterMethodCall(Activity activity) {
        this.activity = activity;
    }

    public static AndroidToFlutterMethodCall registerWith(Activity activity, BinaryMessenger messenger) {
        AndroidToFlutterMethodCall flutterMethodCall = new AndroidToFlutterMethodCall(activity);
        flutterMethodCall.channel = new MethodChannel(messenger, "com.zalvidor.shentu/native.to.flutter");
        flutterMethodCall.channel.setMethodCallHandler(flutterMethodCall);
        return flutterMethodCall;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each branch answers the Flutter call through result; a method name that matches no
        // branch gets no answer.
        if ("installApp".equals(call.method)) {
            // The call's argument is the APK file path; a missing file answers false without
            // attempting installation.
            File apkFile = new File(call.arguments.toString());
            if (apkFile.exists()) {
                // FileProvider looks up the authority made of the package name plus ".provider",
                // so a provider with that authority has to be declared for the app or
                // getUriForFile throws.
                Uri localUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", apkFile);
                ApplicationUtil.installApk(activity, localUri);
                result.success(true);
            } else {
                result.success(false);
            }
        } else if ("initThirdSDK".equals(call.method)) {
            // Missing arguments fall back to zero: an absent or empty gameGroupId becomes the
            // string "0", and absent server or agent ids become 0.
            String gameGroupId = call.argument("gameGroupId");
            if (TextUtils.isEmpty(gameGroupId)) {
                gameGroupId = "0";
            }

            Integer gameServerId = call.argument("gameServerId");
            if (gameServerId == null) {
                gameServerId = 0;
            }
            Integer gameAgentId = call.argument("gameAgentId");
            if (gameAgentId == null) {
                gameAgentId = 0;
            }

            // Server data reaches SDKManager before the delegates are registered and started, so
            // it is in place when startInit runs.
            SDKManager.getInstance().withGameServerData(gameGroupId, gameServerId, gameAgentId);
            initThirdSDKDelegate();
            // The OAID helper is given DeviceUtil::setOaid as its callback, so the id is stored
            // whenever the helper reports it.
            OaidHelper.callFromReflect(activity, DeviceUtil::setOaid);
            result.success(true);
        } else if ("getFinalTid".equals(call.method)) {
            result.success(Config.getInstance().getSubAgentId());
        } else if ("getFinalSubPackageId".equals(call.method)) {
            result.success(Config.getInstance().getSubPackageId());
        } else if ("hasThirdSDKKey".equals(call.method)) {
            hasThirdSDKKey(result);
        } else if ("exit".equals(call.method)) {
            //退出
            FlutterUtil.destroyFlutterEngine();
            // Runs after FlutterUtil has destroyed the cached engine; System.exit ends the process
            // with status 0.
            System.exit(0);
            result.success(true);
        } else if ("getProjectType".equals(call.method)) {
            //获取当前项目
            result.success(AppUtil.projectType);
        } else if ("showThirdLogin".equals(call.method)) {
            Log.e(TAG, "onMethodCall: " + call.method);
            // Marks game SDK setup as done before starting login; the login answer reaches Flutter
            // later through the callback, not in this branch.
            initGameSDK();

            showWebstSDKLoginView(result, call.argument("data"));

        } else if ("hideFloatingIcon".equals(call.method)) {
            Log.e(TAG, "onMethodCall: hideFloatingIcon!!!!!!!!!!!!!!");
            result.success(true);
        } else if ("uploadOemId".equals(call.method)) {
            String oemId = call.argument("oemid");
            Log.e(TAG, "onMethodCall: uploadOemId--->" + oemId);
            AppUtil.oemId = oemId;
            result.success(1);
        } else if ("setCanRequestPermission".equals(call.method)) {
            String requestPermission = call.argument("canRequestPermission");
            // Only the exact string "1" enables permission requests; "0", "true" or a missing
            // argument all give false.
            boolean canRequestPermission = TextUtils.equals(requestPermission, "1");
            Log.e(TAG, "onMethodCall: canRequestPermission--->" + canRequestPermission);
            AppUtil.canRequestPermission = canRequestPermission;
            result.success(true);
        } else if ("getAndroidOsVersion".equals(call.method)) {
            result.success(Build.VERSION.SDK_INT);
        } else if ("initGameSDK".equals(call.method)) {
            initGameSDK();
            result.success(true);
        } else if ("getDeviceId".equals(call.method)) {
            result.success(DeviceUtil.getDeviceId(activity));
        } else if ("getAbiTypeStr".equals(call.method)) {
            result.success(AbiUtil.abiStr);
        } else if ("isEmulator".equals(call.method)) {
            result.success(isEmulator);
        } else if ("boostrapInit".equals(call.method)) {
            // The call's argument is passed as text together with a fixed false flag, and Flutter
            // gets an empty string back.
            BootstrapReflector.InitNativeLibBeforeUnityPlay(call.arguments.toString(),false);
            result.success("");
        }  else if ("boostrapGetArchAbi".equals(call.method)) {
            result.success(BootstrapReflector.get_arch_abi());
        }else if ("boostrapUseDataDir".equals(call.method)) {
            BootstrapReflector.use_data_dir(call.arguments.toString());
            result.success("");
        }else if ("boostrapCheckNewApk".equals(call.method)) {
            result.success(BootstrapReflector.check_newapk(call.arguments.toString()));
        }
    }

    /**
     * 只初始化一次
     */
    private void initGameSDK() {
        Log.e(TAG, "initGameSDK--->");
        // Only the first call changes the flag; later calls just log.
        if (!hasInitGameSDK) {
            hasInitGameSDK = true;
        }
    }

    /**
     * 是否导入了可初始化的第三方SDK的key
     */
    private void hasThirdSDKKey(MethodChannel.Result result) {
        // The answer is whatever SDKManagerExt reports when filtering with
        // IThirdSDKDelegate::isCanInit.
        result.success(SDKManagerExt.isFilterKeysImport(IThirdSDKDelegate::isCanInit));
    }

    private void initThirdSDKDelegate() {
        Log.e(TAG, "initThirdSDKDelegate: hasInit---->" + hasInitSDKManager);
        // Returns early after the first full run, so repeated initThirdSDK calls neither
        // re-register delegates nor call startInit again.
        if (hasInitSDKManager)
            return;
        SDKManager sdkManager = SDKManager.getInstance();
        // Each delegate below is registered only when no delegate exists under its key and its
        // Config key is non-empty; for example, an empty byteDance value skips ByteDanceDelegate.
        Config config = Config.getInstance();
        //字节跳动初始化
        if (isThirdSDKDelegateUnregistered(sdkManager, "ByteDanceDelegate") && !config.getByteDance().isEmpty()) {
            //等于空表示没注册，就注册一个
            sdkManager.register("ByteDanceDelegate", new ByteDanceDelegate(activity, config.getByteDance()));
        }

        if (isThirdSDKDelegateUnregistered(sdkManager, "UCDelegate") && !config.getUc().isEmpty()) {
            //UC初始化
            sdkManager.register("UCDelegate", new UCDelegate(activity, config.getUc()));
        }

        // The DMP key comes from getDmp, which reads the JSON field tencent.
        if (isThirdSDKDelegateUnregistered(sdkManager, "DMPDelegate") && !config.getDmp().isEmpty()) {
            //DMP初始化
            sdkManager.register("DMPDelegate", new DMPDelegate(activity, config.getDmp()));
        }

        // startInit runs even when no delegate was registered; the flag is set only after it
        // returns, so an exception in startInit leaves the step open for another attempt.
        sdkManager.startInit(activity);
        hasInitSDKManager = true;
    }


    private boolean isThirdSDKDelegateUnregistered(SDKManager sdkManager, String tagName) {
        return sdkManager.findDelegateByKey(tagName) == null;
    }

    /**
     * Sends an implicit broadcast with the given action, carrying one string extra under the given
     * key.
     */
    private static void startIntent(Context context, String action, String key, String value) {
        Intent intent = new Intent();
        //要传递的参数值
        intent.putExtra(key, value);
        intent.setAction(action);
        //发起广播
        context.sendBroadcast(intent);
    }

    public void invokeMethod(String method, Map<String, String> params) {
        // Each outcome from Flutter is only logged and the caller never learns the result, so this
        // suits one-way notifications.
        channel.invokeMethod(method, params, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                Log.d("flutter", "invokeMethod: success");
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                Log.d("flutter", "invokeMethod: error");
            }

            @Override
            public void notImplemented() {
                Log.d("flutter", "invokeMethod: notImplemented");
            }
        });
    }


    /**
     * 调起第三方登录，登录结果由回调应答
     */
    private void showWebstSDKLoginView(MethodChannel.Result result, String loginInfo) {
        // The Flutter result stays open until LoginSdk calls back: success passes the user info
        // string through, and failure answers error code "-1" with the message.
        LoginSdk.login(activity, loginInfo, new LoginSdk.LoginCallback() {
            @Override
            public void onSuccess(String userInfo) {
                result.success(userInfo);
            }

            @Override
            public void onFail(String message) {
                result.error("-1", message, null);
            }
        });
    }
}
