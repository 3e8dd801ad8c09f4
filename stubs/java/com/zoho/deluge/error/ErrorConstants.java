// Stand-in for the script engine's error filing: throws the run-time error of the code given.
package com.zoho.deluge.error;

import java.util.Arrays;

public class ErrorConstants {

    private ErrorConstants() {
    }

    /**
     * Throws an ExecutionException with the code, the line and the arguments as its message. The
     * two keys name the message template in the engine's resources, which this stand-in has not.
     */
    public static void fileError(int errorCode, String messageKey, String detailKey, String[] args, int line) {
        String message = args == null ? messageKey : String.join(", ", Arrays.asList(args));
        throw new ExecutionException(errorCode, message, line, null);
    }
}
