package com.zoho.dre.exception;

import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * A failure described by a DREExceptionMessages constant. The constant's template is filled with
 * the given arguments by java.text.MessageFormat.
 */
public class DREException extends Exception {

	private static final long serialVersionUID = 1L;

	private final DREExceptionMessages exceptionMessage;

	private Long functionID;

	public DREException(DREExceptionMessages exceptionMessage, String... arguments) {
		super(MessageFormat.format(exceptionMessage.getMessage(), (Object[]) arguments));
		this.exceptionMessage = exceptionMessage;
	}

	public int getErrorCode() {
		return exceptionMessage.getCode();
	}

	/**
	 * {"code": the constant's code, "message": the filled template}.
	 */
	public JSONObject getErrorJSON() {
		JSONObject errorJSON = new JSONObject();
		errorJSON.put("code", getErrorCode());
		errorJSON.put("message", getMessage());
		return errorJSON;
	}

	public Long getFunctionID() {
		return functionID;
	}
}
