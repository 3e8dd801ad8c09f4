/*
 * Gives Deluge's external interface its on-premise hooks. Date conversion and mail sending are
 * passed to OnPremDREWEBridge's interface. Hashing and hex encoding are done by CodecUtil.
 * Built-in task limits come from a fixed map built on each call.
 */
package com.zoho.onpremise.drewe.util;

import com.zoho.deluge.livedata.ExternalInterfaceImpl;
import com.zoho.deluge.livedata.MailClient;
import com.zoho.deluge.livedata.SystemProperties;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.resource.CodecUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class OPExternalInterfaceImpl extends ExternalInterfaceImpl{

	public OPExternalInterfaceImpl(SystemProperties sysProps) {
		// The system properties go to ExternalInterfaceImpl; this class keeps no state of its own.
		super(sysProps);
	}

	@Override
	public Object convertDateTimeValue(String dateTimeFormat, String timezone, Object dateTimeObject) {
		
		return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().convertDateTimeValue(dateTimeFormat, timezone, dateTimeObject);
	}

	@Override
	public void executeMailTask(MailClient sendmailParams) throws Exception {
		OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().executeMailTask(sendmailParams);
	}

	@Override
	public String sha1(String value) throws Exception {
		// sha1, sha256 and sha512 each return CodecUtil's hex string of the digest of the input.
		return CodecUtil.sha1Hex(value);
	}

	@Override
	public MessageDigest MD() throws Exception {

		return CodecUtil.getSafeMD5Instance();
	}

	@Override
	public String BASE16_ENCODE(byte[] seclibID) {

		return CodecUtil.BASE16_ENCODE(seclibID);
	}

	@Override
	public String sha256(String key) throws Exception {

		return CodecUtil.sha256Hex(key);
	}

	@Override
	public String sha512(String text) throws Exception {

		return CodecUtil.sha512Hex(text);
	}

	@Override
	public Map<String, Object> loadAndGetBuiltInLimitations() {
		// A new map is built on each call, so a caller changing it does not affect later calls;
		// only DL_FILE_SIZE_LIMIT is set.
		Map<String, Object> builtInTasksLimitation = new HashMap<>();
		// 25 MB
		int maxFileSize = 26214400;
		builtInTasksLimitation.put("DL_FILE_SIZE_LIMIT",maxFileSize);
		return builtInTasksLimitation;
	}

}
