// Stand-in for the connection manager's authorization store: one row of UDM_Connection_Authorization a connection and user, its values sealed.
package com.zoho.creator.iengine.facade;

import com.adventnet.persistence.Row;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.exception.AuthorizationException;
import com.zoho.creator.ipaas.util.IPaasClient;
import org.json.JSONObject;

public class ConnectionProvider {

    private static final String TABLE = IPaasClient.AUTHORIZATION;

    /**
     * Drops every authorization of the user.
     */
    public void deleteAllAuthorization(Long zuid) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasRevokeAllConnectionPermission());
        IPaasClient.delete(TABLE, "ZUID", zuid);
    }

    /**
     * The user's authorization of the connection, or null.
     */
    public static ConnectionAuthInfo find(Long connectionId, Long zuid) throws Exception {
        for (Row row : IPaasClient.rows(TABLE, "CONNECTION_ID", connectionId)) {
            if (row.get("ZUID").equals(zuid)) {
                return of(row);
            }
        }
        return null;
    }

    /**
     * Throws when there is no authorization of that id.
     */
    public static ConnectionAuthInfo get(Long authId) throws Exception {
        Row row = IPaasClient.row(TABLE, "AUTH_ID", authId);
        if (row == null) {
            throw new AuthorizationException("No authorization " + authId, null);
        }
        return of(row);
    }

    /**
     * Keeps the authorization in place of the user's earlier one.
     */
    public static void save(ConnectionAuthInfo authorization) throws Exception {
        delete(authorization.getConnectionId(), authorization.getCreatedBy());
        Row row = new Row(TABLE);
        row.set("AUTH_ID", IPaasClient.newId());
        row.set("CONNECTION_ID", authorization.getConnectionId());
        row.set("ZUID", authorization.getCreatedBy());
        row.set("AUTH_DATA", IPaasClient.seal(authorization.getAuthInfo().toString()));
        row.set("ISSUED_AT", authorization.getIssuedAt());
        row.set("EXPIRY_TIME", authorization.getExpiryTime());
        IPaasClient.insert(row);
    }

    public static void delete(Long connectionId, Long zuid) throws Exception {
        ConnectionAuthInfo authorization = find(connectionId, zuid);
        if (authorization != null) {
            IPaasClient.delete(TABLE, "AUTH_ID", authorization.getAuthId());
        }
    }

    /**
     * Drops every user's authorization of the connection.
     */
    public static void deleteAll(Long connectionId) throws Exception {
        IPaasClient.delete(TABLE, "CONNECTION_ID", connectionId);
    }

    private static ConnectionAuthInfo of(Row row) throws Exception {
        JSONObject values = new JSONObject(IPaasClient.open((String) row.get("AUTH_DATA")));
        return new ConnectionAuthInfo((Long) row.get("AUTH_ID"), (Long) row.get("CONNECTION_ID"), (Long) row.get("ZUID"), values,
                (Long) row.get("ISSUED_AT"), (Long) row.get("EXPIRY_TIME"));
    }
}
