/*
 * Calls through which the game reports login, logout, role creation and role data for forwarding
 * to third-party SDKs.
 */
package com.shentu.commonlib.interfaces;

/**
 * 游戏向第三方SDK提供数据
 */
public interface ISDKDataProvider {

    void setYidunRoleInfo(String roleId, String roleName, String roleLevel, String zoneId, String zoneName);

    void setHTPImpIoctl(int index, int ioctl);

    void logout();

    void sdkLogout();

    void createRole(String userId);

    void login();
}
