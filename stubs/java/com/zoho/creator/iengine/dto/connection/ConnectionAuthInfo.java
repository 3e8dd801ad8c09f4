// Stand-in for the connection manager's authorization of a connection by a user: the values it keeps, when they were issued and how long they last.
package com.zoho.creator.iengine.dto.connection;

import org.json.JSONObject;

public class ConnectionAuthInfo {

    private final Long authId;
    private final Long connectionId;
    private final Long createdBy;
    private JSONObject authInfo;
    private Long issuedAt;
    private Long expiryTime;

    /**
     * A fresh authorization of the connection by the user, not yet stored.
     */
    public ConnectionAuthInfo(Long connectionId, Long zuid) {
        this(null, connectionId, zuid, new JSONObject(), null, null);
    }

    public ConnectionAuthInfo(Long authId, Long connectionId, Long createdBy, JSONObject authInfo, Long issuedAt, Long expiryTime) {
        this.authId = authId;
        this.connectionId = connectionId;
        this.createdBy = createdBy;
        this.authInfo = authInfo;
        this.issuedAt = issuedAt;
        this.expiryTime = expiryTime;
    }

    public Long getAuthId() {
        return authId;
    }

    public Long getConnectionId() {
        return connectionId;
    }

    /** The lifetime in ms, null when it does not expire. */
    public Long getExpiryTime() {
        return expiryTime;
    }

    /** The issue time in ms. */
    public Long getIssuedAt() {
        return issuedAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public JSONObject getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(JSONObject authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Granted now with these values, for that lifetime in ms (null for none).
     */
    public void grant(JSONObject values, Long lifetime) {
        this.authInfo = values;
        this.issuedAt = System.currentTimeMillis();
        this.expiryTime = lifetime;
    }
}
