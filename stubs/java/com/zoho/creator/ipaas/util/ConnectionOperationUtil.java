// Stand-in for the connection manager's authorization step.
package com.zoho.creator.ipaas.util;

import com.zoho.creator.iengine.dto.connection.ConnectionInfo;

public class ConnectionOperationUtil {

    private ConnectionOperationUtil() {
    }

    public static boolean authorizeConnection(ConnectionInfo connectionInfo) throws Exception {
        return false;
    }
}
