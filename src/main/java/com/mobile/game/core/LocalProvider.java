/*
 * Turns game-side account, role, payment and touch events into SDKManager.onEvent calls. Each call
 * is tagged with an SDKEvent constant and followed by string arguments, and most calls are logged
 * first. The context given to the constructor is kept and sent with every event. Integer values
 * become strings by concatenation with an empty string before dispatch.
 */
package com.mobile.game.core;

import android.content.Context;

import com.mobile.game.sdklib.third.SDKEvent;
import com.mobile.game.sdklib.third.SDKManager;
import com.shentu.commonlib.interfaces.ISDKDataProvider;
import com.shentu.commonlib.utils.LogUtil;

public class LocalProvider implements ISDKDataProvider {

    Context context;
    public LocalProvider(Context c){
        context = c;
    }

    public void umengLogin(String userId){
        LogUtil.print("umengLogin : " + userId);
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN,userId);
    }

    public void umengReg(String userId){
        LogUtil.print("umengReg : " + userId);
        SDKManager.getInstance().onEvent(context, SDKEvent.REGISTER,userId);
    }

    public void umengCreateRole(String roleId){
        LogUtil.print("umengCreateRole : " + roleId);
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE,roleId);
    }

    public void umengStartPay(String userId,String orderId,String price,String itemName){
        LogUtil.print("umengStartPay : " + userId);
        // Arguments go out in the order item name, order id, user id, price, which differs from
        // this method's parameter order.
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY,itemName, orderId, userId, price);
    }

    public void umengClientFinishPay(int payResult){
        // No log line here; a payResult of 1 is sent as the string "1".
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH,payResult + "");
    }

    public void umengServerFinishPay(String userId,String orderId,String itemName,String price,int payType){
        LogUtil.print("umengServerFinishPay : " + userId + " orderId : " +
                orderId + " itemName : " +itemName + " price : " + price + " source : " + payType);
        // Here the order is pay type, price, user id, order id, item name; a payType of 2 is sent
        // as the string "2".
        SDKManager.getInstance().onEvent(context, SDKEvent.PAY_FINISH_BY_SERVER,
                payType + "", price, userId, orderId, itemName);
    }

    @Override
    public void setYidunRoleInfo(String roleId,String roleName,String roleLevel,String zoneId,String zoneName) {
        LogUtil.print("setYidunRoleInfo : " + roleId);
        SDKManager.getInstance().onEvent(context, SDKEvent.SET_ROLE_INFO,roleId, roleName, roleLevel, zoneId,
                zoneName);
    }

    @Override
    public void setHTPImpIoctl(int index,int ioctl) {
        LogUtil.print("setHTPImpIoctl : " + index);
        SDKManager.getInstance().onEvent(context, SDKEvent.TOUCH_EVENT,index + "", ioctl + "");
    }

    @Override
    public void logout() {
        LogUtil.print("logout : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGOUT);
    }

    @Override
    public void sdkLogout() {
        LogUtil.print("sdkLogout : ");
        // Emits the same LOGOUT event as logout, with no arguments.
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGOUT);
    }

    @Override
    public void createRole(String userId) {
        LogUtil.print("createRole : ");
        // The userId parameter is not forwarded: CREATE_ROLE goes out without arguments, unlike
        // umengCreateRole, which passes the role id.
        SDKManager.getInstance().onEvent(context, SDKEvent.CREATE_ROLE);
    }

    @Override
    public void login() {
        LogUtil.print("login : ");
        SDKManager.getInstance().onEvent(context, SDKEvent.LOGIN);
    }
}
