/*
 * Builds server addresses from one host value: getHost reads the system property and falls back to
 * the built-in default, getApiUrl appends "/api", and route rewrites outside URLs only when the
 * property is set.
 */
package com.aldatro.bus.base;

import android.net.Uri;

/**
 * The api host and the api names the app sends. The host is the one setting that points the app
 * at a server: the system property "aldatro.api.host", else the local default.
 */
public class ApiConstants {
    public static final String HOST_PROPERTY = "aldatro.api.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8290";

    /** Search of news and posts by keywords. */
    public static final String API = "sns.search.mixture";
    public static final String API_THIRD_TOKEN = "user.third.token";
    public static final String FIND_LIST_API = "find.list";
    public static final String FIND_DETAIL_API = "find.detail";
    public static final String BANNER_LIST_API = "common.banner.list";
    public static final String CONFIG_API = "common.config";

    public static String getHost() {
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
    }

    public static String getApiUrl() {
        return getHost() + "/api";
    }

    /**
     * An outside URL as written, or, when the host setting is given, the same path and query on
     * that host.
     */
    public static String route(String url) {
        // Read without a default, so when the property is unset outside URLs keep their own host.
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        // The scheme, host and port of url are dropped; with the host set to H, a url with path /a
        // and query x=1 becomes H/a?x=1, and with no query no "?" is added.
        return host + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }
}
