// Stand-in for the connection manager's connector configuration look-up.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMeta;

public class ConnectorConfigQueryImpl {

    public static ConnectorConfigMeta getInstance(Long connectorConfigId) throws Exception {
        return null;
    }
}
