/*
 * Builds an IntegrationFunctionMeta from service definitions, read either from every XML file in a
 * configured directory or from one JSON object. Both paths read a service with its connection and
 * help settings, a service-level table of named allowed-value lists, and its functions. Each
 * function's own allowed values are merged with the service's, and one detail is created per alias
 * in the function's names list. All of those details share the same parameter array, return type
 * and service object. Every detail is registered through
 * OnpremiseIntegrationEngine.loadFunctionDetail. The JSON path sets the block-list,
 * user-independent, deprecated, blocked and allowed flags to false, while the XML path reads them
 * from attributes.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import com.zoho.dre.util.DREConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OnpremiseIntegrationMeta
{
	private static final Logger LOGGER = Logger.getLogger(OnpremiseIntegrationMeta.class.getName());
	
	/**
	 * Parses every file in the directory as XML and returns the meta of their functions. A file
	 * that fails is logged and the next file is read; its functions registered before the failure
	 * stay. If the path is not a directory, listFiles returns null and the resulting exception is
	 * logged the same way.
	 */
	public static IntegrationFunctionMeta loadIntegrationMeta()
	{
		// All files go into one meta in the order listFiles returns them, which the platform does
		// not fix. If two files define the same identifier, the one read later replaces the
		// earlier one in the function map.
		String directoryPath = DREConfig.getFilePath("integrationFilePath");
		File dir = new File(directoryPath);
		IntegrationFunctionMeta integrationFunctionMeta = new IntegrationFunctionMeta();
		try
		{
			File[] files = dir.listFiles();
			for(File eachFile: files)
			{
				try
				{
					// A new factory is made for each file. Its features are set before
					// newDocumentBuilder is called, because a builder keeps the settings it was
					// created with.
					DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					// Do not resolve external entities or DTDs in meta files
					dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					dbFactory.setXIncludeAware(false);
					dbFactory.setExpandEntityReferences(false);
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					Document doc = dBuilder.parse(eachFile);
					// Merges adjacent text nodes, so getTextNodeValues, which reads only an
					// element's first child, sees each value as a single node.
					doc.getDocumentElement().normalize();
					// The service element is the document's root element, whatever comments or
					// declarations come before it.
					Element serviceNode = doc.getDocumentElement(); 
					OnpremiseIntegrationServices serviceObj = getServiceObj(serviceNode);
					Map<String, List<String>> allowedValues = getAllowedValuesMap(serviceNode);
					// getElementsByTagName searches all descendants, so function elements at any
					// depth are loaded, in document order.
					NodeList functionList = serviceNode.getElementsByTagName("function");
					for(int j=0; j<functionList.getLength(); j++)
					{
						Element functionNode = (Element) functionList.item(j);
						List<OnpremiseIntegrationDetail> integrationDetailList = loadIntegrationDetail(functionNode, allowedValues, serviceObj);
						for(OnpremiseIntegrationDetail detail:integrationDetailList)
						{
							OnpremiseIntegrationEngine.loadFunctionDetail(detail, integrationFunctionMeta);
						}
					}
				}
				catch(Exception  ex)
				{
					LOGGER.log(Level.SEVERE, ":::Error while loading integration meta " + eachFile.getName() + ":::", ex);
				}
			}
		}
		catch(Exception  ex)
		{
			LOGGER.log(Level.SEVERE, ":::Error while loading integration meta:::", ex);
		}
		return integrationFunctionMeta;
	}
	
	/**
	 * A missing name or class attribute becomes an empty string, while missing link or help
	 * attributes become null. isDefaultConn is true only when its value is "true", ignoring case.
	 */
	private static OnpremiseIntegrationServices getServiceObj(Element serviceNode)
	{
		String serviceName = serviceNode.getAttribute("name");
		boolean isDefaultConn = Boolean.parseBoolean(serviceNode.getAttribute("isDefaultConn"));
		String defaultConnectionLinkName = serviceNode.hasAttribute("defaultConnectionLinkName") ? serviceNode.getAttribute("defaultConnectionLinkName") : null;
		String helpLink = serviceNode.hasAttribute("helpLink") ? serviceNode.getAttribute("helpLink") : null;
		String className = serviceNode.getAttribute("class");
		return new OnpremiseIntegrationServices(serviceName, isDefaultConn, defaultConnectionLinkName, helpLink, className);
	}
	
	/**
	 * Every boolean flag is true only when its attribute exists and equals "true", ignoring case.
	 * operator must parse as an int. Any exception thrown here stops the rest of the current file.
	 */
	private static List<OnpremiseIntegrationDetail> loadIntegrationDetail(Element functionNode, Map<String, List<String>> allowedValues, OnpremiseIntegrationServices serviceObj) throws Exception
	{
		List<OnpremiseIntegrationDetail> integrationDetailList = new ArrayList<OnpremiseIntegrationDetail>();
		
		String packageName = functionNode.getAttribute("package");
		
		String methodName = functionNode.getAttribute("method");

		int operator = Integer.parseInt(functionNode.getAttribute("operator"));
		boolean isConnectionFun =  functionNode.hasAttribute("isConnection") && Boolean.parseBoolean(functionNode.getAttribute("isConnection"));
		boolean isDynamicFun =  functionNode.hasAttribute("isDynamic") && Boolean.parseBoolean(functionNode.getAttribute("isDynamic"));
		boolean isDefaultBlackListFun =  functionNode.hasAttribute("defaultBlockList") && Boolean.parseBoolean(functionNode.getAttribute("defaultBlockList"));
		boolean isUserIndepedentTask =  functionNode.hasAttribute("isUserIndepedentTask") && Boolean.parseBoolean(functionNode.getAttribute("isUserIndepedentTask"));
		boolean isDeprecated =  functionNode.hasAttribute("isDeprecated") && Boolean.parseBoolean(functionNode.getAttribute("isDeprecated"));
		boolean isBlocked =  functionNode.hasAttribute("isBlocked") && Boolean.parseBoolean(functionNode.getAttribute("isBlocked"));
		boolean isAllowedFunction =  functionNode.hasAttribute("isAllowedFunction") && Boolean.parseBoolean(functionNode.getAttribute("isAllowedFunction"));
		
		
		// Only the first names element is used, and it must exist, or the cast null leads to an
		// exception on the next line.
		Element namesNode = (Element) functionNode.getElementsByTagName("names").item(0);
		NodeList nameNodeList = namesNode.getElementsByTagName("name");
		List<String> nameList = getTextNodeValues(nameNodeList);
		
		Map<String, List<String>> functionAllowedValues = getAllowedValuesMap(functionNode);
		// The function's own lists stay first. The service's values are added only for names or
		// values the function does not already have.
		mergeAllowedValuesMaps(functionAllowedValues, allowedValues);
		
		// Without an args element the parameter array stays null rather than empty, and
		// mandatoryParam stays 0.
		Element argsNode =  (Element) functionNode.getElementsByTagName("args").item(0);
		OnpremiseIntegrationParam[] integrationParamArray = null;
		int mandatoryParam = 0;
		if(argsNode != null)
		{
			// Nested arg elements also match, so every descendant arg becomes a parameter, in
			// document order.
			NodeList argsList = argsNode.getElementsByTagName("arg");
			integrationParamArray = new OnpremiseIntegrationParam[argsList.getLength()];
			for(int argIndex = 0; argIndex<argsList.getLength(); argIndex++)
			{
				Element eachArgNode = (Element) argsList.item(argIndex);
				String name = eachArgNode.getAttribute("name");
				String allowedValuesName = eachArgNode.getAttribute("allowed-values");
				
				boolean isMandatoryParam = eachArgNode.hasAttribute("isMandatory") && Boolean.parseBoolean(eachArgNode.getAttribute("isMandatory"));
				if(isMandatoryParam)
				{
					// Counts mandatory arguments wherever they appear. For example, args a
					// (mandatory), b and c (mandatory) give 2, and that count is stored on every
					// alias's detail.
					mandatoryParam++;
				}
				boolean isConnection = eachArgNode.hasAttribute("isConnection") && Boolean.parseBoolean(eachArgNode.getAttribute("isConnection"));
				List<String> argTypes = getTextNodeValues(eachArgNode.getElementsByTagName("argType")) ;
				
				// An arg whose allowed-values name is not a key in the merged map gets null
				// allowed values.
				integrationParamArray[argIndex] = new OnpremiseIntegrationParam(name, argTypes, functionAllowedValues.get(allowedValuesName), isConnection, isMandatoryParam);
			}
		}
		
		Element returnTypesNode =  (Element) functionNode.getElementsByTagName("returnTypes").item(0);
		// Only the first returnType text is kept, as a one-element array. If the returnTypes
		// element is missing, or no returnType element has text, this line throws.
		String [] returnType = {getTextNodeValues(returnTypesNode.getElementsByTagName("returnType")).get(0)};
		
		for(int nameIndex = 0; nameIndex<nameList.size(); nameIndex++)
		{
			// Each alias gets its own detail, but all of them share these same returnType and
			// parameter array objects.
			OnpremiseIntegrationDetail onpremIntegrationDetail = new OnpremiseIntegrationDetail(returnType, operator, packageName, nameList.get(nameIndex).toLowerCase(), integrationParamArray, isConnectionFun, isDynamicFun, isDefaultBlackListFun, isUserIndepedentTask, serviceObj, isDeprecated, isBlocked, isAllowedFunction, methodName); 
			onpremIntegrationDetail.mandatoryParamSize = mandatoryParam;
			integrationDetailList.add(onpremIntegrationDetail);
		}
		return integrationDetailList;
	}
	
	private static List<String> getTextNodeValues(NodeList textNodeList)
	{
		// Each node is cast to Element, which holds for lists coming from getElementsByTagName.
		// Values are added as written, without trimming.
		List<String> valuesList = new ArrayList<String>(textNodeList.getLength());
		for(int i=0;i<textNodeList.getLength(); i++)
		{
			Element nameNode = (Element) textNodeList.item(i);
			// Only elements whose first child is text are collected. Other elements, and empty
			// ones, are skipped, so the result can be shorter than the node list.
			if(nameNode.getFirstChild() != null && nameNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
			{
				valuesList.add(nameNode.getFirstChild().getTextContent());
			}
		}
		return valuesList;
	}
	
	private static Map<String, List<String>> getAllowedValuesMap(Element node)
	{
		Map<String, List<String>> allowedValues = new HashMap<String, List<String>>();
		
		// Only the first allowed-values descendant whose parent has the same tag name as node is
		// used, so a block nested inside a function is not taken as the service's own.
		NodeList allowedValuesElements = node.getElementsByTagName("allowed-values");
		for(int elementIndex = 0; elementIndex<allowedValuesElements.getLength(); elementIndex++)
		{
			Element allowedValuesElement = (Element) allowedValuesElements.item(elementIndex);
			// For example, with a root named service, service/allowed-values is taken and
			// function/allowed-values is skipped. For a function node, only
			// function/allowed-values is taken.
			String currentNodeName = node.getNodeName();
			String allowedValuesParentNodeName = allowedValuesElement.getParentNode().getNodeName();
			if(currentNodeName.equals(allowedValuesParentNodeName))
			{
				NodeList allowedValuesList =  allowedValuesElement.getElementsByTagName("allowed-value");
				for(int allowedValueIndex = 0; allowedValueIndex<allowedValuesList.getLength(); allowedValueIndex++)
				{
					Element eachAllowedValue = (Element)allowedValuesList.item(allowedValueIndex);
					// Maps each allowed-value name to its value texts. If a name repeats within
					// one block, the later list replaces the earlier one.
					allowedValues.put(eachAllowedValue.getAttribute("name"), getTextNodeValues(eachAllowedValue.getElementsByTagName("value")));
				}
				break;
			}
		}
		
		return allowedValues;
	}
	
	/**
	 * Merges map2 into map1 in place and leaves map2 unchanged. Keys only in map2 are inserted
	 * with map2's own list, and for shared keys the map2 values missing from map1's list are
	 * appended to it. Example: map1 {size:[S,M]} and map2 {size:[M,L], color:[Red]} leave map1 as
	 * {size:[S,M,L], color:[Red]}.
	 */
	private static void mergeAllowedValuesMaps(Map<String, List<String>> map1, Map<String, List<String>> map2)
	{
		map2.forEach((key, valueList) -> {
		        map1.merge(key, valueList, (map1Value, map2Value) -> {
		            for(String value: map2Value)
		        	{
		        		if(!map1Value.contains(value))
		        		{
		        			map1Value.add(value);
		        		}
		        	}
		            return map1Value;
		        });
		    });
	}
	
	/**
	 * Returns null when there is no service, no function array or an empty one, and on any later
	 * failure.
	 */
	public static IntegrationFunctionMeta loadIntegrationMetaFromJSON(JSONObject metaJSON) 
    {
        IntegrationFunctionMeta integrationFunctionMeta = new IntegrationFunctionMeta();
        try
        {	
			if (metaJSON == null || !metaJSON.has("service") || !metaJSON.getJSONObject("service").has("function") || metaJSON.getJSONObject("service").getJSONArray("function").isEmpty()) 
			{
    			LOGGER.log(Level.SEVERE, "Integration meta JSON is null or does not contain 'service' key.");
    			return null; 
    		} 
        	JSONObject integrationMetaJSON = metaJSON.getJSONObject("service");
			OnpremiseIntegrationServices serviceObj = getServiceObjFromJSON(integrationMetaJSON);
			Map<String, List<String>> allowedValues = getAllowedValuesMapFromJSON(integrationMetaJSON);
        	// The object describes a single service. Functions register in array order, so a later
        	// function with the same identifier replaces an earlier one in the function map.
        	for(int functionIndex = 0; functionIndex < integrationMetaJSON.getJSONArray("function").length(); functionIndex++)
        	{
        		JSONObject functionJSON = integrationMetaJSON.getJSONArray("function").getJSONObject(functionIndex);
        		List<OnpremiseIntegrationDetail> integrationDetailList = getFunctionDetailsFromJSON(functionJSON, allowedValues, serviceObj);
        		for (OnpremiseIntegrationDetail onpremiseIntegrationDetail : integrationDetailList) 
        		{
					OnpremiseIntegrationEngine.loadFunctionDetail(onpremiseIntegrationDetail,integrationFunctionMeta);
				}
        	}
        }
        catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, ":::Error while loading integration meta:::", ex);
			return null;
		}
        return integrationFunctionMeta;
    }
	
   /**
    * name and class are required, and getString throws if either is absent. isDefaultConn defaults
    * to false, and the link and help fields become null when absent.
    */
   public static OnpremiseIntegrationServices getServiceObjFromJSON(JSONObject integrationMetaJSON)
    {
       String serviceName = integrationMetaJSON.getString("name");
	   boolean isDefaultConn = integrationMetaJSON.optBoolean("isDefaultConn", false);
       String defaultConnectionLinkName = integrationMetaJSON.has("defaultConnectionLinkName") ? integrationMetaJSON.getString("defaultConnectionLinkName") : null;
	   String helpLink = integrationMetaJSON.has("helpLink") ? integrationMetaJSON.getString("helpLink") : null;
	   String className = integrationMetaJSON.getString("class");
	   return new OnpremiseIntegrationServices(serviceName, isDefaultConn, defaultConnectionLinkName, helpLink, className);
    }
    
    /**
     * Used for both the service object and each function object, so a missing "allowed-values" key
     * gives an empty map. Each value must be an array, for example {"size":["S","M"]} gives size
     * -> [S, M].
     */
    public static Map<String, List<String>> getAllowedValuesMapFromJSON(JSONObject integrationMetaJSON)
	{
		Map<String, List<String>> allowedValues = new HashMap<String, List<String>>();
        JSONObject allowedValuesJSON = integrationMetaJSON.has("allowed-values") ? integrationMetaJSON.getJSONObject("allowed-values") : new JSONObject();
        for(String key : allowedValuesJSON.keySet())
        {
           allowedValues.put(key,getListFromJSONArray(allowedValuesJSON.getJSONArray(key)));
        }
		return allowedValues;
	}
       
    /**
     * Follows loadIntegrationDetail for one function object, but lower-cases the package as well
     * as each name. "package", "method", "operator", "names" and "returnTypes" are required, and
     * getString, getInt and getJSONArray throw when a key is missing.
     */
    public static List<OnpremiseIntegrationDetail> getFunctionDetailsFromJSON(JSONObject integrationMetaJSON, Map<String, List<String>> allowedValues, OnpremiseIntegrationServices serviceObj) throws Exception
	{
        List<OnpremiseIntegrationDetail> integrationDetailList = new ArrayList<OnpremiseIntegrationDetail>();
        String packageName = integrationMetaJSON.getString("package");
        String methodName = integrationMetaJSON.getString("method");
        int operator = integrationMetaJSON.getInt("operator");
        boolean isConnectionFun = integrationMetaJSON.has("isConnection") && integrationMetaJSON.getBoolean("isConnection") ;
        boolean isDynamicFun = integrationMetaJSON.has("isDynamic") && integrationMetaJSON.getBoolean("isDynamic");

        List<String> nameList = getListFromJSONArray(integrationMetaJSON.getJSONArray("names"));
        Map<String, List<String>> functionAllowedValues = getAllowedValuesMapFromJSON(integrationMetaJSON);
		mergeAllowedValuesMaps(functionAllowedValues, allowedValues);

        // Only the first returnTypes entry is kept. An empty array makes get(0) throw.
        String [] returnType = {getListFromJSONArray(integrationMetaJSON.getJSONArray("returnTypes")).get(0)};
        OnpremiseIntegrationParam[] integrationParamArray = (integrationMetaJSON.has("args") && !integrationMetaJSON.getJSONArray("args").isEmpty()) ? new OnpremiseIntegrationParam[integrationMetaJSON.getJSONArray("args").length()] : null;
		int mandatoryParam = 0;
        // The loop condition checks integrationParamArray first, so when args is missing or empty
        // the loop runs zero times and never reads "args".
        for(int argIndex = 0; integrationParamArray != null && argIndex < integrationMetaJSON.getJSONArray("args").length(); argIndex++)
        {
            JSONObject eachArgJSON = integrationMetaJSON.getJSONArray("args").getJSONObject(argIndex);
            String name = eachArgJSON.getString("name");
            // Keys of functionAllowedValues come from JSON object names and are never null, so an
            // argument without an allowed-values name gets null allowed values.
            String allowedValuesName =  eachArgJSON.has("allowed-values") ? eachArgJSON.getString("allowed-values") : null;
            
            // A key that is present but not a boolean, or not a "true"/"false" string, makes
            // getBoolean throw. That discards the whole meta.
            boolean isMandatoryParam = eachArgJSON.has("isMandatory") && eachArgJSON.getBoolean("isMandatory");
            if(isMandatoryParam)
            {
                mandatoryParam++;
            }
            boolean isConnection = eachArgJSON.has("isConnection") && eachArgJSON.getBoolean("isConnection");
            List<String> argTypes = getListFromJSONArray(eachArgJSON.getJSONArray("argType"));
            integrationParamArray[argIndex] = new OnpremiseIntegrationParam(name, argTypes, functionAllowedValues.get(allowedValuesName), isConnection, isMandatoryParam);
        }

        for(int nameIndex = 0; nameIndex<nameList.size(); nameIndex++)
        {
            OnpremiseIntegrationDetail onpremIntegrationDetail = new OnpremiseIntegrationDetail(returnType, operator, packageName.toLowerCase(), nameList.get(nameIndex).toLowerCase(), integrationParamArray, isConnectionFun, isDynamicFun, false, false, serviceObj, false, false, false, methodName); 
            onpremIntegrationDetail.mandatoryParamSize = mandatoryParam;
            integrationDetailList.add(onpremIntegrationDetail);
        }
        return integrationDetailList;
	}

    /**
     * Each element is read with getString. The result is a new ArrayList, which
     * mergeAllowedValuesMaps can append to when it merges.
     */
    public static List<String> getListFromJSONArray(JSONArray jsonArray)
    {
        List<String> list = new ArrayList<String>();
        for(int i = 0; i < jsonArray.length(); i++)
        {
            list.add(jsonArray.getString(i));
        }
        return list;
    }

	public static void main(String[] args) 
	{
		// Runs the XML load once and discards the result, so only the log shows failures.
		loadIntegrationMeta();
	}
    
	
}
