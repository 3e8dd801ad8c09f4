// Stand-in for the product that loads the library: its OnPremiseDREConnectionInterface, named by
// connectionClassPath. Values come from stubs/conf/dre_config.properties; the RSA key pair for
// sensitive values is made when the class loads.
package host;

import com.zoho.dre.onpremise.cache.DRERedisAuthorizationCache;
import com.zoho.dre.onpremise.opinterface.OnPremiseDREConnectionInterface;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

public class HostConnections implements OnPremiseDREConnectionInterface {

    private static final HostCache CACHE = new HostCache();
    private static final KeyPair KEY_PAIR = newKeyPair();
    // RSA-OAEP with SHA-256 for both digests, as the browser's Web Crypto does it
    private static final OAEPParameterSpec OAEP = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    private static final SecureRandom RANDOM = new SecureRandom();

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Long getOnpremiseSpace() {
        return Long.valueOf(HostBridge.setting("spaceId"));
    }

    @Override
    public String getOnpremiseDomainName() {
        return HostBridge.setting("domain");
    }

    @Override
    public Long getOnpremiseCurrentUserZuId() {
        return Long.valueOf(HostBridge.setting("currentUserZuid"));
    }

    @Override
    public String getUserDisplayName(Long zuId) {
        return HostBridge.setting("displayName." + zuId);
    }

    /**
     * Valid unless the details name a creator other than the user.
     */
    @Override
    public JSONObject isValidUser(String zuid, String action, JSONObject pagePermissionJSON) {
        JSONObject result = new JSONObject();
        if (pagePermissionJSON != null && pagePermissionJSON.has("createdBy") && !pagePermissionJSON.get("createdBy").toString().equals(zuid)) {
            result.put("isValidUser", false);
            result.put("custom_error", "Only the creator may " + action);
        } else {
            result.put("isValidUser", true);
        }
        return result;
    }

    /**
     * AES-GCM with the configured key; the result is Base64 of the IV and the cipher text.
     */
    @Override
    public String encrypt(String strIN) throws Exception {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(strIN.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    @Override
    public String decrypt(String encrypt) throws Exception {
        byte[] data = Base64.getDecoder().decode(encrypt);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec aesKey() {
        return new SecretKeySpec(Base64.getDecoder().decode(HostBridge.setting("encryptionKey")), "AES");
    }

    @Override
    public JSONObject getDependencies(HttpServletRequest httpServletRequest) {
        JSONObject dependencies = new JSONObject();
        if (networkEncryptionNeeded()) {
            JSONObject encryption = new JSONObject();
            encryption.put("algorithm", "RSA-OAEP");
            encryption.put("hash", "SHA-256");
            encryption.put("publicKey", Base64.getEncoder().encodeToString(KEY_PAIR.getPublic().getEncoded()));
            dependencies.put("encryptionDependency", encryption);
        }
        return dependencies;
    }

    @Override
    public JSONObject getCSRFTokenHandler(HttpServletRequest request) {
        JSONObject handler = new JSONObject();
        String token = HostBridge.setting("csrfToken");
        if (token != null && !token.isEmpty()) {
            handler.put("csrfTokenHandler", new JSONObject().put("paramName", "csrfToken").put("token", token));
        }
        return handler;
    }

    @Override
    public String sensitiveDataEncrypt(String strIn) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KEY_PAIR.getPublic(), OAEP);
        return Base64.getEncoder().encodeToString(cipher.doFinal(strIn.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public String sensitiveDataDecrypt(String strIn) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, KEY_PAIR.getPrivate(), OAEP);
        return new String(cipher.doFinal(Base64.getDecoder().decode(strIn)), StandardCharsets.UTF_8);
    }

    @Override
    public boolean dbEncryptionNeeded() {
        return Boolean.parseBoolean(HostBridge.setting("dbEncryptionNeeded"));
    }

    @Override
    public boolean networkEncryptionNeeded() {
        return Boolean.parseBoolean(HostBridge.setting("networkEncryptionNeeded"));
    }

    @Override
    public String getOnpremiseServiceName() {
        return HostBridge.setting("serviceName");
    }

    @Override
    public DRERedisAuthorizationCache getCacheInstance() {
        return CACHE;
    }
}
