package com.zoho.onpremise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.onpremise.drewe.util.ConnectionInterfaceImpl;
import com.zoho.onpremise.drewe.util.OnPremiseUserDefinedEngine;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DRETest {

	@BeforeEach
	void useFreshStore(@TempDir Path dir) {
		System.setProperty("dre.store.file", dir.resolve("store.ser").toString());
	}

	@AfterEach
	void clearLimit() {
		System.clearProperty("dre.statementLimit");
	}

	/** A function whose body starts on line 3, so body line n is reported as line n. */
	private static String function(String header, String... body) {
		return "\n" + header + "\n{\n\t" + String.join("\n\t", body) + "\n}";
	}

	private static Response execute(String script, Object... args) throws Exception {
		return DRE.execute(1L, script, new ArrayList<>(List.of(args)), null, null);
	}

	@Test
	void aGoodScriptIsValidatedAndRegenerated() throws Exception {
		String script = function("string tools.hello(string name)", "text = sample.greet(\"Hi \" + name, 2);", "return text;");
		OnPremiseUserDefinedEngine engine = new OnPremiseUserDefinedEngine();

		Response response = DRE.validate(script, engine);

		assertTrue(response.isSuccess());
		assertEquals(script, response.getScript());
		assertTrue(response.getUsedConnectionIDs().isEmpty());
		assertInstanceOf(ConnectionInterfaceImpl.class, engine.getConnectionInterface());
	}

	@Test
	void aScriptRunsWithItsArgumentsAndIntegrationCalls() throws Exception {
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
}
