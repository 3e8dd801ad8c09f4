// Stand-in for the work engine's proxy settings type.
package com.zoho.workengine.services.integration;

public class Proxy {
}
