/*
 * Handles the connector UI's requests to list, read, create, update and delete connectors, all
 * stored through the DREUDSBean that OnpremiseUtil supplies. Each handler takes the current user's
 * zuId and checks it with ConnectionUtil.isValidUser for a named action; for an existing connector
 * it also passes the connector id and its creator. Each handler then calls the bean and writes the
 * result through ConnectorUIAPIResponse with a fixed code: 8000 list, 8001 get, 8002 add, 8005
 * update, 8006 delete. When RSAEncryptionUtil says encryption is needed, consumer_key and
 * consumer_secret are decrypted on the way in and encrypted again on the way out. Any exception is
 * logged and answered as a failure carrying the same code.
 */
package com.zoho.dre.onpremise.connector;

import com.adventnet.workengine.util.WorkEngineUtil;
import com.zoho.creator.iengine.dao.connector.ZCConnector;
import com.zoho.creator.iengine.dao.service.ZCIntegService;
import com.zoho.creator.ipaas.util.DREUtil;
import com.zoho.dre.connection.util.ConnectionUtil;
import com.zoho.dre.connection.util.ConnectorUIAPIResponse;
import com.zoho.dre.encryption.RSAEncryptionUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.connection.uds.DREUDSBean;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectorUIAction {
	public static final Logger LOGGER = Logger.getLogger(ConnectorUIAction.class.getName());

	public static void getConnector(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction GetConnector Starts ::");
			// The last "/" segment of the Uri attribute is the connector link name, e.g.
			// "/api/connectors/mylink" gives "mylink"; split drops trailing empty strings, so
			// "a/mylink/" also gives "mylink".
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			String connectorlinkName = uriParts[uriParts.length - 1];
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			Long connectorID = DREUtil.getConnectorId(connectorlinkName);
			ZCConnector connector = null;
			try {
				// Any lookup failure is reported only as an invalid connector id, so the caller
				// sees one error whatever the cause.
				connector = ZCConnector.getInstance(ZCIntegService.ProvisionType.PRIVATE, connectorID);
			} catch (Exception ex) {
				throw new DREException(DREExceptionMessages.INVALID_CONNECTOR_ID, new String[0]);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectorID);
			actionDetails.put("createdBy", connector.getCreatedUser().toString());
			// The permission check receives the connector id and its creator's id along with the
			// action name "getConnector".
			validateCurrentUser(zuId.toString(), "getConnector", actionDetails);
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			JSONObject udsResponse = dreUserBean.fetchUDSConnector(connectorlinkName);
			// If encryption fails, the secrets are removed rather than sent as they are, so the
			// response never carries them in plain text.
			try{
				encryptSensitiveData(udsResponse);
			} catch(Exception ex){
				LOGGER.log(Level.SEVERE, ":: Error Occured While Encrytion ::", ex);
				removeSensitiveData(udsResponse);
			}
			responseDecider(8001, udsResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction GetConnector End ::");
		} catch(Exception ex){
			LOGGER.log(Level.SEVERE, "::Exception ConnectorsUIAction GetConnector::", ex);
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8001, false, ex, response), response);
		}
	}

	public static void updateConnector(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction UpdateConnector Starts ::");
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			String lastPart = uriParts[uriParts.length - 1];
			Long connectorID = null;
			// A NumberFormatException is only logged, and connectorID then stays null for the
			// lookup below.
			try {
				connectorID = DREUtil.getConnectorId(lastPart);
			} catch(NumberFormatException e) {
				LOGGER.log(Level.INFO, ":: ConnectorID LinkName is Passed");
			}
			ZCConnector connector = null;
			try {
				connector = ZCConnector.getInstance(ZCIntegService.ProvisionType.PRIVATE, connectorID);
			} catch(Exception ex) {
				throw new DREException(DREExceptionMessages.INVALID_CONNECTOR_ID, new String[0]);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectorID);
			actionDetails.put("createdBy", connector.getCreatedUser().toString());
			validateCurrentUser(zuId.toString(), "editConnector", actionDetails);
			// The authenticationData parameter must be JSON object text; a missing or malformed
			// value throws, which ends in a failure response with code 8005.
			JSONObject authenticationData = new JSONObject(request.getParameter("authenticationData"));
			// The token and authorize URLs are checked before anything is decrypted or stored.
			checkPrivateIP(authenticationData);
			// This stored authenticationData object is the one that alterSensitiveDataEdited fills
			// with the edited fields for oauth2, so it becomes the saved value.
			JSONObject connectorMeta = DREUtil.getConnector(connectorID).getJSONObject("authenticationData");
			JSONArray clientUserParams = authenticationData.has("userParams") ? authenticationData.getJSONArray("userParams") : null;
			JSONArray dbUserParams = connectorMeta.has("userParams") ? connectorMeta.getJSONArray("userParams") : new JSONArray();
			// A request without userParams counts as no user param change; a stored connector
			// without them has none to compare with.
			Boolean userParamChanged = clientUserParams != null ? isUserParamsChanged(clientUserParams, dbUserParams) : false;
			// Sensitive fields and user params cannot change while connections use this connector
			if(DREUtil.hasConnectionReference(connectorID) && (isSensitiveDataEdit(authenticationData) || userParamChanged)) {
				throw new DREException(DREExceptionMessages.CONNECTION_EXIST_FOR_CONNECTOR_UPDATE, new String[0]);
			}
			try {
				// A decryption failure is only logged, and the request values go on unchanged.
				decryptSensitiveData(authenticationData);
			} catch(Exception ex) {
				LOGGER.log(Level.SEVERE, ":: Decryption Error Occured ::", ex);
			}
			JSONObject alteredAuthenticationData = alterSensitiveDataEdited(authenticationData, connectorMeta);
			// The merged data is handed to the bean as JSON text, together with the display name
			// from the request or, if there is none, the current one.
			request.setAttribute("authenticationData", alteredAuthenticationData.toString());
			request.setAttribute("displayName", request.getParameter("displayName") != null ? request.getParameter("displayName") : connector.getDisplayName());
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			JSONObject udsResponse = dreUserBean.updateUDSConnector(request, connectorID);
			try {
				encryptSensitiveData(udsResponse);
			} catch(Exception ex) {
				LOGGER.log(Level.SEVERE, ":: Error Occured While Encrytion ::", ex);
				removeSensitiveData(udsResponse);
			}
			// Cached connection data for this connector and user is dropped once the stored
			// connector has changed.
			ConnectionUtil.deleteConnectionCache(connectorID, zuId);
			responseDecider(8005, udsResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction UpdateConnector ends ::");
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, ":: Exception ConnectorsUIAction UpdateConnector Occured :: {0}", ex);
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8005, false, ex, response), response);
		}
	}

	public static void responseDecider(int connectorResponseCode, JSONObject udsResponse, HttpServletResponse response) throws JSONException{
		// An empty scopes array is removed from the response along with scope_demiliter, so the
		// client sees no scope fields at all.
		if(udsResponse != null && udsResponse.has("authenticationData") && udsResponse.getJSONObject("authenticationData").has("scopes") && udsResponse.getJSONObject("authenticationData").getJSONArray("scopes").isEmpty()) {
			udsResponse.getJSONObject("authenticationData").remove("scopes");
			udsResponse.getJSONObject("authenticationData").remove("scope_demiliter");
		}
		// A bean result whose status is "failure" is written as it is; any other result is wrapped
		// as a success under the given code.
		if(udsResponse.has("status") && "failure".equals(udsResponse.get("status"))) {
			ConnectorUIAPIResponse.fillResponseObject(udsResponse, response);
		} else {
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(connectorResponseCode, true, udsResponse, response), response);
		}
	}

	public static void getAllConnectors(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction getAllConnectors Starts ::");
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			// Listing has no particular connector, so no action details go to the permission
			// check.
			validateCurrentUser(zuId.toString(), "loadUIConnectors", null);
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			JSONArray connectorsArray = dreUserBean.fetchUDSAllConnectors();
			// A null list from the bean is sent as an empty array, so the client always gets an
			// array on success.
			if(connectorsArray == null) {
				connectorsArray = new JSONArray();
			}
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8000, true, connectorsArray, response), response);
			LOGGER.log(Level.SEVERE, ":: ConnectorsUIAction getAllConnectors End ::");
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "::Exception ConnectorsUIAction getAllConnectors::", ex);
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8000, false, ex, response), response);
		}
	}

	// For oauth2, merges the edited fields into the stored data; otherwise keeps the stored sendAs if none was sent
	public static JSONObject alterSensitiveDataEdited(JSONObject uIData, JSONObject dBData) {
		// For oauth2, each listed field found in the UI data overwrites the stored value, and the
		// stored object is returned; UI fields outside this list, such as userParams or
		// dynamicData, are not carried over.
		if(uIData.has("type") && uIData.get("type").equals("oauth2")) {
			if(uIData.has("consumer_key")) {
				dBData.put("consumer_key", uIData.get("consumer_key"));
			}
			if(uIData.has("consumer_secret")) {
				dBData.put("consumer_secret", uIData.get("consumer_secret"));
			}
			if(uIData.has("authorize_url")) {
				dBData.put("authorize_url", uIData.get("authorize_url"));
			}
			if(uIData.has("access_token_url")) {
				dBData.put("access_token_url", uIData.get("access_token_url"));
			}
			if(uIData.has("refresh_token_url")) {
				dBData.put("refresh_token_url", uIData.get("refresh_token_url"));
			}
			if(uIData.has("grant_type")) {
				dBData.put("grant_type", uIData.get("grant_type"));
			}
			if(uIData.has("scope_demiliter")) {
				dBData.put("scope_demiliter", uIData.get("scope_demiliter"));
			}
			if(uIData.has("sendAs")) {
				dBData.put("sendAs", uIData.get("sendAs"));
			}
			if(uIData.has("scopes")) {
				// Merging scopes needs a scopes array in the stored data, since getJSONArray
				// throws when it is absent.
				dBData.put("scopes",alterScope(uIData.getJSONArray("scopes"), dBData.getJSONArray("scopes")));
			}
			if(uIData.has("type")) {
				dBData.put("type", (String)uIData.get("type"));
			}
			return dBData;
		}

		// For any other type, the UI data is returned, and the stored sendAs is copied in only
		// when the UI sent none; e.g. UI {type:"basic"} with stored sendAs "header" returns
		// {type:"basic", sendAs:"header"}.
		uIData = uIData.has("sendAs") ? uIData : dBData.has("sendAs") ? uIData.put("sendAs", dBData.get("sendAs")) : uIData;
		return uIData;
	}

	// Stored scopes not referenced by id in the UI scopes are kept, followed by all UI scopes
	public static JSONArray alterScope(JSONArray uIScope, JSONArray dBScope) {
		// Maps each stored scope's "id" to the scope; every stored scope needs a string "id", and
		// a repeated id keeps the later scope.
		HashMap<String, JSONObject> scopeIDMap = new HashMap<String, JSONObject>();
		for(int DBScopeIndex = 0; DBScopeIndex < dBScope.length(); DBScopeIndex++) {
			scopeIDMap.put(dBScope.getJSONObject(DBScopeIndex).getString("id"), dBScope.getJSONObject(DBScopeIndex));
		}
		for(int UIScopeIndex = 0; UIScopeIndex < uIScope.length(); UIScopeIndex++) {
			JSONObject eachUIScope = uIScope.getJSONObject(UIScopeIndex);
			// UI ids are compared by their string form, so a numeric 2 matches the stored "2".
			if(eachUIScope.has("id") && scopeIDMap.containsKey(eachUIScope.get("id").toString())) {
				scopeIDMap.remove(eachUIScope.get("id").toString());
			}
		}
		// Example: stored ids 1, 2 and 3 with UI [{id:2}, {name:"x"}] give stored 1 and 3 first,
		// in HashMap order, then both UI scopes; so a UI scope replaces the stored scope with the
		// same id, and a UI scope without an id is appended.
		JSONArray alteredScopes = new JSONArray(scopeIDMap.values());
		for(int UIScopeIndex = 0; UIScopeIndex < uIScope.length(); UIScopeIndex++) {
			alteredScopes.put(uIScope.get(UIScopeIndex));
		}
		return alteredScopes;
	}

	public static void addConnector(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.log(Level.SEVERE, ":: ConnectorUIAction AddConnector Starts ::");
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			// A new connector has no id or creator yet, so only the action name "addconnector" is
			// checked.
			validateCurrentUser(zuId.toString(), "addconnector", null);
			JSONObject authenticationData = new JSONObject(request.getParameter("authenticationData"));
			checkPrivateIP(authenticationData);
			try{
				decryptSensitiveData(authenticationData);
			} catch(Exception ex) {
				LOGGER.log(Level.SEVERE, ":: Decryption Error Occured ::", ex);
			}
			// Unlike updateConnector, this passes the JSONObject itself rather than its text.
			request.setAttribute("authenticationData", authenticationData);
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			JSONObject udsResponse = dreUserBean.createUDSConnector(request);
			try{
				encryptSensitiveData(udsResponse);
			} catch(Exception ex) {
				LOGGER.log(Level.SEVERE, ":: Error Occured While Encrytion ::", ex);
				removeSensitiveData(udsResponse);
			}
			responseDecider(8002, udsResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectorUIAction AddConnector ends ::");

		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "::Exception ConnectorUIAction AddConnector Occured ::", ex);
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8002, false, ex, response), response);
		}
	}

	public static void deleteConnector(HttpServletRequest request, HttpServletResponse response) {
		try{
			LOGGER.log(Level.SEVERE, ":: ConnectorUIAction DeleteConnector Starts ::");
			String[] uriParts = ((String) request.getAttribute("Uri")).split("/");
			String lastPart = uriParts[uriParts.length-1];
			Long connectorID=null;
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			try{
				connectorID = DREUtil.getConnectorId(lastPart);
			} catch(NumberFormatException e){
				LOGGER.log(Level.INFO, ":: Connector LinkName is Passed");
			}
			ZCConnector connector = null;
			try {
				connector = ZCConnector.getInstance(ZCIntegService.ProvisionType.PRIVATE, connectorID);
			}catch (Exception ex) {
				throw new DREException(DREExceptionMessages.INVALID_CONNECTOR_ID, new String[0]);
			}
			JSONObject actionDetails = new JSONObject();
			actionDetails.put("id", connectorID);
			actionDetails.put("createdBy", connector.getCreatedUser().toString());
			validateCurrentUser(zuId.toString(), "deleteConnector", actionDetails);
			DREUDSBean dreUserBean = OnpremiseUtil.getDREUDSBean();
			// The delete result goes straight to responseDecider, without the encryption step used
			// for the other results.
			JSONObject UDSResponse = dreUserBean.deleteUDSConnector(connectorID);
			responseDecider(8006, UDSResponse, response);
			LOGGER.log(Level.SEVERE, ":: ConnectorUIAction DeleteConnector End ::");
		} catch(Exception ex){
			LOGGER.log(Level.SEVERE, "::Exception ConnectorUIAction DeleteConnector::", ex);
			ConnectorUIAPIResponse.fillResponseObject(ConnectorUIAPIResponse.getResponseObject(8006, false, ex, response), response);
		}
	}

	private static void validateCurrentUser(String zuID, String actionName, JSONObject actionDetails) throws DREException{
		JSONObject validatedResponse = ConnectionUtil.isValidUser(zuID, actionName, actionDetails);
		try{
			// A false isValidUser raises USER_VALIDATION_ERROR carrying custom_error when that key
			// is present, and INVALID_USER otherwise.
			if(!validatedResponse.getBoolean("isValidUser")) {
				if(validatedResponse.has("custom_error"))
					throw new DREException(DREExceptionMessages.USER_VALIDATION_ERROR, new String[]{validatedResponse.getString("custom_error")});
				else
					throw new DREException(DREExceptionMessages.INVALID_USER, new String[0]);
			}
		} catch(JSONException ex) {
			// A missing or non-boolean isValidUser also counts as an invalid user.
			throw new DREException(DREExceptionMessages.INVALID_USER, new String[0]);
		}
	}

	/**
	 * Only scopes that carry an "id" count as edits; scopes without one, e.g. [{name:"read"}],
	 * return false.
	 */
	private static boolean isScopeEdited(JSONObject authenticationJSON) {
		if(authenticationJSON.has("scopes")) {
			JSONArray scopeArray = authenticationJSON.getJSONArray("scopes");
			for(int scopeIndex=0; scopeIndex<scopeArray.length(); scopeIndex++) {
				if(scopeArray.getJSONObject(scopeIndex).has("id")) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isSensitiveDataEdit(JSONObject authenticationJSON) {
		// Only the presence of a key is tested, not its value, so resending an unchanged
		// consumer_key still counts as a sensitive edit.
		if(authenticationJSON.has("consumer_key") ||
				authenticationJSON.has("consumer_secret") ||
				authenticationJSON.has("authorize_url") ||
				authenticationJSON.has("access_token_url") ||
				authenticationJSON.has("refresh_token_url") ||
				authenticationJSON.has("grant_type") ||
				authenticationJSON.has("dynamicData") ||
				authenticationJSON.has("scope_demiliter") ||
				isScopeEdited(authenticationJSON)) {
			return true;
		}
		return false;
	}

	private static Boolean isUserParamsChanged(JSONArray cliUserParam, JSONArray dbUserParam) {
		HashMap<String,String> userParamMap = new HashMap<String,String>();
		// A different count means changed; e.g. 2 client params against 3 stored returns true
		// before any names are compared.
		if(cliUserParam.length() != dbUserParam.length()) {
			return true;
		}
		// Keys client params by "name" to "displayName"; each param must have both strings, or
		// getString throws.
		for(int i=0; i<cliUserParam.length(); i++) {
			JSONObject eachUserParam = cliUserParam.getJSONObject(i);
			userParamMap.put(eachUserParam.getString("name"), eachUserParam.getString("displayName"));
		}
		// Every stored name must appear among the client names with the same displayName; e.g.
		// stored {name:"org", displayName:"Org"} against client "Org ID" returns true.
		for(int j=0; j<dbUserParam.length(); j++) {
			String name = dbUserParam.getJSONObject(j).getString("name");
			if(!userParamMap.containsKey(name)) {
				return true;
			} else if(userParamMap.containsKey(name) && !userParamMap.get(name).equals(dbUserParam.getJSONObject(j).getString("displayName"))) {
				return true;
			}
		}
		return false;
	}

	private static void checkPrivateIP(JSONObject authData) throws DREException {
		try{
			// Each of the three URL fields, when present, goes through
			// WorkEngineUtil.checkIPBasedURL.
			if(authData.has("access_token_url")) {
				WorkEngineUtil.checkIPBasedURL(authData.getString("access_token_url"));
			}
			if(authData.has("refresh_token_url")) {
				WorkEngineUtil.checkIPBasedURL(authData.getString("refresh_token_url"));
			}
			if(authData.has("authorize_url")) {
				WorkEngineUtil.checkIPBasedURL(authData.getString("authorize_url"));
			}
		} catch(Exception e) {
			// Any exception, from the IP check or from a URL value that is not a string, is
			// reported as LOCAL_IP_NOT_ALLOWED.
			throw new DREException(DREExceptionMessages.LOCAL_IP_NOT_ALLOWED, new String[0]);
		}
	}

	private static void decryptSensitiveData(JSONObject authenticationJSON) {
		// Decrypts in place, and only when encryption is enabled; values are turned to strings
		// before decryption.
		if(RSAEncryptionUtil.isDataEncryptionNeeded() && authenticationJSON != null){
			if(authenticationJSON.has("consumer_key")) {
				authenticationJSON.put("consumer_key", RSAEncryptionUtil.decrypt(authenticationJSON.get("consumer_key").toString()));
			}
			if(authenticationJSON.has("consumer_secret")) {
				authenticationJSON.put("consumer_secret", RSAEncryptionUtil.decrypt(authenticationJSON.get("consumer_secret").toString()));
			}
		}
	}

	private static void removeSensitiveData(JSONObject responseData) {
		if(responseData != null && responseData.has("authenticationData")) {
			// optJSONObject gives null when authenticationData is not an object, in which case
			// nothing is removed.
			JSONObject authenticationJSON = responseData.optJSONObject("authenticationData");
			if(authenticationJSON != null) {
				authenticationJSON.remove("consumer_key");
				authenticationJSON.remove("consumer_secret");
			}
		}
	}

	private static void encryptSensitiveData(JSONObject responseData){
		// Encrypts the response's secrets in place, and only when encryption is enabled; getString
		// throws on a non-string value, and the callers then fall back to removeSensitiveData.
		if(RSAEncryptionUtil.isDataEncryptionNeeded() && responseData != null && responseData.has("authenticationData")){
			JSONObject authenticationJSON = responseData.getJSONObject("authenticationData");
			if(authenticationJSON.has("consumer_key")) {
				authenticationJSON.put("consumer_key", RSAEncryptionUtil.encrypt(authenticationJSON.getString("consumer_key")));
			}
			if(authenticationJSON.has("consumer_secret")) {
				authenticationJSON.put("consumer_secret", RSAEncryptionUtil.encrypt(authenticationJSON.getString("consumer_secret")));
			}
		}
	}
}
