package com.zoho.dre.connection.util;

/**
 * The connector handlers' name for ConnectionUIResponse: the same building and writing.
 */
public class ConnectorUIAPIResponse extends ConnectionUIResponse {
}
