/*
 * Sends one HTTP request, optionally authenticated through a named connection, and returns the
 * response as a map. executeInvokeURL checks the URL, defaults the method to GET, and maps the
 * Content-Type header to a body content type through getDREContentType. It turns DREFile bodies
 * into deluge File objects, and when a connection link name is given it merges in the headers,
 * params, URL and form data that the connection supplies. invokeUrl then chooses the body and its
 * content type, sends the request through BuiltInUtil.invokeUrl and returns either the raw
 * DoHttpResponse or its simple or detailed form.
 */
package com.zoho.dre.onpremise.connection.action;

import com.adventnet.workengine.util.WorkEngineUtil;
import com.zoho.deluge.connections.ConnectorStatementType;
import com.zoho.deluge.file.File;
import com.zoho.deluge.util.BuiltInUtil;
import com.zoho.deluge.v2.core.engine.connection.ConnectionInterface;
import com.zoho.dre.exception.DREException;
import com.zoho.dre.exception.DREExceptionMessages;
import com.zoho.dre.onpremise.util.DREFile;
import com.zoho.onpremise.drewe.util.ConnectionInterfaceImpl;
import com.zoho.onpremise.workengine.OnPremDREWEBridge;
import com.zoho.workengine.services.integration.DoHttpRequest;
import com.zoho.workengine.services.integration.DoHttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InvokeAction {

    public static final Logger LOGGER = Logger.getLogger(InvokeAction.class.getName());

    /**
     * Keys read from the map that getAuthenticationMap returns in executeInvokeURL.
     */
    private static final String HEADER_MAP = "headerMap";
    private static final String PARAM_MAP = "paramMap";
    private static final String FORM_DATA_MAP = "formDataMap";
    private static final String URL_STRING = "urlString";
    /**
     * Header values that getDREContentType accepts: the four short aliases below and the MIME
     * types after them.
     */
    public static final String MULTIPART_ENTITY_BODY = "multipartdata";
    public static final String FORMDATA_ENTITY_BODY = "formdata";
    public static final String BINARY_ENTITY_BODY = "binary";
    public static final String RAW_ENTITY_BODY = "raw";
    public static final String MULTIPART_FORMDATA = "multipart/form-data";
    public static final String APPLICATION_URLENCODE = "application/x-www-form-urlencoded";
    public static final String APPLICATION_OCTETSTREAM = "application/octet-stream";
    public static final String TEXTPLAIN = "text/plain";
    public static final String APPLICATION_JAVASCRIPT = "application/javascript";
    public static final String APPLICATION_JSON = "application/json";
    public static final String TEXTHTML = "text/html";
    public static final String APPLICATION_XML = "application/xml";
    public static final String APPLICATION_ATOM_XML = "application/atom+xml";
    public static final String APPLICATION_XHTML_XML = "application/xhtml+xml";
    public static final String APPLICATION_SOAP_XML = "application/soap+xml";
    public static final String APPLICATION_SVG_XML = "application/svg+xml";
    public static final String TEXT_XML = "text/xml";
    public static final String TEXT_CSS = "text/css";

    /**
     * Equals 15 × 1024 × 1024 and is passed to invokeUrl whenever executeInvokeURL gets a null
     * limit.
     */
    private static final Integer CONTENT_LENGTH_LIMIT = 15728640;

    /**
     * Non-null header and param maps from the caller are changed in place: authentication entries
     * are added, and DREFile values in a Map body are replaced. A body needs a Content-Type header
     * that getDREContentType accepts, and only String, Map and DREFile bodies pass. isDrakeRequest
     * reaches invokeUrl as proxyRequired.
     */
    public static Map<String, Object> executeInvokeURL(String connectionLinkName, String urlString, String typeString, Map<String, String> headervalues, Map<Object, Object> paramvalues, Object requestValues, Boolean isSimple, boolean isDrakeRequest, Integer limit) throws Exception {


        if ((urlString == null) || (urlString.isEmpty())) {
            throw new DREException(DREExceptionMessages.URL_EMPTY, new String[0]);
        }

        // typeString later goes to HttpMethod.valueOf, so it must match an enum constant name
        // exactly; Java enum valueOf throws IllegalArgumentException on any other name.
        if ((typeString == null) || (typeString.isEmpty())) {
            typeString = "GET";
        }

        Map<String, Object> responseMap = new HashMap();
        if (headervalues == null) {
            headervalues = new HashMap();
        }
        if (paramvalues == null) {
            paramvalues = new HashMap();
        }
        String contentType = null;
        if (requestValues != null) {
            // The lookup uses the exact key "Content-Type", so a "content-type" key is not found
            // and a body then fails with CONTENT_TYPE_EMPTY. For example "formdata" becomes the
            // form-urlencoded content type, while "application/json" stays as it is. The header
            // itself keeps the caller's value.
            contentType = headervalues.get("Content-Type") != null ? getDREContentType(headervalues.get("Content-Type")) : null;
            if (contentType == null) {
                throw new DREException(DREExceptionMessages.CONTENT_TYPE_EMPTY, new String[0]);
            }

        }

        if ((requestValues != null) && (!(requestValues instanceof String)) && (!(requestValues instanceof Map)) && (!(requestValues instanceof DREFile))) {
            LOGGER.log(Level.SEVERE, ":: Unsupported body value {0} ::", new String[]{requestValues.getClass().getName()});
            throw new DREException(DREExceptionMessages.UNSUPPORTED_BODY_VALUE, new String[0]);
        }

        // Wrapping the file as a File lets the File branch in invokeUrl send it as a binary body.
        if (requestValues instanceof DREFile) {
            requestValues = new File(((DREFile) requestValues).getFileName(), ((DREFile) requestValues).getFileStream());
        }
        if (requestValues instanceof Map) {
            Map<String, Object> requestMap = (Map<String, Object>) requestValues;

            // Only existing keys are overwritten, so the map keeps its size while its entries are
            // iterated.
            for (Map.Entry<String, Object> entry : requestMap.entrySet()) {
                if (entry.getValue() instanceof DREFile) {
                    DREFile dreFile = (DREFile) entry.getValue();
                    File fileObj = new File(dreFile.getFileName(), dreFile.getFileStream());
                    requestMap.put(entry.getKey(), fileObj);
                }
            }
        }

        LOGGER.log(Level.SEVERE, ":: executeInvoke Starts ::");
        // Without a connection link name, the request is sent with only the caller's headers,
        // params and body.
        if (connectionLinkName != null) {
            ConnectionInterface connectionInterface = new ConnectionInterfaceImpl(OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getLoginZUID());
            Map<String, Object> authenticationMap = connectionInterface.getAuthenticationMap(urlString, paramvalues, connectionLinkName, typeString, true, false, null, headervalues, requestValues, contentType, ConnectorStatementType.INVOKE_API_TASK);
            headervalues.putAll((Map<String, String>) authenticationMap.get(HEADER_MAP));
            paramvalues.putAll((Map<Object, Object>) authenticationMap.get(PARAM_MAP));
            Map<String, Object> formDataMap = (Map<String, Object>) authenticationMap.get(FORM_DATA_MAP);
            // The URL that the authentication map returns replaces the caller's URL.
            if ((authenticationMap.get(URL_STRING) != null) && (urlString != null)) {
                urlString = (String) authenticationMap.get("urlString");
            }
            // Methods that carry no body get the connection's form data as query parameters
            // instead.
            if (!(DoHttpRequest.HttpMethod.isEntityEnclosingMethod(DoHttpRequest.HttpMethod.valueOf(typeString)))) {
                if ((formDataMap != null) && (!formDataMap.isEmpty())) {
                    paramvalues.putAll(formDataMap);
                }
            }
            if (DoHttpRequest.HttpMethod.isEntityEnclosingMethod(DoHttpRequest.HttpMethod.valueOf(typeString))) {
                // The content type tested here is the one already mapped by getDREContentType, so
                // the multipart and form-urlencoded body types are the ones meant to match.
                if ((formDataMap != null) && (!formDataMap.isEmpty()) && (contentType != null) && (contentType.matches(".*(multipart|form-data|application/x-www-form-urlencoded).*"))) {
                    if (requestValues == null) {
                        requestValues = formDataMap;
                    }
                    // Form data entries overwrite body entries with the same key.
                    if (requestValues instanceof Map) {
                        ((Map) requestValues).putAll(formDataMap);
                    }
                    if (requestValues instanceof String) {
                        // The form data is added to a String body that parses as a JSON object.
                        // Any other String body is taken as url-encoded and the form data is
                        // appended to it.
                        try {
                            JSONObject jsonObject = new JSONObject((String) requestValues);
                            for (Map.Entry<String, Object> entry : formDataMap.entrySet()) {
                                jsonObject.put(entry.getKey(), entry.getValue());
                            }
                            requestValues = jsonObject.toString();
                        } catch (Exception e) {
                            LOGGER.log(Level.SEVERE, ":: Error while converting form-urlencode to JSON String ::", e);
                            // For example, body "x=1" with form data b → "y z" becomes
                            // "x=1&b=y+z", because URLEncodedUtils.format form-encodes each name
                            // and value in UTF-8.
                            List<NameValuePair> formData = new ArrayList<>();
                            formDataMap.forEach((name, value) -> formData.add(new BasicNameValuePair(name, String.valueOf(value))));
                            String encodedFormData = URLEncodedUtils.format(formData, StandardCharsets.UTF_8);
                            requestValues = ((String) requestValues).isEmpty() ? encodedFormData : requestValues + "&" + encodedFormData;
                        }
                    }
                }
            }
        }

        // Because the last argument is false, invokeUrl returns the simple or detailed response,
        // not the raw DoHttpResponse.
        Object response = invokeUrl(urlString, typeString, headervalues, paramvalues, requestValues, contentType, isSimple, isDrakeRequest, limit != null ? limit : CONTENT_LENGTH_LIMIT, false);
        // A response that is not a Map is wrapped under the key "responseText", so the caller
        // always gets a map.
        if (response instanceof Map) {
            responseMap = (Map<String, Object>) response;
        } else {
            responseMap.put("responseText", response);
        }

        LOGGER.log(Level.SEVERE, ":: executeInvoke Ends ::");
        return responseMap;
    }


    /**
     * Query parameter keys are turned into Strings, and a body is used only for methods that
     * enclose an entity. The response comes back raw when isReturnDoHttpResponse is true;
     * otherwise it is shaped by isSimple.
     */
    private static Object invokeUrl(String url, String httpType, Map<String, String> headerMap, Map<Object, Object> queryParams, Object requestValues, String contentType, Boolean isSimple, boolean proxyRequired, Integer contentLengthLimit, boolean isReturnDoHttpResponse) {
        WorkEngineUtil.checkIPBasedURL(url);
        Object bodyData = null;
        String bodyContentType = null;
        Map<String, Object> invokeQueryParam = new HashMap();
        // Keys go through toString, so an Integer key 5 is sent as "5".
        for (Map.Entry<Object, Object> entry : queryParams.entrySet()) {
            invokeQueryParam.put(entry.getKey().toString(), entry.getValue());
        }
        // For other methods requestValues is ignored and only the query parameters go out.
        if (DoHttpRequest.HttpMethod.isEntityEnclosingMethod(DoHttpRequest.HttpMethod.valueOf(httpType))) {
            // A given content type is used as is. Without one, a String body is sent as text/plain
            // unless the headers name a Content-Type, a Map as form-urlencoded, and a File as
            // binary.
            if ((contentType != null) && (requestValues != null)) {
                bodyContentType = contentType;
                bodyData = requestValues;
            } else if (requestValues instanceof String) {
                bodyData = requestValues;
                bodyContentType = ContentType.TEXT_PLAIN.getMimeType();
                if (headerMap != null) {
                    bodyContentType = headerMap.getOrDefault("Content-Type", bodyContentType);
                }
            } else if ((requestValues != null) && (requestValues instanceof Map)) {
                bodyData = requestValues;
                bodyContentType = DoHttpRequest.BodyType.FORMURLENCODED.getContentType();
            } else if ((requestValues != null) && (requestValues instanceof File)) {
                bodyData = requestValues;
                bodyContentType = DoHttpRequest.BodyType.BINARY.getContentType();
            }
        }
        DoHttpResponse response = BuiltInUtil.invokeUrl(url, httpType, headerMap, invokeQueryParam, bodyData, bodyContentType, null, DoHttpRequest.ResponseType.DEFAULT, null, proxyRequired, contentLengthLimit, false, null, null, false);
        LOGGER.log(Level.SEVERE, ":: executeInvoke Response code {0} ::", new Object[]{response.getStatusCode()});
        // Codes from 301 upward also log the body; 300 itself logs only the code.
        if (response.getStatusCode() > 300) {
            LOGGER.log(Level.SEVERE, ":: executeInvoke Response message {0} ::", new Object[]{response.getBody()});
        }
        if (isReturnDoHttpResponse) {
            return response;
        } else {
            return BuiltInUtil.getSimpleOrDetailedResponse(response, isSimple);
        }
    }

    /**
     * Matching is exact and case-sensitive: "multipartdata" and "multipart/form-data" both give
     * the multipart content type, and the text, JSON and XML types come back unchanged. A value
     * with parameters, such as "application/json; charset=UTF-8", is not listed and raises
     * UNSUPPORTED_BODY_VALUE.
     */
    private static String getDREContentType(String contentType) throws DREException {
        switch (contentType) {
            case MULTIPART_ENTITY_BODY:
            case MULTIPART_FORMDATA:
                return DoHttpRequest.BodyType.MULTIPARTFORMDATA.getContentType();
            case FORMDATA_ENTITY_BODY:
            case APPLICATION_URLENCODE:
                return DoHttpRequest.BodyType.FORMURLENCODED.getContentType();
            case BINARY_ENTITY_BODY:
            case APPLICATION_OCTETSTREAM:
                return DoHttpRequest.BodyType.BINARY.getContentType();
            case RAW_ENTITY_BODY:
            case TEXTPLAIN:
            case APPLICATION_JAVASCRIPT:
            case APPLICATION_JSON:
            case APPLICATION_XML:
            case APPLICATION_ATOM_XML:
            case APPLICATION_XHTML_XML:
            case APPLICATION_SOAP_XML:
            case APPLICATION_SVG_XML:
            case TEXT_XML:
            case TEXT_CSS:
            case TEXTHTML:
                return contentType;
            default:
                throw new DREException(DREExceptionMessages.UNSUPPORTED_BODY_VALUE, new String[0]);
        }
    }

}
