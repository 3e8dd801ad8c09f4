// Stand-in for the connection manager's connector: a stored connector, read through the client's look-ups.
package com.zoho.creator.iengine.dao.connector;

import com.zoho.creator.iengine.constants.AuthType;
import com.zoho.creator.iengine.dao.service.ZCIntegService;
import com.zoho.creator.ipaas.util.IPaasClient;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;
import org.json.JSONObject;

public class ZCConnector {

    public static final String SECRET = "consumer_secret";

    private final UserConnectorMeta meta;

    public ZCConnector(UserConnectorMeta meta) {
        this.meta = meta;
    }

    /**
     * Throws when there is no connector of that id.
     */
    public static ZCConnector getInstance(ZCIntegService.ProvisionType provisionType, Long connectorId) throws Exception {
        UserConnectorMeta meta = connectorId == null ? null : IPaasClient.meta().getUserConnector(connectorId);
        if (meta == null) {
            throw new Exception("No connector with id " + connectorId);
        }
        return new ZCConnector(meta);
    }

    public Long getConnectorId() {
        return meta.getUserConnectorId();
    }

    public Long getCreatedUser() {
        return meta.getCreatedBy();
    }

    public String getDisplayName() {
        return meta.getDisplayName();
    }

    public String getLinkName() {
        return meta.getLinkName();
    }

    public AuthType.External getAuthentication() {
        return AuthType.External.of(new JSONObject(meta.getAuthData()).getString("type"));
    }

    /**
     * The authentication data with its consumer_secret opened.
     */
    public JSONObject getAuthenticationData() throws Exception {
        JSONObject data = new JSONObject(meta.getAuthData());
        if (data.has(SECRET)) {
            data.put(SECRET, IPaasClient.open(data.getString(SECRET)));
        }
        return data;
    }
}
