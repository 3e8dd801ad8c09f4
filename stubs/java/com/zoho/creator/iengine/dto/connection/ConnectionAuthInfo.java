// Stand-in for the connection manager's authorization of a connection by a user.
package com.zoho.creator.iengine.dto.connection;

import org.json.JSONObject;

public class ConnectionAuthInfo {

    public Long getExpiryTime() {
        return null;
    }

    public Long getIssuedAt() {
        return null;
    }

    public Long getCreatedBy() {
        return null;
    }

    public void setAuthInfo(JSONObject authInfo) {
    }
}
