// Stand-in for the script engine's mail type.
package com.zoho.deluge.mail;

public class Mail {
}
