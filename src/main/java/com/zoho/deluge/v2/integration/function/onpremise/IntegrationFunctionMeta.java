/*
 * Groups integration function metadata in three mutable collections: package names mapped to their
 * identifiers, identifiers mapped to their details, and a set of task names. Each getter returns
 * the live collection, so callers fill and change it in place. Nothing in this class adds entries
 * to the instance collections. A static table maps data type names to the labels shown for them.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

import com.zoho.deluge.v2.core.engine.function.FunctionDetail;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IntegrationFunctionMeta {
	
    Map<String, List<FunctionIdentifier>> packageNameVsIdentifiers = new HashMap<>();
    Map<FunctionIdentifier, FunctionDetail> functionMapping = new HashMap<>();
    Set<String> integrationTaskName = new HashSet<>();


    /**
     * The table is public, static and mutable, so every user shares one copy and may change it.
     * CONNECTION maps to TEXT, the same label as STRING.
     */
    public static HashMap<String,String> dataTypeValue = new HashMap<>();
    
    static{
        dataTypeValue.put("BIGINT","NUMBER");
        dataTypeValue.put("STRING","TEXT");
        dataTypeValue.put("TIMESTAMP","DATE-TIME");
        dataTypeValue.put("DECIMAL","DECIMAL");
        dataTypeValue.put("BOOLEAN","TRUE/FALSE");
        dataTypeValue.put("MAP","KEY-VALUE");
        dataTypeValue.put("LIST","LIST");
        dataTypeValue.put("CONNECTION","TEXT");
    }
    
    /**
     * The constructor is package-private, so only code in this package can create instances.
     */
    IntegrationFunctionMeta() {
    }

    public Map<String, List<FunctionIdentifier>> getPackageNameVsIdentifiers() {
        return packageNameVsIdentifiers;
    }

    public Map<FunctionIdentifier, FunctionDetail> getFunctionMapping() {
        return functionMapping;
    }

    public Set<String> getIntegrationTaskName()  {
        return integrationTaskName;
    }
}
