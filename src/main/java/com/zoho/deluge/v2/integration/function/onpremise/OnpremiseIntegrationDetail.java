/*
 * Describes one on-premise integration function. It holds the function's identifier (package, name
 * and parameter count), its parameter specs, return types and flags, and the service class and
 * method that run it. At compile time, validate checks each call argument against its parameter
 * spec. Connection link names found in mandatory connection parameters are recorded under this
 * function's id. At run time, the four-argument execute works out a Java type for each argument
 * and casts values where needed. It may pack all arguments into a map keyed by parameter name,
 * then creates the service class and invokes the named method by reflection.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import com.zoho.deluge.DataTypes;
import com.zoho.deluge.collectionobject.TSCollection;
import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.file.File;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.core.engine.function.FunctionTreeInteractor;
import com.zoho.deluge.v2.exceptions.messages.DataTypeException;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.v2.exceptions.messages.IntegrationTasksExceptions;
import com.zoho.deluge.v2.integration.function.onpremise.exception.OnpremiseIntegrationException;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import com.zoho.workengine.services.config.FunctionConfigException;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class OnpremiseIntegrationDetail implements FunctionDetail{
	
	private static final Logger LOGGER = Logger.getLogger(OnpremiseIntegrationDetail.class.getName());
	FunctionIdentifier functionIdentifier;
	int id;
	String[] returnType;
	OnpremiseIntegrationParam[] internalIntegrationParams;
	OnpremiseIntegrationServices serviceObj;
	boolean isConnectionFn;
	boolean isDynamicFun; // added for automatically call all the params as single MAP value
	boolean isDefaultBlackListFun;
	boolean isUserIndepedentTask;
	boolean isDeprecated;
    boolean isBlocked;
    boolean isAllowedFunction;
    String methodName;
    /**
     * This count is read only by execute, where it is compared with the number of arguments. It
     * stays 0 until setMandatoryParamSize is called, and while it is 0 that check always passes.
     */
    int mandatoryParamSize;
		
	
	public int getMandatoryParamSize() {
			return mandatoryParamSize;
	}


	public void setMandatoryParamSize(int mandatoryParamSize) {
		this.mandatoryParamSize = mandatoryParamSize;
	}


	public OnpremiseIntegrationDetail(String[] returnTypes, int id , String packageName, String functionName, OnpremiseIntegrationParam[] internalIntegrationParams, boolean isConnectionFn,
			boolean isDynamicFun, boolean isDefaultBlackListFun, boolean isUserIndepedentTask, OnpremiseIntegrationServices serviceObj,
			boolean isDeprecated, boolean isBlocked, boolean isAllowedFunction, String methodName) {
		// The arity is taken from the declared parameters. Three params give arity 3, and a null
		// array gives 0.
		functionIdentifier = new FunctionIdentifier(packageName, functionName, internalIntegrationParams != null ? internalIntegrationParams.length : 0);
		returnType =returnTypes;
		this.internalIntegrationParams =  internalIntegrationParams;
		this.id = id;
		this.isConnectionFn = isConnectionFn;
		this.isDynamicFun = isDynamicFun;
		this.serviceObj = serviceObj;
		this.isUserIndepedentTask = isUserIndepedentTask;
		this.isDefaultBlackListFun = isDefaultBlackListFun;
		this.isDeprecated = isDeprecated;		
        this.isBlocked = isBlocked;		
        this.isAllowedFunction = isAllowedFunction;		
        this.methodName =  methodName;
	}

	@Override
	public FunctionIdentifier getFunctionIdenttifier() {
		return functionIdentifier;
	}

	public String[] getReturnTypes() {
		return returnType;
	}

	

	@Override
	public OnpremiseIntegrationParam[] getArgumentDetails() {
		return internalIntegrationParams;
	}

	/**
	 * This three-argument overload returns null without doing any work. The call itself is made by
	 * the overload that also takes a FunctionTreeInteractor.
	 */
	@Override
	public Object execute(DatatypeFactory datatypeFactory, ExecutionReferencer executionReferencer, Object[] arguments)
			throws Exception {

		return null;
	}	
	
	public int getID() {
	    return id;
	}
	
	public OnpremiseIntegrationServices getIntegrationService()
	{
		return this.serviceObj;
	}
	
	public boolean isConnectionFunction() {
		return isConnectionFn;
	}

	@Override
	public boolean isDefaultBlackListFun() {
		return this.isDefaultBlackListFun;
	}
	
	public boolean isUserIndepedentTask() {
		return isUserIndepedentTask;
	}


    @Override
    public boolean isDeprecated() {
        return isDeprecated;
    }


    @Override
    public boolean isBlocked() {
        return isBlocked;
    }


    @Override
    public boolean isAllowedFunction() {
        return isAllowedFunction;
    }


	/**
	 * Walks the argument types reported by the parse tree and pairs each index with the declared
	 * parameter at that index. It assumes there are no more arguments than
	 * internalIntegrationParams. Checks run in order for each argument: allowed literal values,
	 * then types, then connection link names.
	 */
	public void validate(ConnectionInterface connectionInterface , Map<Long, Set<String>> integrationTaskDetails, FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
		List<List<String>> argTypes = functionTreeInteractor.getArgumentDatatypes();
		// Ensures a set exists for this id so validateConnectionParam can add to it through get.
		// An existing set is kept.
		integrationTaskDetails.putIfAbsent((long) id , new HashSet<String>() );

		for(int argIndex = 0 ; argIndex < argTypes.size();argIndex++) {

		    OnpremiseIntegrationParam eachIntegrationParamDetails = this.internalIntegrationParams [argIndex];

		    if(eachIntegrationParamDetails.getAllowedParamValues() != null)
		    {
		    	// Quotes are stripped, so the literal "Leads" is compared as Leads. Non-literal
		    	// arguments such as variables skip the allowed-value check.
		    	String incomingModuleName = functionTreeInteractor.getArgument(argIndex).getText().replace("\"", "");
		    	// 800: token type of a string literal argument
		    	if(  functionTreeInteractor.getArgument(argIndex).getType() == 800	&& !  eachIntegrationParamDetails.getAllowedParamValues().contains(incomingModuleName))
		    	{
					throw new IntegrationTasksExceptions(IntegrationTasksExceptions.IntegrationTaskExceptionMessages.INVALID_MODULE_NAME,new String[]{this.getFunctionIdenttifier().getFullName(),String.valueOf(argIndex+1)},this.serviceObj.getHelpLink(),functionTreeInteractor.getLine());
		    	}
		    }
		    
		    validateArgTypes(datatypeFactory,argTypes.get(argIndex),eachIntegrationParamDetails,argIndex, functionTreeInteractor.getLine() );

			if (eachIntegrationParamDetails.IsConnectionParam()) {
                        validateConnectionParam(argIndex,eachIntegrationParamDetails,functionTreeInteractor,connectionInterface,integrationTaskDetails);
                }
		}	
	}

	public void validate(String[] arg) {

        }

	/**
	 * An argument may carry several possible types. The first NULL_TYPE ends the check: a
	 * mandatory param fails with MANDATORY_PARAM_MISSING, and an optional one is accepted.
	 * Otherwise the argument passes if any declared type has a typecaster from the collected
	 * classes.
	 */
	private void validateArgTypes(DatatypeFactory datatypeFactory, List<String> fromArgs, OnpremiseIntegrationParam integrationParam, int argIndex, int lineNumber) throws FunctionException {
		List<Class<?>> fromClasses = new ArrayList<>();
		for (String fromArgType: fromArgs) {
			if (DataTypes.DelugeType.NULL_TYPE.getTypeAsString().equals(fromArgType)) {
				if (integrationParam.isMandatory()) {
					throw new FunctionException(OnpremiseIntegrationException.CommonIntegrationExceptionMessages.MANDATORY_PARAM_MISSING, new String[] {String.valueOf(argIndex + 1)} ,this.serviceObj.getHelpLink(), lineNumber );
				}
				return;
			}
			fromClasses.add(datatypeFactory.getClassfromName(fromArgType));
		}
		for (String toArgType: integrationParam.getType()) {
			  if (datatypeFactory.hasTypecasterFrom(fromClasses, datatypeFactory.getClassfromName(toArgType))) {
				  return;
			  }
		}
		// No declared type could take the argument, so the error reports its 1-based position, for
		// example 2 for the second argument.
		throw new FunctionException(FunctionException.CommonFunctionExceptionMessages.ARGUMENT_TYPE_MISMATCHES,new String[] {"integration", this.getFunctionIdenttifier().getFullName(),String.valueOf(argIndex+1)}, this.serviceObj.getHelpLink(),lineNumber);
   }

	@Override
	public String getFunctionMetaTemplate() {
		// The id is wrapped in markers, so id 42 gives "-|-42-|-".
		return "-|-"+id+"-|-";
	}


	@Override
	public Object execute(DatatypeFactory datatypeFactory, ExecutionReferencer executionReferencer, Object[] arguments, FunctionTreeInteractor functionTreeInteractor) throws Exception
	{
			

		String className = serviceObj.getClassName(); // To Get The Class Name to Call to Start The Service
		String methodName = this.methodName;
		Object responseMap = null;
		Object obj = null;
		// A new service instance is created on every call, so the class needs an accessible
		// no-argument constructor.
		Class<?> classObj =  Class.forName(className);
		obj = classObj.newInstance();
		// These parameter types decide which method overload getMethod finds further down.
		Class<?>[] finalTypes = new Class[arguments.length];
		for(int argumentIndex = 0 ; argumentIndex < arguments.length ; argumentIndex++)
		{
			OnpremiseIntegrationParam integrationParamDetails = this.internalIntegrationParams[argumentIndex]; 
			List<String> integrationParamtypes = integrationParamDetails.getType(); 
			List<Class<?>> integrationParamClasses = new ArrayList<Class<?>>();
			Object paramValue = arguments[argumentIndex];
			DataTypes.DelugeType delugeType=DataTypes.DelugeType.getDataType(paramValue);
			Class<?> paramClass = delugeType.getJavaType();
			for(String integrationParamtype : integrationParamtypes) {
				// Type names are lower-cased first, so "STRING" and "string" both map to
				// String.class. An unknown name throws WRONG_PARAM_TYPE.
				integrationParamClasses.add(getClassFromString(integrationParamtype.toLowerCase()));
			}
			// The runtime class is used only when it is among the declared types. A null value
			// takes the first declared type, and any other value goes as its cast below.
			if(integrationParamClasses.contains(paramClass))
		     {
			   	finalTypes[argumentIndex] = paramClass;
		     }
			else if(paramValue==null) {
				finalTypes[argumentIndex] = integrationParamClasses.get(0);
			}
			
			// The cast runs for every argument, but its result replaces the argument only when no
			// type was settled above. Cast errors carry line number 0.
			Object castValue = validateExecutionArguments(datatypeFactory,paramValue,integrationParamDetails,argumentIndex,0);
			// For example, a Long passed to a param declared only as "decimal" is neither a
			// declared class nor null. If a typecaster exists, the cast value and its Java type
			// take its place.
			if(finalTypes[argumentIndex] == null) {
				arguments[argumentIndex] = castValue;
				finalTypes[argumentIndex] = DataTypes.DelugeType.getDataType(castValue).getJavaType();
			}
			
			List<String> allowedValues=integrationParamDetails.getAllowedParamValues();
			// The check uses the original value, not the cast one. Null values and an empty list
			// skip it.
			if(allowedValues!=null&&!allowedValues.isEmpty()&&!allowedValues.contains(paramValue)&&paramValue!=null) {
				throw (new OnpremiseIntegrationException(OnpremiseIntegrationException.CommonIntegrationExceptionMessages.INVALID_VALUE_EXCEPTION, new String[] {integrationParamDetails.getName(),allowedValues.toString()}, functionTreeInteractor.getLine()));
			}
		}

		// finalTypes has one entry per argument, so this compares the argument count with the
		// mandatory count.
		if(finalTypes.length < this.mandatoryParamSize){
			throw new FunctionConfigException(
					"Mandatory parameters skipped for the function \"" +this.getFullName() + "\"");
		} 
		
		if(isDynamicFun) {						// this will handle when isDynamic fun comes into picture , it is for showing all the params(sent by the user) as map value to the user (like params, nestedParams)
			// In dynamic mode the target method must take exactly (String, Map). It receives the
			// function's full name and a map from parameter names to their values.
			finalTypes = new Class[2];
			finalTypes[0] = String.class;
			finalTypes[1] = Map.class;
			Object[] newArguments = new Object[2];
			newArguments[0] = this.functionIdentifier.getFullName();
			newArguments[1] = getArgumentMap(arguments);
			arguments = newArguments;
		}
		
		classObj.getMethods();
		// getMethod matches public methods only, and the parameter types must match exactly. If no
		// method matches, NoSuchMethodException is thrown.
		Method method = classObj.getMethod(methodName, finalTypes);
		// Any exception thrown by the service method arrives wrapped in InvocationTargetException.
		responseMap =  method.invoke(obj, arguments);
				
        
        return responseMap;
	}


	/**
	 * Names come from the params at the same index, so there must be no more arguments than
	 * params. If two params share a name, the later value wins.
	 */
	private Map getArgumentMap(Object[] arguments) {  //using this method au can handle isDynmic Related Arguments as Map
		Map<String, Object> argumentMap = new HashMap<>();
		for(int argumentIterator = 0 ; argumentIterator < arguments.length ; argumentIterator++) {
			String argumentName = internalIntegrationParams[argumentIterator].getName();
			argumentMap.put(argumentName, arguments[argumentIterator]);
		}
		return argumentMap;
	}


	/**
	 * Only mandatory connection params are checked, and optional ones are skipped. The
	 * quote-stripped link name is validated as an INTEGRATION_TASK connection and then added to
	 * the set that validate created for this id.
	 */
	private void validateConnectionParam(int argIndex, OnpremiseIntegrationParam onpremiseIntegrationParam,FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor, ConnectionInterface connectionInterface, Map<Long, Set<String>> integrationTaskDetails) throws Exception {
        
        if(onpremiseIntegrationParam.IsConnectionParam() && onpremiseIntegrationParam.isMandatory()){
                String connectionLinkName = functionTreeInteractor.getArgument(argIndex).getText().replace("\"","");
                connectionInterface.validateConnectionLinkName(connectionLinkName,null,null ,null, ConnectorStatementType.INTEGRATION_TASK);
                integrationTaskDetails.get((long) id).add(connectionLinkName);
        }
        
	}

	/**
	 * Expects a lower-cased name. Both "list" and "list_map" give List, and both "long" and
	 * "bigint" give Long.
	 */
	public Class getClassFromString(String type) throws OnpremiseIntegrationException {
		Class classtype = null;
			if("map".equals(type)) {
				classtype = Map.class;
			}
			else if("list".equals(type)) {
				classtype = List.class;
			}
			else if("list_map".equals(type)) {
				classtype = List.class;
			}
			else if("collection".equals(type)) {
				classtype = TSCollection.class;
			}
			else if("boolean".equals(type)) {
				classtype = Boolean.class;
			}
			else if("integer".equals(type)) {
				classtype = Integer.class;
			}
			else if("long".equals(type) || "bigint".equals(type))
			{
				classtype = Long.class;
			}
			else if("string".equals(type)) {
				classtype = String.class;                                           
			}
			else if("decimal".equals(type)) {
				classtype = BigDecimal.class;
			}
			else if("file".equals(type)) {
				classtype = File.class;
			}
			else {
				// The error carries line -1 because no source line is available at this point.
				throw new OnpremiseIntegrationException(OnpremiseIntegrationException.CommonIntegrationExceptionMessages.WRONG_PARAM_TYPE_EXCEPTION, new String[] {type, getFullName()}, -1);
			}
		
		return classtype;
	}	
	
	
	public String getFullName() {
		return this.functionIdentifier.getFullName();
	}
	
	/**
	 * Uses the first declared type that has a typecaster and returns the value cast to it. Cast
	 * failures become INVALID_ARGUMENT. If no typecaster exists, nothing is raised here and the
	 * value is returned as it is.
	 */
	private Object validateExecutionArguments(DatatypeFactory datatypeFactory, Object paramValue, OnpremiseIntegrationParam integrationParam, int argIndex,int lineNumber) throws Exception {
		// The value is compared by identity with NULL_TYPE's Java type. On a match, a mandatory
		// param fails, and an optional one is returned as it is.
		if (DataTypes.DelugeType.NULL_TYPE.getJavaType() == paramValue) {
			if (integrationParam.isMandatory()) {
				throw new OnpremiseIntegrationException(OnpremiseIntegrationException.CommonIntegrationExceptionMessages.INVALID_ARGUMENT_EXCEPTION, new String[] {DataTypes.DelugeType.getDataType(paramValue).getTypeAsString(),integrationParam.getType().toString(),this.getFunctionIdenttifier().getFullName(),String.valueOf(argIndex + 1)},lineNumber);
			}
			return paramValue;
		}
		/* check if argument can be typecasted to func sig param type */
		boolean isTypeCastePossible = false;
		Class<?> allowedClassForTypeCasting=null;
		String allowedDelugeType=null;
		for (String toArgType: integrationParam.getType()) {
			  // The value's runtime class is used, and the loop stops at the first declared type
			  // that has a typecaster, so the order of types matters. With types
			  // ["string","decimal"], string wins whenever both could take the value.
			  if (datatypeFactory.hasTypecasterFrom(paramValue.getClass(), datatypeFactory.getClassfromName(toArgType))) {
				  allowedClassForTypeCasting=datatypeFactory.getClassfromName(toArgType);
				  isTypeCastePossible=true;
				  allowedDelugeType=toArgType;
				 break;
			  }
		}
		try {
			if (isTypeCastePossible) {
				return datatypeFactory.typeCaste(paramValue, allowedClassForTypeCasting);
			}
		}
		catch(ExecutionException |DataTypeException ee){
			throw new OnpremiseIntegrationException(OnpremiseIntegrationException.CommonIntegrationExceptionMessages.INVALID_ARGUMENT_EXCEPTION, new String[] {DataTypes.DelugeType.getDataType(paramValue).getTypeAsString(),allowedDelugeType,this.getFunctionIdenttifier().getFullName(),String.valueOf(argIndex + 1)},lineNumber);
		}
		return paramValue;
	}
}
