/*
 * Declares what the work engine needs from its on-premise host: date and time settings, user
 * identity, logging and parsing switches, task limits, mail tasks, network limits and security
 * options, each supplied by the class that OnPremDREWEBridge loads from configuration.
 */
package com.zoho.onpremise.workengine;

import com.zoho.deluge.limitation.Limitation;
import com.zoho.deluge.livedata.MailClient;
import com.zoho.deluge.v2.integration.function.onpremise.IntegrationFunctionMeta;

import java.util.Map;

public interface OnPremDREWEInterface {

	public String getDateFormat();

	public String getTimeZone();

	public String getAdminMailID();

	public String getLoginMailID();

	public Long getLoginZUID();

	public boolean isLoggerEnabled();

	public int changeTaskMaxCount(Limitation key, Integer diff, Integer maxLimit);

	public Map<Integer,Integer> getTaskLimits();

	public boolean isParseEscapeCharactersPropertyEnabled();

	public Object convertDateTimeValue( String fromTz, String toTz, Object arg );

	/**
	 * Declared with throws Exception, so each caller must catch or rethrow any failure.
	 */
	public void executeMailTask( MailClient mailClient) throws Exception;

	public boolean isLocalIpCheckNeeded();

	public String getWorkEngineDependencyFilePath();

	public IntegrationFunctionMeta getIntegrationFunctionMeta(String functionErrorMapperClass);

	public int getExtendedSocketTimeout(String key);

	public int getInvokeUrlDownloadLimit();

	public boolean isCustomSecurityProvider();

}
