/*
 * Drives a game launcher's server-selection screen, with three linked pickers: a list of server
 * groups, a grid of the servers in the chosen group, and a grid of recently used servers. Each
 * selection writes the chosen server's area id and resource type into the static fields of
 * GlobalStatus. It then calls DataManager.initResourcePath and DownloadManager.changeServerID and
 * refreshes the "will log in" header. Selecting in one grid clears the highlight in the other, so
 * at most one shows a choice. initView must run through onCreateView before updateUI, initInfo or
 * the show/hide methods, because they use the layouts and adapters it binds. The start button
 * reads GlobalStatus to decide whether to start the download flow.
 */
package com.zalvidor.shentu.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvidor.shentu.R;
import com.zalvidor.shentu.constants.Constants;
import com.zalvidor.shentu.constants.GlobalStatus;
import com.zalvidor.shentu.db.AppInfo;
import com.zalvidor.shentu.db.OEMServerList;
import com.zalvidor.shentu.db.RecentLoginServerList;
import com.zalvidor.shentu.db.SoInfo;
import com.zalvidor.shentu.manager.DataManager;
import com.zalvidor.shentu.manager.DownloadManager;
import com.zalvidor.shentu.model.Server;
import com.zalvidor.shentu.model.ServerGroup;
import com.zalvidor.shentu.ui.activity.MainActivity;
import com.zalvidor.shentu.ui.adapter.ServerGroupList2Adapter;
import com.zalvidor.shentu.ui.adapter.ServerList2Adapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainFrament extends Fragment {

    /**
     * Set in onAttach and used only by clickStartGameBtn for toasts and dialogs.
     */
    private MainActivity mainActivity = null;
    /**
     * Stays null until onCreateView; updateUI checks it before setting its labels.
     */
    private View view = null;

    /**
     * Adapter for the top grid of recent-login servers; its rows skip stored entries whose server
     * is absent from the OEM list.
     */
    private ServerList2Adapter loginListAdapter = null;
    /**
     * Adapter for the group list; its positions are passed straight to OEMServerList as group
     * indices.
     */
    private ServerGroupList2Adapter serverGroupListAdapter = null;
    private ServerList2Adapter serverListAdapter = null;

    /**
     * Group whose servers fill the bottom grid; read by both refreshServerList and selectServer.
     */
    private int selectServerGroupIndex = 0;

    private RelativeLayout layoutTop = null;
    private RelativeLayout layoutBottom = null;
    private RelativeLayout layoutProgressBar = null;
    private RelativeLayout layoutSelectServer = null;
    private RelativeLayout layoutNotice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main2, container, false);
        initView();
        return view;
    }
    /**
     * Decoding from the raw stream with RGB_565 stores two bytes per pixel instead of four, and
     * drops the alpha channel. If decoding fails, bm stays null and the returned drawable has no
     * bitmap.
     */
    public BitmapDrawable getBitMap(int imageID) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bm = null;
        // try-with-resources closes the stream even when decoding throws; only the IOException
        // from closing reaches the catch.
        try (InputStream is = getResources().openRawResource(imageID)) {
            bm = BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(getResources(), bm);
    }
    /**
     * Binds every view and click handler and sets the backgrounds. The three adapters start empty
     * and are filled later by the refresh methods that initInfo calls.
     */
    private void initView() {

        ImageView imageHot =  view.findViewById(R.id.imageView8);
        // The same two images mark hot and normal status in updateWillLoginServer, so this pair
        // acts as the legend.
        imageHot.setBackground(getBitMap(R.drawable.image05));
        ImageView imageNormal =  view.findViewById(R.id.imageView9);
        imageNormal.setBackground(getBitMap(R.drawable.image03));

        layoutSelectServer =  view.findViewById(R.id.LayoutSelectServer);
        layoutSelectServer.setBackground(getBitMap(R.drawable.image54));
        layoutNotice = view.findViewById(R.id.LayputNotice);
        layoutNotice.setBackground(getBitMap(R.drawable.image55));
        layoutProgressBar = view.findViewById(R.id.LayoutProgressBar);
        layoutTop = view.findViewById(R.id.LayoutTop);
        layoutBottom =  view.findViewById(R.id.LayoutBottom);

        ImageButton imageButton =  view.findViewById(R.id.ImageBtnLastServer);
        imageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showServerList();
            }});

        Button btnClose =  view.findViewById(R.id.BtnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideServerList();
            }});

        Button btnCloseNotice =  view.findViewById(R.id.BtnCloseNotice);
        btnCloseNotice.setBackground(getBitMap(R.drawable.image46));
        btnCloseNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideNotice();
            }});

        Button btnNotice =  view.findViewById(R.id.BtnNotice);
        btnNotice.setBackground(getBitMap(R.drawable.image46));
        btnNotice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showNotice();
            }});

        Button btnStartGame =  view.findViewById(R.id.BtnStartGame);
        btnStartGame.setBackground(getBitMap(R.drawable.image51));
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickStartGameBtn();

            }});

        ImageView imageProgressBg =  view.findViewById(R.id.ProgressBg);
        imageProgressBg.setBackground(getBitMap(R.drawable.progressbar_bg));


        ListView listViewServerGroup =  view.findViewById(R.id.ListViewCenter);
        serverGroupListAdapter = new ServerGroupList2Adapter(this.getActivity());
        listViewServerGroup.setAdapter(serverGroupListAdapter);
        serverGroupListAdapter.clear();
        // The clicked position is used as the group index directly.
        listViewServerGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectServerGroup(position);
            }
        });

        GridView gridViewBottom =  view.findViewById(R.id.GridViewBottom);
        serverListAdapter = new ServerList2Adapter(this.getActivity());
        gridViewBottom.setAdapter(serverListAdapter);
        serverListAdapter.clear();
        gridViewBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectServer(position);
            }
        });
        // A transparent selector hides the default press highlight, leaving the adapter's
        // setSelectItem as the only visible selection.
        gridViewBottom.setSelector(new ColorDrawable(Color.TRANSPARENT));

        GridView gridViewTop =  view.findViewById(R.id.GridViewTop);
        loginListAdapter = new ServerList2Adapter(this.getActivity());
        gridViewTop.setAdapter(loginListAdapter);
        loginListAdapter.clear();
        gridViewTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The rows skip entries whose server is not in the OEM list, so the tapped row is
                // turned into the index of its entry in the stored list; the row keeps the highlight.
                ArrayList<Map<String, String>> loginList = RecentLoginServerList.getInstance().getArrayList();
                int entry = 0;
                // row advances only when the && finds the server, so skipped entries are not
                // counted. Example: stored list A (in OEM), B (not), C (in OEM); tapping row 1
                // gives entry 0 with row 0≠1, skips entry 1, and breaks at entry 2. With no match,
                // entry ends at the list size, which selectRecentloginServer ignores.
                for (int row = 0; entry < loginList.size(); entry++) {
                    if (OEMServerList.getInstance().getServerById(Integer.parseInt(loginList.get(entry).get("ServerID"))) != null
                            && row++ == position) {
                        break;
                    }
                }
                selectRecentloginServer(entry);
                // selectRecentloginServer has just highlighted by entry index; this resets it to
                // the row index, which differs whenever a skipped entry comes before it.
                loginListAdapter.setSelectItem(position);
                loginListAdapter.notifyDataSetChanged();
            }
        });
        gridViewTop.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fails fast if the fragment is hosted by anything but MainActivity, since the start button
     * calls its methods.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainActivity = (MainActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must be a MainActivity");
        }
    }

    /**
     * The show/hide pairs toggle between VISIBLE and INVISIBLE, so hidden panels still keep their
     * layout space.
     */
    public void showServerList() {
        layoutSelectServer.setVisibility(View.VISIBLE);
    }
    public void hideServerList() {
        layoutSelectServer.setVisibility(View.INVISIBLE);
    }

    public void showNotice() {
        layoutNotice.setVisibility(View.VISIBLE);
    }
    public void hideNotice() {
        layoutNotice.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides every other panel so that only the progress layout stays on screen.
     */
    public void showProgressBar() {
        layoutProgressBar.setVisibility(View.VISIBLE);
        layoutTop.setVisibility(View.INVISIBLE);
        layoutBottom.setVisibility(View.INVISIBLE);
        layoutSelectServer.setVisibility(View.INVISIBLE);
        layoutNotice.setVisibility(View.INVISIBLE);
    }

    public void hideProgressBar() {
        layoutProgressBar.setVisibility(View.INVISIBLE);
    }

    public void updateProgress(int value) {
        layoutProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Refreshes the version and notice labels, then rebuilds all selection state through initInfo.
     * The header is filled from recent entry 0, the entry initInfo also selected; with no recent
     * server, the server picker is opened instead.
     */
    public void updateUI() {
        if(view != null) {
            TextView textAppVersion = view.findViewById(R.id.LabelAppVersion);
            textAppVersion.setText("App v"+AppInfo.getInstance().getVersionName());

            TextView textSoVersion = view.findViewById(R.id.LabelSoVersion);
            textSoVersion.setText("Nav v"+SoInfo.getInstance().getName());

            TextView textNotice = view.findViewById(R.id.TextNotice);
            textNotice.setText( OEMServerList.getInstance().getMapInfo("notice"));

        }

        initInfo();

        if(RecentLoginServerList.getInstance().hasRecentServer()) {
            ArrayList<Map<String, String>> loginList = RecentLoginServerList.getInstance().getArrayList();
            if(loginList != null) {
                int serverId = Integer.parseInt(loginList.get(0).get("ServerID"));
                String serverName = loginList.get(0).get("ServerName");
                updateWillLoginServer(serverId, serverName);
            }
        }else{
            layoutSelectServer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the selected server, rebuilds the three lists and drops the top-grid highlight. It
     * then selects stored recent entry 0 if one exists, or else group 0. refreshServerList may
     * already have selected a server from the current group; the final call overrides it.
     */
    public void initInfo() {
        GlobalStatus.sServerID = 0;
        refreshServerGroupList();
        refreshServerList();
        refreshRecentLoginList();
        loginListAdapter.setSelectItem(-1);
        loginListAdapter.notifyDataSetChanged();
        if(RecentLoginServerList.getInstance().hasRecentServer()) {
            selectRecentloginServer(0);
        } else {
            selectServerGroup(0);
        }
    }

    /**
     * Acts only if the id is found in the OEM list; otherwise the header text and the globals keep
     * their previous values. On a hit, sServerID becomes the server's area id, not necessarily the
     * id passed in.
     */
    private void updateWillLoginServer(int serverID, String name) {
        Server server = OEMServerList.getInstance().getServerById(serverID);
        if (server!= null) {
            TextView text = view.findViewById(R.id.LabelServerName);
            TextView textStatus = view.findViewById(R.id.LabelServerStatus);
            ImageView imageStatus = view.findViewById(R.id.ImageServerStatus);
            text.setText(name);
            if(server.getIsHot()) {
                textStatus.setText("爆满");
                textStatus.setTextColor(view.getResources().getColor(R.color.colorFont8));
                imageStatus.setBackground(getBitMap(R.drawable.image05));
            } else {
                textStatus.setText("正常");
                textStatus.setTextColor(view.getResources().getColor(R.color.colorFont9));
                imageStatus.setBackground(getBitMap(R.drawable.image03));
            }
            GlobalStatus.sServerID = server.getAreaId();
            GlobalStatus.sResourceType = server.getResType();

            // Both manager calls run after the globals are written, so the new server is already
            // in GlobalStatus when they are invoked.
            DataManager.getInstance().initResourcePath();
            DownloadManager.getInstance().changeServerID();
        }
    }

    // ServerGroup Operate
    public void refreshServerGroupList(){
        // Null groups are skipped, and the highlight always returns to row 0 whatever
        // selectServerGroupIndex holds.
        if(serverGroupListAdapter != null) {
            serverGroupListAdapter.clear();
            ArrayList<ServerGroup> serverGroups = OEMServerList.getInstance().getServerGroups();
            for (int i = 0; i < serverGroups.size(); i++) {
                ServerGroup serverGroup = serverGroups.get(i);
                if(serverGroup != null) {
                    serverGroupListAdapter.addTitle(serverGroup.getName());
                }
            }
            serverGroupListAdapter.setSelectItem(0);
            serverGroupListAdapter.notifyDataSetChanged();
        }
    }

    public void selectServerGroup(int selectIndex) {
        // Out-of-range indices are ignored; for example, initInfo's selectServerGroup(0) does
        // nothing when no groups are loaded.
        if(serverGroupListAdapter.getCount() > selectIndex) {
            serverGroupListAdapter.setSelectItem(selectIndex);
            serverGroupListAdapter.notifyDataSetInvalidated();

            serverListAdapter.clear();
            serverListAdapter.notifyDataSetChanged();

            // The game id and server id are cleared before the new group's first server is chosen.
            // For an empty group, selectServer(0) finds nothing, leaving sServerID at 0 with an
            // empty name.
            GlobalStatus.sServerID = 0;
            GlobalStatus.sGameID = "";
            selectServerGroupIndex = selectIndex;
            refreshServerList();
            selectServer(0);
        }
    }

    // Server Operate
    public void refreshServerList(){
        // Allows calls before initView. A non-empty group selects its first server at once, which
        // also updates the header and the globals.
        if(serverListAdapter != null) {
            serverListAdapter.clear();
            List<Server> servers = OEMServerList.getInstance().getServerListByGroupIndex(selectServerGroupIndex);
            if(servers != null) {
                for (int j = 0; j < servers.size(); j++) {
                    Server server = servers.get(j);
                    serverListAdapter.addTitle(server.getName(),
                            server.getIsNew(),
                            server.getIsHot(),
                            server.getIsRecommand());
                }
                serverListAdapter.notifyDataSetChanged();

                if(servers.size() > 0){
                    selectServer(0);
                }

            }
        }
    }

    /**
     * Starts from sServerID 0. An index past the end of the group keeps 0 and an empty name but
     * still moves the highlights; a null entry returns early, changing nothing else. Example: a
     * group with 3 servers and index 2 selects the third server's area id and resource type.
     */
    public void selectServer(int index) {
        GlobalStatus.sServerID = 0;
        String serverName = "";
        List<Server> ss = OEMServerList.getInstance().getServerListByGroupIndex(selectServerGroupIndex);
        if((ss != null)&&(ss.size() > index)){
            Server server = ss.get(index);
            if (server != null) {
                serverName = server.getName();
                GlobalStatus.sServerID = server.getAreaId();
                GlobalStatus.sResourceType= server.getResType();
            } else {
                return;
            }
        }
        if(selectServerGroupIndex == -1){
            selectServerGroupIndex = 0;
        }
        serverGroupListAdapter.setSelectItem(selectServerGroupIndex);
        serverGroupListAdapter.notifyDataSetInvalidated();

        DataManager.getInstance().initResourcePath();
        DownloadManager.getInstance().changeServerID();
        serverListAdapter.setSelectItem(index);
        serverListAdapter.notifyDataSetChanged();

        // Clears the recent-login highlight so that only the bottom grid shows a selection.
        loginListAdapter.setSelectItem(-1);
        loginListAdapter.notifyDataSetChanged();

        updateWillLoginServer(GlobalStatus.sServerID, serverName);
    }

    // RecentLogin Operate
    public void refreshRecentLoginList(){
        // A null list leaves the top grid's adapter unchanged. Entries missing from the OEM list
        // get no row, which is why the top grid's click handler maps rows back to stored indices.
        ArrayList<Map<String, String>> loginList = RecentLoginServerList.getInstance().getArrayList();
        if(loginList != null) {
            loginListAdapter.clear();

            for (int i = 0; i < loginList.size(); i++) {
                int serverId = Integer.parseInt(loginList.get(i).get("ServerID"));
                Server server = OEMServerList.getInstance().getServerById(serverId);
                if(server != null) {
                    loginListAdapter.addTitle(server.getName(),
                            server.getIsNew(),
                            server.getIsHot(),
                            server.getIsRecommand());
                }
            }

            loginListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * index counts stored entries, not adapter rows. An out-of-range index leaves sServerID at 0
     * and the resource type empty. An entry whose server is gone from the OEM list still sets
     * sServerID to the stored id but leaves the resource type empty and the header unchanged.
     */
    public void selectRecentloginServer(int index) {
        ArrayList<Map<String, String>> loginList = RecentLoginServerList.getInstance().getArrayList();
        if(loginList != null) {
            GlobalStatus.sServerID = 0;
            GlobalStatus.sResourceType = "";
            if(index < loginList.size()) {
                GlobalStatus.sServerID = Integer.parseInt(loginList.get(index).get("ServerID") );
               Server server = OEMServerList.getInstance().getServerById(GlobalStatus.sServerID);
                if(server!= null){
                    GlobalStatus.sResourceType = server.getResType();
                }
                DataManager.getInstance().initResourcePath();
                DownloadManager.getInstance().changeServerID();

                loginListAdapter.setSelectItem(index);
                loginListAdapter.notifyDataSetChanged();
                // Clears the bottom grid's highlight so the two grids never both show a choice.
                serverListAdapter.setSelectItem(-1);
                serverListAdapter.notifyDataSetChanged();

                updateWillLoginServer(GlobalStatus.sServerID, loginList.get(index).get("ServerName"));
            }
        }
    }


    /**
     * An id of 0 means nothing is selected, so only a toast appears. A stored id missing from the
     * OEM list makes it delete the recent server, rebuild the top grid and show an alert that the
     * area was merged. Otherwise it marks the game as entered, hides the panels, sets the download
     * step to UPDATEINFO and opens the resource dialog at zero progress.
     */
    public void clickStartGameBtn() {
        if(GlobalStatus.sServerID == 0) {
            mainActivity.showToast("请先选择一个游戏版本");
        } else {
            Server server = OEMServerList.getInstance().getServerById(GlobalStatus.sServerID);
            if(server == null) {
                DataManager.getInstance().deleteRecentServer();
                refreshRecentLoginList();
                mainActivity.showAlertDialog(Constants.AlertDialogType.NULL, "该区已经被合并至其他区，请重新选区");
            } else {
                GlobalStatus.sEnterGame = true;
                layoutProgressBar.setVisibility(View.INVISIBLE);
                layoutSelectServer.setVisibility(View.INVISIBLE);
                layoutBottom.setVisibility(View.INVISIBLE);
                // The step is set before the dialog opens, so DownloadManager is already in the
                // update-info phase when the dialog first shows.
                DownloadManager.getInstance().setDownloadStep(Constants.DownloadStep.UPDATEINFO);
                mainActivity.showDownloadResourceDialog();
                mainActivity.updateDownloadResourceDialog("正在下载版本文件", "进度：", 0, "更新阶段：更新官方资料", "进度：", 0);
            }
        }
    }
}
