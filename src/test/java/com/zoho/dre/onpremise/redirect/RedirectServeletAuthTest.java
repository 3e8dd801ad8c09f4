/*
 * Drives the OAuth callback route and the auth page route through ServletCall. A local HttpServer
 * answers the token requests: a form containing code=good gets an access token, and any other form
 * gets an invalid_grant error with status 400. The callback tests take the state from the
 * authorize URL that connecting an OAuth connection answers. They then check the stored Bearer
 * header, or that the connection stays unconnected. The page test checks what RedirectServelet
 * hands to the authentication JSP.
 */
package com.zoho.dre.onpremise.redirect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.sun.net.httpserver.HttpServer;
import com.zoho.dre.onpremise.util.connection.ConnectionOnpremiseUtil;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RedirectServeletAuthTest {

	private HttpServer tokenServer;
	/**
	 * Keeps the forms posted to /token in order, so a test can check the grant type that was sent.
	 */
	private final List<String> tokenRequests = new ArrayList<>();

	@BeforeEach
	void startTokenServer(@TempDir Path dir) throws Exception {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
		tokenServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		tokenServer.createContext("/token", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			tokenRequests.add(form);
			boolean known = form.contains("code=good");
			byte[] body = (known ? "{\"access_token\":\"tok\",\"expires_in\":3600}" : "{\"error\":\"invalid_grant\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(known ? 200 : 400, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		tokenServer.start();
	}

	@AfterEach
	void stopTokenServer() {
		tokenServer.stop(0);
	}

	private long oauthConnection() throws Exception {
		String tokenUrl = "http://localhost:" + tokenServer.getAddress().getPort() + "/token";
		// Points the OAuth connector's token URL at the local server's port.
		return Fixtures.connection("crm", Fixtures.oauth2().put("access_token_url", tokenUrl));
	}

	private static JSONObject callback(String code, String state) throws Exception {
		return new ServletCall("GET", "/integration/oauth/callback").param("code", code).param("state", state).send();
	}

	@Test
	void callbackTradesTheCodeAndConnects() throws Exception {
		long id = oauthConnection();
		// Connecting an OAuth connection answers an authorize URL, and the text after &state= is
		// the state the callback decrypts.
		String state = Fixtures.connect(id).getJSONObject("connection").getString("url").split("&state=")[1];

		JSONObject body = callback("good", state);
		// 1796 is the code answered for a successful callback, and the stored authentication then
		// holds the token as a Bearer Authorization header.
		assertEquals(1796, body.getInt("code"));
		assertTrue(body.getJSONObject("connection").getBoolean("isConnected"));
		assertTrue(tokenRequests.get(0).contains("grant_type=authorization_code"));
		assertEquals("Bearer tok", ConnectionOnpremiseUtil.getConnectionAuthentication("crm").getJSONObject("headerMap").getString("Authorization"));
	}

	@Test
	void callbackFailsForARefusedCodeOrABadState() throws Exception {
		long id = oauthConnection();
		String state = Fixtures.connect(id).getJSONObject("connection").getString("url").split("&state=")[1];

		// A refused code and a state that cannot be decrypted both answer 1797, and the connection
		// stays unconnected.
		assertEquals(1797, callback("bad", state).getInt("code"));
		assertEquals(1797, callback("good", "not-a-state").getInt("code"));
		assertFalse(Fixtures.call("GET", "connections/" + id).getJSONObject("connection").getBoolean("isConnected"));
	}

	@Test
	void authPageGetsTheFieldsToFillAndTheEncryptionKey() throws Exception {
		long id = Fixtures.connection("desk", Fixtures.apiKey("header"));
		ServletCall call = new ServletCall("GET", "/deluge/ui/authenticate").param("scopeID", 1).param("service", "onprem").param("id", id);
		RequestDispatcher page = mock(RequestDispatcher.class);
		// The servlet forwards to the authentication JSP; the mock dispatcher lets the test verify
		// the forward and read the request attribute set before it.
		when(call.request.getRequestDispatcher("/dre/jsp/connections/authentication.jsp")).thenReturn(page);

		new RedirectServelet().service(call.request, call.response);

		verify(page).forward(call.request, call.response);
		// The response attribute holds the auth type, one entry for each user parameter, the page
		// script URL and the RSA-OAEP details the page encrypts with.
		JSONObject shown = (JSONObject) call.attribute("response");
		assertEquals("api_key", shown.getString("authType"));
		assertEquals("X-Key", shown.getJSONArray("authDetails").getJSONObject(0).getString("name"));
		assertEquals(1, shown.getJSONArray("authDetails").length());
		assertEquals("/dre/js/latest/dre-authentication.js", shown.getJSONObject("urls").getString("jsUrl"));
		assertEquals("RSA-OAEP", shown.getJSONObject("encryptionDependency").getString("algorithm"));
	}
}
