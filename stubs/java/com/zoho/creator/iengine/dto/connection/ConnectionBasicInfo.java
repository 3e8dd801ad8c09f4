// Stand-in for the connection manager's connection summary.
package com.zoho.creator.iengine.dto.connection;

public class ConnectionBasicInfo {

    private final String linkName;

    public ConnectionBasicInfo(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkName() {
        return linkName;
    }
}
