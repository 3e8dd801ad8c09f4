/*
 * Serves the connection management screens: each public method handles one request, writes a JSON
 * result through ConnectionUIResponse and turns any exception into a failure response carrying
 * that action's code. The per-connection handlers share one pattern: read the connection id from
 * the "Uri" request attribute, load the ZCConnection, put its id and creator into actionDetails,
 * and pass that through validateCurrentUser to ConnectionUtil.isValidUser before delegating to
 * ConnectionLayer. Update, revoke and delete also clear the cached authentication for the
 * connection's link name and user. authPageDependencyHandler instead builds page data and forwards
 * to a JSP. The logger is the only shared state.
 */
package com.zoho.dre.onpremise.connection.action;

import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.dre.connection.util.ConnectionCacheUtil;
import com.zoho.dre.connection.util.ConnectionUIResponse;
import com.zoho.dre.connection.util.ConnectionUtil;
import com.zoho.dre.encryption.RSAEncryptionUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.connection.uds.DREUDSBean;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and no instance state is kept, so handlers can be called without creating
 * this class.
 */
public class ConnectionUIAction {
	public static final Logger LOGGER = Logger.getLogger(ConnectionUIAction.class.getName());
	
	public static void addConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction AddConnection Starts ::");
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			// No connection exists yet, so actionDetails is null and only the action name reaches
			// the user check.
			validateCurrentUser(zuId.toString(), "addConnection", null);
			JSONObject UDSResponse = ConnectionLayer.addConnection(request);
			// The UDS result goes through responseDecider, so a payload whose status is "failure"
			// is written unchanged instead of being wrapped as a success.
			responseDecider(5000, UDSResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction AddConnection ends ::");
		}catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "::Exception ConnectionUIAction AddConnection Occured ::", ex);
			// Any failure, including a rejected user check, is reported with the same code 5000
			// used on success, with the exception as the payload.
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5000, false, ex, response), response);
		}
	}
	
	public static void getAllConnections(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction GetAllConnections Starts ::");
			String zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId().toString();
			validateCurrentUser(zuId, "loadUIConnections", null);
			JSONArray connectionsArray = ConnectionLayer.getAllConnections(request);
			// The array is always wrapped with success true; unlike the object results, it does
			// not pass through responseDecider, so its contents are not checked for a failure
			// status.
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5004, true, connectionsArray, response), response);
			LOGGER.log(Level.SEVERE, "::ConnectionUIAction getAllConnections ended::");
		}catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "::ConnectionUIAction GetAllConnections Exception Occured ::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5004, false, ex, response), response);
		}
	}
	
	public static void getConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction GetUDSConnections Starts ::");
			String zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId().toString();
			// The id is the last path segment: "/connections/42".split("/") gives ["",
			// "connections", "42"], and index length - 1 = 2 yields 42. A non-numeric segment
			// throws NumberFormatException, which the outer catch reports as a failure.
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			Long connectionID = Long.parseLong(uriParts[uriParts.length - 1]); // id
			ZCConnection connectionInfo;
			try {
				// Any lookup error is turned into NO_CONNECTION_EXISTS, so the caller sees one
				// message whatever the underlying cause.
				connectionInfo = ZCConnection.getInstance(connectionID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
			}
			// The id and the creator's id go to isValidUser with the action name; this lookup
			// comes before validation, so an unknown id fails before any user check.
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectionID);
			actionDetails.put("createdBy", connectionInfo.getCreatedBy().toString());
			validateCurrentUser(zuId, "getConnection", actionDetails);
			JSONObject connectionJSON = ConnectionLayer.getConnection(request, connectionID);
			responseDecider(5003, connectionJSON, response);
			LOGGER.log(Level.SEVERE, "::ConnectionUIAction GetUDSConnections ended::");
		}catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "::ConnectionUIAction GetUDSConnections Exception Occured ::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5003, false, ex, response), response);
		}
	}
	
	public static void updateConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.INFO, ":: ConnectionUIAction UpdateConnection Starts ::");
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			Long connectionID = Long.parseLong(uriParts[uriParts.length - 1]); // id
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			ZCConnection connectionInfo;
			try {
				connectionInfo = ZCConnection.getInstance(connectionID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectionID);
			actionDetails.put("createdBy", connectionInfo.getCreatedBy().toString());
			validateCurrentUser(zuId.toString(), "editConnection", actionDetails);
			// parseBoolean returns false for a missing or non-"true" parameter, so forceEdit is
			// off unless it is sent explicitly.
			Boolean forceEdit = Boolean.parseBoolean(request.getParameter("forceEdit"));
			Boolean isScopeEdited = false;
			// Scopes are compared only when the parameter is sent; a value that is not a JSON
			// array throws and ends in the failure response.
			if (request.getParameter("scopes") != null) {
				isScopeEdited = isScopeEdited(new JSONArray(request.getParameter("scopes")),
						connectionInfo.getConnectedScopeJson());
			}
			// The cached authentication is removed before the connected check below, so it is
			// cleared even when that check rejects the edit.
			ConnectionCacheUtil.deleteAuthenticationInRedis(connectionInfo.getConnectionLinkName(), zuId);
			// An edit is refused only if all three hold: for example, a connected connection whose
			// scopes changed from ["a"] to ["a","b"], sent without forceEdit=true, throws
			// CONNECTION_AUTHENTICATED.
			if (connectionInfo.isConnected() && !forceEdit && isScopeEdited) {
				throw new DREException(DREExceptionMessages.CONNECTION_AUTHENTICATED);
			}
			LOGGER.log(Level.SEVERE, ":: zuid {0} ::", new String[] { zuId.toString() });
			JSONObject UDSResponse = ConnectionLayer.updateConnection(request, connectionID);
			responseDecider(5001, UDSResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction UpdateConnection ends ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "::ConnectionUIAction UpdateConnection Exception Occured ::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(
					5001, false, ex, response), response);
		}
	}
	
	public static void revokeConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction revokeConnection Starts ::");
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			// Here the id is the second-to-last segment, so one trailing path segment follows it;
			// authenticateConnection parses the same way.
			Long connectionID = Long.parseLong(uriParts[uriParts.length - 2]); // id
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			ZCConnection connectionInfo;
			try {
				connectionInfo = ZCConnection.getInstance(connectionID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectionID);
			actionDetails.put("createdBy", connectionInfo.getCreatedBy().toString());
			validateCurrentUser(zuId.toString(), "revokeConnection", actionDetails);
			// The cache entry is cleared before the revoke call, so it is already gone even if
			// ConnectionLayer then fails.
			ConnectionCacheUtil.deleteAuthenticationInRedis(connectionInfo.getConnectionLinkName(), zuId);
			JSONObject UDSResponse = ConnectionLayer.revokeConnection(request, connectionID);
			responseDecider(5006, UDSResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction revokeConnection End ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "::Exception ConnectionUIAction revokeConnection::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5006, false, ex, response), response);
		}
	}
	public static void deleteConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction deleteConnection Starts ::");
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			Long connectionID = Long.parseLong(uriParts[uriParts.length - 1]); // id
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			ZCConnection connectionInfo;
			try {
				connectionInfo = ZCConnection.getInstance(connectionID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectionID);
			actionDetails.put("createdBy", connectionInfo.getCreatedBy().toString());
			validateCurrentUser(zuId.toString(), "deleteConnection", actionDetails);
			ConnectionCacheUtil.deleteAuthenticationInRedis(connectionInfo.getConnectionLinkName(), zuId);
			// Any return value is not read; success is reported with a null payload.
			ConnectionLayer.deleteConnection(request, connectionID);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5002, true, null, response), response);
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction deleteConnection End ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "::Exception ConnectionUIAction deleteConnection::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5002, false, ex, response), response);
		}
	}
	public static void authenticateConnection(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: authenticateUDSConnection AuthenticateConnection Starts ::");
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			Long connectionID = Long.parseLong(uriParts[uriParts.length - 2]); // id
			ZCConnection connectionInfo;
			try {
				connectionInfo = ZCConnection.getInstance(connectionID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.NO_CONNECTION_EXISTS);
			}
			// An already connected connection is rejected before the user is validated.
			if (connectionInfo.isConnected()) {
				throw new DREException(DREExceptionMessages.CONNECTION_AUTHENTICATED);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectionID);
			actionDetails.put("createdBy", connectionInfo.getCreatedBy().toString());
			validateCurrentUser(zuId.toString(), "authentication", actionDetails);
			// Without "dynamicValues", authData is null and decryptSensitiveData does nothing.
			JSONObject authData = request.getParameter("dynamicValues") != null ? new JSONObject(request.getParameter("dynamicValues")) : null;
			try {
				// A decryption error is only logged; keys replaced before the failing one stay
				// decrypted and the rest keep their received values.
				decryptSensitiveData(authData);
			} catch (Exception ex) {
				LOGGER.log(Level.SEVERE, ":: Exception Occurred in Decryption ::", ex);
			}
			// The parsed and possibly decrypted object is stored as a request attribute under the
			// same name as the raw parameter.
			request.setAttribute("dynamicValues", authData);
			JSONObject udsResponse = ConnectionLayer.authenticateConnection(request, connectionID);
			responseDecider(5008, udsResponse, response);
			LOGGER.log(Level.SEVERE, ":: authenticateUDSConnection AuthenticateConnection ends ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: ConnectionUIAction AuthenticateConnection Exception Occured ::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(
					5008, false, ex, response), response);
		}
	}

	public static void authPageDependencyHandler(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, "::Authentication Dependency Handler Started ::");
			// This handler takes the id from the "id" query parameter, not from the Uri attribute,
			// and performs no user validation.
			Long connectionId = Long.parseLong(request.getParameter("id"));
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			JSONObject responseObj = dreUserBean.authenticateJSPServelet(connectionId);

			// For oauth2 with dynamicDatas, the first entry is dropped when there are several; a
			// single entry removes the whole key, leaving no empty array.
			if (responseObj.has("authType") && responseObj.get("authType").equals("oauth2") && responseObj.has("dynamicDatas")) {
				if (responseObj.getJSONArray("dynamicDatas").length() > 1) {
					responseObj.getJSONArray("dynamicDatas").remove(0);
				} else {
					responseObj.remove("dynamicDatas");
				}

			} else {
				// Every other case drops the first authDetails entry; if responseObj has no
				// authDetails array, getJSONArray throws and the failure response is written.
				responseObj.getJSONArray("authDetails").remove(0);
			}
			responseObj.put("logo", "/dre/images/service.svg");
			responseObj.put("domainName", "");
			JSONObject UiJson = new JSONObject();
			UiJson.put("cssUrl", "/dre/css/authentication.css");
			UiJson.put("commonsJsUrl", "/dre/js/latest/commons.js");
			UiJson.put("jsUrl", "/dre/js/latest/dre-authentication.js");
			// The favicon path is a default, replaced only when the dependencies supply a
			// titleImage.
			String imageUrl = "/images/favicon.ico";
			JSONObject dependencies = OnpremiseUtil.getInstance().getDependencies(request);
			if (dependencies != null && dependencies.has("titleImage")) {
				imageUrl = dependencies.get("titleImage").toString();
			}
			UiJson.put("imageUrl", imageUrl);

			JSONObject csrfTokenHandler = OnpremiseUtil.getInstance().getCSRFTokenHandler(request);

			// The CSRF handler and service "OP" are added together, and only when the handler
			// object carries that key.
			if (csrfTokenHandler.has("csrfTokenHandler")) {
				responseObj.put("csrfTokenHandler", csrfTokenHandler.get("csrfTokenHandler"));
				responseObj.put("service", "OP");
			}

			if(dependencies != null && dependencies.has("maskSensitiveData")) {
				responseObj.put("maskSensitiveData", dependencies.getBoolean("maskSensitiveData"));
			}
			
			if(dependencies != null && dependencies.has("nonce")){
				responseObj.put("nonce", dependencies.getString("nonce"));
			}
			
			// The encryption details go to the page only when encryption is enabled, the same flag
			// that makes decryptSensitiveData decrypt the values the page sends back.
			if(RSAEncryptionUtil.isDataEncryptionNeeded() && dependencies != null && dependencies.has("encryptionDependency")){
				responseObj.put("encryptionDependency", dependencies.getJSONObject("encryptionDependency"));
			}
			
			responseObj.put("urls", UiJson);
			// The JSP reads everything from the "response" attribute, so all fields must be set
			// before the forward.
			request.setAttribute("response", responseObj);
			RequestDispatcher requestDispatcher = request.getRequestDispatcher("/dre/jsp/connections/authentication.jsp");
			requestDispatcher.forward(request, response);
			LOGGER.log(Level.SEVERE, "::Authentication Dependency Handler Ended ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Authentication Dependency Handler Exception Occured ::", ex);
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5008, false, ex, response), response);
		}
	}
	
	/**
	 * A UDS result whose status is exactly "failure" is written as is; anything else, including
	 * null, is wrapped as a success under connectionResponseCode.
	 */
	public static void responseDecider(int connectionResponseCode, JSONObject udsResponse, HttpServletResponse response) throws JSONException {
		if(udsResponse != null && udsResponse.has("status") && "failure".equals(udsResponse.get("status"))) {
			ConnectionUIResponse.fillResponseObject(udsResponse, response);
		}else {
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(connectionResponseCode, true, udsResponse, response), response);
		}
	}

	// The current user is looked up again; the passed zuID is not used for validation.
	private static void validateCurrentUser(String zuID, String actionName, JSONObject actionDetails)
			throws Exception {
		Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
		// The result must carry a boolean isValidUser and may carry custom_error, which becomes
		// the argument of USER_VALIDATION_ERROR.
		JSONObject validatedResponse = ConnectionUtil.isValidUser(zuId.toString(), actionName, actionDetails);
		try {
			if (!validatedResponse.getBoolean("isValidUser")) {
				if (validatedResponse.has("custom_error")) {
					throw new DREException(DREExceptionMessages.USER_VALIDATION_ERROR,
							new String[] { validatedResponse.getString("custom_error") });
				}
				throw new DREException(DREExceptionMessages.INVALID_USER);
			}
			LOGGER.log(Level.SEVERE, "::validateUser Response: {0}", new String[] { validatedResponse.toString() });
		} catch (JSONException ex) {
			// A missing or non-boolean isValidUser raises JSONException, which is treated the same
			// as an invalid user.
			throw new DREException(DREExceptionMessages.INVALID_USER);
		}

	}
	
	/**
	 * Different lengths mean edited; otherwise each UI scope must match some stored display_name.
	 * Duplicates are not counted: UI ["a","a"] against stored ["a","b"] returns false.
	 */
	public static Boolean isScopeEdited(JSONArray uIScopes, JSONArray dBScopes) {
		if (uIScopes.length() != dBScopes.length()) {
			return true;
		} else {
			List<String> dbScopeList = new ArrayList<>();
			for (int dbScopeIndex = 0; dbScopeIndex < dBScopes.length(); dbScopeIndex++) {
				// Stored entries are objects with a display_name, while UI entries are compared
				// through their string form.
				dbScopeList.add(dBScopes.getJSONObject(dbScopeIndex).getString("display_name"));
			}
			for (int scopeIndex = 0; scopeIndex < uIScopes.length(); scopeIndex++) {
				if (!dbScopeList.contains(uIScopes.get(scopeIndex).toString())) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Each value is replaced in place by the decryption of its string form, so non-string values
	 * also come back as decrypted strings.
	 */
	private static void decryptSensitiveData(JSONObject authData) {
		if(RSAEncryptionUtil.isDataEncryptionNeeded() && authData != null) {
			for(String eachAuthKey :authData.keySet()) {
				authData.put(eachAuthKey, RSAEncryptionUtil.decrypt(authData.get(eachAuthKey).toString()));
			}
		}
	}
}
