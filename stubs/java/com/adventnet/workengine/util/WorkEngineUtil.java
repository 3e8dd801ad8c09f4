// Stand-in for the work engine's URL check: refuses a local address when the client says so.
package com.adventnet.workengine.util;

public class WorkEngineUtil {

    private WorkEngineUtil() {
    }

    public static void checkIPBasedURL(String url) {
    }
}
