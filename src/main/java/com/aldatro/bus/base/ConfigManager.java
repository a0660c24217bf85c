/*
 * A single shared instance whose getConfig passes the key straight to UcmManager and returns its
 * answer unchanged.
 */
package com.aldatro.bus.base;

import com.evvenix.support.lib.ucm.UcmManager;

/**
 * Reads the remote config held by UcmManager.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        return UcmManager.getInstance().getConfig(key);
    }
}
