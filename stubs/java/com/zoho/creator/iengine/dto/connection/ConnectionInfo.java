// Stand-in for the connection manager's connection being authorized by a user.
package com.zoho.creator.iengine.dto.connection;

import com.zoho.creator.iengine.dao.connector.ZCConnector;

public class ConnectionInfo {

    private final Long connectionId;
    private final ConnectionAuthInfo connectionAuthInfo;
    private ZCConnector connector;

    public ConnectionInfo(Long connectionId, Long zuid) {
        this.connectionId = connectionId;
        this.connectionAuthInfo = new ConnectionAuthInfo(connectionId, zuid);
    }

    public Long getConnectionId() {
        return connectionId;
    }

    public ZCConnector getConnector() {
        return connector;
    }

    public void setConnector(ZCConnector connector) {
        this.connector = connector;
    }

    public ConnectionAuthInfo getConnectionAuthInfo() {
        return connectionAuthInfo;
    }
}
