/*
 * A single shared instance. init stores the application context and makes the UserManager from it,
 * while the PageRouter exists from the start. The context and user manager stay null until init
 * runs. The four router getters all return the same PageRouter.
 */
package com.evvenix.base;

import android.content.Context;

/**
 * The app-wide parts: context, user and page router. Set up once by the Application.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private Context context;
    private UserManager userManager;
    private final PageRouter pageRouter = new PageRouter();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is always kept instead of the one passed in, so the singleton
        // does not keep a screen alive.
        this.context = context.getApplicationContext();
        userManager = new UserManager(this.context);
    }

    public Context getContext() {
        return context;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public PageRouter getPageRouter() {
        return pageRouter;
    }

    public PageRouter getNavigator() {
        return pageRouter;
    }

    public PageRouter getJumpManager() {
        return pageRouter;
    }

    public PageRouter getMatchRouter() {
        return pageRouter;
    }
}
