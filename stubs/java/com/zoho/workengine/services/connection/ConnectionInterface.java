// Stand-in for the work engine's connection meta interface: the members the project implements.
package com.zoho.workengine.services.connection;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public interface ConnectionInterface {
    DataObject getServiceDetailObject() throws DataAccessException;
    void addNewService(String service_name, String display_name, String service_type, String client_id, String client_secret, String callback_url) throws DataAccessException;
    void deleteFiles(String folderName, List<String> fileNames);
    JSONObject generateAuthTokenByScope(String[] args, String iscToken) throws JSONException;
    String generateRemoteUserIPSignature() throws Exception;
    String getAdminZuid();
    Map<String, List<Map<String, String>>> getAllServiceDetails() throws DataAccessException, JSONException;
    Integer getAppBucketType();
    Map<String, String> getAuthorizationMap(int account_server_disabled);
    String getConfigurationProperty(String propName);
    DataObject getConnectionDobj() throws DataAccessException;
    String getCurrentTicket();
    JSONObject getDefaultSMSCredintials() throws JSONException;
    String getDomainValue(String addr);
    Map getFileContent(String configurationFolder, String fileName);
    Object getFromCGCache(String key, Object fileConfig);
    String getISCSignature() throws Exception;
    String getIntegrationPropertyValue(String integrationName, String key);
    String getIntegrationUrl(String string);
    Long getOrg(Integer portalType, String portalName);
    String getPlanVersion(Long userZUID);
    String getPropertyValue(String key);
    String getRebrandValForKey(String orgID);
    String getUserAgent();
    String getiscTicket(int accountserver, Long userId, String integServiceName);
    boolean isCRMSandbox(String domainName);
    boolean isNotificationEnabled(Long creatorProxyUserZuid, String serviceName) throws Exception;
    boolean isProxyEnabled(Long creatorProxyUserZuid, String serviceName) throws Exception;
    boolean isServiceExistsInRedis(String creatorID, Long zuid) throws Exception;
    void putToCGCache(String string, Object jsonObj, Object responseObj);
    void sendPushMessage(List recipients, String message, String title, long appId, String message2, Long userZuid) throws Exception;
    boolean skipDefaultConnection();
    void validateEmailAddress(List<String> addressList);
    List getProxyValue(Long creatorProxyUserZuid, String serviceName) throws Exception;
    List<String> getProxyValue(Long creatorProxyUserZuid) throws Exception;
    boolean isNotificationEnabled(Long creatorProxyUserZuid) throws Exception;
    boolean isProxyEnabled(Long creatorProxyUserZuid) throws Exception;
    String getZohoMapsApiKey();
}
