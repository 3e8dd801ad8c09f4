package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.v2.core.engine.webhook.WebHookConfigManager;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.security.KeyStore;

public class OPWebhookConfigManagerImpl implements WebHookConfigManager {

	public int getExtendedSocketTimeout(String url) {
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getExtendedSocketTimeout(url);
	}

	public void setExtendedSocketTimeoutFromDB(long orgId) {
		//Just override. no need to fulfill for DREWE
	}

	/**
	 * Always null, since setServerKeystore below stores nothing.
	 */
	public KeyStore getServerKeystore() {
		return null;
	}

	public void setServerKeystore() {
		//Just override. no need to fulfill for DREWE
		
	}

	/**
	 * Left empty, so getInvokeUrlDownloadLimit always comes from the bridge and never from per-org
	 * settings.
	 */
	public void setInvokeUrlDownloadLimitFromDB(long orgId) {
		
	}

	public int getInvokeUrlDownloadLimit() {
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getInvokeUrlDownloadLimit();
	}
	
	public void setExtractFileLimitSize() {
		//Just override. no need to fulfill for DREWE
	}
	
	/**
	 * Always 0, and setExtractFileLimitSize never changes it.
	 */
	public int getExtractFileLimitSize() {
		return 0;
	}

}
