// Stand-in for the connection manager's OAuth state codec: the connection id, encrypted by the client, as URL-safe text.
package com.zoho.creator.iengine.util;

import com.zoho.creator.iengine.client.IEClientInfo;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class OauthStateEncryptUtil {

    private final IEClientInfo clientInfo;

    public OauthStateEncryptUtil(IEClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public String encryptState(Long connectionId) throws Exception {
        byte[] encrypted = clientInfo.encrypt(connectionId.toString()).getBytes(StandardCharsets.UTF_8);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(encrypted);
    }

    public Long decryptState(String state) throws Exception {
        String encrypted = new String(Base64.getUrlDecoder().decode(state), StandardCharsets.UTF_8);
        return Long.valueOf(clientInfo.decrypt(encrypted));
    }
}
