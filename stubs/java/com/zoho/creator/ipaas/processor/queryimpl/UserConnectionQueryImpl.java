// Stand-in for the connection manager's connection look-up: by link name or id, null when there is none.
package com.zoho.creator.ipaas.processor.queryimpl;

import com.adventnet.persistence.Row;
import com.zoho.creator.ipaas.util.IPaasClient;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMetaImpl;

public class UserConnectionQueryImpl {

    public static UserConnectionMeta getInstance(String connectionLinkName) throws Exception {
        return of(IPaasClient.row(IPaasClient.CONNECTION, "LINK_NAME", connectionLinkName));
    }

    public static UserConnectionMeta getInstance(Long connectionId) throws Exception {
        return of(IPaasClient.row(IPaasClient.CONNECTION, "CONNECTION_ID", connectionId));
    }

    private static UserConnectionMeta of(Row row) {
        return row == null ? null : new UserConnectionMetaImpl(row);
    }
}
