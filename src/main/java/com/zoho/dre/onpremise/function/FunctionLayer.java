/*
 * Fetches the integration function metadata from the work-engine bridge, passing the "ui"
 * argument, and converts it with FunctionUtil into the package-nested JSON that FunctionAction
 * returns.
 */
package com.zoho.dre.onpremise.function;

import com.zoho.deluge.v2.integration.function.onpremise.IntegrationFunctionMeta;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import org.json.JSONObject;

public class FunctionLayer
{
	
	public static JSONObject getOnpremiseIntegrationFunctions()
	{
		IntegrationFunctionMeta integrationFunctionMeta = OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getIntegrationFunctionMeta("ui");
		return FunctionUtil.getJSONFromIntegrationFunctionMeta(integrationFunctionMeta);
	}
}
