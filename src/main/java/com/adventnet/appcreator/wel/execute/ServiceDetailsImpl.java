/*
 * Supplies the work engine's client-side service hooks for this deployment and answers most of
 * them with fixed defaults: null for objects, false for flags, 0 for numbers, and nothing done for
 * void hooks. The methods that do real work are getConnectionMeta, which builds a fresh
 * OPConnectionInterfaceImpl; getNameAndMailId, which wraps a trimmed address in JSON; and the
 * local-IP and security-provider checks, which read from the on-premise bridge. The class keeps no
 * fields, so its methods can be called in any order and from any number of threads without shared
 * state. Callers must be ready for null from nearly every getter.
 */
package com.adventnet.appcreator.wel.execute;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.workengine.message.ClientInterface;
import com.adventnet.workengine.service.ClientServiceInterface;
import com.zoho.deluge.mail.Mail;
import com.zoho.deluge.query.MYSQLQueryTemplate;
import com.zoho.onpremise.drewe.util.OPConnectionInterfaceImpl;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.workengine.services.connection.ConnectionInterface;
import com.zoho.workengine.services.integration.Proxy;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailsImpl implements ClientServiceInterface {

	@Override
	public String getUserTimeZone() {

		return null;
	}

	@Override
	public InputStream getServerKeystore(String path) throws Exception{
		// The path is ignored and no keystore stream is opened, so callers get null for every
		// path.
		return null;
	}

	@Override
	public String getServerKeystorePass() {
		return null;
	}

	@Override
	public Proxy getProxy() {

		// The proxy getters return null and isProxyRequired returns false, so no proxy is offered
		// for any connection kind.
		return null;
	}

	@Override
	public Proxy getExternalSockProxy() {

		return null;
	}

	@Override
	public Proxy getExternalHttpProxy() {

		return null;
	}

	@Override
	public Proxy getFtpProxy() {

		return null;
	}

	@Override
	public boolean sendErrorTransmail(Mail mail, JSONObject msgJobj, String fromAddress, String toAddress, String subject, String messageContent) {

		// Nothing is sent and every argument is ignored; false is reported for every call.
		return false;
	}

	@Override
	public void disablePageCache() {

		
		
	}

	@Override
	public ClientInterface getClientServiceInfo() {

		return null;
	}

	@Override
	public boolean makeUseAppLogs() {

		return false;
	}

	@Override
	public MYSQLQueryTemplate getMySqlQueryTemplate() {

		return null;
	}

	@Override
	public String getCassandraClusterName() {

		return null;
	}

	@Override
	public String getCassandraClusterIps() {

		return null;
	}

	@Override
	public String getCassandraDCName() {

		return null;
	}

	@Override
	public ConnectionInterface getConnectionMeta() {

		// A new instance is built on every call, so two callers never share one connection-meta
		// object.
		return new OPConnectionInterfaceImpl();
	}
	
	@Override
	public String getUserDataSegmentName() {

		return null;
	}
	
	@Override
	public String getAggQuerySegmentName() {

		return null;
	}

	@Override
	public Mail getMailInstance(String senderAddress, List<String> toAddressList, String subject) {

		return null;
	}

	@Override
	public Boolean isReadOnlyMode() {

		// A null Boolean here throws NullPointerException if a caller unboxes it to boolean, so
		// callers must test for null first; the same holds for triggerCRMWF,
		// useNewStringExprFetchCode and isFeatureEnabled.
		return null;
	}

	@Override
	public JSONObject getNameAndMailId(String mailAddress) throws JSONException {
		JSONObject mailObject = new JSONObject();
		// Leading and trailing whitespace is removed, so " x " is stored as "x"; only the
		// "address" key is set. A null mailAddress throws NullPointerException at trim.
		mailObject.put("address", mailAddress.trim());
	return mailObject;
	}

	@Override
	public String getStaticDomainSuffix() {

		return null;
	}

	@Override
	public JSONObject getPublishedDKIMSelector(String mailID) {

		return null;
	}

	@Override
	public String getPlanVersion(Long ownerID) {

		return null;
	}

	@Override
	public String getExceptionMailID() {

		return null;
	}

	@Override
	public String getExceptionMailFromAddress() {

		return null;
	}

	@Override
	public String attachmentSizeExceed() {

		return null;
	}

	@Override
	public String getAlignedErrorMessage(List<String> errorMsgHdrs) {

		return null;
	}

	@Override
	public boolean isImageField(int arg0) {
		return false;
	}

	@Override
	public List getFileUploadFields(Long arg0) {
		return null;
	}

	@Override
	public boolean isFileUploadField(int arg0) throws DataAccessException {
		return false;
	}

	@Override
	public boolean isSystemLookupField(int arg0) throws DataAccessException {
		return false;
	}

	@Override
	public List<String> getRelatedTableList(String arg0) throws DataAccessException {
		return null;
	}

	@Override
	public Long getZohoSpaceId() {
		return null;
	}

	@Override
	public String getCreatorPropertyValue(String arg0) {
		return null;
	}

	@Override
	public Long getFileSize(String arg0, String arg1) {
		return null;
	}

	@Override
	public String getSendMailServerAddr() {
		return null;
	}
	
	@Override
	public String getDBType() {
		return null;
	}

	@Override
	public String filterXssInValAddedViaScript(int arg0, String arg1) {
		return null;
	}
	
	@Override
	public String getOperaterString(int operatorId) {
		
		return null;
	}
	
	@Override
	public void addCustomLogs(String logType, Object logObj)
	{
		
	}
	
	@Override
	public void removeCustomLogs(String logType)
	{
		
	}
	
	@Override
	public Boolean triggerCRMWF() {
		return null;
	}

	@Override
	public Row updateDataObjVarTable(String arg0, String arg1, String arg2, String arg3, Row arg4, DataObject arg5)
			throws DataAccessException {
		
		return null;
	}

	@Override
	public Map getDuplicatedPath(String path, String compLinkName) throws Exception {
		
		return null;
	}

	@Override
	public String getWorkFlowName(Long workFlowId) {
		
		return null;
	}
        
        @Override
        public boolean isCacheEnabled() {
            return false;
        }
        
        @Override
        public int getDecimalLength(Long arg0, String arg1) throws Exception {
            // Reports zero decimal places for every form and field pair.
            return 0;
        }

	@Override
	public String getCreatorDomain() {
		return null;
	}

	@Override
	public String getMailDomain(String mailAddress) {
		return null;
	}

	@Override
	public String getFormCompName(String appLinkName, String formLinkName, String compLinkName,
			DataObject dobj) {
		
		return null;
	}

	@Override
	public String getFormName(String formLinkName) {
		return null;
	}

	@Override
	public Long getFormComponentID(String applinkName, String formLinkName, String compLinkName, DataObject dobj)
			throws DataAccessException {
		
		return null;
	}

	@Override
	public Map<Long, Integer> getFormComponentType(Set<Long> componentIdSet) throws DataAccessException {
		
		return null;
	}

	@Override
	public int getFormComponentType(String formLinkName, String compLinkName) {
		
		return 0;
	}

    @Override
    public void putToCGCache(String cgname, Object cacheKey, Object cacheValue) {
                
    }

    @Override
    public Object getFromCGCache(String cgname, Object cacheKey) {
               
                return null;
    }

	@Override
	public Long clientZAID() {
		return null;
	}

	@Override
	public void raisePredictEvent(String eventChannel, Map<Object, Object> eventInfoMap) {
		
		
	}

	@Override
	public Boolean useNewStringExprFetchCode() {
		return null;
	}

	@Override
	public String getMailIdFromZuid(String zuid) {
		return null;
	}

	@Override
	public void notifyUsageLimitSendMail(String adminUserFromEmailID,String limitKey) throws DataAccessException {
		
		
	}

	@Override
	public Boolean isFeatureEnabled(int arg0) throws DataAccessException {
		return null;
	}
	
	@Override
	public void trackScriptChange(Long compId,Map<Long, Long> workFlowFormId,int eventType) {
		
	}

	@Override
	public boolean useSafeRegexExecutor() throws DataAccessException {
		return false;
	}

	@Override
	public void addToLiveVariableList(String formLinkName) {
		
		
	}

	@Override
	public void invalidate(String arg0, String arg1) {
		
	}

	@Override
	public void putToCache(String arg0, String arg1,Object arg2) throws Exception {
		
	}

	@Override
	public Object getFromCache(String arg0, String arg1) throws Exception {
		return null;	
	}

	@Override
	public String getZCPropValue(String arg0) {
		return null;
	}

	@Override
	public String getPageCompName(Long compId) {
		return null;
	}

	@Override
	public boolean isDRESpecific() {
	       // A fixed true, the only constant true among this class's flags.
	       return true;
	}

	@Override
	public InputStream getInputStream(String path) {
		return null;
	}

	@Override
	public void integrationLog(Long canvasID, JSONObject executionStatus) {		
	}

	@Override
	public boolean isLocalIpCheckNeeded() {
		// The bridge implementation is fetched on each call rather than held in a field, so the
		// answer follows whatever the bridge returns at that moment.
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().isLocalIpCheckNeeded();
	}
	
	@Override
	public boolean isProxyRequired(String refUrl) {
		// Every URL is reported as not needing a proxy, whatever refUrl holds.
		return false;
	}
    
    @Override
	public boolean isCustomSecurityProvider() {
		// Read from the bridge on each call, the same way as isLocalIpCheckNeeded.
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().isCustomSecurityProvider();
	}
    
}
