// Stand-in for the work engine's URL check: refuses a local address when the client says so.
package com.adventnet.workengine.util;

import com.adventnet.workengine.service.ClientServiceInterface;
import com.zoho.deluge.error.ExecutionException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

public class WorkEngineUtil {

    /** The client the work engine finds by this fixed name. */
    private static final String CLIENT_SERVICE = "com.adventnet.appcreator.wel.execute.ServiceDetailsImpl";

    private WorkEngineUtil() {
    }

    /**
     * When the client asks for the check, refuses a URL whose host resolves to a loopback,
     * private, link-local or any-local address, and a URL that cannot be read or resolved.
     */
    public static void checkIPBasedURL(String url) {
        if (!client().isLocalIpCheckNeeded()) {
            return;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(new URL(url).getHost())) {
                if (address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress()) {
                    throw refused(null);
                }
            }
        } catch (IOException e) {
            throw refused(e);
        }
    }

    private static ExecutionException refused(Exception cause) {
        return new ExecutionException(2150, "Local IP range URL are not allowed to access", -1, cause);
    }

    private static ClientServiceInterface client() {
        try {
            return (ClientServiceInterface) Class.forName(CLIENT_SERVICE).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No client service " + CLIENT_SERVICE, e);
        }
    }
}
