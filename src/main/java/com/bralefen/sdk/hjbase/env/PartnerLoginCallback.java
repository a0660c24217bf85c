/*
 * Defines what the host app supplies for the SDK login. It gives the partner id and token through
 * getters, signs its user in when asked, and is told whether the SDK login succeeded or failed.
 */
package com.bralefen.sdk.hjbase.env;

import android.app.Activity;

/**
 * The host app's side of the SDK login: the SDK reads the partner credentials from it, asks it
 * to log its user in when it has none, and tells it how the SDK login went.
 */
public interface PartnerLoginCallback {
    /** The host answers callback.onSuccess(true) once getPartnerId/getPartnerToken hold values. */
    void onPartnerLoginRequest(Activity activity, PartnerResultCallback<Boolean> callback);

    void onPartnerLoginSuccess(String appuid, String token, String nickname);

    void onPartnerLoginFail(String appUid, String token);

    String getPartnerId();

    String getPartnerToken();
}
