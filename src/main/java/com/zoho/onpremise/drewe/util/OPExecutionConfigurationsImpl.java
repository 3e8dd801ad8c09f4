/*
 * Reports no execution configuration: both the invoke-URL configuration and the task limitations
 * come back as null.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.v2.core.ExecutionConfigurations;

import org.json.JSONObject;

public class OPExecutionConfigurationsImpl implements ExecutionConfigurations {
	public JSONObject getInvokeUrlConfiguration() {
		return null;
	}

	@Override
	public JSONObject getTaskLimitations() {
		return null;
	}
}
