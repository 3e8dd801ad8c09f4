// Stand-in for the script engine's webhook settings hook.
package com.zoho.deluge.v2.core.engine.webhook;

public interface WebHookConfigManager {
    int getExtendedSocketTimeout(String url);

    int getInvokeUrlDownloadLimit();
}
