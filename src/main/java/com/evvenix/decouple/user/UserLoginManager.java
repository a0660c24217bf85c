/*
 * Opens a ThirdLoginDialog for the caller and adapts its result callback to this module's
 * LoginCallback. The request code is handed to the dialog and comes back as the resultCode of its
 * callback. A null callback is allowed: the dialog still opens, but nobody hears the outcome.
 */
package com.evvenix.decouple.user;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.aldatro.bus.base.dialog.ThirdLoginDialog;

/**
 * Starts the app's login for an action that needs a user; the callback, if any, hears whether it
 * succeeded, with the action's request code.
 */
public enum UserLoginManager {
    /**
     * The single enum constant is the only instance.
     */
    INSTANCE;

    public interface LoginCallback {
        void onLoginFailed(int requestCode);

        void onLoginSuccess(int requestCode);
    }

    public void startToLogin(Activity activity, int requestCode, final LoginCallback callback) {
        ThirdLoginDialog dialog = new ThirdLoginDialog();
        // The dialog's string argument is dropped; only the code is passed on.
        dialog.setLoginCallback(new com.aldatro.bus.base.callback.LoginCallback() {
            @Override
            public void onSuccess(int resultCode, String dialogString) {
                // Checked on each result because callers may pass null when they only need the
                // dialog.
                if (callback != null) {
                    callback.onLoginSuccess(resultCode);
                }
            }

            @Override
            public void onFailure(int resultCode, String dialogString) {
                if (callback != null) {
                    callback.onLoginFailed(resultCode);
                }
            }
        }, requestCode);
        // The cast throws ClassCastException unless the activity is a FragmentActivity.
        dialog.show((FragmentActivity) activity);
    }
}
