/*
 * Holds a function's ID and script, and derives the function name from the script once, through
 * ScriptUtil, in the constructor; the name stays null when the script is null.
 */
package com.zoho.dre.onpremise.function;

import com.zoho.dre.onpremise.script.ScriptUtil;

public class FunctionInfo
{
	private Long id;
	private String script;
	private String functionName;

	public FunctionInfo(Long id, String script)
	{
		this.id = id;
		this.script = script;
		if(script != null)
		{
			functionName = ScriptUtil.getName(script);
		}
	}

	public Long getId()
	{
		return id;
	}

	public String getScript()
	{
		return script;
	}

	public String getFunctionName()
	{
		return functionName;
	}
}
