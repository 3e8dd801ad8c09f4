/*
 * Declares the operations for managing connectors and user connections: create, fetch, update and
 * delete for each, plus authorizing, revoking and building OAuth URLs. Create, update and
 * authorize calls read their input from the servlet request, and results come back as JSON.
 */
package com.zoho.dre.onpremise.connection.uds;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public interface DREUDSBean {
    JSONObject createUDSConnector(HttpServletRequest request) throws Exception;
    JSONArray fetchUDSAllConnectors() throws Exception;
    JSONObject deleteUDSConnector(Long connectorID) throws Exception;
    JSONObject fetchUDSConnector(Long connectorId) throws Exception;
    /**
     * Looks up a connector by its link name rather than by its numeric id.
     */
    JSONObject fetchUDSConnector(String connectorlinkName) throws Exception;
    JSONObject updateUDSConnector(HttpServletRequest request, Long connectorID) throws Exception;
    JSONArray fetchAllUDSConnections() throws Exception;
    JSONObject createUDSConnection(HttpServletRequest request) throws Exception;
    void deleteUDSConnection(Long connectionId) throws Exception;
    JSONObject revokeConnection(Long connectionId) throws Exception;
    JSONObject updateUDSConnection(HttpServletRequest request, Long connectionID) throws Exception;
    JSONObject authenticateUDSConnection(HttpServletRequest request, Long connectionID) throws Exception;
    /**
     * Takes authentication details from the request for one connection.
     */
    JSONObject addAuthenticationDetails(HttpServletRequest request, Long connectionID) throws Exception;
    JSONObject authenticateJSPServelet(Long connectionID) throws Exception;
    String getOauthUrl(Long connectionID) throws Exception;
    Long getConnectionId(String userConnectionLinkName);
    /**
     * Revokes every connection of the user identified by the zuid.
     */
    void revokeAllUserConnection(Long zuid) throws Exception;
    JSONObject getConnection(Long connectionID) throws Exception;
}
