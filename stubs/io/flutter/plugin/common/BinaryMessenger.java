package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's messenger (the Flutter engine is a host not served here): calls travel
 * as MethodCall objects instead of encoded bytes.
 */
public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
