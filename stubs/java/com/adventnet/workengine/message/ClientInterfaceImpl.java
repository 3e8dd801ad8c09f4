// Stand-in for the work engine's execution client interface base.
package com.adventnet.workengine.message;

import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.limitation.UserExecutionDetails;
import com.zoho.deluge.livedata.SystemProperties;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.json.JSONObject;

public abstract class ClientInterfaceImpl {
    public abstract Long getAdminScope();
    public abstract Map<String, String> getIntegrationExtraDetails();
    public abstract Map<String, Object> getIntegrationObjects();
    public abstract boolean getIsBidirectAndSingleSelect(Long linkfieldid) throws Exception;
    public abstract String getRemoteServiceIP();
    public abstract String getRemoteUserIP();
    public abstract JSONObject getServiceTeamHeaders();
    public abstract boolean isDebugDetail();
    public abstract boolean isInternal();
    public abstract SystemProperties getSystemProperties();
    public abstract String getInvokeAPIUserEmailId();
    public abstract boolean isParseEscapeCharactersPropertyEnabled();
    public abstract void addDefaultDomainDetails(Map<String, Map> defaultDomainDetails);
    public abstract Map<String, String> getDefaultDomainDetails(String fromAddress);
    public abstract Map<String, Map> getServiceTeamIntegrationDetails();
    public abstract String getSignedRemoteUserIP() throws Exception;
    public abstract Long getUserIdFromMailID(String mailid);
    public abstract String getUserName(Long userZUID) throws Exception;
    public abstract List<Map<String, String>> getWhitelistedURLs() throws ExecutionException;
    public abstract boolean isNestedMapEnabled();
    public abstract boolean isNewLinePropertyEnabled();
    public abstract boolean isNewLiveEnabled(String serviceName);
    public abstract String md5(String input);
    public abstract String sha(String input);
    public abstract boolean validateMailAddressAndPlan(String invokeAPIUserEmailId, Vector limitationsTypeVec) throws Exception;
    public abstract UserExecutionDetails getUserExecutionDetails();
    public abstract Long getAdminZUID();
    public abstract JSONObject getSendmailServiceTeamHeaders();
    public abstract Map<String, String> getMailTeamHeaders();
    public abstract JSONObject getPlatformAIIntegrationDetails();
    public abstract boolean isTryCatchMapEnabled();
}
