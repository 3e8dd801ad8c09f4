// Stand-in for the script engine's mail task parameters.
package com.zoho.deluge.livedata;

public class MailClient {
}
