/*
 * Handles the request for on-premise integration functions. It logs the start, gets the
 * package-nested function JSON from FunctionLayer, and passes it to FunctionResponse, which writes
 * it as the HTTP body.
 */
package com.zoho.dre.onpremise.function;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class FunctionAction
{
	private static final Logger LOGGER = Logger.getLogger(FunctionAction.class.getName());

	public static void getOnpremiseIntegrationFunctions(HttpServletRequest request, HttpServletResponse response)
	{
		LOGGER.log(Level.INFO, "DRE Logs :: Fetching Integration functions started");
		JSONObject integrationJSON = FunctionLayer.getOnpremiseIntegrationFunctions();
		// Status is passed as true here, so the failure branch of fillResponseObject is never
		// taken from this caller.
		FunctionResponse.fillResponseObject(FunctionResponse.FETCH_INTEGRATION_FUNCTIONS, true, integrationJSON, response);
		LOGGER.log(Level.INFO, "DRE Logs :: Fetching Integration functions ended");
	}
	
}
