// Stand-in for the work engine's parse error: a message and a line.
package com.zoho.workengine.parser.exception;

public class PopulateException extends Exception {

    private final String exceptionMessage;
    private final int lineNumber;

    public PopulateException(String exceptionMessage, int lineNumber) {
        super(exceptionMessage);
        this.exceptionMessage = exceptionMessage;
        this.lineNumber = lineNumber;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
