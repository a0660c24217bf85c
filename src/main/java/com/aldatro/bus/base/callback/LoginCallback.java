/*
 * ThirdLoginDialog calls one of these, passing its stored request code as resultCode.
 */
package com.aldatro.bus.base.callback;

/**
 * The result of a login started with a request code.
 */
public interface LoginCallback {
    void onSuccess(int resultCode, String dialogString);

    void onFailure(int resultCode, String dialogString);
}
