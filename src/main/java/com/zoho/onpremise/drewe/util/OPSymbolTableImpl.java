/*
 * Makes the symbol table read its date format and time zone from OnPremDREWEBridge's interface on
 * each call instead of using the inherited SymbolTableImpl values.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.workengine.parser.symbolTable.SymbolTableImpl;

public class OPSymbolTableImpl extends SymbolTableImpl {

	@Override
	public String getDateFormat() {
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getDateFormat();
	}

	@Override
	public String getTimeZone() {
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getTimeZone();
	}

}
