/*
 * Answers the parser's validation callbacks for on-premise use. The system properties come from
 * the constructor and are handed back unchanged. The escape-character flag is read from the bridge
 * on each call. Every other hook gives a fixed answer (null, false, zero, an empty list, a
 * constant, or nothing at all), so custom statements, connections and email checks are not
 * resolved here.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.livedata.SystemProperties;
import com.zoho.deluge.livedata.SystemPropertiesImpl;
import com.zoho.deluge.statements.CustomStatement;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.validate.statements.CustomStatementValidator;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTable;
import com.zoho.workengine.parser.symbolTable.VariableDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OPValidationClientInterfaceImpl extends ClientInterfaceImpl 
{
	private SystemPropertiesImpl systemProperties;

	public OPValidationClientInterfaceImpl(SystemPropertiesImpl systemProperties) {
			this.systemProperties = systemProperties;
	}

    public SystemProperties getSystemProperties() {
        return systemProperties;
    }

	public boolean isParseEscapeCharactersPropertyEnabled()
	{
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().isParseEscapeCharactersPropertyEnabled();
	}

	public CustomStatement analyzeCustomStatement(CustomStatementValidator customStatementValidator) 
	{
	
		return null;
	}

	public JSONObject generateJSONFormat(CustomStatementValidator validator) 
	{

		return null;
	}

	public String generateSyntaxForCustomStatement(CustomStatementValidator customStatementValidator,String type) 
	{

		return null;
	}

	public int getCustomWorkflowCategoryConst()
	{

		return 1001;
	}


	/**
	 * Builds a fresh empty list on each call, so a caller may add to it without affecting later
	 * calls.
	 */
	public List<String> getAdminEmailIds(Long orgId) {
		return new ArrayList<String>();
	}
	
	public boolean isAllowedVerifiedEmailForPlan() throws Exception {
		return false;
	}

	public HashMap getSubCompDetail(int compId, String compName)
	{

		return null;
	}

	/**
	 * Returns without throwing for any input, so connection checks pass validation here, while the
	 * availability check below reports false.
	 */
	public void validateConnection(SymbolTable connectionName,String apiName) throws Exception {
		
	}

	public boolean validateConnectionAvailability(SymbolTable connectionName,String apiName) throws Exception {
		return false;
	}
	
	public VariableDataType validateCustomStatement(CustomStatementValidator customStatementValidator) 
	{

		return null;
	}

	public Long getEmailAddressVerifiedId(String emailResponseToID) 
	{

		return 0L;
	}
	
	 public Long getConnectionId(ConnectionInterface connectionInterface, SymbolTable connectionName,String apiName)
	 {

		 return null;
	 }
	
	
    /**
     * Wraps the value between "-|-" markers and ignores the operator; for example 42 gives
     * "-|-42-|-", and a null value gives "-|-null-|-" through string concatenation.
     */
    public String getIDStringInDBFormat(Long columnValue,String Operator)
	{
		return "-|-"+columnValue+"-|-";
	}
    	

}
