// Stand-in for the connection manager's OAuth state codec.
package com.zoho.creator.iengine.util;

public class OauthStateEncryptUtil {
}
