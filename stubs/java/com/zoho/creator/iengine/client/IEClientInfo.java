// Stand-in for the integration engine's client information interface: the members the project implements.
package com.zoho.creator.iengine.client;

import com.zoho.creator.iengine.dto.connection.ConnectionInfo;
import com.zoho.creator.iengine.util.OauthStateEncryptUtil;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;

public interface IEClientInfo {
    boolean hasViewAllConnectorPermission();
    boolean IsProxyAllowedForUrl(String proxyEnabledURL);
    boolean isProxyEnabled();
    String getProxyHost();
    int getProxyPort();
    String getProxyUsername();
    String getProxyPassword();
    boolean isCustomConnectorEnabled();
    String getDateTime(Long timeInMillis);
    boolean isEnvironmentModelNeeded();
    boolean isConnectorLimitReached() throws Exception;
    boolean isConnectionLimitReached() throws Exception;
    Long getAccountId();
    Long getLoginUserId();
    String getRedirectUrl(String callbacksuffix);
    String getScopeInfo();
    String getLogoUrl(String scopeinfo);
    String getMessage(String key, String locale);
    String getMessage(String key, String locale, String[] args);
    String encrypt(String userDetails) throws Exception;
    String decrypt(String output) throws Exception;
    String getScheme();
    String getServiceName();
    boolean hasCreateConnectionPermission();
    boolean hasEditConnectionPermission(Long connectionId);
    boolean hasDeleteConnectionPermission(Long connectionId);
    boolean hasViewConnectionPermission(Long connectionId);
    boolean hasViewAllConnectionPermission();
    boolean hasAuthorizeConnectionPermission(Long connectionId);
    boolean hasRevokeConnectionPermission(Long connectionID);
    boolean hasRevokeAllConnectionPermission();
    boolean hasCreateConnectorPermission();
    boolean hasEditConnectorPermission(Long connectorId);
    boolean hasDeleteConnectorPermission(Long connectorId);
    boolean hasViewConnectorPermission(Long connectorId);
    boolean hasLogicalEAR();
    void authorizaOauthConnection(ConnectionInfo connectionInfo, HttpServletRequest request, OauthStateEncryptUtil stateEncryptUtil) throws Exception;
    DocumentBuilder getDocumentBuilder();
    String getFullNameFromUserId(Long userId);
}
