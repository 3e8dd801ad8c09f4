// Stand-in for the connection manager's connection being authorized.
package com.zoho.creator.iengine.dto.connection;

import com.zoho.creator.iengine.dao.connector.ZCConnector;

public class ConnectionInfo {

    public Long getConnectionId() {
        return null;
    }

    public void setConnector(ZCConnector connector) {
    }

    public ConnectionAuthInfo getConnectionAuthInfo() {
        return null;
    }
}
