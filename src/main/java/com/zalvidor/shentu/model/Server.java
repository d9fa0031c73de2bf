package com.zalvidor.shentu.model;

/**
 * A server entry filled by Gson from the server list JSON, so field names must match its keys.
 */
public class Server {

    /**
     * Matched against a server id in OEMServerList.getServerById.
     */
    private int areaId;
    private String name = "";
    private String resType = "";
    private boolean isNew;
    private boolean isHot;
    private boolean isRecommand;

    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public String getResType() {
        return resType;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public boolean getIsRecommand() {
        return isRecommand;
    }
}
