// Stand-in for the connection manager's connector configuration look-up: by id, null when there is none.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.adventnet.persistence.Row;
import com.zoho.creator.ipaas.util.IPaasClient;
import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMeta;
import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMetaImpl;

public class ConnectorConfigQueryImpl {

    public static ConnectorConfigMeta getInstance(Long connectorConfigId) throws Exception {
        Row row = IPaasClient.row(IPaasClient.CONFIG, "CONNECTOR_CONFIG_ID", connectorConfigId);
        return row == null ? null : new ConnectorConfigMetaImpl(row);
    }
}
