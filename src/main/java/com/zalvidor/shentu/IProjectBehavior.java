/*
 * Hooks a project supplies for cloud gaming: the start view, floating icon and dialogs, AIDL
 * service binding, the cloud URL and device id looked up from GameData, and whether a failed token
 * login opens the login UI.
 */
package com.zalvidor.shentu;

import android.app.Activity;

import com.shentu.commonlib.interfaces.ICallBack;
import com.zalvidor.shentu.gamedata.GameData;

/**
 * 项目相关的行为（云游戏等）
 */
public interface IProjectBehavior {

    int getCloudDeviceId(GameData gameData);

    void showStartCloudGameView(Activity activity, boolean isLandScape, String gameCode);

    void showCloudGameFloatingIcon(Activity activity, GameData gameData, ICallBack iCallBack);

    boolean isShowCloudGameFloatView();

    void dismissCloudGameFloatingIcon();

    void closeCloudGameDialog(Activity activity, GameData gameData);

    boolean canShowCloudFloatingIcon();

    void showCloudGameResultMessage(Activity activity, String message);

    void bindAIDLService(Activity activity);

    void unBindAIDLService(Activity activity);

    void initCloudGameManager(Activity activity, IGameEngineBehavior gameEngineBehavior);

    /**
     * The URL is derived from the given GameData by the implementing project.
     */
    String getCloudGameUrl(GameData gameData);

    boolean useTokenLoginFailureIsOpenLoginGUI();
}
