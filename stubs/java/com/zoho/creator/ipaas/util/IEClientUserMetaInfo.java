// Stand-in for the integration engine's client meta interface: the members the project implements.
package com.zoho.creator.ipaas.util;

import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.ReadOnlyPersistence;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;
import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMeta;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;
import java.util.Iterator;
import java.util.List;

public interface IEClientUserMetaInfo {
    Long getApplicationId(String applicationLinkNane) throws Exception;
    Persistence getPersistence();
    Persistence getPersistenceLite();
    ReadOnlyPersistence getReadPersistence();
    Iterator<UserConnectionMeta> getAllConnections() throws Exception;
    Iterator<UserConnectorMeta> getAllUserConnectors() throws Exception;
    UserConnectionMeta getConnection(String userConnectionLinkName) throws Exception;
    UserConnectionMeta getConnection(Long userConnectionId) throws Exception;
    ConnectorConfigMeta getConnector(Long connectorId) throws Exception;
    Long getConnectionId(String connectionLinkName) throws Exception;
    UserConnectorMeta getUserConnector(Long userConnectorId) throws Exception;
    UserConnectorMeta getUserConnector(String userConnectorLinkName) throws Exception;
    List<Long> getAppIntegModuleIds(Long applicationId) throws Exception;
}
