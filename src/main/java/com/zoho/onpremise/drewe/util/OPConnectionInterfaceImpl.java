/*
 * Satisfies the workengine ConnectionInterface with no behaviour of its own. Every query method
 * returns null, false or an empty string, and every void method ignores its arguments. Callers
 * therefore get no service details, tickets, signatures, proxy settings or configuration values
 * from it. Since nothing is stored, no pair of calls here depends on the order in which they are
 * made.
 */
package com.zoho.onpremise.drewe.util;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.zoho.workengine.services.connection.ConnectionInterface;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OPConnectionInterfaceImpl implements ConnectionInterface {

	/**
	 * Callers reading a DataObject from here must handle null, as getConnectionDobj also returns.
	 */
	@Override
	public DataObject getServiceDetailObject() throws DataAccessException {
		return null;
	}

	/**
	 * The service is not recorded, so a later getAllServiceDetails still returns null rather than
	 * a map containing it.
	 */
	@Override
	public void addNewService(String service_name, String display_name, String service_type, String client_id,
			String client_secret, String callback_url) throws DataAccessException {
	}

	@Override
	public void deleteFiles(String folderName, List<String> fileNames) {
	}

	/**
	 * No token is produced for any scope or ticket; the result is null rather than an empty JSON
	 * object.
	 */
	@Override
	public JSONObject generateAuthTokenByScope(String[] args, String iscToken) throws JSONException {
		return null;
	}

	@Override
	public String generateRemoteUserIPSignature() throws Exception {
		return null;
	}

	@Override
	public String getAdminZuid() {
		return null;
	}

	@Override
	public Map<String, List<Map<String, String>>> getAllServiceDetails() throws DataAccessException, JSONException {
		return null;
	}

	@Override
	public Integer getAppBucketType() {
		return null;
	}

	/**
	 * Null for any flag value, not an empty map.
	 */
	@Override
	public Map<String, String> getAuthorizationMap(int account_server_disabled) {
		return null;
	}

	@Override
	public String getConfigurationProperty(String propName) {
		return null;
	}

	@Override
	public DataObject getConnectionDobj() throws DataAccessException {
		return null;
	}

	@Override
	public String getCurrentTicket() {
		return null;
	}

	@Override
	public JSONObject getDefaultSMSCredintials() throws JSONException {
		return null;
	}

	@Override
	public String getDomainValue(String addr) {
		return null;
	}

	@Override
	public Map getFileContent(String configurationFolder, String fileName) {
		return null;
	}

	/**
	 * Nothing is cached: putToCGCache discards its values, so this lookup yields null for every
	 * key.
	 */
	@Override
	public Object getFromCGCache(String key, Object fileConfig) {
		return null;
	}

	@Override
	public String getISCSignature() throws Exception {
		return null;
	}

	@Override
	public String getIntegrationPropertyValue(String integrationName, String key) {
		return null;
	}

	@Override
	public String getIntegrationUrl(String string) {
		return null;
	}

	@Override
	public Long getOrg(Integer portalType, String portalName) {
		return null;
	}

	@Override
	public String getPlanVersion(Long userZUID) {
		return null;
	}

	@Override
	public String getPropertyValue(String key) {
		return null;
	}

	@Override
	public String getRebrandValForKey(String orgID) {
		return null;
	}

	@Override
	public String getUserAgent() {
		return null;
	}

	@Override
	public String getiscTicket(int accountserver, Long userId, String integServiceName) {
		return null;
	}

	@Override
	public boolean isCRMSandbox(String domainName) {
		return false;
	}

	/**
	 * This overload and the single-argument one both report notifications off.
	 */
	@Override
	public boolean isNotificationEnabled(Long creatorProxyUserZuid, String serviceName) throws Exception {
		return false;
	}

	@Override
	public boolean isProxyEnabled(Long creatorProxyUserZuid, String serviceName) throws Exception {
		return false;
	}

	/**
	 * Reports no service as cached for any creator and user id.
	 */
	@Override
	public boolean isServiceExistsInRedis(String creatorID, Long zuid) throws Exception {
		return false;
	}

	@Override
	public void putToCGCache(String string, Object jsonObj, Object responseObj) {
	}

	@Override
	public void sendPushMessage(List recipients, String message, String title, long appId, String message2,
			Long userZuid) throws Exception {
	}

	@Override
	public boolean skipDefaultConnection() {
		return false;
	}

	@Override
	public void validateEmailAddress(List<String> addressList) {
	}

	/**
	 * Both getProxyValue overloads give null, not an empty list, so callers must null-check before
	 * iterating.
	 */
	@Override
	public List getProxyValue(Long creatorProxyUserZuid, String serviceName) throws Exception {
		return null;
	}

	@Override
	public List<String> getProxyValue(Long creatorProxyUserZuid) throws Exception {
		return null;
	}

	@Override
	public boolean isNotificationEnabled(Long creatorProxyUserZuid) throws Exception {
		return false;
	}

	@Override
	public boolean isProxyEnabled(Long creatorProxyUserZuid) throws Exception {
		return false;
	}
	
	/**
	 * Unlike the other String getters here, this returns an empty string rather than null.
	 */
	@Override
	public String getZohoMapsApiKey() {
		return "";
	}

}
