// Stand-in for the connection manager's stored connector configurations: one row of UDM_Connector_Configuration each.
package com.zoho.creator.metaobject.ipaas.connection.connector;

import com.adventnet.persistence.Row;

public class ConnectorConfigMetaImpl implements ConnectorConfigMeta {

    private final Row row;

    public ConnectorConfigMetaImpl(Row row) {
        this.row = row;
    }

    @Override
    public Long getConnectedServiceId() {
        return (Long) row.get("CONNECTED_SERVICE_ID");
    }

    @Override
    public String getScopes() {
        return (String) row.get("SCOPES");
    }
}
