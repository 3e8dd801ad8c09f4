/*
 * Holds one parsed function argument: its name, the type names it accepts, an optional list of
 * allowed values, and whether it is a connection or mandatory parameter, all fixed at construction
 * and read through the ParamDetails getters.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import com.zoho.deluge.v2.core.engine.function.ParamDetails;

import java.util.List;

public class OnpremiseIntegrationParam implements ParamDetails
{
	private String name;
	private List<String> allowedTypes;
	private List<String> allowedValues;
	private boolean isConnectionParam;
	private boolean isMandatory;
	
	/**
	 * The lists are stored as given. allowedValues is null when the meta names no matching list
	 * for the argument.
	 */
	public OnpremiseIntegrationParam(String name, List<String> allowedTypes, List<String> allowedValues, boolean isConnectionParam, boolean isMandatory)
	{
		super();
		this.name = name;
		this.allowedTypes = allowedTypes;
		this.allowedValues = allowedValues;
		this.isConnectionParam = isConnectionParam;
		this.isMandatory = isMandatory;
	}

	@Override
	public List<String> getType()
	{
		return allowedTypes;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public boolean isMandatory()
	{
		return isMandatory;
	}

	@Override
	public List<String> getAllowedParamValues()
	{
		return allowedValues;
	}

	@Override
	public boolean IsConnectionParam()
	{
		return isConnectionParam;
	}

	@Override
	public String getParamType()
	{
		return null;
	}
}
