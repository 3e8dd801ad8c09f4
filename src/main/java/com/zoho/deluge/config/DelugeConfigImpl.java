/*
 * Supplies the work engine dependency file path by asking the on-premise bridge's interface
 * implementation for it.
 */
package com.zoho.deluge.config;

import com.zoho.onpremise.workengine.OnPremDREWEBridge;

public class DelugeConfigImpl implements DelugeConfig{

    @Override
    public String getWorkEngineDependencyFilePath() {
        return OnPremDREWEBridge.getOnPremDREWEInterfaceImpl().getWorkEngineDependencyFilePath();
    }
}
