package com.zoho.dre.onpremise.connection.action;

import com.zoho.dre.connection.util.APIResponseMessages;
import com.zoho.dre.connection.util.ConnectionUIResponse;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class I18NJS {

	public static final Logger LOGGER = Logger.getLogger(I18NJS.class.getName());

	/**
	 * The bundle of texts the auth page shows, i18n/authentication*.properties in the classpath.
	 */
	public static final String BUNDLE_NAME = "i18n.authentication";

	/**
	 * Answers the texts of the bundle for the request's locale under "i18n". A locale without its
	 * own bundle gets the default bundle, never the server's locale.
	 */
	public static void getI18n(HttpServletRequest request, HttpServletResponse response) {
		JSONObject responseContent;
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, request.getLocale(),
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
			JSONObject texts = new JSONObject();
			for (String key : bundle.keySet()) {
				texts.put(key, bundle.getString(key));
			}
			responseContent = APIResponseMessages.GET_I18N_JSON_SUCCESS.getStatusResponse();
			responseContent.put("i18n", texts);
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: I18NJS getI18n Exception Occured ::", ex);
			responseContent = APIResponseMessages.GET_I18N_JSON_FAILURE.getStatusResponse();
		}
		ConnectionUIResponse.fillResponseObject(responseContent, response);
	}
}
