/*
 * Resolves and runs on-premise integration tasks for the function engine, using the
 * IntegrationFunctionMeta that the constructor fetches from OnPremDREWEBridge for the given
 * operation. The static loadFunctionDetail fills that meta and registers each detail twice: once
 * under its package-and-name identifier and once under a package-less identifier whose name is its
 * numeric ID. Validation looks up the detail, lets it check the call, and records its ID in
 * usedIds. Execution looks up the same detail and calls its execute method. When the meta is null,
 * hasPackageName and hasFullName return false and getFunctionDetails returns null.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import com.zoho.deluge.error.ErrorConstants;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionEngine;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.core.engine.function.FunctionTreeInteractor;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OnpremiseIntegrationEngine implements FunctionEngine
{
    private static final Logger LOGGER = Logger.getLogger(OnpremiseIntegrationEngine.class.getName());
    private ConnectionInterface connectionInterface;
    /**
     * Handed to each detail's validate call. This class only creates the map, so anything in it is
     * written by validate.
     */
    private Map<Long, Set<String>> integrationTaskDetails;
    /**
     * Keyed by category. Only "integrationFunctions" is written here, and it holds the ID of each
     * validated detail exactly once.
     */
    private HashMap<String, List<Long>> usedIds;
    /**
     * Starts empty, and this class never adds to it. getDeprecatedDetails returns this list
     * itself, so changes a caller makes show up in later calls.
     */
    private List<Map<String, Object>> deprecatedDetails;
    private IntegrationFunctionMeta integrationFunctionMeta;
    private String operation; 
    public OnpremiseIntegrationEngine(ConnectionInterface connectionInterface, String operation)
    {
        super();
        this.connectionInterface = connectionInterface;
        this.operation = operation;
        // The meta is picked by operation. A null result is only logged, so the constructor does
        // not fail, and later lookups find nothing.
        integrationFunctionMeta = OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getIntegrationFunctionMeta(operation);  
        if(integrationFunctionMeta == null)
        {
            LOGGER.log(Level.SEVERE, "Integration Function Meta is null");
        }   
        integrationTaskDetails = new HashMap<>();
        usedIds = new HashMap<String, List<Long>>();
        deprecatedDetails = new ArrayList<Map<String, Object>>();
    }
    @Override
    public FunctionIdentifier getFunctionIdentifier(String packageName, String name, int numberOfArgs)
    {
        // The package may be null, but the name must not be, because it is always lower-cased.
        // Example: ("Billing", "SendInvoice", 2) becomes ("billing", "sendinvoice", 2), which
        // matches the lower-cased names that details are built with.
        return new FunctionIdentifier(packageName != null ? packageName.toLowerCase() : null, name.toLowerCase(), numberOfArgs);
    }

    public boolean hasPackageName(String packageName)
    {    
        // The argument is lower-cased so it matches packageNameVsIdentifiers, whose keys
        // loadFunctionDetail also lower-cases. Any miss is logged at SEVERE, including one caused
        // by a null meta.
        boolean isPresent = (integrationFunctionMeta != null && integrationFunctionMeta.getPackageNameVsIdentifiers().containsKey(packageName.toLowerCase()));
        if(!isPresent)
        {
            LOGGER.log(Level.SEVERE, "::::Deluge Integration Task -> Onpremise IntegrationEngine hasPackageName::{0}::{1}",new Object[] {packageName, isPresent});
        }
        return isPresent;
    }

    public boolean hasFullName(String fullName, List args)
    {
        // args is ignored. The lower-cased name is checked against the task-name set, which holds
        // each detail's full name and also its ID-based full name.
        return (integrationFunctionMeta != null && integrationFunctionMeta.getIntegrationTaskName().contains(fullName.toLowerCase()));
    }

    @Override
    public OnpremiseIntegrationDetail getFunctionDetails(FunctionIdentifier functionIdentifier)
    {
        // A match depends on FunctionIdentifier equality, so case and argument count must equal
        // those of a registered identifier. The identifier built from the ID is one such match.
        if(integrationFunctionMeta != null && integrationFunctionMeta.getFunctionMapping().containsKey(functionIdentifier))
        {
            return (OnpremiseIntegrationDetail) integrationFunctionMeta.getFunctionMapping().get(functionIdentifier);
        }
        return null;
    }

    @Override
    public Object executeFunction(FunctionTreeInteractor<ExecutionReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception
    {
        try
        {
            List<Object> arguments = functionTreeInteractor.getArgumentValues();
            FunctionIdentifier functionIdentifier =  functionTreeInteractor.getFunctionIdentifier();
            OnpremiseIntegrationDetail function = getFunctionDetails(functionIdentifier);
            // The interactor supplies already-evaluated argument values, and they are passed to
            // the detail as an array together with the referencer and the interactor itself.
            return function.execute(datatypeFactory, functionTreeInteractor.getReferencer(), arguments.toArray(), functionTreeInteractor);
        }
        catch(Exception ex)
        {
            LOGGER.log(Level.SEVERE, "::Exception Occured during Integration Function Execution ::",ex);
            // For a reflective call failure, the cause's message is filed as an internal error at
            // the call's line before the exception is rethrown. Other exceptions are only logged
            // and rethrown.
            if(ex instanceof InvocationTargetException && ex.getCause() != null)
            {
                ErrorConstants.fileError(102,"internalExcep","internalExcep",new String[]{ex.getCause().getMessage()},functionTreeInteractor.getLine());
            }
            throw ex;
        }
    }

    @Override
    public boolean hasFunctionDetails(FunctionIdentifier functionIdentifier) 
    {
        // True exactly when getFunctionDetails finds a mapping, so it follows the same case and
        // null-meta rules.
        return getFunctionDetails(functionIdentifier) != null;
    }

    @Override
    public FunctionEngine getEngine(int engineType)
    {
        // 2 is the integration engine type
        if(engineType == 2)
        {
            return this;
        }
        return null;
    }

    @Override
    public FunctionDetail getFunctionDetailsById(Long functionId)
    {
        return null;
    }

    @Override
    public String getEngineName()
    {
        return "integration";
    }

    @Override
    public boolean isAvailableFunction(String fullName)
    {
        return false;
    }

    @Override
    public boolean isExecutionEnabled()
    {
        return true;
    }

    @Override
    public FunctionEngine getEngine(FunctionTreeInteractor functionTreeInteractor, boolean throwError) throws FunctionException
    {
        // Ignores both arguments and returns this, so this overload never throws.
        return this;
    }
    
    @Override
	public List<Map<String, Object>> getDeprecatedDetails() 
    {
		return deprecatedDetails;
	}

    @Override
    public ConnectionInterface getConnectionInterface()
    {
        return null;
    }

    @Override
    public boolean isGenerationEnable() 
    {
        return true;
    }

    @Override
    public String[] validateFunctionAndGetReturnTypes(FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor , DatatypeFactory datatypeFactory) throws Exception
    {
        FunctionIdentifier functionIdentifier =  functionTreeInteractor.getFunctionIdentifier();
        String fullName  = functionIdentifier.getFullName();
        OnpremiseIntegrationDetail internalIntegrationDetail = getFunctionDetails(functionIdentifier);
        // The detail itself does the checking, using this engine's connection interface and
        // task-detail map. If validate throws, no ID is recorded.
        internalIntegrationDetail.validate(connectionInterface, integrationTaskDetails, functionTreeInteractor, datatypeFactory);
        // A function flagged as allowed in the meta is only logged here. The flag does not change
        // the returned types.
        if(internalIntegrationDetail.isAllowedFunction())
        {
            LOGGER.log(Level.SEVERE, ":::: Allowed Function Used :::: {0}",fullName);
        }
        usedIds.putIfAbsent("integrationFunctions", new ArrayList<Long>());
        // Removing the ID and then adding it again keeps each ID once and moves it to the end. For
        // example, validating IDs 5, 7 and 5 leaves [7, 5].
        usedIds.get("integrationFunctions").remove(Long.valueOf(internalIntegrationDetail.getID()));
        usedIds.get("integrationFunctions").add(Long.valueOf(internalIntegrationDetail.getID()));
        return internalIntegrationDetail.getReturnTypes();
    }
    
    /**
     * Adds one detail to the meta's task-name set, package list and function map. A second
     * identifier takes the detail's ID as its name, with no package and an argument count equal to
     * the length of getArgumentDetails() (0 when that is null). So a detail with ID 42 and two
     * arguments is also found as (null, "42", 2). The package key is lower-cased, and registering
     * the same detail again appends its identifier to that package's list a second time.
     */
    public static void loadFunctionDetail(FunctionDetail functionDetail, IntegrationFunctionMeta integrationFunctionMeta) 
    {
		FunctionIdentifier functionIdentifier = functionDetail.getFunctionIdenttifier();
		FunctionIdentifier functionIdentifierID = new FunctionIdentifier(null, "" + (((OnpremiseIntegrationDetail) functionDetail).getID()), functionDetail.getArgumentDetails() != null ? functionDetail.getArgumentDetails().length : 0);
		Set<String> integrationTaskName = integrationFunctionMeta.getIntegrationTaskName();
		integrationTaskName.add(functionIdentifier.getFullName());
        integrationTaskName.add(functionIdentifierID.getFullName());
		Map<String, List<FunctionIdentifier>> packageNamesVsIdentifier = integrationFunctionMeta.getPackageNameVsIdentifiers();
		packageNamesVsIdentifier.putIfAbsent(functionIdentifier.getPackageName().toLowerCase(), new ArrayList<FunctionIdentifier>());
		packageNamesVsIdentifier.get(functionIdentifier.getPackageName().toLowerCase()).add(functionIdentifier);
		Map<FunctionIdentifier, FunctionDetail> functionMapping = integrationFunctionMeta.getFunctionMapping();
		functionMapping.put(functionIdentifier, functionDetail);
        functionMapping.put(functionIdentifierID, functionDetail);
	}
}
