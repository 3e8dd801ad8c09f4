// Stand-in for the script engine's webhook error.
package com.zoho.deluge.v2.core.engine.webhook.exception;

public class WebhookException extends Exception {

    private final int errorCode;
    private final String helpLink;
    private final int lineNumber;

    public WebhookException(int errorCode, String message, String helpLink, int lineNumber) {
        super(message);
        this.errorCode = errorCode;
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
