// Stand-in for the connection manager's stored connections: one row of UDM_Connection_Details each.
package com.zoho.creator.metaobject.ipaas.connection;

import com.adventnet.persistence.Row;
import com.zoho.creator.ipaas.util.IPaasClient;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserConnectionMetaImpl implements UserConnectionMeta {

    private final Row row;

    public UserConnectionMetaImpl(Row row) {
        this.row = row;
    }

    /**
     * Every connection by id, in the order they were stored.
     */
    public static Map<Long, UserConnectionMeta> getInstances() throws Exception {
        Map<Long, UserConnectionMeta> connections = new LinkedHashMap<>();
        for (Row each : IPaasClient.rows(IPaasClient.CONNECTION, null, null)) {
            UserConnectionMeta meta = new UserConnectionMetaImpl(each);
            connections.put(meta.getConnectionId(), meta);
        }
        return connections;
    }

    @Override
    public Long getConnectionId() {
        return (Long) row.get("CONNECTION_ID");
    }

    @Override
    public String getLinkName() {
        return (String) row.get("LINK_NAME");
    }

    @Override
    public String getDisplayName() {
        return (String) row.get("DISPLAY_NAME");
    }

    @Override
    public Long getConnectorConfigId() {
        return (Long) row.get("CONNECTOR_CONFIG_ID");
    }

    @Override
    public Long getCreatedBy() {
        return (Long) row.get("CREATED_BY");
    }
}
