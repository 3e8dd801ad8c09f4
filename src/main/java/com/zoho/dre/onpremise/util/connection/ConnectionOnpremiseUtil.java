/*
 * Connection helpers for the on-premise setup: building the authorize URL for a connection,
 * checking that a connection exists and returning its details, mapping a connection ID to its link
 * name, revoking a user's connections and reading a connection's authentication map. The domain,
 * connection IDs and UDS bean come from OnpremiseUtil, while user checks and cache clearing go
 * through ConnectionUtil. When a connection cannot be found, the failure surfaces as a
 * DREException with NO_CONNECTION_EXISTS.
 */
package com.zoho.dre.onpremise.util.connection;

import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.ipaas.util.DREUtil;
import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.dre.connection.util.ConnectionUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.connection.uds.DREUDSBean;
import com.zoho.onpremise.drewe.util.ConnectionInterfaceImpl;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.utils.URIBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *OnPremise IMPL dependend utils
 */
public class ConnectionOnpremiseUtil {
    private static final Logger LOGGER = Logger.getLogger(ConnectionOnpremiseUtil.class.getName());

    public static final String SCOPE_ID = "scopeID";

    public static final String SERVICE = "service";

    public static final String CONNECTION_ID = "id";

    private ConnectionOnpremiseUtil() {

    }

    /**
     * Resolves the connection's numeric ID from its link name, then appends scope, service and ID
     * as query parameters to the domain's authenticate path; URIBuilder encodes each value. For
     * scope "s1", service "svc" and ID 42 the result is
     * "<domain>/deluge/ui/authenticate?scopeID=s1&service=svc&id=42".
     */
    public static String getAuthorizeURL(String scopeId, String userConnectionLinkName, String service)
            throws Exception {
        Long connectionId = OnpremiseUtil.getDREUDSBean().getConnectionId(userConnectionLinkName);
        String url = OnpremiseUtil.getOnpremiseDomain() + "/deluge/ui/authenticate";
        URIBuilder authorizeUrlBuilder = new URIBuilder(url);
        authorizeUrlBuilder.addParameter(SCOPE_ID, scopeId);
        authorizeUrlBuilder.addParameter(SERVICE, service);
        authorizeUrlBuilder.addParameter(CONNECTION_ID, connectionId.toString());

        return authorizeUrlBuilder.toString();
    }

    /**
     *
     * @param userConnectionLinkName
     * @return the connection response wrapped under the "connection" key
     * @throws Exception
     */
    public static JSONObject getConnectionInfo(String userConnectionLinkName) throws Exception {
        try {
            // The returned instance is discarded: the call only proves that the link name
            // resolves, and any failure is reported as NO_CONNECTION_EXISTS before the response is
            // built.
            ZCConnection.getInstance(userConnectionLinkName);
        }
        catch (Exception ex) {
            throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
        }

        JSONObject connectionJSON = DREUtil.getConnectionResponse(userConnectionLinkName);
        return new JSONObject().put("connection", connectionJSON);
    }

    /**
        * @param userConnectionID
        * @return String
        * @throws DREException
        */
        public static String getConnectionLinkName(Long userConnectionID) throws DREException {
            try {
                // Any failure during lookup, including an unknown ID, is rethrown as
                // NO_CONNECTION_EXISTS, so callers do not receive the underlying cause.
                return ZCConnection.getInstance(userConnectionID).getConnectionLinkName();
            }
            catch (Exception e) {
                throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
            }

        }


    /**
     * Revokes all connections of the given user and clears their cached connections
     * @throws Exception
     */
    public static void revokeAllUserConnection(Long zuid) throws Exception {

        // The check runs against the logged-in user's ZUID, not the zuid argument, and must pass
        // before anything is revoked; a failed check leaves both the stored connections and the
        // cache untouched.
        validateCurrentUser(OnpremiseUtil.getOnpremiseCurrentUserZuId().toString(), "revokeAllUserConnection", null);
        DREUDSBean udsBean = OnpremiseUtil.getDREUDSBean();
        udsBean.revokeAllUserConnection(zuid);
        // The cache is cleared after the store revoke, so cached connections for this user do not
        // outlive the revocation.
        ConnectionUtil.deleteConnectionCacheBasedOnZuid(zuid);
    }

    /**
     * Throws unless ConnectionUtil.isValidUser reports isValidUser as true; a custom_error string
     * becomes the detail of USER_VALIDATION_ERROR, otherwise INVALID_USER is thrown.
     */
    private static void validateCurrentUser(String zuID, String actionName, JSONObject actionDetails)
            throws DREException {
        JSONObject validatedResponse = ConnectionUtil.isValidUser(zuID, actionName, actionDetails);
        try {
            if (!validatedResponse.getBoolean("isValidUser")) {
                if (validatedResponse.has("custom_error")) {
                    throw new DREException(
                        DREExceptionMessages.USER_VALIDATION_ERROR, validatedResponse.getString("custom_error"));
                }
                else {
                    throw new DREException(DREExceptionMessages.INVALID_USER);
                }
            }
        }
        catch (JSONException ex) {
            throw new DREException(DREExceptionMessages.INVALID_USER);
        }
    }

    /**
     * Always returns a JSON object: an empty one for a null link name or when the lookup fails,
     * which is only logged, and otherwise the authentication map converted to JSON. Only the link
     * name and the CONNECTION_API statement type are passed to the lookup.
     */
    public static JSONObject getConnectionAuthentication(String connectionLinkName) throws DREException {
        JSONObject connectionAuthDetailsJSON = new JSONObject();
        ConnectionInterfaceImpl connectionInterfaceImpl = new ConnectionInterfaceImpl(
            OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginZUID());
        if (connectionLinkName != null) {
            try {
                Map<String, Object> authMap = connectionInterfaceImpl.getAuthenticationMap(
                    null, null, connectionLinkName, null, null, null, null, null, null, null,
                    ConnectorStatementType.CONNECTION_API);
                connectionAuthDetailsJSON = new JSONObject(authMap);
            }
            catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ":: Exception Occured While fetching Connection Auth Details ::", ex);
            }
        }
        return connectionAuthDetailsJSON;
    }
}
