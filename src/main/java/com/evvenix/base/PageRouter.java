/*
 * Two id-to-activity tables, filled by registerPage and registerModulePage, back every open call.
 * Page ids go through gotoPageForResult, where login is handled specially; module ids go through
 * startModulePage. The other entry points are aliases of these two. Every path ends in start,
 * which ignores an unknown id or a null context. It uses startActivityForResult for an Activity
 * and a new-task startActivity for any other context.
 */
package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.evvenix.decouple.user.UserLoginManager;

/**
 * Opens the app's pages by id. Login (0) is the app's login dialog; other pages (user 1, web
 * page 2) and module pages (content detail 0, news 3, topic 6, album 10) are registered by the
 * app at start; an id with no page registered is unsupported and opens nothing.
 */
public class PageRouter {
    public static final int PAGE_LOGIN = 0;
    /**
     * Page ids and module ids live in separate tables, so one number can name different pages. For
     * example, 0 is login here but content detail among module pages.
     */
    private final SparseArray<Class<? extends Activity>> pages = new SparseArray<>();
    private final SparseArray<Class<? extends Activity>> modulePages = new SparseArray<>();

    public void registerPage(int id, Class<? extends Activity> page) {
        pages.put(id, page);
    }

    public void registerModulePage(int id, Class<? extends Activity> page) {
        modulePages.put(id, page);
    }

    public Class<? extends Activity> getModulePage(int id) {
        return modulePages.get(id);
    }

    public void gotoPage(Activity activity, int id, Bundle data) {
        // With a negative request code, startActivityForResult returns no result, so -1 makes this
        // a plain start.
        gotoPageForResult(activity, id, data, -1);
    }

    public void gotoPageForResult(Activity activity, int id, Bundle data, int requestCode) {
        if (id == PAGE_LOGIN) {
            // The app's login is a dialog, not a page.
            UserLoginManager.INSTANCE.startToLogin(activity, requestCode, null);
            return;
        }
        // An unregistered id gives null, which start ignores.
        start(activity, pages.get(id), data, requestCode);
    }

    public void startWebPage(Activity activity, int id, Bundle data) {
        gotoPage(activity, id, data);
    }

    public void startModulePage(Context context, int id, Bundle data) {
        start(context, modulePages.get(id), data, -1);
    }

    public void startContentPage(Activity activity, int id, Bundle data) {
        startModulePage(activity, id, data);
    }

    public void jumpToPage(Activity activity, int id, Bundle data) {
        startModulePage(activity, id, data);
    }

    /**
     * Opens the content detail page of a content id.
     */
    public void jumpTo(Context context, String contentId) {
        Bundle data = new Bundle();
        data.putString("content_id", contentId);
        // Module id 0, content detail, with the content id under "content_id".
        startModulePage(context, 0, data);
    }

    private void start(Context context, Class<? extends Activity> page, Bundle data, int requestCode) {
        if (page == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, page);
        if (data != null) {
            intent.putExtras(data);
        }
        // An Activity can start a page for a result. Any other context has no task of its own, so
        // the new-task flag is required.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
