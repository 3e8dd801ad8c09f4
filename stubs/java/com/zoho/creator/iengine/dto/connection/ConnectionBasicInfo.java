// Stand-in for the connection manager's connection summary.
package com.zoho.creator.iengine.dto.connection;

public class ConnectionBasicInfo {

    public String getLinkName() {
        return null;
    }
}
