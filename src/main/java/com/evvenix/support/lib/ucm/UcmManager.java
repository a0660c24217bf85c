/*
 * init must run before load or any getter, since all of them use the preferences it opens. load
 * posts the config api through NetClient and, when an answer arrives, rewrites the preferences
 * with the data object's entries. getConfig and getAllConfig read only the preferences, never the
 * network.
 */
package com.evvenix.support.lib.ucm;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldatro.bus.base.ApiConstants;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.support.component.volley.NetClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote config (UCM): key/value strings fetched from the server at start and kept in
 * preferences, so the last loaded values serve until the next fetch.
 */
public class UcmManager {
    private static final UcmManager INSTANCE = new UcmManager();
    private static final String TAG = "ucm";

    private SharedPreferences preferences;

    public static UcmManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("ucm_config", Context.MODE_PRIVATE);
    }

    /**
     * Fetches the config and replaces the stored one.
     */
    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("api", ApiConstants.CONFIG_API);
        NetClient.requestApi(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                // An answer with no data object leaves the stored config untouched.
                JSONObject data = JSON.parseObject(response).getJSONObject("data");
                if (data != null) {
                    // Cleared first, so a key dropped on the server disappears locally; the clear
                    // and the puts land in a single apply.
                    SharedPreferences.Editor editor = preferences.edit().clear();
                    for (String key : data.keySet()) {
                        editor.putString(key, data.getString(key));
                    }
                    editor.apply();
                }
            }
        }, new Response.ErrorListener() {
            // A failed fetch is ignored, and the previous values stay in use.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public String getConfig(String key) {
        // An unknown key reads as the empty string, not null.
        return preferences.getString(key, "");
    }

    public HashMap<String, String> getAllConfig() {
        HashMap<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Every value was stored as a string, so String.valueOf only turns the wildcard type
            // back into a String.
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }
}
