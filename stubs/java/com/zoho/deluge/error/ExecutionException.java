// Stand-in for the script engine's run-time error: a code, a line and an optional root cause.
package com.zoho.deluge.error;

public class ExecutionException extends RuntimeException {

    private final int errorCode;
    private int line;
    private final Exception rootExcep;

    public ExecutionException(int errorCode, String message, int line, Exception rootExcep) {
        super(message);
        this.errorCode = errorCode;
        this.line = line;
        this.rootExcep = rootExcep;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public Exception getRootExcep() {
        return rootExcep;
    }
}
