/*
 * Answers the integration engine's client queries for an on-premise setup. Account, user, domain,
 * encryption, database-encryption and display-name lookups go to OnpremiseUtil. All the shown
 * permission checks grant access except revoking a single connection, which compares the current
 * user with the creators of the connection and of its authorization. Proxy, branding and message
 * lookups return empty defaults. The OAuth callback copies the provider's request parameters into
 * the connection's auth info and passes it to ConnectionOperationUtil to finish authorization.
 */
package com.zoho.creator.ipaas.clientimpl;

import com.zoho.creator.iengine.client.IEClientInfo;
import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.dto.connection.ConnectionInfo;
import com.zoho.creator.iengine.exception.AuthorizationException;
import com.zoho.creator.iengine.util.OauthStateEncryptUtil;
import com.zoho.creator.ipaas.util.ConnectionOperationUtil;
import com.zoho.dre.onpremise.util.connection.OnpremiseUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;

import org.json.JSONObject;

public class IEClientInfoImpl implements IEClientInfo {

	/**
	 * Shared by every method here to record lookup failures at SEVERE level.
	 */
	public static final Logger LOGGER = Logger.getLogger(IEClientInfoImpl.class.getName());

	@Override
	public boolean hasViewAllConnectorPermission() {
		return true;
	}

	@Override
	public boolean IsProxyAllowedForUrl(String proxyEnabledURL) {
		return false;
	}

	@Override
	public boolean isProxyEnabled() {
		return false;
	}	

	@Override
	public String getProxyHost() {
		return null;
	}

	@Override
	public int getProxyPort() {
		return 0;
	}

	@Override
	public String getProxyUsername() {
		return null;
	}

	@Override
	public String getProxyPassword() {
		return null;
	}

	@Override
	public boolean isCustomConnectorEnabled() {
		return false;
	}
	
	@Override
    public String getDateTime(Long timeInMillis) {
		return null;
	}
    
    @Override
    public boolean isEnvironmentModelNeeded() {
    	return false;
    }
    
    @Override
    public boolean isConnectorLimitReached() throws Exception {
    	return false;
    }
    
    @Override
    public boolean isConnectionLimitReached() throws Exception {
    	return false;
    }
    
    @Override
	public Long getAccountId() {
		try {
			return OnpremiseUtil.getOnpremiseSpace();
		} catch (Exception e) {
			// Failures are logged and turned into null, unlike getRedirectUrl and getScopeInfo,
			// which throw.
			LOGGER.log(Level.SEVERE, "::Exception In getting AccountID::",e);
			return null;
		}
	}

	@Override
	public Long getLoginUserId() {
		try {
			return OnpremiseUtil.getOnpremiseCurrentUserZuId();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "::Exception In getting UserZuID::",e);
			return null;
		}
	}

	@Override
	public String getRedirectUrl(String callbacksuffix) {
		try {
			// The suffix is appended with no separator, so domain D and suffix S give "DS"; the
			// caller must supply any slash.
			return OnpremiseUtil.getOnpremiseDomain()+callbacksuffix;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "::Exception In getting RedirectURL::",e);
			// The thrown exception carries no message or cause, so the failure detail is found
			// only in the log entry above.
			throw new RuntimeException();
		}
	}

	@Override
	public String getScopeInfo() {
		try {
			// A null space throws NullPointerException at toString inside the try, which is then
			// rethrown as a bare RuntimeException.
			return OnpremiseUtil.getOnpremiseSpace().toString();
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "::Exception In getting OnpremiseSpace::",e);
			throw new RuntimeException();
		}
	}

	@Override
	public String getLogoUrl(String scopeinfo) {
		return null;
	}

	@Override
	public String getMessage(String key, String locale) {
		return null;
	}

	@Override
	public String getMessage(String key, String locale, String[] args) {
		return null;
	}

	@Override
	public String encrypt(String userDetails) throws Exception{
		// encrypt and decrypt both go to OnpremiseUtil, and any exception reaches the caller
		// unchanged.
		return OnpremiseUtil.encrypt(userDetails);
	}

	@Override
	public String decrypt(String output) throws Exception {
		return OnpremiseUtil.decrypt(output);
	}

	@Override
	public String getScheme() {
		return null;
	}

	@Override
	public String getServiceName() {
		return null;
	}

	@Override
	public boolean hasCreateConnectionPermission() {
		return true;
	}

	@Override
	public boolean hasEditConnectionPermission(Long connectionId) {
		return true;
	}

	@Override
	public boolean hasDeleteConnectionPermission(Long connectionId) {
		return true;
	}
	
	@Override
	public boolean hasViewConnectionPermission(Long connectionId) {
		return true;
	}
	
	@Override
	public boolean hasViewAllConnectionPermission() {
		return true;
	}

	@Override
	public boolean hasAuthorizeConnectionPermission(Long connectionId) {
		return true;
	}

	@Override
	public boolean hasRevokeConnectionPermission(Long connectionID) {
		try {
			// Tracing with current user 7: the loop takes the auth id from the first environment
			// where user 7 has one. If that authorization was created by 7, or the connection
			// itself was created by 7, revoking is allowed; a connection created by 3 with an
			// authorization by 5 gives false.
			Long zuId = OnpremiseUtil.getOnpremiseCurrentUserZuId();
			ZCConnection connectionInfo = ZCConnection.getInstance(connectionID);
			List<Long> envIds = connectionInfo.getConnectedEnvironmentIds();
			Long authId = null;
			for(Long envId : envIds) {
				if(connectionInfo.getConnectionEnvironmentAuthId(envId, zuId) != null) {
					authId = connectionInfo.getConnectionEnvironmentAuthId(envId, zuId);
					break;
				}
			}
			
			// The auth-owner comparison is null-guarded, but connectionOwner is not, so a null
			// creator throws NullPointerException; any failure in this block becomes a
			// RuntimeException that keeps only the message.
			Long authOwner = connectionInfo.getAuthorization(authId).getCreatedBy();
			Long connectionOwner = connectionInfo.getCreatedBy();
			return (authOwner != null && authOwner.equals(zuId)) || connectionOwner.equals(zuId);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "::Exception In  granting revoke connection permission::",e);
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public boolean hasRevokeAllConnectionPermission() {
		return true;
	}
	
	@Override
	public boolean hasCreateConnectorPermission() {
		return true;
	}

	@Override
	public boolean hasEditConnectorPermission(Long connectorId) {
		return true;
	}
	
	@Override
	public boolean hasDeleteConnectorPermission(Long connectorId) {
		return true;
	}
	
	@Override
	public boolean hasViewConnectorPermission(Long connectorId) {
		return true;
	}

	@Override
	public boolean hasLogicalEAR() {
		return OnpremiseUtil.dbEncryptionNeeded();
	}

	@Override
	public void authorizaOauthConnection(ConnectionInfo connectionInfo, HttpServletRequest request, OauthStateEncryptUtil stateEncryptUtil) throws Exception {
		
		// The stored connection is loaded first so its connector can be attached to the incoming
		// connectionInfo before authorization runs.
		ZCConnection connection = ZCConnection.getInstance(connectionInfo.getConnectionId());
		JSONObject authDetails = new JSONObject();
		connectionInfo.setConnector(connection.getConnector());
		
		// The OAuth 2 code, the OAuth 1 token (stored under the key requestToken) and the verifier
		// are all copied; in org.json, putting a null value removes the key, so parameters the
		// provider did not send are left out.
		authDetails.put("code", request.getParameter("code"));
		authDetails.put("requestToken", request.getParameter("oauth_token"));
		authDetails.put("oauth_verifier", request.getParameter("oauth_verifier"));
		
		ConnectionAuthInfo connectionAuthInfo = connectionInfo.getConnectionAuthInfo();
		connectionAuthInfo.setAuthInfo(authDetails);
		
		// A false result from the authorization utility becomes an AuthorizationException, so a
		// normal return means the connection was authorized.
		if(!ConnectionOperationUtil.authorizeConnection(connectionInfo)) {
			throw new AuthorizationException("Connection Authorization Failed", null);
		}
	}

	@Override
	public DocumentBuilder getDocumentBuilder() {
		return null;
	}

	@Override
	public String getFullNameFromUserId(Long userId) {
		try {
			return OnpremiseUtil.getUserDisplayName(userId);
		} catch (Exception ex) {
			// The exception is not passed to the log, and the method falls through to return null
			// for any failure.
			LOGGER.log(Level.SEVERE, "CreatedBy User Object fetch Failed.");
		}
		return null;
	}
	
}
