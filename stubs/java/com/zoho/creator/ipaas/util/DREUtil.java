// Stand-in for the connection manager's connector and connection operations.
package com.zoho.creator.ipaas.util;

import javax.servlet.http.HttpServletRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class DREUtil {

    private DREUtil() {
    }

    public static JSONObject createConnector(HttpServletRequest request) throws Exception {
        return null;
    }

    public static JSONArray getAllConnectors() throws Exception {
        return null;
    }

    public static JSONObject getConnector(Long connectorId) throws Exception {
        return null;
    }

    public static JSONObject getConnector(String connectorLinkName) throws Exception {
        return null;
    }

    public static Long getConnectorId(String connectorLinkName) throws Exception {
        return null;
    }

    public static boolean hasConnectionReference(Long connectorId) throws Exception {
        return false;
    }

    public static JSONObject updateConnector(HttpServletRequest request, Long connectorId) throws Exception {
        return null;
    }

    public static JSONObject deleteCustomConnector(Long connectorId) throws Exception {
        return null;
    }

    public static JSONArray getAllConnections() throws Exception {
        return null;
    }

    public static JSONObject createConnection(HttpServletRequest request) throws Exception {
        return null;
    }

    public static JSONObject editConnection(HttpServletRequest request, Long connectionId) throws Exception {
        return null;
    }

    public static void deleteConnection(Long connectionId) throws Exception {
    }

    public static JSONObject revokeConnection(Long connectionId) throws Exception {
        return null;
    }

    public static JSONObject authorizeConnection(HttpServletRequest request, Long connectionId) throws Exception {
        return null;
    }

    public static JSONObject getAuthParams(Long connectionId) throws Exception {
        return null;
    }

    public static String getAuthUrl(Long connectionId) throws Exception {
        return null;
    }

    public static JSONObject getConnectionResponse(Long connectionId) throws Exception {
        return null;
    }

    public static JSONObject getConnectionResponse(String connectionLinkName) throws Exception {
        return null;
    }
}
