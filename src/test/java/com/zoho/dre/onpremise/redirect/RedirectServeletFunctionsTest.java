/*
 * Calls the published-functions listing of RedirectServelet through ServletCall and checks how
 * each function of the sample integration service is described. It then points app.home at a
 * directory whose integration file holds a function without args and expects the listing to fail.
 * The second test changes a JVM-wide system property, so it puts the previous app.home back in a
 * finally block even when the assertion fails.
 */
package com.zoho.dre.onpremise.redirect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zoho.dre.util.DREConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RedirectServeletFunctionsTest {

	@Test
	void publishedFunctionsListTheHostsIntegrationFunctions() throws Exception {
		JSONObject body = new ServletCall("GET", "/deluge/api/ui/library/groups/zoho/publishedFunctions").send();

		assertEquals("success", body.getString("status"));
		assertEquals(2119, body.getInt("code"));
		// The sample group holds four functions. definition lists the parameter names,
		// tooltipDefinition adds their types, and a connection parameter shows as <connection>.
		JSONObject sample = body.getJSONObject("functions").getJSONObject("sample");
		assertEquals(4, sample.length());
		JSONObject greet = sample.getJSONObject("greet");
		assertEquals("sample.greet", greet.getString("functionName"));
		assertEquals("TEXT", greet.getString("returnType"));
		assertEquals("(name, times )", greet.getString("definition"));
		assertEquals("(TEXT name ,  ? NUMBER times  )", greet.getString("tooltipDefinition"));
		assertEquals("(<connection>, path )", sample.getJSONObject("fetch").getString("definition"));
		assertEquals("DECIMAL", sample.getJSONObject("convert").getString("returnType"));
	}

	@Test
	void aHandlerThatFailsAnswersAFailure(@TempDir Path home) throws Exception {
		DREConfig.getString("integrationFilePath");
		// The XML is written under conf/integration of the directory that then becomes app.home.
		Files.createDirectories(home.resolve("conf/integration"));
		// A function without args, which the listing cannot describe
		Files.writeString(home.resolve("conf/integration/bare.xml"), "<service name=\"bare\" class=\"host.SampleService\"><function package=\"bare\" method=\"now\" operator=\"9100\">"
				+ "<names><name>now</name></names><returnTypes><returnType>STRING</returnType></returnTypes></function></service>");
		String appHome = System.getProperty("app.home");
		System.setProperty("app.home", home.toString());
		try {
			assertEquals("failure", new ServletCall("GET", "/deluge/api/ui/library/groups/zoho/publishedFunctions").send().getString("status"));
		} finally {
			System.setProperty("app.home", appHome);
		}
	}
}
