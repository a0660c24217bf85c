package com.aldatro.bus.base.callback;

/**
 * The result of a login started with a request code.
 */
public interface LoginCallback {
    void onSuccess(int requestCode, String nickName);

    void onFailure(int requestCode, String message);
}
