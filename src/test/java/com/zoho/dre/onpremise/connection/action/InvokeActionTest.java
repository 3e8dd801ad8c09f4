/*
 * Exercises InvokeAction.executeInvokeURL against a local HttpServer that echoes back each
 * request's method and URI, its Content-Type, its X-Tag header and its body, one per line. The
 * tests cover query parameters and headers on GET, the body encodings chosen by content type, the
 * response size limit, and the checks that refuse a request before it is sent. They also cover how
 * a named connection's stored authentication is merged into the headers or the query. The requests
 * counter lets a test show that nothing reached the server.
 */
package com.zoho.dre.onpremise.connection.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.redirect.Fixtures;
import com.zoho.dre.onpremise.util.DREFile;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.json.JSONArray;
import org.json.JSONObject;

class InvokeActionTest {

	private HttpServer server;

	private String url;

	/**
	 * Counts the requests that reached the echo handler; the test of invalid requests expects it
	 * to stay at zero.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	/**
	 * Answers "METHOD uri", the request's Content-Type and its body, one a line.
	 */
	@BeforeEach
	void startEchoServer() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address; the URL below reads
		// that port back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			// An absent header echoes as the text null, which is why the expected strings carry
			// null lines.
			String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ exchange.getRequestHeaders().getFirst("X-Tag") + "\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = echo.getBytes(StandardCharsets.UTF_8);
			// The JDK server normalizes this name to X-echo, and that is the key the test reads
			// from responseHeader.
			exchange.getResponseHeaders().add("X-Echo", "yes");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/echo";
	}

	@AfterEach
	void stopServer() {
		server.stop(0);
		// Cleared after every test, since the invalid-request test turns it on and it makes any
		// call to localhost fail.
		System.clearProperty("dre.localIpCheckNeeded");
	}

	private Map<String, Object> invoke(String method, Map<String, String> headers, Map<Object, Object> params, Object body, Boolean simple, Integer limit) throws Exception {
		// Calls with no connection name and with false for the flag before the limit; the last
		// argument is the response size limit.
		return InvokeAction.executeInvokeURL(null, url, method, headers, params, body, simple, false, limit);
	}

	@Test
	void getSendsQueryParametersAndHeaders() throws Exception {
		Map<Object, Object> params = new HashMap<>(Map.of("q", "a b"));
		Map<String, Object> detailed = invoke("GET", new HashMap<>(Map.of("X-Tag", "t1")), params, null, null, null);
		// Without the simple flag the result is detailed, with responseCode, responseText and
		// responseHeader.
		assertEquals(200, detailed.get("responseCode"));
		// The space in "a b" is form-encoded as +, and a GET carries no Content-Type.
		assertEquals("GET /echo?q=a+b\nnull\nt1\n", detailed.get("responseText"));
		assertEquals("yes", ((Map<?, ?>) detailed.get("responseHeader")).get("X-echo"));

		// A null method falls back to GET, and simple true leaves only responseText in the map.
		Map<String, Object> simple = invoke(null, null, params, null, true, null);
		assertEquals(Map.of("responseText", "GET /echo?q=a+b\nnull\nnull\n"), simple);
	}

	@Test
	void postSendsEachBodyWithItsContentType() throws Exception {
		// A string body under application/json is sent as it is, with charset=UTF-8 added to the
		// type.
		assertEquals("POST /echo\napplication/json; charset=UTF-8\nnull\n{\"a\":1}",
				invoke("POST", contentType("application/json"), null, "{\"a\":1}", true, null).get("responseText"));

		Map<String, Object> form = new HashMap<>(Map.of("a", "x y"));
		// formdata turns a map body into a form-encoded body and sets the header to
		// application/x-www-form-urlencoded.
		assertEquals("POST /echo\napplication/x-www-form-urlencoded; charset=UTF-8\nnull\na=x+y",
				invoke("POST", contentType("formdata"), null, form, true, null).get("responseText"));

		DREFile file = new DREFile("f.bin", new ByteArrayInputStream("raw bytes".getBytes(StandardCharsets.UTF_8)));
		// binary with a DREFile sends the stream's bytes as they are, as application/octet-stream.
		assertEquals("POST /echo\napplication/octet-stream\nnull\nraw bytes", invoke("POST", contentType("binary"), null, file, true, null).get("responseText"));

		// The multipart header the caller gives is replaced by one carrying the boundary.
		Map<String, Object> parts = new HashMap<>(Map.of("note", "hi", "doc", new DREFile("a.txt", new ByteArrayInputStream("file text".getBytes(StandardCharsets.UTF_8)))));
		String echo = (String) invoke("PUT", contentType("multipart/form-data"), null, parts, true, null).get("responseText");
		assertTrue(echo.startsWith("PUT /echo\nmultipart/form-data; boundary="), echo);
		// Each map entry becomes a part of its own, and a DREFile part also carries its file name.
		assertTrue(echo.contains("name=\"doc\"; filename=\"a.txt\"") && echo.contains("file text") && echo.contains("name=\"note\""), echo);
	}

	@Test
	void responseLongerThanTheLimitIsRefused() throws Exception {
		// The echo is longer than 5 bytes, so the call fails with ExecutionException code 2022
		// instead of returning.
		assertEquals(2022, assertThrows(ExecutionException.class, () -> invoke("GET", null, null, null, true, 5)).getErrorCode());
	}

	@Test
	void invalidRequestsFailBeforeAnythingIsSent() {
		DREException empty = assertThrows(DREException.class, () -> InvokeAction.executeInvokeURL(null, "", "GET", null, null, null, true, false, null));
		assertEquals(DREExceptionMessages.URL_EMPTY.getCode(), empty.getErrorCode());
		// An Integer body is refused with UNSUPPORTED_BODY_VALUE, and a string body with no
		// Content-Type is refused with CONTENT_TYPE_EMPTY.
		DREException unsupported = assertThrows(DREException.class, () -> invoke("POST", contentType("application/json"), null, 42, true, null));
		assertEquals(DREExceptionMessages.UNSUPPORTED_BODY_VALUE.getCode(), unsupported.getErrorCode());
		DREException noType = assertThrows(DREException.class, () -> invoke("POST", null, null, "text", true, null));
		assertEquals(DREExceptionMessages.CONTENT_TYPE_EMPTY.getCode(), noType.getErrorCode());

		// With the local IP check on, the loopback server is refused with an ExecutionException,
		// and so is a URL whose host cannot be parsed.
		System.setProperty("dre.localIpCheckNeeded", "true");
		ExecutionException loopback = assertThrows(ExecutionException.class, () -> invoke("GET", null, null, null, true, null));
		assertEquals(DREExceptionMessages.LOCAL_IP_NOT_ALLOWED.getCode(), loopback.getErrorCode());
		url = "http://[::1";
		assertEquals(DREExceptionMessages.LOCAL_IP_NOT_ALLOWED.getCode(), assertThrows(ExecutionException.class, () -> invoke("GET", null, null, null, true, null)).getErrorCode());
		// None of the refused calls reached the server.
		assertEquals(0, requests.get());
	}

	@Test
	void aConnectionsAuthenticationMergesIntoTheRequest(@TempDir Path dir) throws Exception {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
		server.createContext("/auth", exchange -> {
			// Echoes only the Authorization header, so the basic connection's result is that
			// header alone.
			byte[] bytes = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		// Three connections are made: an api_key sent as the X-Tag header, an api_key sent as the
		// query parameter key, and a basic one with a username and password.
		Fixtures.connect(Fixtures.connection("tagged", apiKey("header", "X-Tag")), "X-Tag", "t2");
		Fixtures.connect(Fixtures.connection("keyed", apiKey("queryparam", "key")), "key", "k1");
		Fixtures.connect(Fixtures.connection("desk", new JSONObject().put("type", "basic")), "username", "ann", "password", "pw");

		// The header value stored for tagged shows up as the X-Tag line.
		assertEquals("GET /echo\nnull\nt2\n", InvokeAction.executeInvokeURL("tagged", url, "GET", null, null, null, true, false, null).get("responseText"));
		// The key is appended after the query that is already in the URL.
		assertEquals("GET /echo?q=1&key=k1\nnull\nnull\n", InvokeAction.executeInvokeURL("keyed", url + "?q=1", "GET", null, null, null, true, false, null).get("responseText"));
		// The basic connection becomes an Authorization header with the Basic scheme, built from
		// the username and password it was given.
		assertEquals("Basic YW5uOnB3", InvokeAction.executeInvokeURL("desk", url.replace("/echo", "/auth"), "GET", null, null, null, true, false, null).get("responseText"));
	}

	private static JSONObject apiKey(String sendAs, String name) {
		return new JSONObject().put("type", "api_key").put("sendAs", sendAs).put("userParams", new JSONArray().put(new JSONObject().put("name", name).put("displayName", name)));
	}

	private static Map<String, String> contentType(String value) {
		return new HashMap<>(Map.of("Content-Type", value));
	}
}
