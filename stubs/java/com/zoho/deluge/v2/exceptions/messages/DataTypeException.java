// Stand-in for the script engine's error of a value that cannot take a type.
package com.zoho.deluge.v2.exceptions.messages;

public class DataTypeException extends Exception {

    private final int lineNumber;

    public DataTypeException(String message, int lineNumber) {
        super(message);
        this.lineNumber = lineNumber;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
