// Stand-in for the connection manager's connection listing.
package com.zoho.creator.iengine.dao.connection;

import com.adventnet.persistence.Row;
import com.zoho.creator.iengine.dto.connection.ConnectionBasicInfo;
import com.zoho.creator.ipaas.util.IPaasClient;
import java.util.ArrayList;
import java.util.List;

public class ZCConnections {

    public static ZCConnections getInstance() {
        return new ZCConnections();
    }

    /**
     * The connections the user created.
     */
    public List<ConnectionBasicInfo> fetchByUser(Long zuid) throws Exception {
        List<ConnectionBasicInfo> connections = new ArrayList<>();
        for (Row row : IPaasClient.rows(IPaasClient.CONNECTION, "CREATED_BY", zuid)) {
            connections.add(new ConnectionBasicInfo((String) row.get("LINK_NAME")));
        }
        return connections;
    }
}
