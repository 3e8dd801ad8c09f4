/*
 * Supplies a fixed set of custom headers to Deluge. fillHeaders copies every entry of the map
 * given at construction into the caller's header map, overwriting keys with the same name.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.util.DelugeHeaderInterface;

import java.util.Map;

public class OPDelugeHeadersImpl implements DelugeHeaderInterface{
	
	Map<String, String> customHeadermap;
	public OPDelugeHeadersImpl(Map<String, String> customHeadermap) {
		this.customHeadermap = customHeadermap;
	}
	@Override
	public void fillHeaders(Map<String, String> headermap) {
		headermap.putAll(customHeadermap);
	}
}
