// Stand-in for the script engine's settings hook, found by the fixed class name DelugeConfigImpl.
package com.zoho.deluge.config;

public interface DelugeConfig {
    String getWorkEngineDependencyFilePath();
}
