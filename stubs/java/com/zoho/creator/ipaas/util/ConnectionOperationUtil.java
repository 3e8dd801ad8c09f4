// Stand-in for the connection manager's authorization step: trades an OAuth code for a token at the connector's access_token_url and keeps it for the user.
package com.zoho.creator.ipaas.util;

import com.zoho.creator.iengine.dao.connection.ZCConnection;
import com.zoho.creator.iengine.dao.connector.ZCConnector;
import com.zoho.creator.iengine.dto.connection.ConnectionAuthInfo;
import com.zoho.creator.iengine.dto.connection.ConnectionInfo;
import com.zoho.creator.iengine.facade.ConnectionProvider;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ConnectionOperationUtil {

    private ConnectionOperationUtil() {
    }

    /**
     * Posts the code of the connection's authorization to the token URL and keeps the access token,
     * its issue time and lifetime for the user. False when there is no code, or the answer is not
     * a success carrying an access_token.
     */
    public static boolean authorizeConnection(ConnectionInfo connectionInfo) throws Exception {
        ZCConnector connector = connectionInfo.getConnector() != null ? connectionInfo.getConnector()
                : ZCConnection.getInstance(connectionInfo.getConnectionId()).getConnector();
        ConnectionAuthInfo authorization = connectionInfo.getConnectionAuthInfo();
        String code = authorization.getAuthInfo() != null ? authorization.getAuthInfo().optString("code") : "";
        if (code.isEmpty()) {
            return false;
        }
        JSONObject data = connector.getAuthenticationData();
        HttpPost post = new HttpPost(data.getString("access_token_url"));
        post.setHeader("Accept", "application/json");
        post.setEntity(new UrlEncodedFormEntity(List.of(
                new BasicNameValuePair("grant_type", "authorization_code"),
                new BasicNameValuePair("code", code),
                new BasicNameValuePair("client_id", data.getString("consumer_key")),
                new BasicNameValuePair("client_secret", data.getString("consumer_secret")),
                new BasicNameValuePair("redirect_uri", IPaasClient.info().getRedirectUrl(DREUtil.CALLBACK))), StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            String body = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            int status = response.getStatusLine().getStatusCode();
            if (status / 100 != 2) {
                return false;
            }
            JSONObject answer = new JSONObject(body);
            if (!answer.has("access_token")) {
                return false;
            }
            JSONObject token = new JSONObject().put("access_token", answer.getString("access_token"));
            if (answer.has("refresh_token")) {
                token.put("refresh_token", answer.getString("refresh_token"));
            }
            authorization.grant(token, answer.has("expires_in") ? answer.getLong("expires_in") * 1000 : null);
            ConnectionProvider.save(authorization);
            return true;
        }
    }
}
