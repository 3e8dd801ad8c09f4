/*
 * Runs whole Deluge scripts through DRE.validate and DRE.execute and checks return values, info
 * messages, error codes, error lines and the connection markers written into a validated script.
 * Before each test a small HTTP server starts on a free localhost port. Its address goes into
 * dre.sampleServiceBaseUrl, so the sample integration calls and getUrl reach it, and it echoes the
 * request path and the X-Key header. After each test the server is stopped, and the base URL and
 * any lowered statement or download limit are cleared.
 */
package com.zoho.onpremise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zoho.dre.onpremise.function.FunctionConnectionDetails;
import com.zoho.dre.onpremise.redirect.Fixtures;
import com.zoho.onpremise.drewe.util.ConnectionInterfaceImpl;
import com.zoho.onpremise.drewe.util.OnPremiseUserDefinedEngine;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DRETest {

	/**
	 * Started fresh for each test and stopped after it.
	 */
	private HttpServer server;

	/**
	 * A fresh store, and a service on localhost that answers the path asked and the X-Key header.
	 */
	@BeforeEach
	void useFreshStore(@TempDir Path dir) throws Exception {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// The answer is the path, a space and the X-Key value, or null when the header is
			// absent, so a call to /data with key k1 reads "/data k1".
			byte[] body = (exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Key")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("dre.sampleServiceBaseUrl", "http://localhost:" + server.getAddress().getPort());
	}

	@AfterEach
	void clearSettings() {
		// Clearing these properties keeps a lowered limit or this server's address from reaching
		// the next test.
		server.stop(0);
		System.clearProperty("dre.statementLimit");
		System.clearProperty("dre.invokeUrlDownloadLimit");
		System.clearProperty("dre.sampleServiceBaseUrl");
	}

	/** A function whose body starts on line 3, so body line n is reported as line n. */
	private static String function(String header, String... body) {
		return "\n" + header + "\n{\n\t" + String.join("\n\t", body) + "\n}";
	}

	private static Response execute(String script, Object... args) throws Exception {
		// Runs as function id 1 with both maps null; the arguments are copied into an ArrayList,
		// so DRE gets a modifiable list rather than the fixed List.of.
		return DRE.execute(1L, script, new ArrayList<>(List.of(args)), null, null);
	}

	@Test
	void aGoodScriptIsValidatedAndRegenerated() throws Exception {
		String script = function("string tools.hello(string name)", "text = sample.greet(\"Hi \" + name, 2);", "return text;");
		// Validation leaves a script without connections unchanged and lists no connection ids. It
		// also sets a ConnectionInterfaceImpl on the engine passed in.
		OnPremiseUserDefinedEngine engine = new OnPremiseUserDefinedEngine();

		Response response = DRE.validate(script, engine);

		assertTrue(response.isSuccess());
		assertEquals(script, response.getScript());
		assertTrue(response.getUsedConnectionIDs().isEmpty());
		assertInstanceOf(ConnectionInterfaceImpl.class, engine.getConnectionInterface());
	}

	@Test
	void aScriptRunsWithItsArgumentsAndIntegrationCalls() throws Exception {
		// miles + 1 passes 10 to sample.convert. The info messages keep their order: first the
		// joined text from 9mi, then the converted value that is also returned.
		Response response = execute(function("decimal convert(int miles, string unit)",
				"info \"from \" + miles + unit;", "km = sample.convert(miles + 1, unit);", "info km;", "return km;"), 9L, "mi");

		assertTrue(response.isSuccess());
		assertEquals(new BigDecimal("16.093440"), response.getResultant().getReturnValue());
		assertEquals(List.of("from 9mi", "16.093440"), response.getResultant().getInfoMessages());
	}

	@Test
	void validationErrorsGiveTheirMessageCodeAndLine() throws Exception {
		assertValidationError(function("void f()", "info 1;", "x = 1", "info x;"), 2, null, "missing ';'");
		assertValidationError(function("void f()", "info 1;") + "\ninfo 2;", 3, null, "Remove the code after the line number 5");
		assertValidationError(function("void f()", "info 1;", "info sample.greet(\"a\");"), 2, 1001, "'sample.greet' with 1 arguments");
		assertValidationError(function("void f()", "x = y + 1;"), 1, null, "Variable 'y' is not defined");
		assertValidationError(function("void f()", "info sample.greet(5, 1);"), 1, 1002, "'sample.greet' at argument index 1");
		assertValidationError(function("void f()", "info 1;", "info sample.convert(5, \"yd\");"), 2, 1101, "'sample.convert' at argument index 2");
	}

	private static void assertValidationError(String script, int line, Integer code, String message) throws Exception {
		JSONObject error = DRE.validate(script, null).getErrorMessage();
		assertEquals(line, error.getInt("lineNumber"), error::toString);
		// opt returns null for a missing key, so a null code checks that errorCode is absent; each
		// message supplier prints the whole error when an assertion fails.
		assertEquals(code, error.opt("errorCode"), error::toString);
		assertTrue(error.getString("errorMessage").contains(message), error::toString);
	}

	@Test
	void aFailingCallOrThePassedStatementLimitEndsTheRunWithWhatRanSoFar() throws Exception {
		String script = function("string f(int times)", "info \"start\";", "info sample.greet(\"a\", times);", "return \"done\";");

		Response failed = execute(script, -1L);
		assertFalse(failed.isSuccess());
		assertEquals(List.of("start"), failed.getResultant().getInfoMessages());
		assertEquals(new JSONObject().put("errorMessage", "count is negative: -1").put("errorCode", 102).put("lineNumber", 2)
				.put("isSuccess", false).toMap(), failed.getErrorMessage().toMap());

		System.setProperty("dre.statementLimit", "2");
		Response limited = execute(script, 1L);
		assertFalse(limited.isSuccess());
		assertEquals(List.of("start", "Hello a!"), limited.getResultant().getInfoMessages());
		assertEquals(2084, limited.getErrorMessage().getInt("errorCode"));
		assertEquals(3, limited.getErrorMessage().getInt("lineNumber"));
	}

	@Test
	void aConnectionIsStoredAsItsIdAndRunsOnceConnected() throws Exception {
		long id = Fixtures.connection("crm", Fixtures.apiKey("header"));
		// Validation replaces the connection name with the marker -|-id-|- and lists that id.
		// Mapping the id to function 5 is what the later runs of that function use.
		Response validation = DRE.validate(function("string f()", "return sample.fetch(\"crm\", \"/data\");"), null);
		assertEquals(List.of(id), validation.getUsedConnectionIDs());
		assertEquals(function("string f()", "return sample.fetch(-|-" + id + "-|-, \"/data\");"), validation.getScript());
		FunctionConnectionDetails.populateFunctionConnectionMappingDetails(5L, "db", validation.getUsedConnectionIDs());

		// Before a connect, the run fails with 102 and names crm among the unauthenticated
		// connections. After connecting with k1, the fetch reaches the server with k1 as X-Key and
		// returns the echo.
		Response unconnected = DRE.execute(5L, validation.getScript(), new ArrayList<>(), null, null);
		assertEquals(102, unconnected.getErrorMessage().getInt("errorCode"));
		assertEquals("crm", unconnected.getErrorMessage().getJSONArray("unAuthenticatedConnections").getJSONObject(0).getString("name"));

		Fixtures.connect(id, "X-Key", "k1");
		assertEquals("/data k1", DRE.execute(5L, validation.getScript(), new ArrayList<>(), null, null).getResultant().getReturnValue());

		// A name that matches no connection fails validation with the message below.
		JSONObject unknown = DRE.validate(function("string f()", "return sample.fetch(\"nope\", \"/data\");"), null).getErrorMessage();
		assertEquals(" nope - connection does not exists", unknown.getString("errorMessage"));
	}

	@Test
	void getUrlSendsTheCustomHeadersAndKeepsToTheDownloadLimit() throws Exception {
		String script = function("string f(string url)", "return getUrl(url);");
		List<Object> url = List.of("http://localhost:" + server.getAddress().getPort() + "/page");
		// The header map passed last goes out with getUrl, so the echo carries h1.
		Response response = DRE.execute(1L, script, new ArrayList<>(url), null, Map.of("X-Key", "h1"));
		assertEquals("/page h1", response.getResultant().getReturnValue());

		// Without the header the echoed body is "/page null", 10 bytes, which is over the limit of
		// 4, so the run fails and names the limit.
		System.setProperty("dre.invokeUrlDownloadLimit", "4");
		Response limited = DRE.execute(1L, script, new ArrayList<>(url), null, null);
		assertFalse(limited.isSuccess());
		assertTrue(limited.getErrorMessage().getString("errorMessage").contains("limit of 4 bytes"), limited.getErrorMessage()::toString);
	}
}
