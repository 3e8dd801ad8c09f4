/*
 * Validates and runs Deluge scripts against on-premise implementations and reports the outcome as
 * a Response. Both validate and execute build a connection interface for the logged-in ZUID and
 * pass it to a caller-supplied user-defined engine that has none. Both also assemble the function
 * engine chain through getFunctionEngine, labelled "validation" or "execution". Validation parses
 * the script and regenerates it from the symbol table; execution swaps connection IDs into the
 * script, checks the function's connections, then runs it. Errors from that main work are caught
 * and converted by ParamsUtil.errorHandle into error JSON placed on the Response.
 */
package com.zoho.onpremise;

import com.zoho.deluge.bean.ExecutionBeanImpl;
import com.zoho.deluge.error.ErrorConstants;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.execute.Resultant;
import com.zoho.deluge.generator.NewFlowGenerator;
import com.zoho.deluge.generator.WorkflowGenerator;
import com.zoho.deluge.livedata.ExternalInterfaceImpl;
import com.zoho.deluge.livedata.RunTimeApp;
import com.zoho.deluge.livedata.SystemPropertiesImpl;
import com.zoho.deluge.syntax.DelugeSyntaxes;
import com.zoho.deluge.v2.core.datatype.DatatypeFactoryImpl;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.function.FunctionEngineFactory;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.core.engine.webhook.WebhookEngine;
import com.zoho.deluge.v2.function.DelugeFunctionEngine;
import com.zoho.deluge.v2.function.internal.BuiltinFuncitonEngine;
import com.zoho.deluge.v2.function.url.UrlFunctionEngine;
import com.zoho.deluge.v2.integration.function.internal.IntegrationEngine;
import com.zoho.deluge.v2.integration.function.onpremise.OnpremiseIntegrationEngine;
import com.zoho.deluge.validate.WorkflowValidator;
import com.zoho.dre.onpremise.function.FunctionConnectionDetails;
import com.zoho.dre.onpremise.function.FunctionInfo;
import com.zoho.dre.onpremise.script.ScriptUtil;
import com.zoho.dre.onpremise.util.ParamsUtil;
import com.zoho.onpremise.drewe.util.ConnectionInterfaceImpl;
import com.zoho.onpremise.drewe.util.OPDelugeHeadersImpl;
import com.zoho.onpremise.drewe.util.OPExecutionClientInterfaceImpl;
import com.zoho.onpremise.drewe.util.OPExternalInterfaceImpl;
import com.zoho.onpremise.drewe.util.OPQueryConstructorImpl;
import com.zoho.onpremise.drewe.util.OPSymbolTableImpl;
import com.zoho.onpremise.drewe.util.OPSystemPropertiesImpl;
import com.zoho.onpremise.drewe.util.OPValidationClientInterfaceImpl;
import com.zoho.onpremise.drewe.util.OPWebhookConfigManagerImpl;
import com.zoho.onpremise.drewe.util.OnPremiseUserDefinedEngine;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.workengine.parser.external.ClientInterfaceImpl;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;
import com.zoho.workengine.parser.symbolTable.WorkFlowSymbolTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class DRE {

    private static final Logger LOGGER = Logger.getLogger(DRE.class.getName());

    /**
     * Status becomes true only when parsing and regeneration both succeed, and the Response then
     * carries the regenerated script plus any connection IDs found. On failure the status stays
     * false, the script stays null and the error JSON is set.
     */
    public static Response validate(String script, OnPremiseUserDefinedEngine userDefinedFunctionEngine)throws Exception{
        Response response = new Response();
        try {
            ConnectionInterface connectionInterface = new ConnectionInterfaceImpl(OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginZUID());
            SystemPropertiesImpl systemProps = new OPSystemPropertiesImpl();
            ClientInterfaceImpl clientInterfaceImpl = new OPValidationClientInterfaceImpl(systemProps);
            SymbolTableImpl symTable = new OPSymbolTableImpl();
            FunctionInfo functionInfo = new FunctionInfo(null,script);
            // Only fills in a missing connection interface; one the caller already set is kept.
            if (userDefinedFunctionEngine != null && userDefinedFunctionEngine.getConnectionInterface() == null) {
                userDefinedFunctionEngine.setConnectionInterface(connectionInterface);
            }
            FunctionEngine functionEngine = getFunctionEngine(connectionInterface, userDefinedFunctionEngine,"validation");
            WorkflowValidator validator = new WorkflowValidator(
                symTable, clientInterfaceImpl, connectionInterface,
                functionEngine, new WebhookEngine(connectionInterface),
                new DatatypeFactoryImpl(
                    OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getDateFormat(),
                    OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getTimeZone()),
                null,
                null
            );
                    
            // All three flags are passed as false; the returned symbol table holds the parse tree
            // and the connection ID details used below.
            WorkFlowSymbolTable wfsymTable = validator.validate(script, false, false, false);
            WorkflowGenerator toGenerateScript = new WorkflowGenerator(
                    symTable, clientInterfaceImpl, new DelugeSyntaxes(), functionEngine,connectionInterface,
                    new NewFlowGenerator(functionInfo.getScript(),functionInfo.getFunctionName(),wfsymTable.getParserTreeBean()),null
            );
            
            // The Response returns this regenerated script, not the input script.
            String regeneratedScript = toGenerateScript.generate(wfsymTable, null, true);
            // When no connection IDs were found, the Response keeps the empty list its constructor
            // creates rather than null.
            if(wfsymTable.getConnectionIdDetails() != null && !wfsymTable.getConnectionIdDetails().isEmpty()) {
                response.setUsedConnectionIDs(wfsymTable.getConnectionIdDetails());
            }
            response.setStatus(true);
            response.setScript(regeneratedScript);
        } catch (Exception ex) {
            JSONObject errorMessage = ParamsUtil.errorHandle(ex, ScriptUtil.getScriptStartingLine(script));
            LOGGER.log(Level.INFO, ":::Validation Errors:::{0}", errorMessage);
            response.setErrorMessage(errorMessage);
            LOGGER.log(Level.SEVERE, "[Error Occured][DRE][Validate] :: ",ex);
        }
        return response;
    }

    /**
     * Unlike validate, the setup before the try block is not caught, so failures there propagate
     * to the caller. Errors from the connection check or the run itself are reported in the
     * Response with status false.
     */
    public static Response execute(Long functionID, String script,ArrayList<Object> argumentList,OnPremiseUserDefinedEngine userDefinedFunctionEngine, Map<String, String> customHeadermap) throws Exception {
        ConnectionInterface connectionInterface = new ConnectionInterfaceImpl(OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginZUID());
        SystemPropertiesImpl systemProps = new OPSystemPropertiesImpl();
        SymbolTableImpl symTable = new OPSymbolTableImpl();
        ExternalInterfaceImpl externalInterface = new OPExternalInterfaceImpl(systemProps);
        Response response = new Response();
        com.adventnet.workengine.message.ClientInterfaceImpl executionClientInterfaceImpl = new OPExecutionClientInterfaceImpl(systemProps);
        // Custom headers are stored under "customHeaders" in the execution details map of the same
        // systemProps the external and client interfaces were built with; a null or empty map adds
        // nothing.
        if(customHeadermap != null && !customHeadermap.isEmpty()){
            OPDelugeHeadersImpl header = new OPDelugeHeadersImpl(customHeadermap);
            HashMap<String, Object> delugeExecutionDetails = systemProps.getDelugeExecutionDetails();
            delugeExecutionDetails.put("customHeaders",header);
        }
        if (userDefinedFunctionEngine != null && userDefinedFunctionEngine.getConnectionInterface() == null) {
            userDefinedFunctionEngine.setConnectionInterface(connectionInterface);
        }
        // The swap happens before execution and error handling, so the error JSON is computed
        // against the swapped script, not the one passed in.
        script = ScriptUtil.getConnectionIDSwappedScript(script, functionID);
        ExecutionReferencer referencer = ExecutionReferencer.getInstance(
          symTable, (RunTimeApp)null, externalInterface, executionClientInterfaceImpl,
          new OPQueryConstructorImpl(),
          getFunctionEngine(connectionInterface, userDefinedFunctionEngine,"execution"),
          connectionInterface,
          new WebhookEngine(connectionInterface),
          new DatatypeFactoryImpl(
                    OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getDateFormat(),
                    OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getTimeZone()
          ),
          null,
          new OPWebhookConfigManagerImpl()
        );
        ExecutionBeanImpl executionBean = new ExecutionBeanImpl();
        JSONArray unAuthenticatedConnections = null;
        try {
            // Holds the function's unauthenticated connections. The variable is declared outside
            // the try block so that the catch block can attach them to the error JSON.
            unAuthenticatedConnections = FunctionConnectionDetails.validConnections(functionID);
            if (unAuthenticatedConnections != null && !unAuthenticatedConnections.isEmpty()) {
                // When any connection is unauthenticated, an error is filed that names only the
                // first one; the full array is added to the error JSON if the catch block runs.
                ErrorConstants.fileError(
                    102, "internalExcep", "internalExcep",
                    new String[] { "UnAuthenticated Connection: " + unAuthenticatedConnections.getJSONObject(0).getString("name") },
                    -1
                );
            }
            Resultant resultant = executionBean.executeFunction(referencer, script, null, argumentList);
            // An execution error recorded on the resultant is rethrown so that it goes through the
            // same catch path as thrown errors.
            if (resultant.getExecException() != null) {
                throw resultant.getExecException();
            }
            response.setStatus(true);
            response.setResultant(resultant);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "[Error Occured][DRE][Execute] :: ",ex);
            JSONObject errorMessage = ParamsUtil.errorHandle(ex, ScriptUtil.getScriptStartingLine(script));
            if (unAuthenticatedConnections != null && !unAuthenticatedConnections.isEmpty()) {
                errorMessage.put("unAuthenticatedConnections", unAuthenticatedConnections);
            }
            LOGGER.log(Level.INFO, ":::Execution Errors:::{0}", errorMessage);
            // The resultant is taken from the referencer, so whatever state the run reached is
            // still returned alongside the error; an ExecutionException is also recorded on it.
            Resultant resultant = referencer.getResultant();
            if (ex instanceof ExecutionException) {
                resultant.setExecException((ExecutionException) ex);
            }
            response.setErrorMessage(errorMessage);
            response.setResultant(resultant);
            response.setStatus(false);
        }
        return response;
    }

    /**
     * Builds a new engine factory on each call: the built-in and URL engines first, the
     * user-defined engine only when one is given, and the on-premise integration engine last. The
     * operation label goes to the integration engine only.
     */
    private static FunctionEngine getFunctionEngine(ConnectionInterface connectionInterface, DelugeFunctionEngine userDefinedFunctionEngine,String operation) {
        FunctionEngineFactory functionEngine = new FunctionEngineFactory();
        functionEngine.addFunctionEngine(new BuiltinFuncitonEngine());
        functionEngine.addFunctionEngine(new UrlFunctionEngine());
        if (userDefinedFunctionEngine != null) {
            functionEngine.addFunctionEngine(userDefinedFunctionEngine);
        }
        functionEngine.addFunctionEngine(new OnpremiseIntegrationEngine(connectionInterface,operation));
        return functionEngine;
    }

      /**
       * Copies the integration engine's default blacklist into a new set, so changes to the
       * returned set leave the default untouched.
       */
      private static Set<FunctionIdentifier> getBlackListedIntegrationTasks() {
    Set<FunctionIdentifier> defaultBlackListedFunctions = new HashSet<>();
    defaultBlackListedFunctions.addAll(IntegrationEngine.getDefaultBlackListedFunctions());
    return defaultBlackListedFunctions;
  }
}
