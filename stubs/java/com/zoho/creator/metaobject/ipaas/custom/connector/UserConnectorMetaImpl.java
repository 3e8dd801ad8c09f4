// Stand-in for the connection manager's stored connectors.
package com.zoho.creator.metaobject.ipaas.custom.connector;

import java.util.HashMap;
import java.util.Map;

public class UserConnectorMetaImpl implements UserConnectorMeta {

    public static Map<Long, UserConnectorMeta> getInstances() throws Exception {
        return new HashMap<>();
    }
}
