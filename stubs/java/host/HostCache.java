// Stand-in for the product's authorization cache: values in memory, each expiring after the
// seconds given, and sets of keys.
package host;

import com.zoho.dre.onpremise.cache.DRERedisAuthorizationCache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HostCache implements DRERedisAuthorizationCache {

    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, Long> expiresAt = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> sets = new ConcurrentHashMap<>();

    @Override
    public String getValue(String key) {
        return isValueExists(key) ? values.get(key) : null;
    }

    @Override
    public void putValue(String key, String value, int expiry) {
        values.put(key, value);
        expiresAt.put(key, System.currentTimeMillis() + expiry * 1000L);
    }

    @Override
    public boolean isValueExists(String key) {
        Long expiry = expiresAt.get(key);
        if (expiry != null && expiry <= System.currentTimeMillis()) {
            deleteValue(key);
        }
        return values.containsKey(key);
    }

    @Override
    public boolean deleteValue(String key) {
        expiresAt.remove(key);
        return values.remove(key) != null | sets.remove(key) != null;
    }

    @Override
    public boolean deleteValue(String[] keys) {
        boolean deleted = false;
        for (String key : keys) {
            deleted |= deleteValue(key);
        }
        return deleted;
    }

    @Override
    public String redisEncrypt(String value) {
        try {
            return new HostConnections().encrypt(value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public String redisDecrypt(String value) {
        try {
            return new HostConnections().decrypt(value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void sadd(String key, String value) {
        sets.computeIfAbsent(key, each -> ConcurrentHashMap.newKeySet()).add(value);
    }

    @Override
    public Set<String> smembers(String key) {
        return new HashSet<>(sets.getOrDefault(key, Set.of()));
    }
}
