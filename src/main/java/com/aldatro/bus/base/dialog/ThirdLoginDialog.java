/*
 * Shows the names in PLATFORMS as a list, and choosing one hands that name to SignInService. On
 * sign-in the user manager stores the id, token and nick name, a LoginEvent with logined true goes
 * to the default EventBus, and then onSuccess gets the request code and nick name. When sign-in
 * fails the message is toasted and passed to onFailure.
 */
package com.aldatro.bus.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.aldatro.bus.base.callback.LoginCallback;
import com.aldatro.bus.base.event.LoginEvent;
import com.evvenix.base.AppManager;

import org.greenrobot.eventbus.EventBus;

import signin.SignInService;

/**
 * The app's login: the user picks a third-party account, which signs the user in here. The
 * callback hears the result with the request code it was set with.
 */
public class ThirdLoginDialog extends DialogFragment {
    /**
     * Shown as the list items; the chosen string is also the platform value SignInService
     * receives.
     */
    private static final String[] PLATFORMS = {"微信", "QQ", "微博"};

    private LoginCallback loginCallback;
    /**
     * Handed back unchanged as resultCode, so one callback can serve several callers.
     */
    private int requestCode;

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "ThirdLoginDialog");
    }

    /**
     * False before the dialog is created and after it is gone.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setLoginCallback(LoginCallback loginCallback, int requestCode) {
        this.loginCallback = loginCallback;
        this.requestCode = requestCode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("登录")
                .setItems(PLATFORMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(PLATFORMS[which]);
                    }
                })
                .create();
    }

    private void signIn(String platform) {
        SignInService.signIn(getActivity(), platform, new SignInService.Callback() {
            @Override
            public void onSignedIn(String userId, String token, String nickName) {
                // The user manager is updated before the event is posted and before the callback
                // runs.
                AppManager.getInstance().getUserManager().login(userId, token, nickName);
                LoginEvent event = new LoginEvent();
                event.setLogined(true);
                EventBus.getDefault().post(event);
                // loginCallback may be unset; then only the event reports the login.
                if (loginCallback != null) {
                    loginCallback.onSuccess(requestCode, nickName);
                }
            }

            @Override
            public void onNotSignedIn(String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                if (loginCallback != null) {
                    loginCallback.onFailure(requestCode, msg);
                }
            }
        });
    }
}
