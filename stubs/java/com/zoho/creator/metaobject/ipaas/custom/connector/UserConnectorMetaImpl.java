// Stand-in for the connection manager's stored connectors: one row of UDM_User_Connected_Service each.
package com.zoho.creator.metaobject.ipaas.custom.connector;

import com.adventnet.persistence.Row;
import com.zoho.creator.ipaas.util.IPaasClient;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserConnectorMetaImpl implements UserConnectorMeta {

    private final Row row;

    public UserConnectorMetaImpl(Row row) {
        this.row = row;
    }

    /**
     * Every connector by id, in the order they were stored.
     */
    public static Map<Long, UserConnectorMeta> getInstances() throws Exception {
        Map<Long, UserConnectorMeta> connectors = new LinkedHashMap<>();
        for (Row each : IPaasClient.rows(IPaasClient.CONNECTOR, null, null)) {
            UserConnectorMeta meta = new UserConnectorMetaImpl(each);
            connectors.put(meta.getUserConnectorId(), meta);
        }
        return connectors;
    }

    @Override
    public Long getUserConnectorId() {
        return (Long) row.get("USER_CONNECTOR_ID");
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
    public Long getCreatedBy() {
        return (Long) row.get("CREATED_BY");
    }

    @Override
    public String getAuthData() {
        return (String) row.get("AUTH_DATA");
    }
}
