package com.zoho.dre.connection.util;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ConnectionUIResponse {

	private static final Logger LOGGER = Logger.getLogger(ConnectionUIResponse.class.getName());

	public static JSONObject getResponseObject(int action, boolean status, Object actionResponse, HttpServletResponse response) {
		return null;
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
