// Stand-in for the script engine's URL functions: getUrl(url).
package com.zoho.deluge.v2.function.url;

import com.adventnet.workengine.util.WorkEngineUtil;
import com.zoho.deluge.DataTypes.DelugeType;
import com.zoho.deluge.execute.ExecutionReferencer;
import com.zoho.deluge.util.BuiltInUtil;
import com.zoho.deluge.util.DelugeHeaderInterface;
import com.zoho.deluge.v2.core.datatype.DatatypeFactory;
import com.zoho.deluge.v2.core.engine.function.FunctionIdentifier;
import com.zoho.deluge.v2.core.engine.function.FunctionTreeInteractor;
import com.zoho.deluge.v2.exceptions.messages.FunctionException;
import com.zoho.deluge.v2.function.DelugeFunctionEngine;
import com.zoho.deluge.validate.statements.DelugeReferencer;
import com.zoho.workengine.services.integration.DoHttpRequest;
import com.zoho.workengine.services.integration.DoHttpResponse;
import java.util.HashMap;
import java.util.Map;

public class UrlFunctionEngine extends DelugeFunctionEngine {

    private static final FunctionIdentifier GET_URL = new FunctionIdentifier(null, "getUrl", 1);
    private static final String TEXT = DelugeType.STRING.getTypeAsString();

    public UrlFunctionEngine() {
        super(null);
    }

    @Override
    public boolean hasFunctionDetails(FunctionIdentifier functionIdentifier) {
        return GET_URL.equals(functionIdentifier);
    }

    /**
     * The URL must be text; the body comes back as text.
     */
    @Override
    public String[] validateFunctionAndGetReturnTypes(FunctionTreeInteractor<DelugeReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
        if (!functionTreeInteractor.getArgumentDatatypes().get(0).contains(TEXT)) {
            throw new FunctionException(FunctionException.CommonFunctionExceptionMessages.ARGUMENT_TYPE_MISMATCHES,
                    new String[] {"url", GET_URL.getName(), "1"}, null, functionTreeInteractor.getLine());
        }
        return new String[] {TEXT};
    }

    /**
     * GETs the URL, after the local address check, with the headers that the run's custom header
     * hook fills, and returns the body text; a body over the run's download limit is refused.
     */
    @Override
    public Object executeFunction(FunctionTreeInteractor<ExecutionReferencer> functionTreeInteractor, DatatypeFactory datatypeFactory) throws Exception {
        String url = String.valueOf(functionTreeInteractor.getArgumentValues().get(0));
        WorkEngineUtil.checkIPBasedURL(url);
        Map<String, String> headers = new HashMap<>();
        ExecutionReferencer referencer = functionTreeInteractor.getReferencer();
        Object customHeaders = referencer.getClientInterface().getSystemProperties().getDelugeExecutionDetails().get("customHeaders");
        if (customHeaders instanceof DelugeHeaderInterface) {
            ((DelugeHeaderInterface) customHeaders).fillHeaders(headers);
        }
        DoHttpResponse response = BuiltInUtil.invokeUrl(url, "GET", headers, new HashMap<>(), null, null, referencer,
                DoHttpRequest.ResponseType.DEFAULT, null, false, referencer.getWebHookConfigManager().getInvokeUrlDownloadLimit(), false, null, null, false);
        return BuiltInUtil.getSimpleOrDetailedResponse(response, true);
    }
}
