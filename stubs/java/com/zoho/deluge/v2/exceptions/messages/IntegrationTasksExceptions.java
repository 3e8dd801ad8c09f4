// Stand-in for the script engine's integration task error.
package com.zoho.deluge.v2.exceptions.messages;

public class IntegrationTasksExceptions extends FunctionException {

    public enum IntegrationTaskExceptionMessages implements FunctionExceptionMessage {
        INVALID_MODULE_NAME(1101, "Invalid value given to the function '%s' at argument index %s");

        private final int errorCode;
        private final String errorMessage;

        IntegrationTaskExceptionMessages(int errorCode, String errorMessage) {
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

    public IntegrationTasksExceptions(FunctionExceptionMessage exceptionMessage, String[] args, String helpLink, int lineNumber) {
        super(exceptionMessage, args, helpLink, lineNumber);
    }
}
