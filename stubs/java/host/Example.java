// Stand-in for the host's use of the library, as its example: validates, saves and runs a script.
package host;

import com.zoho.deluge.execute.Resultant;
import com.zoho.dre.onpremise.function.FunctionConnectionDetails;
import com.zoho.onpremise.DRE;
import com.zoho.onpremise.Response;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

public class Example {

    /**
     * The id the script is kept under, for its connection mapping.
     */
    private static final Long FUNCTION_ID = 1L;

    /**
     * Arguments: the script file, then the script's arguments as text (the engine casts each to
     * its parameter's type).
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("Usage: Example <script file> [argument...]");
            return;
        }
        Response validation = DRE.validate(Files.readString(Path.of(args[0])), null);
        if (!validation.isSuccess()) {
            System.out.println("Validation failed: " + validation.getErrorMessage());
            return;
        }
        System.out.println("Script as stored:\n" + validation.getScript());
        FunctionConnectionDetails.populateFunctionConnectionMappingDetails(FUNCTION_ID, HostBridge.setting("loginZuid"),
                validation.getUsedConnectionIDs());
        Response run = DRE.execute(FUNCTION_ID, validation.getScript(), new ArrayList<>(Arrays.asList(args).subList(1, args.length)), null, null);
        Resultant resultant = run.getResultant();
        resultant.getInfoMessages().forEach(line -> System.out.println("info: " + line));
        if (run.isSuccess()) {
            System.out.println("Returned: " + resultant.getReturnValue());
        } else {
            System.out.println("Execution failed: " + run.getErrorMessage());
        }
    }
}
