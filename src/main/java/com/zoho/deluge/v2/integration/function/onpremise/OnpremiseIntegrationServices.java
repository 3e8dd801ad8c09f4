/*
 * Mutable holder describing one on-premise integration service: its name, whether it uses a
 * default connection and that connection's link name, a help link and a class name. The
 * constructor sets all five together, and each can later be replaced through its own setter.
 */
package com.zoho.deluge.v2.integration.function.onpremise;

public class OnpremiseIntegrationServices {
	private String name;
	private boolean isDefaultConn;
	private String defaultConnectionLinkName;
	private String helpLink;
	private String className;

	/**
	 * Stores each argument as given without checks, so any field may be null; nothing ties
	 * isDefaultConn to defaultConnectionLinkName, so either can be set without the other.
	 */
	public OnpremiseIntegrationServices(String name, boolean isDefaultConn, String defaultConnectionLinkName, String helpLink, String className){
		this.name = name ;
		this.isDefaultConn = isDefaultConn;
		this.defaultConnectionLinkName = defaultConnectionLinkName;
		this.helpLink = helpLink;
		this.className = className;
	}
	
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isDefaultConn() {
		return isDefaultConn;
	}
	public void setDefaultConn(boolean isDefaultConn) {
		this.isDefaultConn = isDefaultConn;
	}
	public String getDefaultConnectionLinkName() {
		return defaultConnectionLinkName;
	}
	public void setDefaultConnectionLinkName(String defaultConnectionLinkName) {
		this.defaultConnectionLinkName = defaultConnectionLinkName;
	}
	public String getHelpLink() {
		return helpLink;
	}
	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}
	
	

}
