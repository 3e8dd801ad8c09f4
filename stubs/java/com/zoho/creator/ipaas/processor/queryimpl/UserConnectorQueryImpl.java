// Stand-in for the connection manager's connector look-up.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;

public class UserConnectorQueryImpl {

    public static UserConnectorMeta getInstance(Long connectorId) throws Exception {
        return null;
    }

    public static UserConnectorMeta getInstance(String connectorLinkName) throws Exception {
        return null;
    }
}
