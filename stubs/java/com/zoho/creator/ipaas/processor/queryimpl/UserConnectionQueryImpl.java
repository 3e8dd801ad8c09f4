// Stand-in for the connection manager's connection look-up.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;

public class UserConnectionQueryImpl {

    public static UserConnectionMeta getInstance(String connectionLinkName) throws Exception {
        return null;
    }

    public static UserConnectionMeta getInstance(Long connectionId) throws Exception {
        return null;
    }
}
