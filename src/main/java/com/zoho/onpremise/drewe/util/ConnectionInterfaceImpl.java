/*
 * Resolves request authentication for named connections on behalf of one user, using two layers of
 * caching. getAuthenticationMap first asks ConnectionCacheUtil for a JSON auth entry keyed by link
 * name and zuid. On a miss it loads the connection through getConnectionInfo and builds header,
 * query-param and form-data maps from its auth info. It caches their JSON with a lifetime from
 * calculateExpiresIn. Both paths pass the JSON through getParsedAuthenticationMap, which merges
 * query params into the request URL. getConnectionInfo keeps loaded connections in a per-instance
 * map that other lookups share; many interface methods here return fixed values.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.creator.iengine.constants.AuthType;
import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.iengine.dto.connection.AuthInfo;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.deluge.connections.IConnections;
import com.zoho.deluge.encoder.DelugeURLEncoder;
import com.zoho.deluge.error.ErrorConstants;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.dre.connection.util.ConnectionCacheUtil;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.workengine.parser.exception.PopulateException;
import com.zoho.workengine.parser.external.ClientInterface;
import com.zoho.workengine.parser.symbolTable.SymbolTable;
import com.zoho.workengine.parser.symbolTable.VariableDataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.utils.URIBuilder;
import org.json.JSONObject;

public class ConnectionInterfaceImpl implements ConnectionInterface{
	
	private static final Logger LOGGER = Logger.getLogger(ConnectionInterfaceImpl.class.getName());
	private static final String HEADER_MAP = "headerMap";
	private static final String PARAM_MAP = "paramMap";
	private static final String FORM_DATA_MAP = "formDataMap";
	private static final String URL_STRING = "urlString";
	/**
	 * User id that scopes every cache key and every auth lookup made on a connection by this
	 * instance.
	 */
	private Long currentZuid;
	/**
	 * Link name to connection map filled only by getConnectionInfo and never cleared, so a
	 * connection is loaded at most once per instance.
	 */
	HashMap<String, ZCConnection> connectionInfoObjs = new HashMap<>();
	
	public ConnectionInterfaceImpl(Long currentZuid)
	{
		this.currentZuid = currentZuid;
	}
	
	@Override
	public Map<String, Object> getAuthenticationMap(String url, Map<Object, Object> requestMap, String connectionName, String typeString, Boolean availInCache, Boolean isHardRefreshNeeded, String serviceName, Map<String, String> headersMap, Object bodyObject, String contentType, ConnectorStatementType statementType) throws Exception
	{
		try {
			// getConnectionLinkName returns its argument unchanged here, so the name as passed
			// becomes the cache key.
			connectionName = getConnectionLinkName(connectionName);
			if(ConnectionCacheUtil.isAuthenticationExistsInRedis(connectionName, currentZuid))
			{
				String authenticationValue = ConnectionCacheUtil.getAuthenticationInRedis(connectionName, currentZuid);
				// If the entry is reported present but reads back as null, control falls through
				// to the full rebuild below instead of failing.
				if(authenticationValue != null){
					return getParsedAuthenticationMap(authenticationValue,url);
				}
			}

			Map<String, Object> authMap = new HashMap<>();
			ZCConnection connectionInfo = getConnectionInfo(connectionName);
			// getConnectionInfo turns load failures into a DREException itself; this check catches
			// a null that ZCConnection.getInstance returned without throwing.
			if(connectionInfo == null){
				throw new DREException(DREExceptionMessages.CONNECTION_LINK_NAME_INVALID, connectionName);
			}
			
			// An unconnected connection is reported through ErrorConstants.fileError with code 102
			// before any auth info is read.
			if(!connectionInfo.isConnected()){
				ErrorConstants.fileError(102, "internalExcep", "internalExcep", new String[]{"UnAuthenticated Connection: " + connectionInfo.getConnectionLinkName()},-1);
			}
			
			AuthInfo authInfo = connectionInfo.getAuthInfo(currentZuid);
			ConnectionAuthInfo connectionAuthInfo = connectionInfo.getUserAuthorization(currentZuid);
			
			// Each absent map is replaced by an empty one, so the cached JSON always holds all
			// three keys.
			authMap.put(HEADER_MAP, authInfo.getHeaderMap() != null ? authInfo.getHeaderMap(): new HashMap<>());
			authMap.put(PARAM_MAP, authInfo.getQueryParamMap() != null ? authInfo.getQueryParamMap() : new HashMap<>());
			authMap.put(FORM_DATA_MAP, authInfo.getRequestParams() != null ? authInfo.getRequestParams() : new HashMap<>());

			JSONObject authenticationJSON = new JSONObject(authMap);
			
			// The JSON is parsed for this call's URL, but the unmerged form is what gets cached,
			// so each later cache hit merges the params into its own URL.
			authMap = getParsedAuthenticationMap(authenticationJSON.toString(),url);

			// The cache lifetime in seconds comes from the connection's auth type and its issued
			// and expiry times, as worked out in calculateExpiresIn.
			ConnectionCacheUtil.addAuthenticationInRedis(connectionName, currentZuid, authenticationJSON.toString(), calculateExpiresIn(connectionInfo,connectionAuthInfo.getExpiryTime(),connectionAuthInfo.getIssuedAt()));
			return authMap;
		}
		catch (Exception ex) {
			// Logged and rethrown unchanged, so callers still see DREException and any other
			// exception type.
			LOGGER.log(Level.SEVERE, "----getAuthenticationMap Exception----------->", ex);
			throw ex;
		}
	}
	/**
	 * Used to manipulate the paramsMap to the url.
	 * @param authenticationValue The authentication map value which comes from connection. 
	 * @param url  Request url
	 * @return Returns the map with headermap and modified url.
	 */
	private Map<String, Object> getParsedAuthenticationMap(String authenticationValue, String url) {
		JSONObject authenticationJSON = new JSONObject(authenticationValue);
		// toMap turns nested JSON objects into Maps, which is what lets PARAM_MAP be cast to a Map
		// below.
		Map<String, Object> authMap = authenticationJSON.toMap();
		try
        {
            if (url != null && authMap.get(PARAM_MAP) != null)
            {
                @SuppressWarnings("unchecked")
				Map<String, String> paramMap = (Map<String, String>) authMap.get(PARAM_MAP);
                // With no params the URL is returned exactly as given, without escaping.
                if(!paramMap.isEmpty()){
                	url = DelugeURLEncoder.escape(url);
                    URIBuilder urlBuilder = new URIBuilder(url); 
                    Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
                    for (Map.Entry<String, String> entry : entrySet){
                    	// addParameter appends rather than replaces, so a URL already carrying x=1
                    	// with params {key=abc} ends up with both x=1 and key=abc.
                    	urlBuilder.addParameter(entry.getKey(), entry.getValue());
                    }
                    url = urlBuilder.toString();
                    // Params now live in the URL, so the returned map carries an empty PARAM_MAP
                    // instead of a second copy.
                    authMap.put(PARAM_MAP, new HashMap<>());
                }
            }
        }
        catch (Exception ex)
        {
            // On failure the error is only logged; url keeps whatever value it had reached,
            // possibly already escaped, and PARAM_MAP is left as loaded.
            LOGGER.log(Level.SEVERE, "----getParsedAuthenticationMap Exception----------->", ex);
        }
		
		// URL_STRING is set on every path, including when url is null.
		authMap.put(URL_STRING, url);
		return authMap;
	}

	/**
	 * Used to find the expire time (in seconds). If the auth type is API_KEY or BASIC_AUTH then it returns one hour.
	 * @param connectionInfo  connection object.
	 * @param expiresInMs  Milli Seconds of the time after the auth type will expire.
	 * @param issuedAtMs Milli Seconds of the time when the auth type issued.
	 * @return Remaining validity in seconds.
	 * @throws Exception If the connector details cannot be read.
	 */
	private static int calculateExpiresIn(ZCConnection connectionInfo, Long expiresInMs, Long issuedAtMs)
			 throws Exception {
		// These two auth types get a fixed lifetime of 3600 seconds whatever timestamps are passed
		// in.
		if(connectionInfo.getConnector().getAuthentication().getValue() == AuthType.External.API_KEY.getValue() || connectionInfo.getConnector().getAuthentication().getValue() == AuthType.External.BASIC_AUTH.getValue()) {
			return 60/*seconds*/ * 60 /*minutes*/; //Considered as 1 hour.
		}
		try {
			long currentTimeMs = System.currentTimeMillis();
			// Example: issuedAt 1,000,000 ms and expiresIn 3,600,000 ms at now 2,000,000 ms leave
			// 2,600,000 ms, giving 2600 s; a null issuedAtMs or expiresInMs throws on unboxing
			// here and ends in the catch below.
			long remainingTimeMs = (issuedAtMs + expiresInMs) - currentTimeMs;
			// Anything at or below 60,000 ms, including an already expired token with negative
			// remaining time, is clamped to 60 s.
			if (remainingTimeMs <= 1000 * 60) { //less than 1 min is considered as 1 min
				return 60;
			}
			// Integer division drops the sub-second part, so 2,600,999 ms still gives 2600 s.
			int remainingSecs = (int) (remainingTimeMs / 1000);
			return remainingSecs;
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, "calculateExpiresIn error--> {0}", new Object[] {ex});
			// returning zero to enforce refresh in next request
			return 0;
		}
	}

	@Override
	public IConnections getConnection(String connectionLinkName) throws Exception {
		return null;
	}
	
	/**
	 * Loads a connection by link name and remembers it; any failure in ZCConnection.getInstance
	 * becomes a DREException that names the link.
	 */
	public ZCConnection getConnectionInfo(String connectionLinkName) throws Exception{
		ZCConnection connectionInfo =null;
		
		// containsKey is used rather than a null check, so a null stored for a name is also
		// returned from the map without reloading.
		if(connectionInfoObjs.containsKey(connectionLinkName)){
			return connectionInfoObjs.get(connectionLinkName); 
		}
		try{
			connectionInfo = ZCConnection.getInstance(connectionLinkName);
		}
		catch(Exception ex){
			throw new DREException(DREExceptionMessages.CONNECTION_LINK_NAME_INVALID, connectionLinkName);
		}
		connectionInfoObjs.put(connectionLinkName, connectionInfo);
		return connectionInfo;
	}
	
	@Override
	public IConnections getConnection(Long connectionId) throws Exception {
		return null;
	}

	@Override
	public String getConnectionLinkName(String connectionLinkName) throws Exception {
		return connectionLinkName;
	}

	@Override
	public Long getConnectionServiceId(SymbolTable symbolTables, String connectionLinkName) throws Exception{
		// Goes through the shared map, so repeated id lookups for one name load the connection
		// once.
		ZCConnection connection = getConnectionInfo(getConnectionLinkName(connectionLinkName));
		if(connection != null)
			return connection.getConnectionId();
		return null;
	}

	@Override
	public String getConnectorLinkName(String connectionLinkName) throws Exception{
		ZCConnection connection = getConnectionInfo(getConnectionLinkName(connectionLinkName));
		if(connection != null)
			return connection.getConnector().getLinkName();
		return null;
	}

	@Override
	public String getMultiDCUrl(String urlString, String connectionLinkName) throws Exception{
		return urlString;
	}

	@Override
	public Boolean getUserDefined(String connectionLinkName) throws Exception{
		// Every connection is reported as user defined.
		return true;
	}

	@Override
	public boolean isConnected(String connectionLinkName) throws Exception{
		// A connection that loaded as null counts as not connected.
		ZCConnection connectionInfo = getConnectionInfo(getConnectionLinkName(connectionLinkName));
		if(connectionInfo != null)
			return connectionInfo.isConnected();
		return false;
	}

	@Override
	public boolean isFlowConnection(String connectionLinkName) throws Exception{
		return false;
	}

	@Override
	public Map<String, String> getInternalAuthenticationMap(String serviceName, String connectionLinkName) throws Exception{
		return Collections.emptyMap();
	}

	@Override
	public Map<String, String> getInternalAuthenticationMap(String serviceName, String connectionLinkName, boolean isMoreDataNeeded) throws Exception{
		return Collections.emptyMap();
	}

	@Override
	public Long getSystemConnectionId(String connectionname) {
		return null;
	}

	@Override
	public void validateSystemConnection(String connectionLinkName, ClientInterface clientInterface, SymbolTable symbolTable) throws PopulateException {
	}

	@Override
	public Boolean isValidDomainUrl(String url, String connectionLinkName) throws Exception{
		return true;
	}

	@Override
	public boolean isZohoConnection(String connectionLinkName) throws Exception {
		return false;
	}

	@Override
	public void validateConnectionLinkName(String connectionLinkName,
			ClientInterface clientinterface, SymbolTable symbolTable,
			VariableDataType dataTypes, ConnectorStatementType statementType) throws Exception {
		try {
			// Validation consists only of loading the connection; as a side effect it is stored
			// for later calls on this instance.
			getConnectionInfo(connectionLinkName);
		} 
		catch(DREException dreEx) {
			LOGGER.log(Level.SEVERE, ":: [ConnectionInterfaceImpl][validateConnectionLinkName] DREException occured ::", dreEx);
			// DREException from getConnectionInfo is rethrown as is, keeping its message and link
			// name.
			throw dreEx;
		}
		catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ":: [ConnectionInterfaceImpl][validateConnectionLinkName] Exception occured ::", ex);
			// Any other failure is logged and replaced by the same invalid-link-name DREException.
			throw new DREException(DREExceptionMessages.CONNECTION_LINK_NAME_INVALID,connectionLinkName);
		}
		
	}
	/**
	 * Loads one connection per id in list order without using or filling connectionInfoObjs; the
	 * first failing id stops the loop and its exception propagates.
	 */
	public List<ZCConnection> getConnectionInfoObjs(ArrayList<Long> connectionIDs) throws Exception {
		List<ZCConnection> listOfConnectionInfo = new ArrayList<>();
		for (Long connectionID : connectionIDs) {
			listOfConnectionInfo.add(ZCConnection.getInstance(connectionID));
		}
		return listOfConnectionInfo;
	}

	@Override
	public Integer getServiceId() throws PopulateException {		
		// Service id is always zero.
		return 0;
	}

	@Override
	public void createInternalConnection(String serviceName) throws Exception {
		
	}

	@Override
	public void generateAuthentication(String serviceName, String connectionLinkName) throws Exception {
		
	}
}
