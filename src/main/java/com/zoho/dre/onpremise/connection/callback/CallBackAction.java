/*
 * Takes the OAuth redirect back to the server in a fixed order: the state parameter is decrypted
 * to a connection id, IEClientInfoImpl completes the authorization for that connection and the
 * current on-premise user, and the connection's stored state is read back to build the action 5008
 * answer. The success path and every failure both end in one write through ConnectionUIResponse.
 */
package com.zoho.dre.onpremise.connection.callback;

import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.iengine.dto.connection.ConnectionInfo;
import com.zoho.creator.iengine.util.OauthStateEncryptUtil;
import com.zoho.creator.ipaas.clientimpl.IEClientInfoImpl;
import com.zoho.dre.connection.util.ConnectionUIResponse;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class CallBackAction {

	public static final Logger LOGGER = Logger.getLogger(CallBackAction.class.getName());

	/**
	 * Takes the OAuth redirect: the state names the connection, and IEClientInfoImpl trades the
	 * code for the current user's token. Answers the connection's id and whether it is now
	 * connected, or the failure.
	 */
	public static void callbackhandling(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Logs only whether a code parameter came, never its value.
			LOGGER.log(Level.SEVERE, ":: CallBackAction callbackhandling Starts :: code given {0}", request.getParameter("code") != null);
			IEClientInfoImpl clientInfo = new IEClientInfoImpl();
			// The same clientInfo is handed to the state util and later to
			// authorizaOauthConnection, so decrypting the state and completing the authorization
			// share one client.
			OauthStateEncryptUtil stateEncryptUtil = new OauthStateEncryptUtil(clientInfo);
			Long connectionId = stateEncryptUtil.decryptState(request.getParameter("state"));
			ConnectionInfo connectionInfo = new ConnectionInfo(connectionId, OnpremiseUtil.getOnpremiseCurrentUserZuId());
			clientInfo.authorizaOauthConnection(connectionInfo, request, stateEncryptUtil);
			JSONObject connection = new JSONObject();
			connection.put("id", connectionId);
			// isConnected is read from ZCConnection after the authorization, so the answer
			// reflects the stored connection instead of assuming the exchange worked.
			connection.put("isConnected", ZCConnection.getInstance(connectionId).isConnected());
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5008, true, connection, response), response);
			LOGGER.log(Level.SEVERE, ":: CallBackAction callbackhandling ends ::");
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: CallBackAction callbackhandling Exception Occured ::", ex);
			// A bad state, a refused code or any other exception answers status false with the
			// error in the body; the HTTP status is still 200, so the outcome lives only in the
			// JSON.
			ConnectionUIResponse.fillResponseObject(ConnectionUIResponse.getResponseObject(5008, false, ex, response), response);
		}
	}
}
