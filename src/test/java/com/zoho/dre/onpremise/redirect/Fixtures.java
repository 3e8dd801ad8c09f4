package com.zoho.dre.onpremise.redirect;

import host.HostConnections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests to the connector and connection routes, and the connectors and connections the tests
 * make through them.
 */
public class Fixtures {

	public static final String BASE = "/deluge/api/ui/v1/1/services/onprem/";

	/**
	 * Sends the request to BASE + path with the parameters given as name, value pairs.
	 */
	public static JSONObject call(String method, String path, Object... params) throws Exception {
		ServletCall call = new ServletCall(method, BASE + path);
		for (int i = 0; i < params.length; i += 2) {
			call.param((String) params[i], params[i + 1]);
		}
		return call.send();
	}

	public static JSONObject oauth2() {
		return new JSONObject().put("type", "oauth2").put("consumer_key", "key").put("consumer_secret", "secret")
				.put("authorize_url", "https://auth.example/authorize").put("access_token_url", "https://auth.example/token")
				.put("scopes", new JSONArray().put(new JSONObject().put("name", "read")).put(new JSONObject().put("name", "write")));
	}

	public static JSONObject apiKey(String sendAs) {
		return new JSONObject().put("type", "api_key").put("sendAs", sendAs)
				.put("userParams", new JSONArray().put(new JSONObject().put("name", "X-Key").put("displayName", "Key")));
	}

	/**
	 * Adds a connector and a connection on it with all its scopes, both named linkName, and
	 * returns the connection id.
	 */
	public static long connection(String linkName, JSONObject authenticationData) throws Exception {
		call("POST", "customConnectors", "linkName", linkName, "authenticationData", authenticationData);
		return call("POST", "connections", "linkName", linkName, "connectorLinkName", linkName).getJSONObject("connection").getLong("id");
	}

	/**
	 * Connects with the values given as name, value pairs, each encrypted as the auth page sends
	 * them.
	 */
	public static JSONObject connect(long connectionId, String... values) throws Exception {
		JSONObject dynamicValues = new JSONObject();
		for (int i = 0; i < values.length; i += 2) {
			dynamicValues.put(values[i], new HostConnections().sensitiveDataEncrypt(values[i + 1]));
		}
		return call("POST", "connections/" + connectionId + "/connect", "dynamicValues", dynamicValues);
	}

	public static String encrypt(String value) throws Exception {
		return new HostConnections().sensitiveDataEncrypt(value);
	}

	public static String decrypt(String value) throws Exception {
		return new HostConnections().sensitiveDataDecrypt(value);
	}
}
