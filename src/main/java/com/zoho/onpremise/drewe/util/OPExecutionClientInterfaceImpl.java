/*
 * Extends ClientInterfaceImpl for on-premise execution, and most overrides switch features off.
 * Two methods carry behaviour: getSystemProperties returns the SystemPropertiesImpl given at
 * construction, and isParseEscapeCharactersPropertyEnabled asks OnPremDREWEBridge's interface. The
 * remaining methods return null, false, zero or empty maps, or do nothing.
 */
package com.zoho.onpremise.drewe.util;

import com.adventnet.workengine.message.ClientInterfaceImpl;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.limitation.UserExecutionDetails;
import com.zoho.deluge.livedata.SystemProperties;
import com.zoho.deluge.livedata.SystemPropertiesImpl;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

public class OPExecutionClientInterfaceImpl extends ClientInterfaceImpl{

	/**
	 * Set once in the constructor and returned as the same object on every getSystemProperties
	 * call.
	 */
	private SystemPropertiesImpl systemProps;
	
	public OPExecutionClientInterfaceImpl(SystemPropertiesImpl systemProps) {
		super();
		this.systemProps=systemProps;
	}

	@Override
	public Long getAdminScope() {
		return null;
	}

	@Override
	public Map<String, String> getIntegrationExtraDetails() {

		return null;
	}

	@Override
	public Map<String, Object> getIntegrationObjects() {

		return null;
	}

	@Override
	public boolean getIsBidirectAndSingleSelect(Long linkfieldid) throws Exception {

		return false;
	}

	@Override
	public String getRemoteServiceIP() {

		return null;
	}

	@Override
	public String getRemoteUserIP() {

		return null;
	}

	@Override
	public JSONObject getServiceTeamHeaders() {
		return null;
	}

	@Override
	public boolean isDebugDetail() {

		return false;
	}

	@Override
	public boolean isInternal() {

		return false;
	}
	@Override
	public SystemProperties getSystemProperties() {
		return systemProps;
	}
	
	@Override
	public String getInvokeAPIUserEmailId() {
		return null;
	}
	@Override
	public boolean isParseEscapeCharactersPropertyEnabled() {
		// Asked on every call rather than stored, so the bridge's current setting is always what
		// is reported.
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().isParseEscapeCharactersPropertyEnabled();
	}
	/**
	 * Domain details passed in are dropped; getDefaultDomainDetails returns a new empty mutable
	 * map for any address.
	 */
	@Override
	public void addDefaultDomainDetails(Map<String, Map> defaultDomainDetails) {
		
	}
	@Override
	public Map<String, String> getDefaultDomainDetails(String fromAddress) {
		return new HashMap<>();
	}
	@Override
	public Map<String, Map> getServiceTeamIntegrationDetails() {
		return null;
	}
	@Override
	public String getSignedRemoteUserIP() throws Exception {
		return null;
	}
	@Override
	public Long getUserIdFromMailID(String mailid) {
		return null;
	}
	@Override
	public String getUserName(Long userZUID) throws Exception {
		return null;
	}
	@Override
	public List<Map<String, String>> getWhitelistedURLs() throws ExecutionException {
		return null;
	}
	@Override
	public boolean isNestedMapEnabled() {
		return false;
	}
	@Override
	public boolean isNewLinePropertyEnabled() {
		return false;
	}
	@Override
	public boolean isNewLiveEnabled(String serviceName) {
		return false;
	}
	/**
	 * No digest is computed; md5 and sha both return null for any input.
	 */
	@Override
	public String md5(String input) {
		return null;
	}
	@Override
	public String sha(String input) {
		return null;
	}
	
	@Override
	public boolean validateMailAddressAndPlan(String invokeAPIUserEmailId, Vector limitationsTypeVec) throws Exception {
		return false;
	}
	
	@Override
	public UserExecutionDetails getUserExecutionDetails() {
		return null;
	}

	@Override
	public Long getAdminZUID() {
		// Zero rather than null, so callers that unbox it do not hit a NullPointerException.
		return (long) 0;
	}

	@Override
	public JSONObject getSendmailServiceTeamHeaders() {
		return null;
	}
	
	@Override
	public Map<String, String> getMailTeamHeaders() {
		// Map.of() is immutable, so a caller that tries to add headers to it gets
		// UnsupportedOperationException.
		return Map.of();
	}

	@Override
	public JSONObject getPlatformAIIntegrationDetails() {
		return null;
	}

	@Override
	public boolean isTryCatchMapEnabled() {
		return false;
	}
}
