// Stand-in for the connection manager's connector and connection operations, kept through the client's store and look-ups.
package com.zoho.creator.ipaas.util;

import com.adventnet.persistence.Row;
import com.zoho.creator.iengine.client.IEClientInfo;
import com.zoho.creator.iengine.constants.AuthType;
import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.iengine.dao.connector.ZCConnector;
import com.zoho.creator.iengine.dao.service.ZCIntegService;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.facade.ConnectionProvider;
import com.zoho.creator.iengine.util.OauthStateEncryptUtil;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import org.apache.http.client.utils.URIBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refusals it decides itself answer {"status": "failure", "message": ...}; an unknown id or a
 * denied permission throws.
 */
public class DREUtil {

    public static final String CALLBACK = "/integration/oauth/callback";
    private static final Pattern LINK_NAME = Pattern.compile("[a-z_0-9]+");
    private static final ZCIntegService.ProvisionType PRIVATE = ZCIntegService.ProvisionType.PRIVATE;

    private DREUtil() {
    }

    /**
     * A connector from the request's authenticationData (attribute: a JSONObject or its text),
     * linkName and displayName (attribute or parameter; the display name defaults to the link name).
     */
    public static JSONObject createConnector(HttpServletRequest request) throws Exception {
        IEClientInfo info = IPaasClient.info();
        IPaasClient.permit(info.hasCreateConnectorPermission() && !info.isConnectorLimitReached());
        String linkName = value(request, "linkName");
        if (linkName == null || !LINK_NAME.matcher(linkName).matches()) {
            return IPaasClient.failure("Invalid linkName " + linkName);
        }
        if (IPaasClient.meta().getUserConnector(linkName) != null) {
            return IPaasClient.failure("Service LinkName " + linkName + " already exists");
        }
        return saveConnector(request, IPaasClient.newId(), linkName, linkName, info.getLoginUserId());
    }

    public static JSONArray getAllConnectors() throws Exception {
        IEClientInfo info = IPaasClient.info();
        JSONArray connectors = new JSONArray();
        for (Iterator<UserConnectorMeta> all = IPaasClient.meta().getAllUserConnectors(); all.hasNext();) {
            ZCConnector connector = new ZCConnector(all.next());
            if (info.hasViewAllConnectorPermission() || info.hasViewConnectorPermission(connector.getConnectorId())) {
                JSONObject json = connectorJSON(connector);
                json.getJSONObject("authenticationData").remove("consumer_key");
                json.getJSONObject("authenticationData").remove(ZCConnector.SECRET);
                connectors.put(json);
            }
        }
        return connectors;
    }

    /**
     * The connector with its authentication data, the consumer_secret opened.
     */
    public static JSONObject getConnector(Long connectorId) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasViewConnectorPermission(connectorId));
        return connectorJSON(ZCConnector.getInstance(PRIVATE, connectorId));
    }

    public static JSONObject getConnector(String connectorLinkName) throws Exception {
        return getConnector(getConnectorId(connectorLinkName));
    }

    /**
     * The id of the connector of that link name; text of digits naming no link name is taken as
     * the id itself; otherwise null.
     */
    public static Long getConnectorId(String connectorLinkName) throws Exception {
        UserConnectorMeta meta = IPaasClient.meta().getUserConnector(connectorLinkName);
        if (meta != null) {
            return meta.getUserConnectorId();
        }
        return connectorLinkName != null && connectorLinkName.matches("[0-9]+") ? Long.valueOf(connectorLinkName) : null;
    }

    public static boolean hasConnectionReference(Long connectorId) throws Exception {
        return !IPaasClient.rows(IPaasClient.CONFIG, "CONNECTED_SERVICE_ID", connectorId).isEmpty();
    }

    /**
     * Replaces the authentication data by the request's, and the display name when one is given.
     */
    public static JSONObject updateConnector(HttpServletRequest request, Long connectorId) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasEditConnectorPermission(connectorId));
        ZCConnector connector = ZCConnector.getInstance(PRIVATE, connectorId);
        return saveConnector(request, connectorId, connector.getLinkName(), connector.getDisplayName(), connector.getCreatedUser());
    }

    /**
     * Refused while a connection uses the connector.
     */
    public static JSONObject deleteCustomConnector(Long connectorId) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasDeleteConnectorPermission(connectorId));
        ZCConnector connector = ZCConnector.getInstance(PRIVATE, connectorId);
        if (hasConnectionReference(connectorId)) {
            return IPaasClient.failure("Connection exists for the connector " + connector.getLinkName());
        }
        IPaasClient.delete(IPaasClient.CONNECTOR, "USER_CONNECTOR_ID", connectorId);
        return new JSONObject().put("id", connectorId).put("linkName", connector.getLinkName());
    }

    public static JSONArray getAllConnections() throws Exception {
        IEClientInfo info = IPaasClient.info();
        JSONArray connections = new JSONArray();
        for (Iterator<UserConnectionMeta> all = IPaasClient.meta().getAllConnections(); all.hasNext();) {
            Long connectionId = all.next().getConnectionId();
            if (info.hasViewAllConnectionPermission() || info.hasViewConnectionPermission(connectionId)) {
                connections.put(getConnectionResponse(connectionId));
            }
        }
        return connections;
    }

    /**
     * A connection from the request parameters linkName, displayName (defaults to the link name),
     * connectorLinkName (link name or id of its connector) and scopes (JSON array of the
     * connector's scope names; all of them when absent).
     */
    public static JSONObject createConnection(HttpServletRequest request) throws Exception {
        IEClientInfo info = IPaasClient.info();
        IPaasClient.permit(info.hasCreateConnectionPermission() && !info.isConnectionLimitReached());
        String linkName = request.getParameter("linkName");
        if (linkName == null || !LINK_NAME.matcher(linkName).matches()) {
            return IPaasClient.failure("Invalid linkName " + linkName);
        }
        if (IPaasClient.meta().getConnectionId(linkName) != null) {
            return IPaasClient.failure("A connection with the name " + linkName + " already exists");
        }
        ZCConnector connector = ZCConnector.getInstance(PRIVATE, getConnectorId(request.getParameter("connectorLinkName")));
        return saveConnection(request, IPaasClient.newId(), linkName, linkName, connector, info.getLoginUserId(), null);
    }

    /**
     * Changes the display name and scopes given; a change of scopes drops the authorizations,
     * which were granted for the old ones.
     */
    public static JSONObject editConnection(HttpServletRequest request, Long connectionId) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasEditConnectionPermission(connectionId));
        ZCConnection connection = ZCConnection.getInstance(connectionId);
        return saveConnection(request, connectionId, connection.getConnectionLinkName(), connection.getDisplayName(),
                connection.getConnector(), connection.getCreatedBy(), connection.getScopes());
    }

    public static void deleteConnection(Long connectionId) throws Exception {
        IPaasClient.permit(IPaasClient.info().hasDeleteConnectionPermission(connectionId));
        ZCConnection.getInstance(connectionId);
        ConnectionProvider.deleteAll(connectionId);
        deleteConnectionRows(connectionId);
    }

    /**
     * Drops the login user's authorization.
     */
    public static JSONObject revokeConnection(Long connectionId) throws Exception {
        ZCConnection connection = ZCConnection.getInstance(connectionId);
        IEClientInfo info = IPaasClient.info();
        if (connection.getUserAuthorization(info.getLoginUserId()) == null) {
            return IPaasClient.failure("Connection " + connection.getConnectionLinkName() + " is not connected");
        }
        IPaasClient.permit(info.hasRevokeConnectionPermission(connectionId));
        ConnectionProvider.delete(connectionId, info.getLoginUserId());
        return getConnectionResponse(connectionId);
    }

    /**
     * api_key and basic: keeps the values of the request attribute dynamicValues (a JSONObject)
     * for the login user. oauth2: only answers success; the user goes on to getAuthUrl.
     */
    public static JSONObject authorizeConnection(HttpServletRequest request, Long connectionId) throws Exception {
        ZCConnection connection = ZCConnection.getInstance(connectionId);
        IEClientInfo info = IPaasClient.info();
        IPaasClient.permit(info.hasAuthorizeConnectionPermission(connectionId));
        ZCConnector connector = connection.getConnector();
        if (connector.getAuthentication() == AuthType.External.OAUTH2) {
            return new JSONObject().put("status", "success");
        }
        Object given = request.getAttribute("dynamicValues");
        JSONObject values = given == null ? new JSONObject() : new JSONObject(given.toString());
        JSONObject kept = new JSONObject();
        for (JSONObject field : userFields(connector)) {
            String name = field.getString("name");
            if (values.optString(name).isEmpty()) {
                return IPaasClient.failure("A value for " + name + " is required");
            }
            kept.put(name, values.optString(name));
        }
        ConnectionAuthInfo authorization = new ConnectionAuthInfo(connectionId, info.getLoginUserId());
        authorization.grant(kept, null);
        ConnectionProvider.save(authorization);
        return getConnectionResponse(connectionId);
    }

    /**
     * What the auth page asks: for api_key and basic the fields the user must fill (authDetails),
     * for oauth2 dynamicDatas; each list starts with the connection's link name.
     */
    public static JSONObject getAuthParams(Long connectionId) throws Exception {
        ZCConnection connection = ZCConnection.getInstance(connectionId);
        ZCConnector connector = connection.getConnector();
        JSONObject params = new JSONObject().put("authType", connector.getAuthentication().getTypeName()).put("connectionId", connectionId)
                .put("linkName", connection.getConnectionLinkName()).put("displayName", connection.getDisplayName())
                .put("connectorName", connector.getDisplayName());
        JSONArray fields = new JSONArray().put(new JSONObject().put("name", "connection").put("value", connection.getConnectionLinkName()));
        if (connector.getAuthentication() == AuthType.External.OAUTH2) {
            return params.put("dynamicDatas", fields);
        }
        userFields(connector).forEach(fields::put);
        return params.put("authDetails", fields);
    }

    /**
     * The connector's authorize_url with client_id, redirect_uri, scope, response_type and state.
     */
    public static String getAuthUrl(Long connectionId) throws Exception {
        ZCConnection connection = ZCConnection.getInstance(connectionId);
        JSONObject data = connection.getConnector().getAuthenticationData();
        IEClientInfo info = IPaasClient.info();
        URIBuilder url = new URIBuilder(data.getString("authorize_url"));
        url.addParameter("client_id", data.getString("consumer_key"));
        url.addParameter("redirect_uri", info.getRedirectUrl(CALLBACK));
        if (!connection.getScopes().isEmpty()) {
            String delimiter = data.optString("scope_demiliter");
            url.addParameter("scope", String.join(delimiter.isEmpty() ? "," : delimiter, connection.getScopes()));
        }
        url.addParameter("response_type", "code");
        url.addParameter("state", new OauthStateEncryptUtil(info).encryptState(connectionId));
        return url.toString();
    }

    public static JSONObject getConnectionResponse(Long connectionId) throws Exception {
        return connectionJSON(ZCConnection.getInstance(connectionId));
    }

    public static JSONObject getConnectionResponse(String connectionLinkName) throws Exception {
        return connectionJSON(ZCConnection.getInstance(connectionLinkName));
    }

    private static String value(HttpServletRequest request, String name) {
        Object attribute = request.getAttribute(name);
        return attribute != null ? attribute.toString() : request.getParameter(name);
    }

    private static JSONObject saveConnector(HttpServletRequest request, Long connectorId, String linkName, String displayName, Long createdBy) throws Exception {
        JSONObject data = new JSONObject(value(request, "authenticationData"));
        JSONObject refusal = checkConnector(data);
        if (refusal != null) {
            return refusal;
        }
        if (data.has(ZCConnector.SECRET)) {
            data.put(ZCConnector.SECRET, IPaasClient.seal(data.getString(ZCConnector.SECRET)));
        }
        Row row = new Row(IPaasClient.CONNECTOR);
        row.set("CONNECTED_SERVICE_ID", connectorId);
        row.set("USER_CONNECTOR_ID", connectorId);
        row.set("LINK_NAME", linkName);
        row.set("DISPLAY_NAME", Objects.requireNonNullElse(value(request, "displayName"), displayName));
        row.set("CREATED_BY", createdBy);
        row.set("AUTH_DATA", data.toString());
        IPaasClient.delete(IPaasClient.CONNECTOR, "USER_CONNECTOR_ID", connectorId);
        IPaasClient.insert(row);
        return getConnector(connectorId);
    }

    /**
     * A refusal, or null when the data is whole; gives each scope without an id a new one (text)
     * and each user param without a display name its name.
     */
    private static JSONObject checkConnector(JSONObject data) {
        AuthType.External type;
        try {
            type = AuthType.External.of(data.optString("type"));
        } catch (IllegalArgumentException ex) {
            return IPaasClient.failure("Invalid authentication type");
        }
        if (data.has("sendAs") && !List.of("header", "queryparam").contains(data.optString("sendAs"))) {
            return IPaasClient.failure("Invalid sendAs " + data.opt("sendAs"));
        }
        if (type == AuthType.External.OAUTH2) {
            for (String key : List.of("consumer_key", ZCConnector.SECRET, "authorize_url", "access_token_url")) {
                if (data.optString(key).isEmpty()) {
                    return IPaasClient.failure(key + " is required");
                }
            }
        }
        JSONArray entries = data.optJSONArray(type == AuthType.External.API_KEY ? "userParams" : "scopes");
        if (type == AuthType.External.API_KEY && (entries == null || entries.isEmpty())) {
            return IPaasClient.failure("userParams is required");
        }
        Set<String> names = new HashSet<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String name = entry.optString("name");
            if (name.isEmpty() || !names.add(name)) {
                return IPaasClient.failure("Missing or repeated name " + name);
            }
            if (type == AuthType.External.API_KEY) {
                entry.put("displayName", entry.optString("displayName", name));
            } else {
                entry.put("id", entry.optString("id", String.valueOf(IPaasClient.newId())));
            }
        }
        return null;
    }

    private static JSONObject connectorJSON(ZCConnector connector) throws Exception {
        return new JSONObject().put("id", connector.getConnectorId()).put("linkName", connector.getLinkName())
                .put("displayName", connector.getDisplayName()).put("authType", connector.getAuthentication().getTypeName())
                .put("createdBy", connector.getCreatedUser()).put("authenticationData", connector.getAuthenticationData());
    }

    private static JSONObject saveConnection(HttpServletRequest request, Long connectionId, String linkName, String displayName,
            ZCConnector connector, Long createdBy, List<String> scopes) throws Exception {
        List<String> known = new ArrayList<>();
        JSONArray connectorScopes = connector.getAuthenticationData().optJSONArray("scopes");
        for (int i = 0; connectorScopes != null && i < connectorScopes.length(); i++) {
            known.add(connectorScopes.getJSONObject(i).getString("name"));
        }
        String requested = request.getParameter("scopes");
        List<String> chosen = requested == null ? (scopes != null ? scopes : known) : new ArrayList<>();
        if (requested != null) {
            new JSONArray(requested).forEach(scope -> chosen.add(scope.toString()));
        }
        if (!known.containsAll(chosen)) {
            return IPaasClient.failure("Invalid scopes " + requested);
        }
        if (scopes != null && !new HashSet<>(scopes).equals(new HashSet<>(chosen))) {
            ConnectionProvider.deleteAll(connectionId);
        }
        Row config = new Row(IPaasClient.CONFIG);
        config.set("CONNECTOR_CONFIG_ID", connectionId);
        config.set("CONNECTED_SERVICE_ID", connector.getConnectorId());
        config.set("SCOPES", new JSONArray(chosen).toString());
        Row details = new Row(IPaasClient.CONNECTION);
        details.set("CONNECTION_ID", connectionId);
        details.set("LINK_NAME", linkName);
        details.set("DISPLAY_NAME", Objects.requireNonNullElse(request.getParameter("displayName"), displayName));
        details.set("CONNECTOR_CONFIG_ID", connectionId);
        details.set("CREATED_BY", createdBy);
        deleteConnectionRows(connectionId);
        IPaasClient.insert(config, details);
        return getConnectionResponse(connectionId);
    }

    /** The configuration of a connection has the connection's id. */
    private static void deleteConnectionRows(Long connectionId) throws Exception {
        IPaasClient.delete(IPaasClient.CONNECTION, "CONNECTION_ID", connectionId);
        IPaasClient.delete(IPaasClient.CONFIG, "CONNECTOR_CONFIG_ID", connectionId);
    }

    /**
     * The values a user gives: basic username and password; api_key the connector's userParams.
     */
    private static List<JSONObject> userFields(ZCConnector connector) throws Exception {
        List<JSONObject> fields = new ArrayList<>();
        if (connector.getAuthentication() == AuthType.External.BASIC_AUTH) {
            fields.add(new JSONObject().put("name", "username").put("displayName", "Username").put("type", "text"));
            fields.add(new JSONObject().put("name", "password").put("displayName", "Password").put("type", "password"));
        } else if (connector.getAuthentication() == AuthType.External.API_KEY) {
            JSONArray userParams = connector.getAuthenticationData().getJSONArray("userParams");
            for (int i = 0; i < userParams.length(); i++) {
                JSONObject param = userParams.getJSONObject(i);
                fields.add(new JSONObject().put("name", param.getString("name")).put("displayName", param.getString("displayName")).put("type", "password"));
            }
        }
        return fields;
    }

    private static JSONObject connectionJSON(ZCConnection connection) throws Exception {
        IEClientInfo info = IPaasClient.info();
        IPaasClient.permit(info.hasViewConnectionPermission(connection.getConnectionId()));
        ZCConnector connector = connection.getConnector();
        return new JSONObject().put("id", connection.getConnectionId()).put("name", connection.getConnectionLinkName())
                .put("displayName", connection.getDisplayName()).put("connectorName", connector.getDisplayName())
                .put("connectorLinkName", connector.getLinkName()).put("authType", connector.getAuthentication().getTypeName())
                .put("isConnected", connection.isConnected()).put("createdBy", connection.getCreatedBy())
                .put("createdByName", info.getFullNameFromUserId(connection.getCreatedBy()))
                .put("scopes", new JSONArray(connection.getScopes()));
    }
}
