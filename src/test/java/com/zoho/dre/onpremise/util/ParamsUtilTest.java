/*
 * Checks what ParamsUtil.errorHandle builds for each kind of exception, given the script's
 * starting line, here 2. A DREException yields only its filled-in message. Parser exceptions also
 * get a line number relative to the starting line and isSuccess false. Any other exception gets a
 * generic message.
 */
package com.zoho.dre.onpremise.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;

import org.antlr.runtime.MismatchedTokenException;
import org.antlr.runtime.RecognitionException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ParamsUtilTest {

	@Test
	void dreExceptionGivesItsFilledMessageOnly() throws Exception {
		// USER_IS_ADMIN with a and b fills its template to the message below; the exception's own
		// error JSON carries the same text with code 2018.
		DREException exception = new DREException(DREExceptionMessages.USER_IS_ADMIN, "a", "b");
		JSONObject error = ParamsUtil.errorHandle(exception, 2);

		assertEquals("User a is admin of b", error.getString("errorMessage"));
		assertFalse(error.has("lineNumber"));
		assertFalse(error.has("isSuccess"));
		assertEquals(2018, exception.getErrorJSON().getInt("code"));
		assertEquals("User a is admin of b", exception.getErrorJSON().getString("message"));
	}

	@Test
	void syntaxErrorsAreCountedFromTheStartingLine() throws Exception {
		RecognitionException missingSemicolon = new RecognitionException();
		missingSemicolon.line = 5;
		JSONObject error = ParamsUtil.errorHandle(missingSemicolon, 2);
		assertEquals(3, error.getInt("lineNumber"));
		assertEquals("Improper Statement\n Error might be due to missing ';' at end of the line or incomplete expression", error.getString("errorMessage"));
		assertFalse(error.getBoolean("isSuccess"));

		MismatchedTokenException codeAfterEnd = new MismatchedTokenException();
		codeAfterEnd.expecting = -1;
		codeAfterEnd.line = 7;
		error = ParamsUtil.errorHandle(codeAfterEnd, 2);
		assertEquals(5, error.getInt("lineNumber"));
		assertEquals("Reached end of the function block. Remove the code after the line number 6", error.getString("errorMessage"));
	}

	@Test
	void unknownExceptionGivesTheGenericMessage() throws Exception {
		JSONObject error = ParamsUtil.errorHandle(new IllegalStateException("x"), 2);
		assertEquals("Error occurred while performing this action", error.getString("errorMessage"));
		assertFalse(error.has("lineNumber"));
	}
}
