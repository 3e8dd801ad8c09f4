// Stand-in for the connection manager's authorization failure.
package com.zoho.creator.iengine.exception;

public class AuthorizationException extends Exception {

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
