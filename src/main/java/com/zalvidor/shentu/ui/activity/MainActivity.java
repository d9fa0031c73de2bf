/*
 * Startup activity. onCreate loads config, the server list and native-library info from assets,
 * binds the app-info, recent-login and data singletons to this context, builds the cached Flutter
 * engine, registers the Dart channel handler and installs the main fragment; onPostCreate then
 * fills its UI. Other code uses its toast, alert and download-progress dialog helpers.
 */
package com.zalvidor.shentu.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.game.core.Config;
import com.mobile.game.flutter.AndroidToFlutterMethodCall;
import com.mobile.game.flutter.FlutterUtil;
import com.zalvidor.shentu.R;
import com.zalvidor.shentu.constants.Constants;
import com.zalvidor.shentu.db.AppInfo;
import com.zalvidor.shentu.db.OEMServerList;
import com.zalvidor.shentu.db.RecentLoginServerList;
import com.zalvidor.shentu.db.SoInfo;
import com.zalvidor.shentu.manager.DataManager;
import com.zalvidor.shentu.ui.fragment.MainFrament;

/**
 * 启动页：读取配置和数据，建立 Flutter 引擎和通道，显示主界面
 */
public class MainActivity extends Activity {

    public AndroidToFlutterMethodCall flutterMethodCall = null;
    private MainFrament mainFrament = null;
    private Dialog downloadResourceDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assets are parsed before the engine and fragment are set up, so values such as the
        // config ids the channel answers with are loaded by then.
        Config.parseJson(this);
        OEMServerList.parseJson(this);
        SoInfo.parseJson(this);
        // The context-bound singletons are initialised here, before any screen or channel call
        // reads them.
        AppInfo.getInstance().init(this);
        RecentLoginServerList.getInstance().init(this);
        DataManager.getInstance().init(this);

        // The engine must exist before getCachedEngine on the next line; a later build reuses the
        // cached engine.
        FlutterUtil.buildFlutterEngine(this);
        // Kept in a public field so other code, and the tests, can send calls to the Dart side.
        flutterMethodCall = AndroidToFlutterMethodCall.registerWith(this, FlutterUtil.getCachedEngine().getDartExecutor());

        mainFrament = new MainFrament();
        // commitNow attaches the fragment synchronously, replacing anything in the content view,
        // so onPostCreate can use it.
        getFragmentManager().beginTransaction().replace(android.R.id.content, mainFrament).commitNow();
    }

    /**
     * The fragment's view exists once onCreate has returned.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mainFrament.updateUI();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(Constants.AlertDialogType type, String message) {
        // A null listener on the single button just closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showDownloadResourceDialog() {
        // Built once and reused. Not cancelable, so back presses and outside taps do not hide it
        // during a download.
        if (downloadResourceDialog == null) {
            downloadResourceDialog = new Dialog(this);
            downloadResourceDialog.setContentView(R.layout.dialog_download);
            downloadResourceDialog.setCancelable(false);
        }
        downloadResourceDialog.show();
    }

    /**
     * Needs showDownloadResourceDialog to have run, since the dialog is created there; each title,
     * label and progress triple fills one of the two progress rows.
     */
    public void updateDownloadResourceDialog(String title, String label, int progress,
                                             String title2, String label2, int progress2) {
        ((TextView) downloadResourceDialog.findViewById(R.id.TextDownloadTitle)).setText(title);
        ((TextView) downloadResourceDialog.findViewById(R.id.LabelDownload)).setText(label);
        ((ProgressBar) downloadResourceDialog.findViewById(R.id.ProgressDownload)).setProgress(progress);
        ((TextView) downloadResourceDialog.findViewById(R.id.TextDownloadTitle2)).setText(title2);
        ((TextView) downloadResourceDialog.findViewById(R.id.LabelDownload2)).setText(label2);
        ((ProgressBar) downloadResourceDialog.findViewById(R.id.ProgressDownload2)).setProgress(progress2);
    }
}
