// Stand-in for the script engine's connection interface: the members the project implements.
package com.zoho.deluge.v2.core.engine.connection;

import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.deluge.connections.IConnections;
import com.zoho.workengine.parser.exception.PopulateException;
import com.zoho.workengine.parser.external.ClientInterface;
import com.zoho.workengine.parser.symbolTable.SymbolTable;
import com.zoho.workengine.parser.symbolTable.VariableDataType;
import java.util.Map;

public interface ConnectionInterface {
    Map<String, Object> getAuthenticationMap(String url, Map<Object, Object> requestMap, String connectionName, String typeString, Boolean availInCache, Boolean isHardRefreshNeeded, String serviceName, Map<String, String> headersMap, Object bodyObject, String contentType, ConnectorStatementType statementType) throws Exception;
    IConnections getConnection(String connectionLinkName) throws Exception;
    IConnections getConnection(Long connectionId) throws Exception;
    String getConnectionLinkName(String connectionLinkName) throws Exception;
    Long getConnectionServiceId(SymbolTable symbolTables, String connectionLinkName) throws Exception;
    String getConnectorLinkName(String connectionLinkName) throws Exception;
    String getMultiDCUrl(String urlString, String connectionLinkName) throws Exception;
    Boolean getUserDefined(String connectionLinkName) throws Exception;
    boolean isConnected(String connectionLinkName) throws Exception;
    boolean isFlowConnection(String connectionLinkName) throws Exception;
    Map<String, String> getInternalAuthenticationMap(String serviceName, String connectionLinkName) throws Exception;
    Map<String, String> getInternalAuthenticationMap(String serviceName, String connectionLinkName, boolean isMoreDataNeeded) throws Exception;
    Long getSystemConnectionId(String connectionname);
    void validateSystemConnection(String connectionLinkName, ClientInterface clientInterface, SymbolTable symbolTable) throws PopulateException;
    Boolean isValidDomainUrl(String url, String connectionLinkName) throws Exception;
    boolean isZohoConnection(String connectionLinkName) throws Exception;
    void validateConnectionLinkName(String connectionLinkName, ClientInterface clientinterface, SymbolTable symbolTable, VariableDataType dataTypes, ConnectorStatementType statementType) throws Exception;
    Integer getServiceId() throws PopulateException;
    void createInternalConnection(String serviceName) throws Exception;
    void generateAuthentication(String serviceName, String connectionLinkName) throws Exception;
}
