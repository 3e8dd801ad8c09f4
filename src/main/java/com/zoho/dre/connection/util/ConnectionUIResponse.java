package com.zoho.dre.connection.util;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class ConnectionUIResponse {

	public static JSONObject getResponseObject(int action, boolean status, Object actionResponse, HttpServletResponse response) {
		return null;
	}

	public static void fillResponseObject(JSONObject responseContent, HttpServletResponse response) {
	}
}
