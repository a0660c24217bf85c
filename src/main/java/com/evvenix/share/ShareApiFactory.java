/*
 * Holds a context only to reach the share_auth preferences. logout empties that file in one apply.
 */
package com.evvenix.share;

import android.content.Context;

/**
 * The third-party platforms (share and sign-in). The share SDKs themselves are not part of this
 * build; the sign-ins they keep are stored in the preferences "share_auth".
 */
public class ShareApiFactory {
    private final Context context;

    public ShareApiFactory(Context context) {
        this.context = context;
    }

    /**
     * Drops every stored third-party sign-in.
     */
    public void logout() {
        // clear drops every key, so anything else stored in this file is lost too.
        context.getSharedPreferences("share_auth", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
