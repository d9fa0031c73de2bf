/*
 * A named group of servers read from the server list JSON; getServers returns the stored list
 * itself.
 */
package com.zalvidor.shentu.model;

import java.util.ArrayList;

public class ServerGroup {

    private String name = "";
    private ArrayList<Server> servers = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<Server> getServers() {
        return servers;
    }
}
