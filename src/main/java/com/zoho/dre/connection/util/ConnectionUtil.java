/*
 * Connection helpers that check a user's permission for an action through OnpremiseUtil. They also
 * clear cached connection authentication, either for every connection of a connector or for every
 * connection fetched for a user.
 */
package com.zoho.dre.connection.util;

import com.zoho.creator.iengine.dao.connection.ZCConnections;
import com.zoho.creator.iengine.dto.connection.ConnectionBasicInfo;
import com.zoho.creator.ipaas.clientimpl.IEClientUserMetaInfoImpl;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtil {

	public static final Logger LOGGER = Logger.getLogger(ConnectionUtil.class.getName());

	/**
	 * Returns {"isValidUser":true}, or {"isValidUser":false} plus custom_error when the check
	 * supplies one. It returns an empty object when the check's answer lacks isValidUser, and
	 * false on any exception, including a null answer.
	 */
	public static JSONObject isValidUser(String zuID, String actionName, JSONObject actionDetails)
			throws JSONException {
		JSONObject validatedResponse = new JSONObject();
		try {
			JSONObject response = OnpremiseUtil.isValidUser(zuID, actionName, actionDetails);
			LOGGER.log(Level.INFO, ":::: isValidateUser Started ::::");
			if (response.has("isValidUser")) {
				LOGGER.log(Level.SEVERE, ":::: isValidateUser into new Response :::: {0} ::::", new Object[] { response });
				if (response.getBoolean("isValidUser")) {
					validatedResponse.put("isValidUser", true);
				} else {
					if(response.has("custom_error"))
					{
						validatedResponse.put("custom_error", response.getString("custom_error"));
					}
				}
				if (!response.getBoolean("isValidUser")) {
					validatedResponse.put("isValidUser", false);
				}
			}
		} catch (Exception ex) {
			validatedResponse.put("isValidUser", false);
			LOGGER.log(Level.SEVERE, " isValidUser ---- got error --------::", ex);
		}
		return validatedResponse;
	}

	public static void deleteConnectionCache(Long connectorID, Long zuId) {
		try {
			List<String> connections = IEClientUserMetaInfoImpl.getConnectionLinkNamesForConnector(connectorID);
			// Each delete swallows its own errors, so one failing connection does not stop the
			// rest; only a failure while fetching the list is logged here.
			for (String connectionName : connections) {
				ConnectionCacheUtil.deleteAuthenticationInRedis(connectionName, zuId);
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, ":::: Error while deleting connection cache for connector ID : {0} ::::{1}",
					new Object[] { connectorID, e });

		}
	}

	public static void deleteConnectionCacheBasedOnZuid(Long zuId) {
		try {
			List<ConnectionBasicInfo> connections = ZCConnections.getInstance().fetchByUser(zuId);
			for (ConnectionBasicInfo connection : connections) {
				// Each call clears the whole set for the connection, so entries of other users
				// under the same link name are removed as well.
				ConnectionCacheUtil.deleteAuthenticationInRedis(connection.getLinkName(), zuId);
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, ":::: Error while deleting connection cache for zuId : {0} ::::{1}",
					new Object[] { zuId, e });
		}
	}
}
