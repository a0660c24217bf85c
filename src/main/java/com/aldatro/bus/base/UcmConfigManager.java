/*
 * A single eagerly made instance; getConfig forwards each key to UcmManager's getConfig and
 * returns that result as it is.
 */
package com.aldatro.bus.base;

import com.evvenix.support.lib.ucm.UcmManager;

/**
 * Reads the remote config held by UcmManager.
 */
public class UcmConfigManager {
    private static final UcmConfigManager INSTANCE = new UcmConfigManager();

    public static UcmConfigManager getInstance() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        return UcmManager.getInstance().getConfig(key);
    }
}
