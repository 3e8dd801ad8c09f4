// Stand-in for an integration service of the host product, described by
// stubs/conf/integration/sample.xml; OnpremiseIntegrationDetail calls its methods by reflection.
package host;

import com.zoho.dre.onpremise.connection.action.InvokeAction;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONObject;

public class SampleService {

    public String greet(String name, Long times) {
        return ("Hello " + name + "! ").repeat(times == null ? 1 : times.intValue()).trim();
    }

    /**
     * Dynamic: receives the function's full name and its arguments by parameter name.
     */
    public String describe(String functionName, Map<String, Object> arguments) {
        return functionName + " " + new JSONObject(arguments);
    }

    public BigDecimal convert(Long distance, String unit) {
        return "mi".equals(unit) ? new BigDecimal(distance).multiply(new BigDecimal("1.609344")) : new BigDecimal(distance);
    }

    /**
     * GETs the path from the service's base URL with the connection's authentication.
     */
    public String fetch(String connection, String path) throws Exception {
        Map<String, Object> response = InvokeAction.executeInvokeURL(connection, HostBridge.setting("sampleServiceBaseUrl") + path,
                "GET", null, null, null, true, false, null);
        return String.valueOf(response.get("responseText"));
    }
}
