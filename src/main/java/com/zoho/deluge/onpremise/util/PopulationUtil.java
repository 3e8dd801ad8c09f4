/*
 * Looks up the "PersistenceLite" bean for the given zuid, which is turned into a string first. Any
 * lookup exception yields null, so callers must check for null.
 */
package com.zoho.deluge.onpremise.util;

import com.adventnet.mfw.bean.BeanUtil;
import com.adventnet.persistence.Persistence;

public class PopulationUtil {
	
	public static Persistence getPersistence(String zuid) {
    	try{
    		return (Persistence)BeanUtil.lookup("PersistenceLite","" +zuid); // No I18N
    	}catch(Exception e){
    		return null;
    	}
    }
}
