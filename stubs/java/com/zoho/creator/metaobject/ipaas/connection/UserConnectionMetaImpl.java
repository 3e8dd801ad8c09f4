// Stand-in for the connection manager's stored connections.
package com.zoho.creator.metaobject.ipaas.connection;

import java.util.HashMap;
import java.util.Map;

public class UserConnectionMetaImpl implements UserConnectionMeta {

    public static Map<Long, UserConnectionMeta> getInstances() throws Exception {
        return new HashMap<>();
    }
}
