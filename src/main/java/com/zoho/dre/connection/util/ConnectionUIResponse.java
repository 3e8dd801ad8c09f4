package com.zoho.dre.connection.util;

import com.zoho.dre.exception.DREException;

import java.io.PrintWriter;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

/**
 * Builds and writes the responses of the connection handlers (and, through ConnectorUIAPIResponse,
 * of the connector handlers).
 */
public class ConnectionUIResponse {

	private static final Logger LOGGER = Logger.getLogger(ConnectionUIResponse.class.getName());

	/**
	 * The APIResponseMessages status JSON of the action and status, with the payload under the
	 * action's key, or an exception under "error": a DREException as its error JSON, another as its
	 * message.
	 */
	public static JSONObject getResponseObject(int action, boolean status, Object actionResponse, HttpServletResponse response) {
		JSONObject responseContent = APIResponseMessages.GET_CONNECTIONS_UI_SUCCESS.getStatusObject(action, status).getStatusResponse();
		if (actionResponse instanceof DREException) {
			responseContent.put("error", ((DREException) actionResponse).getErrorJSON());
		} else if (actionResponse instanceof Exception) {
			Exception ex = (Exception) actionResponse;
			responseContent.put("error", Objects.toString(ex.getMessage(), ex.getClass().getSimpleName()));
		} else if (actionResponse != null) {
			responseContent.put(payloadKey(action), actionResponse);
		}
		return responseContent;
	}

	/**
	 * "connectors" for the connector list (8000), "connections" for the connection list (5004),
	 * otherwise "connector" for the connector actions (8xxx) and "connection" for the rest.
	 */
	private static String payloadKey(int action) {
		if (action == 8000 || action == 5004) {
			return action == 8000 ? "connectors" : "connections";
		}
		return action > 8000 ? "connector" : "connection";
	}

	/**
	 * Writes the JSON as the whole body: anything written before is cleared, and the status is
	 * 200 whatever the outcome, so callers read it from the body. Errors are logged, not thrown.
	 */
	public static void fillResponseObject(JSONObject responseContent, HttpServletResponse response) {
		try {
			response.reset();
			response.setContentType("text/json");
			response.setCharacterEncoding("UTF-8");
			response.setStatus(HttpServletResponse.SC_OK);
			try (PrintWriter pw = response.getWriter()) {
				pw.write(responseContent.toString());
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "[ConnectionUIResponse][Response_Creation_Failure]", e);
		}
	}
}
