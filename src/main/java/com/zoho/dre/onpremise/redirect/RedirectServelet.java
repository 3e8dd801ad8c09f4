/*
 * Routes each request reaching this servlet to a static handler. It matches the whole request URI
 * against fixed path patterns and, for most REST paths, the HTTP method. Path segments are limited
 * by regex: a numeric id after v1, a letters-only service name, lowercase letters, digits or
 * underscores for connector names, and numeric connection ids. Handlers write their own responses.
 * The only response written here is the failure JSON when a handler throws, so a URI matching no
 * pattern gets no body from this servlet.
 */
package com.zoho.dre.onpremise.redirect;

import com.zoho.dre.connection.util.ConnectionUIResponse;
import com.zoho.dre.onpremise.connection.action.ConnectionUIAction;
import com.zoho.dre.onpremise.connection.action.GroupAction;
import com.zoho.dre.onpremise.connection.action.I18NJS;
import com.zoho.dre.onpremise.connection.action.ValidateUserAction;
import com.zoho.dre.onpremise.connection.callback.CallBackAction;
import com.zoho.dre.onpremise.connector.ConnectorUIAction;
import com.zoho.dre.onpremise.function.FunctionAction;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * Servlet implementation class RedirectServelet
 */
public class RedirectServelet extends HttpServlet {

    public static final Logger LOGGER = Logger.getLogger(RedirectServelet.class.getName());

    private static final long serialVersionUID = 1L;

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // getRequestURI includes any context path and excludes the query string, so a route
        // matches only when the path itself begins with /deluge or /integration.
        String uri = request.getRequestURI();
        // Stores the raw path as the request attribute Uri so the handlers called below can read
        // it from the request.
        request.setAttribute("Uri", uri);
        LOGGER.log(Level.SEVERE, ":: Inside Redirect Servlet ::", uri);
        // These are separate ifs, not else-ifs, but no two pattern-and-method pairs overlap, so at
        // most one handler runs per request; new routes must stay disjoint or two handlers would
        // write to one response.
        try {
            // Pattern.matches needs the entire URI to match, so a trailing slash fails; the first
            // three routes take any HTTP method.
            if (Pattern.matches("/deluge/api/ui/v1/getI18n", uri)) {
                I18NJS.getI18n(request, response);
            }

            if (Pattern.matches("/deluge/delugeauth/validateUser", uri)) {
                ValidateUserAction.isValidUser(request, response);
            }

            if (Pattern.matches("/deluge/ui/authenticate", uri)) {
                ConnectionUIAction.authPageDependencyHandler(request, response);
            }
            // Example: GET /deluge/api/ui/v1/123/services/crm/groups matches, while a service name
            // with digits such as crm2 does not.
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/groups", uri) && request.getMethod().equals("GET")) {
                GroupAction.getGroups(request, response);
            }

            //Connector
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connectors", uri) && request.getMethod().equals("GET")) {
                ConnectorUIAction.getAllConnectors(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/customConnectors", uri) && request.getMethod().equals("POST")) {
                ConnectorUIAction.addConnector(request, response);
            }
            // The same customConnectors path goes to delete or update depending on DELETE versus
            // PUT.
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/customConnectors/[a-z_0-9]+", uri) && request.getMethod().equals("DELETE")) {
                ConnectorUIAction.deleteConnector(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connectors/[a-z_0-9]+", uri) && request.getMethod().equals("GET")) {
                ConnectorUIAction.getConnector(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/customConnectors/[a-z_0-9]+", uri) && request.getMethod().equals("PUT")) {
                ConnectorUIAction.updateConnector(request, response);
            }

            //Connection
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections", uri) && request.getMethod().equals("GET")) {
                ConnectionUIAction.getAllConnections(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections/[0-9]+", uri) && request.getMethod().equals("GET")) {
                ConnectionUIAction.getConnection(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections/[0-9]+", uri) && request.getMethod().equals("DELETE")) {
                ConnectionUIAction.deleteConnection(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections", uri) && request.getMethod().equals("POST")) {
                ConnectionUIAction.addConnection(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections/[0-9]+/revoke", uri) && request.getMethod().equals("POST")) {
                ConnectionUIAction.revokeConnection(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections/[0-9]+/connect", uri) && request.getMethod().equals("POST")) {
                ConnectionUIAction.authenticateConnection(request, response);
            }
            if (Pattern.matches("/deluge/api/ui/v1/[0-9]+/services/[A-Za-z]+/connections/[0-9]+", uri) && request.getMethod().equals("PUT")) {
                ConnectionUIAction.updateConnection(request, response);
            }
            // The callback route has no method check.
            if (Pattern.matches("/integration/oauth/callback", uri)) {
                CallBackAction.callbackhandling(request, response);
            }
            //Function
            if (Pattern.matches("/deluge/api/ui/library/groups/zoho/publishedFunctions", uri) && request.getMethod().equals("GET")) {
                FunctionAction.getOnpremiseIntegrationFunctions(request, response);
            }
        }
        catch (Exception ex) {
            // A null exception message becomes the text null through String.valueOf below.
            LOGGER.log(Level.SEVERE, ":: Redirect Servlet Error Occured::", ex);
            ConnectionUIResponse.fillResponseObject(new JSONObject().put("status", "failure").put("message", String.valueOf(ex.getMessage())), response);
        }
    }

}
