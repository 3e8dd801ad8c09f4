/*
 * Supplies system properties to the script engine for on-premise use. Login, admin mail and logger
 * settings are read from the bridge on every call. The execution-details map and the user
 * execution tracker are built once per instance, and every caller shares them.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.limitation.UserExecutionDetails;
import com.zoho.deluge.livedata.SystemPropertiesImpl;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;

import java.util.HashMap;

public class OPSystemPropertiesImpl extends SystemPropertiesImpl
{
	/**
	 * Created along with this object, so the tracker's execution start time is this object's
	 * construction time.
	 */
	OnPremUserExecutionImpl onpremUserExecutionImpl = new OnPremUserExecutionImpl();
	/**
	 * Filled during field initialisation, so the product name and number are present before any
	 * getter runs; callers receive this same mutable map, not a copy.
	 */
	HashMap<String,Object> delugeExecutionDetails = setDelugeExecutionDetails();

	public String getAdminMailID()
	{
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getAdminMailID();
	}
	public String getLoginMailID()
	{
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginMailID();
	}
	public Long getLoginZUID()
	{
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginZUID();
	}

	public boolean isLoggerEnabled() {
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().isLoggerEnabled();
	}
	public  boolean IsMailAdminSaveRestrict()  { return false; }

    public UserExecutionDetails getUserExecutionDetails() {
        return onpremUserExecutionImpl;
    }
    
    @Override
	public HashMap<String,Object> getDelugeExecutionDetails() {
		return delugeExecutionDetails;
	}
   
    /**
     * Reads the product-name entry from the shared map, so it returns "OP" unless a caller has
     * changed that map.
     */
    public String getCurrentServiceName() {
        return (String) getDelugeExecutionDetails().get("CURRENT_PRODUCTNAME");
    }
    
    private HashMap<String,Object> setDelugeExecutionDetails() {
		HashMap<String,Object> delugeExecutionDetails = new HashMap<String,Object>();
		delugeExecutionDetails.put("CURRENT_PRODUCTNAME", "OP");
		delugeExecutionDetails.put("CURRENT_PRODUCTNUMBER", 100);
		return delugeExecutionDetails;
	}
	
   public String getServiceName(){
      return "zoho";
   }
}
