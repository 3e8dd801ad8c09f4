// Stand-in for the work engine's validation client base.
package com.zoho.workengine.parser.external;

public abstract class ClientInterfaceImpl implements ClientInterface {
}
