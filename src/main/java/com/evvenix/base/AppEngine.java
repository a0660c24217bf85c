/*
 * A shared singleton that holds nothing itself. Both getters read AppManager's instance on every
 * call, so getUserInfoHelper returns null until AppManager.init has run.
 */
package com.evvenix.base;

/**
 * AppManager's user and router under the names the shared modules use.
 */
public class AppEngine {
    private static final AppEngine INSTANCE = new AppEngine();

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    public UserManager getUserInfoHelper() {
        return AppManager.getInstance().getUserManager();
    }

    public PageRouter getRouter() {
        return AppManager.getInstance().getPageRouter();
    }
}
