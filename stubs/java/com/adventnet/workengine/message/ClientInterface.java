// Stand-in for the work engine's execution client interface type.
package com.adventnet.workengine.message;

public interface ClientInterface {
}
