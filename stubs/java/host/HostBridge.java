// Stand-in for the product that loads the library: its OnPremDREWEInterface, named by
// functionClassPath. Every value comes from stubs/conf/dre_config.properties.
package host;

import com.zoho.deluge.limitation.Limitation;
import com.zoho.deluge.livedata.MailClient;
import com.zoho.deluge.v2.integration.function.onpremise.IntegrationFunctionMeta;
import com.zoho.deluge.v2.integration.function.onpremise.OnpremiseIntegrationMeta;
import com.zoho.dre.util.DREConfig;
import com.zoho.onpremise.workengine.OnPremDREWEInterface;

import java.util.HashMap;
import java.util.Map;

public class HostBridge implements OnPremDREWEInterface {

    /**
     * The setting of that key; a system property dre.<key> overrides it.
     */
    static String setting(String key) {
        return System.getProperty("dre." + key, DREConfig.getString(key));
    }

    @Override
    public String getDateFormat() {
        return setting("dateFormat");
    }

    @Override
    public String getTimeZone() {
        return setting("timeZone");
    }

    @Override
    public String getAdminMailID() {
        return setting("adminMailId");
    }

    @Override
    public String getLoginMailID() {
        return setting("loginMailId");
    }

    @Override
    public Long getLoginZUID() {
        return Long.valueOf(setting("loginZuid"));
    }

    @Override
    public boolean isLoggerEnabled() {
        return Boolean.parseBoolean(setting("loggerEnabled"));
    }

    /**
     * Grants the configured number of statements on top of the max; 0 grants none.
     */
    @Override
    public int changeTaskMaxCount(Limitation key, Integer diff, Integer maxLimit) {
        int increase = Integer.parseInt(setting("statementLimitIncrease"));
        return key.getTaskType() == 0 && increase > 0 ? diff + increase : 0;
    }

    @Override
    public Map<Integer, Integer> getTaskLimits() {
        Map<Integer, Integer> limits = new HashMap<>();
        limits.put(0, Integer.valueOf(setting("statementLimit")));
        limits.put(21, Integer.valueOf(setting("executionTimeLimit")));
        return limits;
    }

    @Override
    public boolean isParseEscapeCharactersPropertyEnabled() {
        return Boolean.parseBoolean(setting("parseEscapeCharacters"));
    }

    @Override
    public Object convertDateTimeValue(String fromTz, String toTz, Object arg) {
        return arg;
    }

    @Override
    public void executeMailTask(MailClient mailClient) throws Exception {
        throw new UnsupportedOperationException("This host sends no mail");
    }

    @Override
    public boolean isLocalIpCheckNeeded() {
        return Boolean.parseBoolean(setting("localIpCheckNeeded"));
    }

    @Override
    public String getWorkEngineDependencyFilePath() {
        return DREConfig.getFilePath("workEngineDependencyFilePath");
    }

    /**
     * The same meta, read from integrationFilePath, serves validation, execution and the UI.
     */
    @Override
    public IntegrationFunctionMeta getIntegrationFunctionMeta(String functionErrorMapperClass) {
        return OnpremiseIntegrationMeta.loadIntegrationMeta();
    }

    @Override
    public int getExtendedSocketTimeout(String key) {
        return Integer.parseInt(setting("socketTimeout"));
    }

    @Override
    public int getInvokeUrlDownloadLimit() {
        return Integer.parseInt(setting("invokeUrlDownloadLimit"));
    }

    @Override
    public boolean isCustomSecurityProvider() {
        return Boolean.parseBoolean(setting("customSecurityProvider"));
    }
}
