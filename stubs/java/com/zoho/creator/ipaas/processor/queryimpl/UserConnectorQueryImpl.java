// Stand-in for the connection manager's connector look-up: by id or link name, null when there is none.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.adventnet.persistence.Row;
import com.zoho.creator.ipaas.util.IPaasClient;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMetaImpl;

public class UserConnectorQueryImpl {

    public static UserConnectorMeta getInstance(Long connectorId) throws Exception {
        return of(IPaasClient.row(IPaasClient.CONNECTOR, "USER_CONNECTOR_ID", connectorId));
    }

    public static UserConnectorMeta getInstance(String connectorLinkName) throws Exception {
        return of(IPaasClient.row(IPaasClient.CONNECTOR, "LINK_NAME", connectorLinkName));
    }

    private static UserConnectorMeta of(Row row) {
        return row == null ? null : new UserConnectorMetaImpl(row);
    }
}
