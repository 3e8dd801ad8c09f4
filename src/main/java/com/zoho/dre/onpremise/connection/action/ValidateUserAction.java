package com.zoho.dre.onpremise.connection.action;

import com.zoho.dre.connection.util.ConnectionUIResponse;
import com.zoho.dre.connection.util.ConnectionUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ValidateUserAction {

	public static final Logger LOGGER = Logger.getLogger(ValidateUserAction.class.getName());

	/**
	 * Answers the host's verdict on the current user as ConnectionUtil.isValidUser gives it:
	 * {"isValidUser": true|false} and any "custom_error". The host gets null page permissions,
	 * since no page is asked for. When the current user is unknown the answer is isValidUser
	 * false with the error under "error".
	 */
	public static void isValidUser(HttpServletRequest request, HttpServletResponse response) {
		JSONObject responseContent;
		try {
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			responseContent = ConnectionUtil.isValidUser(zuId.toString(), "validateUser", null);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: ValidateUserAction isValidUser Exception Occured ::", ex);
			responseContent = new JSONObject();
			responseContent.put("isValidUser", false);
			if (ex instanceof DREException) {
				responseContent.put("error", ((DREException) ex).getErrorJSON());
			}
		}
		ConnectionUIResponse.fillResponseObject(responseContent, response);
	}
}
