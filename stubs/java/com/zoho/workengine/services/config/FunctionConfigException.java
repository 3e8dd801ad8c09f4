// Stand-in for the work engine's function configuration error.
package com.zoho.workengine.services.config;

public class FunctionConfigException extends Exception {
    public FunctionConfigException(String message) {
        super(message);
    }
}
