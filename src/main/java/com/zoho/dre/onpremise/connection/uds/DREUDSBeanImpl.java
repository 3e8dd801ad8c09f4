/*
 * Implements DREUDSBean by passing each call on to DREUtil, except getConnectionId, which uses
 * IEClientUserMetaInfoImpl, and revokeAllUserConnection, which uses ConnectionProvider. Only
 * authenticateUDSConnection adds logic of its own: it authorizes the connection and may then
 * return an OAuth redirect in place of the authorization result.
 */
package com.zoho.dre.onpremise.connection.uds;

import com.zoho.creator.iengine.facade.ConnectionProvider;
import com.zoho.creator.ipaas.clientimpl.IEClientUserMetaInfoImpl;
import com.zoho.creator.ipaas.util.DREUtil;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class DREUDSBeanImpl implements DREUDSBean {

    public static final Logger LOGGER = Logger.getLogger(DREUDSBeanImpl.class.getName());
    @Override
    public JSONObject createUDSConnector(HttpServletRequest request) throws Exception {
        return DREUtil.createConnector(request);
    }

    @Override
    public JSONArray fetchUDSAllConnectors() throws Exception {
        return DREUtil.getAllConnectors();
    }

    @Override
    public JSONObject fetchUDSConnector(Long connectorId) throws Exception {
        return DREUtil.getConnector(connectorId);
    }

    @Override
    public JSONObject deleteUDSConnector(Long connectorID) throws Exception {
        return DREUtil.deleteCustomConnector(connectorID);
    }

    @Override
    public JSONObject updateUDSConnector(HttpServletRequest request, Long connectorID) throws Exception {
        return DREUtil.updateConnector(request, connectorID);
    }

    @Override
    public JSONArray fetchAllUDSConnections() throws Exception{
        return DREUtil.getAllConnections();
    }

    @Override
    public void deleteUDSConnection(Long connectionId) throws Exception{
        DREUtil.deleteConnection(connectionId);
    }

    @Override
    public JSONObject revokeConnection(Long connectionId) throws Exception{
        return DREUtil.revokeConnection(connectionId);
    }

    @Override
    public JSONObject updateUDSConnection(HttpServletRequest request, Long connectionID) throws Exception {
        return DREUtil.editConnection(request, connectionID);
    }

    @Override
    public JSONObject createUDSConnection(HttpServletRequest request) throws Exception {
        return DREUtil.createConnection(request);
    }

    /**
     * Authorizes first, and returns a response whose "status" is "failure" as it is. Otherwise it
     * reads the auth params. When authType is "oauth2" it returns {"url": OAuth URL, "status":
     * "redirect", "authType": "oauth2"}, so the caller can send the user to the provider. Any
     * other auth type gets the authorization response itself.
     */
    @Override
    public JSONObject authenticateUDSConnection(HttpServletRequest request, Long connectionID) throws Exception {
        JSONObject authorizationResponse = DREUtil.authorizeConnection(request, connectionID);
        if(authorizationResponse.has("status") && authorizationResponse.get("status").equals("failure")) {
            return authorizationResponse;
        }
        JSONObject authparams = DREUtil.getAuthParams(connectionID);
        if(authparams.has("authType") && authparams.getString("authType").equals("oauth2")) {
            JSONObject authURL = new JSONObject();
            authURL.put("url", getOauthUrl(connectionID));
            authURL.put("status", "redirect");
            authURL.put("authType", authparams.getString("authType"));
            return authURL;
        }
        return authorizationResponse;
    }

    @Override
    public JSONObject fetchUDSConnector(String connectorlinkName) throws Exception {
        return DREUtil.getConnector(connectorlinkName);
        }

    /**
     * Returns the same auth params that authenticateUDSConnection checks for the OAuth type.
     */
    @Override
    public JSONObject authenticateJSPServelet(Long connectionID) throws Exception {
        return DREUtil.getAuthParams(connectionID);
    }

    @Override
    public String getOauthUrl(Long connectionID) throws Exception {
        return DREUtil.getAuthUrl(connectionID);
    }

    /**
     * Calls the same DREUtil.authorizeConnection as authenticateUDSConnection, but with no failure
     * check and no OAuth redirect.
     */
    @Override
    public JSONObject addAuthenticationDetails(HttpServletRequest request, Long connectionID) throws Exception {
        return DREUtil.authorizeConnection(request, connectionID);
    }

    @Override
    public Long getConnectionId(String userConnectionLinkName) {
        return IEClientUserMetaInfoImpl.getUserConnectionId(userConnectionLinkName);
    }

    /**
     * Builds a new ConnectionProvider on each call and deletes all authorizations stored for the
     * given zuid.
     */
    @Override
    public void revokeAllUserConnection(Long zuid) throws Exception {
        new ConnectionProvider().deleteAllAuthorization(zuid);
    }

    @Override
    public JSONObject getConnection(Long connectionID) throws Exception {
        return DREUtil.getConnectionResponse(connectionID);
    }
}
