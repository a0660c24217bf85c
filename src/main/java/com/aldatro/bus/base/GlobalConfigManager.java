/*
 * A single shared instance whose getConfigValue hands the key to UcmManager and returns the value
 * it gives back, unchanged.
 */
package com.aldatro.bus.base;

import com.evvenix.support.lib.ucm.UcmManager;

/**
 * Reads the remote config held by UcmManager.
 */
public class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return UcmManager.getInstance().getConfig(key);
    }
}
