package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in: the Getui push SDK, which no registry serves. It gives the device a client id (kept
 * across starts) and hands each message that reaches it to the app's receiver on the main
 * thread, as the SDK's service does: pass-through messages and the SDK's own tips messages.
 * deliver() and deliverTips() are where a message arrives from the push server.
 */
public class PushManager {

    /** The app's side of the SDK. */
    public interface Receiver {
        void onReceiveClientId(Context context, String clientId);

        void onReceiveMessageData(Context context, String payload);

        void onReceiveTipsMessage(Context context, String payload);
    }

    private static final PushManager INSTANCE = new PushManager();
    private static final String KEY_CLIENT_ID = "clientid";
    private static final String KEY_ALIAS = "alias";

    private Context context;
    private Receiver receiver;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: makes the client id once and reports it to the receiver.
     */
    public void initialize(Context context, Receiver receiver) {
        this.context = context.getApplicationContext();
        this.receiver = receiver;
        SharedPreferences sp = prefs(this.context);
        if (!sp.contains(KEY_CLIENT_ID)) {
            sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String clientId = sp.getString(KEY_CLIENT_ID, "");
        post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.receiver.onReceiveClientId(INSTANCE.context, clientId);
            }
        });
    }

    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    public boolean bindAlias(Context context, String alias) {
        // Only writes the alias to local preferences and always returns true, whereas the Getui
        // SDK sends the bind to its server and reports the outcome later as a command result.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        return true;
    }

    /**
     * Drops the alias of this device if it is the one given.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        // isSelf is ignored here; in the Getui SDK, false unbinds the alias from every client
        // bound to it and true only from this one.
        SharedPreferences sp = prefs(context);
        if (alias == null || !alias.equals(sp.getString(KEY_ALIAS, null))) {
            return false;
        }
        sp.edit().remove(KEY_ALIAS).apply();
        return true;
    }

    public String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    /** A pass-through message from the push server. */
    public void deliver(final String payload) {
        post(new Runnable() {
            @Override
            public void run() {
                receiver.onReceiveMessageData(context, payload);
            }
        });
    }

    /** A tips message of the SDK (the user opened one of its notifications). */
    public void deliverTips(final String payload) {
        post(new Runnable() {
            @Override
            public void run() {
                receiver.onReceiveTipsMessage(context, payload);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
