/*
 * Supplies the project behavior for builds without cloud gaming: every method either does nothing
 * or returns a neutral value, which is 0 for the device id, false for each boolean query and an
 * empty string for the URL. Callers that ask whether to show cloud UI therefore always get false,
 * so the show, dismiss, close and service-binding calls are no-ops with nothing to undo.
 */
package com.mobile.game.core;

import android.app.Activity;

import com.shentu.commonlib.interfaces.ICallBack;
import com.zalvidor.shentu.IGameEngineBehavior;
import com.zalvidor.shentu.IProjectBehavior;
import com.zalvidor.shentu.gamedata.GameData;

/**
 * 不带云游戏功能的空实现
 */
public class CommonProjectBehavior implements IProjectBehavior {

    /**
     * The game data argument is never read, so the result is 0 for every input.
     */
    @Override
    public int getCloudDeviceId(GameData gameData) {
        return 0;
    }

    @Override
    public void showStartCloudGameView(final Activity activity, boolean isLandScape, final String gameCode) {

    }

    @Override
    public void showCloudGameFloatingIcon(final Activity activity, GameData gameData, ICallBack iCallBack) {

    }

    @Override
    public boolean isShowCloudGameFloatView() {

        return false;
    }

    @Override
    public void dismissCloudGameFloatingIcon() {

    }

    @Override
    public void closeCloudGameDialog(Activity activity, GameData gameData) {

    }

    @Override
    public boolean canShowCloudFloatingIcon() {
        return false;
    }

    @Override
    public void showCloudGameResultMessage(Activity activity, String message) {

    }

    @Override
    public void bindAIDLService(Activity activity) {

    }

    @Override
    public void unBindAIDLService(Activity activity) {

    }

    @Override
    public void initCloudGameManager(Activity activity, IGameEngineBehavior gameEngineBehavior) {


    }

    @Override
    public String getCloudGameUrl(GameData gameData) {
        return "";
    }

    @Override
    public boolean useTokenLoginFailureIsOpenLoginGUI() {
        return false;
    }
}
