// Stand-in for the connection manager's connection: a stored connection, its connector and scopes, and its users' authorizations.
package com.zoho.creator.iengine.dao.connection;

import com.zoho.creator.iengine.constants.AuthType;
import com.zoho.creator.iengine.dao.connector.ZCConnector;
import com.zoho.creator.iengine.dao.service.ZCIntegService;
import com.zoho.creator.iengine.dto.connection.AuthInfo;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.exception.AuthorizationException;
import com.zoho.creator.iengine.facade.ConnectionProvider;
import com.zoho.creator.ipaas.util.IPaasClient;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;
import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMeta;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZCConnection {

    /** There is one environment; isEnvironmentModelNeeded is not asked. */
    private static final Long ENVIRONMENT = 0L;

    private final UserConnectionMeta meta;
    private final ConnectorConfigMeta config;

    private ZCConnection(UserConnectionMeta meta, ConnectorConfigMeta config) {
        this.meta = meta;
        this.config = config;
    }

    /**
     * Throws when there is no connection of that link name.
     */
    public static ZCConnection getInstance(String connectionLinkName) throws Exception {
        return of(connectionLinkName == null ? null : IPaasClient.meta().getConnection(connectionLinkName), connectionLinkName);
    }

    /**
     * Throws when there is no connection of that id.
     */
    public static ZCConnection getInstance(Long connectionId) throws Exception {
        return of(connectionId == null ? null : IPaasClient.meta().getConnection(connectionId), connectionId);
    }

    private static ZCConnection of(UserConnectionMeta meta, Object key) throws Exception {
        if (meta == null) {
            throw new Exception("No connection " + key);
        }
        return new ZCConnection(meta, IPaasClient.meta().getConnector(meta.getConnectorConfigId()));
    }

    public Long getConnectionId() {
        return meta.getConnectionId();
    }

    public String getConnectionLinkName() {
        return meta.getLinkName();
    }

    public String getDisplayName() {
        return meta.getDisplayName();
    }

    public Long getCreatedBy() {
        return meta.getCreatedBy();
    }

    public List<String> getScopes() {
        List<String> scopes = new ArrayList<>();
        new JSONArray(config.getScopes()).forEach(scope -> scopes.add(scope.toString()));
        return scopes;
    }

    /**
     * Whether the login user has authorized it.
     */
    public boolean isConnected() {
        try {
            return getUserAuthorization(IPaasClient.info().getLoginUserId()) != null;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public ZCConnector getConnector() throws Exception {
        return ZCConnector.getInstance(ZCIntegService.ProvisionType.PRIVATE, config.getConnectedServiceId());
    }

    public JSONArray getConnectedScopeJson() {
        JSONArray scopes = new JSONArray();
        for (String scope : getScopes()) {
            scopes.put(new JSONObject().put("display_name", scope));
        }
        return scopes;
    }

    /**
     * What a request of that user must carry: api_key values as headers or query parameters as the
     * connector's sendAs says, basic as Authorization: Basic, oauth2 as Authorization: Bearer.
     */
    public AuthInfo getAuthInfo(Long zuid) throws Exception {
        ConnectionAuthInfo authorization = getUserAuthorization(zuid);
        if (authorization == null) {
            throw new AuthorizationException("Connection " + getConnectionLinkName() + " is not connected for user " + zuid, null);
        }
        JSONObject values = authorization.getAuthInfo();
        ZCConnector connector = getConnector();
        Map<String, String> headers = new HashMap<>();
        Map<String, String> queryParams = new HashMap<>();
        if (connector.getAuthentication() == AuthType.External.API_KEY) {
            Map<String, String> target = "queryparam".equals(connector.getAuthenticationData().optString("sendAs")) ? queryParams : headers;
            for (String name : values.keySet()) {
                target.put(name, values.getString(name));
            }
        } else if (connector.getAuthentication() == AuthType.External.BASIC_AUTH) {
            String pair = values.getString("username") + ":" + values.getString("password");
            headers.put("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        } else {
            headers.put("Authorization", "Bearer " + values.getString("access_token"));
        }
        return new AuthInfo(headers, queryParams);
    }

    /**
     * The user's authorization, or null when the user has not authorized it.
     */
    public ConnectionAuthInfo getUserAuthorization(Long zuid) throws Exception {
        return ConnectionProvider.find(getConnectionId(), zuid);
    }

    public List<Long> getConnectedEnvironmentIds() {
        return List.of(ENVIRONMENT);
    }

    public Long getConnectionEnvironmentAuthId(Long environmentId, Long zuid) throws Exception {
        ConnectionAuthInfo authorization = getUserAuthorization(zuid);
        return authorization == null ? null : authorization.getAuthId();
    }

    /**
     * Throws when there is no authorization of that id.
     */
    public ConnectionAuthInfo getAuthorization(Long authId) throws Exception {
        return ConnectionProvider.get(authId);
    }
}
