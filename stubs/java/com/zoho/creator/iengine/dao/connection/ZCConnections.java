// Stand-in for the connection manager's connection listing.
package com.zoho.creator.iengine.dao.connection;

import com.zoho.creator.iengine.dto.connection.ConnectionBasicInfo;
import java.util.List;

public class ZCConnections {

    public static ZCConnections getInstance() {
        return null;
    }

    public List<ConnectionBasicInfo> fetchByUser(Long zuid) throws Exception {
        return null;
    }
}
