/*
 * Gives the integration engine its access to stored connection and connector metadata. Persistence
 * beans are looked up by name through BeanUtil. Single-item lookups by id or link name go to the
 * query implementation classes, and full listings iterate the instance maps held by the meta
 * implementations. Two static helpers query UDM_Connection_Details directly: one maps a connection
 * link name to its id, and the other lists the connection link names that belong to a user
 * connector by joining through the connector configuration and connected service tables.
 * Application lookups return null.
 */
package com.zoho.creator.ipaas.clientimpl;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Persistence;
import com.adventnet.persistence.ReadOnlyPersistence;
import com.adventnet.persistence.Row;
import com.zoho.commons.db.rdbms.criteria.ZCCriteria;
import com.zoho.creator.ipaas.processor.queryimpl.ConnectorConfigQueryImpl;
import com.zoho.creator.ipaas.processor.queryimpl.UserConnectionQueryImpl;
import com.zoho.creator.ipaas.processor.queryimpl.UserConnectorQueryImpl;
import com.zoho.creator.ipaas.util.IEClientUserMetaInfo;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMeta;
import com.zoho.creator.metaobject.ipaas.connection.UserConnectionMetaImpl;
import com.zoho.creator.metaobject.ipaas.connection.connector.ConnectorConfigMeta;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMeta;
import com.zoho.creator.metaobject.ipaas.custom.connector.UserConnectorMetaImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class IEClientUserMetaInfoImpl implements IEClientUserMetaInfo {

	public static final Logger LOGGER = Logger.getLogger(IEClientUserMetaInfoImpl.class.getName());
	
	@Override
	public Long getApplicationId(String applicationLinkName) throws Exception {
		return null;
	}

	@Override
	public Persistence getPersistence() {
		try {
			// A failed bean lookup is rethrown unchecked with its cause, so callers never receive
			// a null Persistence.
			return (Persistence) BeanUtil.lookup("Persistence");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Persistence getPersistenceLite() {
		try {
			// Same as getPersistence but for the bean registered as PersistenceLite.
			return (Persistence) BeanUtil.lookup("PersistenceLite");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public ReadOnlyPersistence getReadPersistence() {
		return null;
	}

	@Override
	public Iterator<UserConnectionMeta> getAllConnections() throws Exception {
		// Iterates the values of the map returned by getInstances, so the order is that map's
		// order.
		return UserConnectionMetaImpl.getInstances().values().iterator();
	}
	
	@Override
	public Iterator<UserConnectorMeta> getAllUserConnectors() throws Exception {
		return UserConnectorMetaImpl.getInstances().values().iterator();
	}

	@Override
	public UserConnectionMeta getConnection(String userConnectionLinkName) throws Exception {
		return UserConnectionQueryImpl.getInstance(userConnectionLinkName);
	}

	@Override
	public UserConnectionMeta getConnection(Long userConnectionId) throws Exception {
		return UserConnectionQueryImpl.getInstance(userConnectionId);
	}

	@Override
	public ConnectorConfigMeta getConnector(Long connectorId) throws Exception {
		return ConnectorConfigQueryImpl.getInstance(connectorId);
	}

	@Override
	public Long getConnectionId(String connectionLinkName) throws Exception {
		// Goes through the static query helper rather than the meta cache, and yields null when no
		// row has that link name.
		return getUserConnectionId(connectionLinkName);
	}

	@Override
	public UserConnectorMeta getUserConnector(Long userConnectorId) throws Exception {
		return UserConnectorQueryImpl.getInstance(userConnectorId);
	}

	@Override
	public UserConnectorMeta getUserConnector(String userConnectorLinkName) throws Exception {
		return UserConnectorQueryImpl.getInstance(userConnectorLinkName);
	}

	public static Long getUserConnectionId(String userConnectionLinkName) {

		SelectQuery connectionQry = new SelectQueryImpl(new Table("UDM_Connection_Details"));
		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "CONNECTION_ID"));
		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "LINK_NAME"));
		// comparator 0: equal
		Criteria connectionCri = ZCCriteria.get(new Column("UDM_Connection_Details", "LINK_NAME"), userConnectionLinkName, 0);
		connectionQry.setCriteria(connectionCri);

		Row connectionRow = null;
		try {
			Persistence persistence = (Persistence) BeanUtil.lookup("Persistence");
			DataObject connectionDObj = persistence.get(connectionQry);
			// getFirstRow picks one row, so if several rows share a link name, the id of whichever
			// comes first is returned.
			connectionRow = connectionDObj.getFirstRow("UDM_Connection_Details");
		} catch (Exception e) {
			// a failed lookup is no missing connection
			throw new RuntimeException(e);
		}

		Long userConnectionID = null;

		// No matching row leaves the id null, which callers must treat as "no such connection".
		if (connectionRow != null) {
			userConnectionID = (Long) connectionRow.get("CONNECTION_ID");
		}

		return userConnectionID;
	}

	public static List<String> getConnectionLinkNamesForConnector(Long userConnectorId) throws Exception {

		List<String> connectionLinkNames = new ArrayList<String>();
		SelectQuery connectionQry = new SelectQueryImpl(new Table("UDM_Connection_Details"));

		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "LINK_NAME"));
		connectionQry.addSelectColumn(new Column("UDM_Connection_Details", "CONNECTION_ID"));

		// The chain runs from a connection to its connector configuration through
		// CONNECTOR_CONFIG_ID, and then to the user connected service through
		// CONNECTED_SERVICE_ID, where the user connector filter is applied.
		Join connectorConfigJoin = new Join("UDM_Connection_Details", "UDM_Connector_Configuration", new String[]{"CONNECTOR_CONFIG_ID"}, new String[]{"CONNECTOR_CONFIG_ID"}, 2);
		connectionQry.addJoin(connectorConfigJoin);
		connectionQry.addSelectColumn(new Column("UDM_Connector_Configuration", "CONNECTOR_CONFIG_ID"));
		connectionQry.addSelectColumn(new Column("UDM_Connector_Configuration", "CONNECTED_SERVICE_ID"));

		Join connectorJoin = new Join("UDM_Connector_Configuration", "UDM_User_Connected_Service", new String[]{"CONNECTED_SERVICE_ID"}, new String[]{"CONNECTED_SERVICE_ID"}, 2);
		connectionQry.addJoin(connectorJoin);
		connectionQry.addSelectColumn(new Column("UDM_User_Connected_Service", "CONNECTED_SERVICE_ID"));
		connectionQry.addSelectColumn(new Column("UDM_User_Connected_Service", "USER_CONNECTOR_ID"));

		Criteria connectionCri = new Criteria(new Column("UDM_User_Connected_Service", "USER_CONNECTOR_ID"), userConnectorId, 0);
		connectionQry.setCriteria(connectionCri);

		// Unlike getUserConnectionId, lookup and query failures propagate as checked exceptions
		// here.
		Persistence persistence = (Persistence) BeanUtil.lookup("Persistence");
		DataObject connectionDObj = persistence.get(connectionQry);

		// When nothing matches, the result holds no connection table, and the empty list is
		// returned rather than null.
		if (connectionDObj.containsTable("UDM_Connection_Details")) {
			Iterator<Row> connectionRows = connectionDObj.getRows("UDM_Connection_Details");
			while (connectionRows.hasNext()) {
				Row connectionRow = connectionRows.next();
				// Only link names are collected, one per matching connection row; the other
				// selected columns serve the joins.
				connectionLinkNames.add((String) connectionRow.get("LINK_NAME"));
			}
		}

		return connectionLinkNames;

	}

	@Override
	public List<Long> getAppIntegModuleIds(Long applicationId) throws Exception {
		// Reports no module ids for every application, as null rather than an empty list.
		return null;
	}

}
