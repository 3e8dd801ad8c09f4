// Stand-in for the connection manager's connection.
package com.zoho.creator.iengine.dao.connection;

import com.zoho.creator.iengine.dao.connector.ZCConnector;
import com.zoho.creator.iengine.dto.connection.AuthInfo;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import java.util.List;
import org.json.JSONArray;

public class ZCConnection {

    public static ZCConnection getInstance(String connectionLinkName) throws Exception {
        return null;
    }

    public static ZCConnection getInstance(Long connectionId) throws Exception {
        return null;
    }

    public Long getConnectionId() {
        return null;
    }

    public String getConnectionLinkName() {
        return null;
    }

    public Long getCreatedBy() {
        return null;
    }

    public boolean isConnected() {
        return false;
    }

    public ZCConnector getConnector() throws Exception {
        return null;
    }

    public JSONArray getConnectedScopeJson() {
        return null;
    }

    public AuthInfo getAuthInfo(Long zuid) throws Exception {
        return null;
    }

    public ConnectionAuthInfo getUserAuthorization(Long zuid) throws Exception {
        return null;
    }

    public List<Long> getConnectedEnvironmentIds() {
        return null;
    }

    public Long getConnectionEnvironmentAuthId(Long environmentId, Long zuid) throws Exception {
        return null;
    }

    public ConnectionAuthInfo getAuthorization(Long authId) throws Exception {
        return null;
    }
}
