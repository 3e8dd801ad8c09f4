/*
 * Lazily creates and caches a single implementation of OnPremDREWEInterface, loading the class
 * named by the functionClassPath setting through reflection.
 */
package com.zoho.onpremise.workengine;

import com.zoho.dre.util.DREConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

public class OnPremDREWEBridge {

	public static final Logger LOGGER = Logger.getLogger( OnPremDREWEBridge.class.getName() );

	private static OnPremDREWEInterface onpremDREWEInterfaceImpl;

	public static synchronized OnPremDREWEInterface getOnPremDREWEInterfaceImpl() {
		// A failed load is only logged and leaves the field null, so this call returns null and
		// the next call tries loading again.
		if(onpremDREWEInterfaceImpl == null) {
			try {
				String classPath = DREConfig.getString("functionClassPath");
				onpremDREWEInterfaceImpl = (OnPremDREWEInterface) Class.forName(classPath).newInstance();
				LOGGER.log( Level.INFO, "CLASS LOADED classPath:{0} ", new String[] { classPath});
			}catch(Exception e) {
				LOGGER.log( Level.SEVERE, ":: Exception Occured during Class Initizialization :: ", e);
			}
		}
		return onpremDREWEInterfaceImpl;
	}
}
