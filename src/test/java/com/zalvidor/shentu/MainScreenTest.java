/*
 * Robolectric tests of MainActivity's server-login screen. Each test may first store a JSON array
 * of recent logins in shared preferences, then builds the activity through start and checks its
 * labels, adapters, panel visibility, row highlights and the static GlobalStatus fields. The
 * activity state also reaches singletons such as OEMServerList, RecentLoginServerList, DataManager
 * and DownloadManager, which some tests read directly. Rows are picked through AdapterView clicks,
 * and any work posted to the main looper is run with idle before toasts or dialogs are checked.
 */
package com.zalvidor.shentu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvidor.shentu.constants.Constants;
import com.zalvidor.shentu.constants.GlobalStatus;
import com.zalvidor.shentu.db.OEMServerList;
import com.zalvidor.shentu.db.RecentLoginServerList;
import com.zalvidor.shentu.manager.DataManager;
import com.zalvidor.shentu.manager.DownloadManager;
import com.zalvidor.shentu.ui.activity.MainActivity;
import com.zalvidor.shentu.ui.fragment.MainFrament;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set by start. Every helper below looks views up in it, so start must run first.
     */
    private MainActivity activity;

    @Before
    public void reset() {
        // sEnterGame is static and outlives a test. startGameWithServerOpensDownloadDialog sets it
        // true, and startGameWithoutServerAsksForOne asserts it false, so it is cleared before
        // each test. sServerID is not reset here; each test relies on the activity setting it.
        GlobalStatus.sEnterGame = false;
    }

    /**
     * The JSON goes in before the activity is built, so it is there when the activity reads its
     * recent logins. Passing null writes nothing and leaves whatever is already stored.
     */
    private void start(String recentLogins) {
        if (recentLogins != null) {
            // commit writes synchronously, so the entry exists before buildActivity.
            RuntimeEnvironment.getApplication().getSharedPreferences("RecentLoginServerList", Context.MODE_PRIVATE)
                    .edit().putString("list", recentLogins).commit();
        }
        // setup() drives the activity through its create and resume steps, so the layout and
        // adapters are filled before any assertion.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void pick(int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Passes a null view and uses the position as the row id. Only the listener's position and
        // id are set.
        list.performItemClick(null, position, position);
    }

    /**
     * Builds a fresh row view from the adapter and treats any non-zero background colour as
     * highlighted (0 is transparent). The cast assumes the row background is a ColorDrawable.
     */
    private boolean highlighted(int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        View item = list.getAdapter().getView(position, null, list);
        return ((ColorDrawable) item.getBackground()).getColor() != 0;
    }

    @Test
    public void opensWithRecentLoginAsServerToLogIn() {
        // One stored recent login, server 202. It becomes the selected server, and the picker
        // stays closed.
        start("[{\"ServerID\":\"202\",\"ServerName\":\"四区 疾风\"}]");
        assertEquals("App v1.0.0", text(R.id.LabelAppVersion));
        assertEquals("Nav v1.0.3", text(R.id.LabelSoVersion));
        assertTrue(text(R.id.TextNotice).startsWith("欢迎来到游戏"));
        // The centre list holds 2 groups, and the bottom grid holds the 2 servers of the current
        // group.
        assertEquals(2, ((ListView) activity.findViewById(R.id.ListViewCenter)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.GridViewBottom)).getAdapter().getCount());
        assertEquals("四区 疾风", ((GridView) activity.findViewById(R.id.GridViewTop)).getAdapter().getItem(0));
        assertEquals("四区 疾风", text(R.id.LabelServerName));
        assertEquals("正常", text(R.id.LabelServerStatus));
        assertEquals(activity.getColor(R.color.colorFont9),
                ((TextView) activity.findViewById(R.id.LabelServerStatus)).getCurrentTextColor());
        assertEquals(202, GlobalStatus.sServerID);
        assertFalse(visible(R.id.LayoutSelectServer));
    }

    @Test
    public void opensWithoutRecentLoginOnPickerWithFirstServer() {
        // With no stored login, the picker opens and selects the first server of the first group,
        // 101.
        start(null);
        assertTrue(visible(R.id.LayoutSelectServer));
        assertEquals("一区 烈焰", text(R.id.LabelServerName));
        assertEquals("爆满", text(R.id.LabelServerStatus));
        assertEquals(activity.getColor(R.color.colorFont8),
                ((TextView) activity.findViewById(R.id.LabelServerStatus)).getCurrentTextColor());
        assertEquals(101, GlobalStatus.sServerID);
        assertTrue(highlighted(R.id.GridViewBottom, 0));
    }

    @Test
    public void pickerAndNoticeOpenAndClose() {
        start("[{\"ServerID\":\"101\",\"ServerName\":\"一区 烈焰\"}]");
        activity.findViewById(R.id.ImageBtnLastServer).performClick();
        assertTrue(visible(R.id.LayoutSelectServer));
        activity.findViewById(R.id.BtnClose).performClick();
        assertFalse(visible(R.id.LayoutSelectServer));
        activity.findViewById(R.id.BtnNotice).performClick();
        assertTrue(visible(R.id.LayputNotice));
        activity.findViewById(R.id.BtnCloseNotice).performClick();
        assertFalse(visible(R.id.LayputNotice));
    }

    @Test
    public void pickingGroupServerOrRecentLoginSelectsIt() {
        // Two stored logins, so the top grid has 101 at row 0 and 202 at row 1.
        start("[{\"ServerID\":\"101\",\"ServerName\":\"一区 烈焰\"},{\"ServerID\":\"202\",\"ServerName\":\"四区 疾风\"}]");
        // Picking group 1 refills the bottom grid with labels that carry the status in brackets
        // and selects that group's first server, 201.
        pick(R.id.ListViewCenter, 1);
        assertEquals("三区 雷霆 [爆满]", ((GridView) activity.findViewById(R.id.GridViewBottom)).getAdapter().getItem(0));
        assertEquals(201, GlobalStatus.sServerID);
        assertEquals("三区 雷霆", text(R.id.LabelServerName));
        assertTrue(highlighted(R.id.ListViewCenter, 1));

        // Picking a server also sets the resource type, DataManager's resource path and
        // DownloadManager's server id.
        pick(R.id.GridViewBottom, 1);
        assertEquals(202, GlobalStatus.sServerID);
        assertEquals("res_b", GlobalStatus.sResourceType);
        assertTrue(DataManager.getInstance().resourcePath.getPath().endsWith("res/res_b"));
        assertEquals(202, DownloadManager.getInstance().serverID);
        assertEquals("四区 疾风", text(R.id.LabelServerName));
        assertTrue(highlighted(R.id.GridViewBottom, 1));
        // Row 1 of the top grid is 202, the selected server, yet it is not highlighted. The
        // highlight follows the list that was tapped, not the server id.
        assertFalse(highlighted(R.id.GridViewTop, 1));

        pick(R.id.GridViewTop, 0);
        assertEquals(101, GlobalStatus.sServerID);
        assertEquals("res_a", GlobalStatus.sResourceType);
        assertEquals("一区 烈焰", text(R.id.LabelServerName));
        assertTrue(highlighted(R.id.GridViewTop, 0));
        // Picking in the top grid clears the bottom grid's highlight.
        assertFalse(highlighted(R.id.GridViewBottom, 1));
    }

    @Test
    public void pickingRecentLoginAfterMergedOneSelectsTheTappedRow() {
        // 999 is not in the OEM list and sits ahead of 101 and 202 in the stored order.
        start("[{\"ServerID\":\"999\",\"ServerName\":\"旧区\"},{\"ServerID\":\"101\",\"ServerName\":\"一区 烈焰\"},"
                + "{\"ServerID\":\"202\",\"ServerName\":\"四区 疾风\"}]");
        // Row 1 must select 202, the tapped row's server, not the stored entry at index 1 (101).
        pick(R.id.GridViewTop, 1);
        assertEquals(202, GlobalStatus.sServerID);
        assertEquals("四区 疾风", text(R.id.LabelServerName));
        assertTrue(highlighted(R.id.GridViewTop, 1));
    }

    @Test
    public void startGameWithoutServerAsksForOne() {
        start(null);
        // every group of the list has servers, so the state with none selected is set here
        GlobalStatus.sServerID = 0;
        activity.findViewById(R.id.BtnStartGame).performClick();
        // Runs the tasks posted to the main looper, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择一个游戏版本", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalStatus.sEnterGame);
    }

    @Test
    public void startGameWithMergedServerRemovesTheRecentLogin() {
        start("[{\"ServerID\":\"999\",\"ServerName\":\"旧区\"},{\"ServerID\":\"102\",\"ServerName\":\"二区 寒冰\"}]");
        // 999 being unknown to the OEM list is what marks it as merged.
        assertNull(OEMServerList.getInstance().getServerById(999));
        activity.findViewById(R.id.BtnStartGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该区已经被合并至其他区，请重新选区",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the alert, the top grid holds only 102.
        assertEquals(1, ((GridView) activity.findViewById(R.id.GridViewTop)).getAdapter().getCount());

        // Building a second activity without writing preferences proves the removal of 999 was
        // saved. The single remaining login, 102, is then shown as the server to log in.
        start(null);
        assertEquals(1, RecentLoginServerList.getInstance().getArrayList().size());
        assertEquals("二区 寒冰", text(R.id.LabelServerName));
    }

    @Test
    public void startGameWithServerOpensDownloadDialog() {
        // Without a stored login, server 101 is already selected, so start game goes ahead.
        start(null);
        activity.findViewById(R.id.BtnStartGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalStatus.sEnterGame);
        assertEquals(Constants.DownloadStep.UPDATEINFO, DownloadManager.getInstance().downloadStep);
        assertFalse(visible(R.id.LayoutSelectServer));
        // The latest dialog is the download dialog. Both of its progress bars start at 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("正在下载版本文件", ((TextView) dialog.findViewById(R.id.TextDownloadTitle)).getText().toString());
        assertEquals("更新阶段：更新官方资料", ((TextView) dialog.findViewById(R.id.TextDownloadTitle2)).getText().toString());
        assertEquals("进度：", ((TextView) dialog.findViewById(R.id.LabelDownload2)).getText().toString());
        assertEquals(0, ((ProgressBar) dialog.findViewById(R.id.ProgressDownload)).getProgress());
        assertEquals(0, ((ProgressBar) dialog.findViewById(R.id.ProgressDownload2)).getProgress());
    }

    @Test
    public void progressBarSwitchesThePanels() {
        start(null);
        // MainFrament is the fragment placed in the content view.
        MainFrament fragment = (MainFrament) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The notice is opened first, so the check below also shows that showProgressBar hides it.
        fragment.showNotice();
        fragment.showProgressBar();
        assertTrue(visible(R.id.LayoutProgressBar));
        for (int id : new int[]{R.id.LayoutTop, R.id.LayoutBottom, R.id.LayoutSelectServer, R.id.LayputNotice}) {
            assertFalse(visible(id));
        }
        fragment.hideProgressBar();
        assertFalse(visible(R.id.LayoutProgressBar));
        fragment.showProgressBar();
        // updateProgress(50) must hide the progress panel again.
        fragment.updateProgress(50);
        assertFalse(visible(R.id.LayoutProgressBar));
    }

    @Test
    public void oemListAnswersNullOutsideIt() {
        start(null);
        // There are only 2 groups, so index 2 and -1 give null, as does the unknown id 1.
        assertNull(OEMServerList.getInstance().getServerListByGroupIndex(2));
        assertNull(OEMServerList.getInstance().getServerListByGroupIndex(-1));
        assertNull(OEMServerList.getInstance().getServerById(1));
    }
}
