/*
 * Fixed table of API outcome messages in which each operation has one action number, shared by its
 * success and failure constants, and a distinct status code for each outcome. getStatusResponse
 * turns one constant into the JSON body that is sent back, and getStatusObject picks the constant
 * for a given action and outcome. GET_GROUPS_SUCCESS alone has no failure partner, so a failure
 * lookup for action 909 yields null.
 */
package com.zoho.dre.connection.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public enum APIResponseMessages {
	FETCH_INTEGRATION_FUNCTION_SUCCESS(806, true, 2119, "Fetched Integration functions successfully"),FETCH_INTEGRATION_FUNCTION_FAILED(806, false, 2120, "Fetching Integration functions failed"),
	CREATE_CONNECTION_UI_SUCCESS(5000, true, 1782,"Connection created successfully"), CREATE_CONNECTION_UI_FAILURE(5000, false, 1783,"Connection creation failed"),
	UPDATE_CONNECTION_UI_SUCESS(5001, true, 1786, "Connection updated successfully"), UPDATE_CONNECTION_UI_FAILURE(5001, false, 1787, "Connection updation failed"), 
	GET_CONNECTION_UI_SUCCESS(5003, true, 1790, "Connection fetched successfully"), GET_CONNECTION_UI_FAILURE(5003, false, 1791, "Connection fetch failed"), 
	GET_CONNECTIONS_UI_SUCCESS(5004, true, 1788, "Connections fetched successfully"), GET_CONNECTIONS_UI_FAILURE(5004, false, 1789, "Connections fetch failed"),
	DELETE_CONNECTION_UI_SUCCESS(5002, true, 1784, "Connection deleted successfullyj"), DELETE_CONNECTION_UI_FAILURE(5002, false, 1785, "Connection deletion failed"), 	
	REVOKE_CONNECTION_SUCCESS(5006, true, 1792, "Connection revoked successfully"), REVOKE_CONNECTION_FAILURE(5006, false, 1793, "Connection revoke failed"), 
	AUTHENTICATE_CONNECTION_SUCCESS(5008, true, 1796, "Connection Authenticated successfully"), AUTHENTICATE_CONNECTION_FAILURE(5008, false, 1797, "Connection Authentication failed"), 
	GET_GROUPS_SUCCESS(909, true, 1110, "Group fetched successfully"),	
	GET_CONNECTORS_SUCESS(8000, true, 1107, "Services fetched successfully"), GET_CONNECTORS_FAILURE(8000, false, 1108, "Services fetched failed"), 
	GET_CONNECTOR_SUCESS(8001, true, 1724, "Connector fetched successfully"), GET_CONNECTOR_FAILURE(8001, false, 1725, "Connector fetch failed"), 
	UPDATE_CONNECTOR_SUCESS(8005, true, 1720, "Connector updated successfully"), UPDATE_CONNECTOR_FAILURE(8005, false, 1721, "Connector updation failed"), 
	GET_I18N_JSON_SUCCESS(5009, true, 1798, "I18n fetched successfully"), GET_I18N_JSON_FAILURE(5009, false, 1799, "I18n fetch failed"),
	ADD_CONNECTOR_SUCESS(8002, true, 1780, "Connector added successfully"), ADD_CONNECTOR_FAILED(8002, false, 1781, "Connector addition failed"), 
	DELETE_CONNECTOR_SUCESS(8006, true, 1726, "Connector deleted successfully"), DELETE_CONNECTOR_FAILURE(8006, false, 1727, "Connector deletion failed");

	/**
	 * action groups a success/failure pair; statusCode is the value placed under "code" in the
	 * response; status selects the word "success" or "failure".
	 */
	int action;
	int statusCode;
	boolean status;
	String statusMessage;
	public static Logger logger=Logger.getLogger(APIResponseMessages.class.getName());


	APIResponseMessages(int action, boolean status, int statusCode, String statusMessage) {
		this.action = action;
		this.status = status;
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	/**
	 * Builds a new object on each call; for example CREATE_CONNECTION_UI_FAILURE gives
	 * {"status":"failure","message":"Connection creation failed","code":1783}.
	 */
	public JSONObject getStatusResponse() {
		JSONObject statusResponse = new JSONObject();
		try {
		statusResponse.put("status", this.status ? "success" : "failure");
		statusResponse.put("message", this.statusMessage);
		statusResponse.put("code", this.statusCode);
		}
		catch(Exception ex) {
			// A failed put is only logged, so the caller can get an object that lacks the later
			// keys instead of an exception.
			logger.log(Level.SEVERE, "Error occoured while constructing the status response object", ex);
		}
		return statusResponse;
	}

	/**
	 * The receiver is ignored. All constants are scanned in declaration order, and the first whose
	 * action and status match is returned, or null if none does.
	 */
	public APIResponseMessages getStatusObject(int action, boolean status) {
		// For example, action 5000 with status false stops at CREATE_CONNECTION_UI_FAILURE, while
		// action 909 with false matches nothing.
		for (APIResponseMessages m : APIResponseMessages.values()) {
			if (m.action == action && m.status == status) {
				return m;
			}
		}
		return null;
	}


}
