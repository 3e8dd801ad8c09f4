/*
 * Exception thrown by on-premise integration functions, whose message comes from a fixed table of
 * templates in the nested enum, filled in with the caller's arguments. The constructor passes the
 * template and arguments to FunctionException and also formats the message itself. It keeps the
 * code, the text and the line number, which the three overrides return.
 */
package com.zoho.deluge.v2.integration.function.onpremise.exception;

import com.zoho.deluge.v2.exceptions.messages.FunctionException;

public class OnpremiseIntegrationException extends FunctionException {
	
	private int errorCode;
	private String exceptionMessage;
	private int lineNo;
	
	/**
	 * Same value as the code of the enum constant INVALID_ARGUMENT_EXCEPTION.
	 */
	public static final int INVALID_ARGUMENT_EXCEPTION      = 102;
		
	public enum CommonIntegrationExceptionMessages implements FunctionExceptionMessage{
	
		INVALID_ARGUMENT_EXCEPTION      		(102, "Argument type mismatch - Found %s but Expected '[%s]'  for the %s at index %s."),
		INVALID_VALUE_EXCEPTION					(103, "Invalid Value for '%s' and the allowed values are %s"),
		WRONG_PARAM_TYPE_EXCEPTION				(104, "Wrong Param Type '%s' declared for the function '%s' "),
		MANDATORY_PARAM_MISSING					(106, "The parameter at index number - %s is mandatory and can't be null."),
		DRE_EXCEPTION_HANDLING					(105, "%s");;
	
	private int errorCode;
	private String errorMessage;
	
	CommonIntegrationExceptionMessages(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getHelpLink() {
		return "";
	}
	
	/**
	 * Linear scan by numeric code; a code not in the table, such as 101, returns null.
	 */
	public static String getErrorMessage(int errorCode) {
		for(CommonIntegrationExceptionMessages integrationException:values()) {
			if(integrationException.errorCode == errorCode) {
				return integrationException.getErrorMessage();
			}
		}
		return null;
	}
						
	}
	
	
	public OnpremiseIntegrationException(CommonIntegrationExceptionMessages integrationExceptionMessages , String[] exceptionArgs , int lineNo) {
		super(integrationExceptionMessages, exceptionArgs, "",lineNo );
		this.errorCode = integrationExceptionMessages.getErrorCode();
		// String.format needs at least as many arguments as the template has %s, otherwise it
		// throws; for example MANDATORY_PARAM_MISSING with {"2"} gives "The parameter at index
		// number - 2 is mandatory and can't be null."
		this.exceptionMessage = String.format(integrationExceptionMessages.getErrorMessage(), exceptionArgs);
		this.lineNo=lineNo;
	}

	@Override
	public String getMessage() {
		return exceptionMessage;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public int getLineNumber() {
		return lineNo;
	}


}
