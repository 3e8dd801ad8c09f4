/*
 * Turns integration function metadata into a JSON tree for the UI. Package names are split on dots
 * into nested objects, and each function is stored under its name inside its innermost package
 * object. Each entry carries a qualified name, a return type, an args array and three display
 * signatures built from the parameters. A null metadata object yields an empty JSON object.
 */
package com.zoho.dre.onpremise.function;

import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.integration.function.onpremise.IntegrationFunctionMeta;
import com.zoho.deluge.v2.integration.function.onpremise.OnpremiseIntegrationDetail;
import com.zoho.deluge.v2.integration.function.onpremise.OnpremiseIntegrationParam;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionUtil
{
	public static JSONObject getJSONFromIntegrationFunctionMeta(IntegrationFunctionMeta integrationFunctionMeta)
	{
		JSONObject integrationFunctionJSON = new JSONObject();
		if(integrationFunctionMeta != null)
		{
			Map<String, List<FunctionIdentifier> > packageNameVsIdentifiers = integrationFunctionMeta.getPackageNameVsIdentifiers();
			for (Map.Entry<String, List<FunctionIdentifier> > entry : packageNameVsIdentifiers.entrySet())
			{
				// Build one nested JSON object per dot-separated package segment
				String[] packageNameSplit = entry.getKey().split("\\.");
				// Walking from the root, package "a.b" yields {"a":{"b":{...}}}, and a later
				// package "a.c" reuses the existing "a" object instead of replacing it.
				JSONObject current = integrationFunctionJSON;
				for(String eachPackageName : packageNameSplit)
				{
					if(!current.has(eachPackageName))
					{
						JSONObject next = new JSONObject();
						current.put(eachPackageName, next);
						current = next;
					}
					else
					{
						current = current.getJSONObject(eachPackageName);
					}
				}
				for(FunctionIdentifier functionIdentifier : entry.getValue())
				{
					// For overloaded names, keep the variant with the most arguments
					if(current.has(functionIdentifier.getName()))
					{
						// Ties go to the later identifier: with a 3-arg variant stored, a new
						// 2-arg variant is skipped, while another 3-arg one replaces it.
						int currentFuncArgsCount =  current.getJSONObject(functionIdentifier.getName()).getJSONArray("args").length();
						if(currentFuncArgsCount > integrationFunctionMeta.getFunctionMapping().get(functionIdentifier).getArgumentDetails().length)
						{
							continue;
						}
					}
					JSONObject functionDetailJSON = createFunctionDetailJSON(integrationFunctionMeta, functionIdentifier);
					current.put(functionIdentifier.getName(), functionDetailJSON);
				}
			}
		}
		
		return integrationFunctionJSON;
	}

	private static JSONObject createFunctionDetailJSON(IntegrationFunctionMeta integrationFunctionMeta, FunctionIdentifier functionIdentifier)
	{
		OnpremiseIntegrationDetail onpremFunctionDetail = (OnpremiseIntegrationDetail) integrationFunctionMeta.getFunctionMapping().get(functionIdentifier);
		JSONObject functionDetailJSON = new JSONObject();
		functionDetailJSON.put("functionName", onpremFunctionDetail.getFunctionIdenttifier().getPackageName() + "." + onpremFunctionDetail.getFunctionIdenttifier().getName());
		// Only the first declared return type is shown, mapped to its display name through
		// dataTypeValue.
		functionDetailJSON.put("returnType", IntegrationFunctionMeta.dataTypeValue.get(onpremFunctionDetail.getReturnTypes()[0]));
		JSONArray paramsArray = new JSONArray();

		StringBuilder definition = new StringBuilder("(");
		StringBuilder tooltipDefinition = new StringBuilder("(");
		StringBuilder argToolTip = new StringBuilder("(");
		for(OnpremiseIntegrationParam param : onpremFunctionDetail.getArgumentDetails())
		{
			JSONObject paramJSON = new JSONObject();
			String paramName = param.getName();
			// Likewise, only the first accepted type of a parameter is used, upper-cased.
			String dataType = IntegrationFunctionMeta.dataTypeValue.get(param.getType().get(0)).toUpperCase();
			boolean isMandatory =  param.isMandatory();

			paramJSON.put("name", paramName);
			paramJSON.put("dataType", dataType);
			paramJSON.put("mandatory", isMandatory);

			boolean allowNonMandatoryParams = true;
			if(isMandatory || allowNonMandatoryParams) 
			{
				
				// Connection parameters appear as the placeholder <connection> in the definition,
				// and an unnamed parameter falls back to its data type.
				if(param.IsConnectionParam())
				{
					definition.append("<connection>, ");
				}
				else
				{
					definition.append(paramName.isEmpty() ? dataType : paramName).append(", ");
				}
			}
			// Optional parameters get a leading " ? " in both tooltip strings, which are built the
			// same way.
			tooltipDefinition.append(isMandatory ? "" : " ? ").append(dataType).append(" ").append(paramName).append(" , ");
			argToolTip.append(isMandatory ? "" : " ? ").append(dataType).append(" ").append(paramName).append(" , ");

			paramsArray.put(paramJSON);
		}

		functionDetailJSON.put("argToolTip", formatString(argToolTip));
		functionDetailJSON.put("definition", formatString(definition));
		functionDetailJSON.put("tooltipDefinition", formatString(tooltipDefinition));
		functionDetailJSON.put("args", paramsArray);
		return functionDetailJSON;
	}

	// Drops the trailing separator comma and closes the parenthesis
	private static String formatString(StringBuilder sb) {
        // With a named parameter and a connection, the definition "(name, <connection>, " becomes
        // "(name, <connection> )". With no parameters, "(" has no comma and becomes "()".
        if (sb.lastIndexOf(",") != -1) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append(")");
        return sb.toString();
    }
}
