/*
 * Parses function script text: it extracts the function name, swaps connection-id placeholders for
 * quoted link names, and finds the first line holding an opening brace.
 */
package com.zoho.dre.onpremise.script;

import com.zoho.dre.onpremise.connection.action.ConnectionLayer;

import java.util.Map;

public class ScriptUtil {
	private ScriptUtil() {
	}

	/**
	 * Example: "void crm.myFunc(string a)" gives the slice crm.myFunc between the first space and
	 * the first parenthesis, then myFunc after the last dot; a script without a parenthesis makes
	 * substring throw.
	 */
	public static String getName(String script) {
		script = script.trim();
		int startIndex = script.indexOf(' ') + 1;
		int endIndex = script.indexOf('(');
		String functionName = script.substring(startIndex, endIndex);
		if (functionName.contains(".")) {
			startIndex = functionName.lastIndexOf('.') + 1;
			functionName = functionName.substring(startIndex);
		}
		return functionName.trim();
	}

	public static String getConnectionIDSwappedScript(String script, Long functionID) throws Exception {
		Map<Long, String> connectionIDVsName = ConnectionLayer.getConnectionLinkNamesAndId(functionID);
		for (Map.Entry<Long, String> entry : connectionIDVsName.entrySet()) {
			// Example: the placeholder -|-42-|- becomes "gmail" when id 42 maps to gmail.
			script = script.replace("-|-" + entry.getKey() + "-|-", "\"" + entry.getValue() + "\"");
		}
		return script;
	}

	public static Integer getScriptStartingLine(String script) {
		String[] scriptlines = script.split("\n");
		for(int i=0;i<scriptlines.length;i++) {
		  if(scriptlines[i].trim().contains("{")) {
		   return i+1;
		  }
		}
		// Returns the one-based number of the first line holding a brace, or 2 when no line has
		// one.
		return 2;
	    }

}
