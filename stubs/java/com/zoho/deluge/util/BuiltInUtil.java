// Stand-in for the script engine's HTTP helpers: sends requests through httpclient.
package com.zoho.deluge.util;

import com.zoho.deluge.error.ExecutionException;
import com.zoho.deluge.file.File;
import com.zoho.workengine.services.integration.DoHttpRequest;
import com.zoho.workengine.services.integration.DoHttpResponse;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

public class BuiltInUtil {

    private static final int UNSUPPORTED_BODY = 70011;
    private static final int REQUEST_FAILED = 2022;

    /** No cookies, so one caller's session never reaches another's request. */
    private static final CloseableHttpClient CLIENT = HttpClients.custom().disableCookieManagement().build();

    private BuiltInUtil() {
    }

    /**
     * Sends the request and reads the whole response as text. The query parameters are added to
     * the URL; a body goes out only with a content type, and then a caller's Content-Type header
     * gives way to the body's own (a multipart body needs its boundary). The parameters after
     * contentLengthLimit are not used here.
     */
    public static DoHttpResponse invokeUrl(String url, String httpType, Map<String, String> headerMap, Map<String, Object> queryParams,
            Object body, String bodyContentType, Object referencer, DoHttpRequest.ResponseType responseType, Object proxy,
            boolean proxyRequired, Integer contentLengthLimit, boolean isFileResponse, Object connectionName, Object timeout,
            boolean isRetry) {
        try {
            URIBuilder uri = new URIBuilder(url);
            queryParams.forEach((name, value) -> uri.addParameter(name, Objects.toString(value, null)));
            RequestBuilder request = RequestBuilder.create(httpType).setUri(uri.build());
            boolean withBody = body != null && bodyContentType != null;
            headerMap.forEach((name, value) -> {
                if (!(withBody && name.equalsIgnoreCase("Content-Type"))) {
                    request.addHeader(name, value);
                }
            });
            if (withBody) {
                request.setEntity(entity(body, bodyContentType));
            }
            try (CloseableHttpResponse response = CLIENT.execute(request.build())) {
                Map<String, String> headers = new HashMap<>();
                for (Header header : response.getAllHeaders()) {
                    headers.merge(header.getName(), header.getValue(), (first, next) -> first + ", " + next);
                }
                return new DoHttpResponse(response.getStatusLine().getStatusCode(), read(response.getEntity(), contentLengthLimit), headers);
            }
        } catch (IOException | URISyntaxException e) {
            throw new ExecutionException(REQUEST_FAILED, "Request to " + url + " failed: " + e.getMessage(), -1, e);
        }
    }

    /**
     * Text goes as it is, a File as its bytes, a Map as a multipart form (File values as file
     * parts) or as a url-encoded form.
     */
    private static HttpEntity entity(Object body, String contentType) {
        if (body instanceof String) {
            return new StringEntity((String) body, ContentType.create(contentType, StandardCharsets.UTF_8));
        }
        if (body instanceof File) {
            return new InputStreamEntity(((File) body).getStream(), ContentType.create(contentType));
        }
        if (body instanceof Map && contentType.equals(DoHttpRequest.BodyType.MULTIPARTFORMDATA.getContentType())) {
            MultipartEntityBuilder multipart = MultipartEntityBuilder.create();
            ((Map<?, ?>) body).forEach((name, value) -> {
                if (value instanceof File) {
                    File file = (File) value;
                    multipart.addBinaryBody(name.toString(), file.getStream(), ContentType.APPLICATION_OCTET_STREAM, file.getFileName());
                } else {
                    multipart.addTextBody(name.toString(), String.valueOf(value), ContentType.TEXT_PLAIN.withCharset(StandardCharsets.UTF_8));
                }
            });
            return multipart.build();
        }
        if (body instanceof Map && contentType.equals(DoHttpRequest.BodyType.FORMURLENCODED.getContentType())) {
            List<NameValuePair> pairs = new ArrayList<>();
            ((Map<?, ?>) body).forEach((name, value) -> pairs.add(new BasicNameValuePair(name.toString(), String.valueOf(value))));
            return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
        }
        throw new ExecutionException(UNSUPPORTED_BODY, "Un-supported body value " + body.getClass().getName() + " as " + contentType, -1, null);
    }

    /**
     * The body as text in its declared charset (UTF-8 by default); one longer than the limit in
     * bytes is refused.
     */
    private static String read(HttpEntity entity, Integer limit) throws IOException {
        if (entity == null) {
            return "";
        }
        try (InputStream in = entity.getContent()) {
            byte[] bytes = in.readNBytes((int) Math.min(limit == null ? Long.MAX_VALUE : limit + 1L, Integer.MAX_VALUE - 8));
            if (limit != null && bytes.length > limit) {
                throw new ExecutionException(REQUEST_FAILED, "Response is larger than the limit of " + limit + " bytes", -1, null);
            }
            Charset charset = ContentType.getOrDefault(entity).getCharset();
            return new String(bytes, charset != null ? charset : StandardCharsets.UTF_8);
        }
    }

    /**
     * TRUE gives the body text; otherwise a map of "responseCode", "responseText" and
     * "responseHeader".
     */
    public static Object getSimpleOrDetailedResponse(DoHttpResponse response, Boolean isSimple) {
        if (Boolean.TRUE.equals(isSimple)) {
            return response.getBody();
        }
        Map<String, Object> detailed = new HashMap<>();
        detailed.put("responseCode", response.getStatusCode());
        detailed.put("responseText", response.getBody());
        detailed.put("responseHeader", response.getHeaders());
        return detailed;
    }
}
