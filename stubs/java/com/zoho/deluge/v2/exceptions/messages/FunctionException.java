// Stand-in for the script engine's function error: a message template with %s arguments, a code,
// a help link and a line.
package com.zoho.deluge.v2.exceptions.messages;

public class FunctionException extends Exception {

    public interface FunctionExceptionMessage {
        int getErrorCode();

        String getErrorMessage();
    }

    public enum CommonFunctionExceptionMessages implements FunctionExceptionMessage {
        FUNCTION_NOT_FOUND(1001, "Function '%s' with %s arguments is not defined"),
        ARGUMENT_TYPE_MISMATCHES(1002, "Argument type mismatch for the %s function '%s' at argument index %s");

        private final int errorCode;
        private final String errorMessage;

        CommonFunctionExceptionMessages(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    private final int errorCode;
    private final String helpLink;
    private final int lineNumber;

    public FunctionException(FunctionExceptionMessage exceptionMessage, String[] args, String helpLink, int lineNumber) {
        super(String.format(exceptionMessage.getErrorMessage(), (Object[]) args));
        this.errorCode = exceptionMessage.getErrorCode();
        this.helpLink = helpLink;
        this.lineNumber = lineNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
