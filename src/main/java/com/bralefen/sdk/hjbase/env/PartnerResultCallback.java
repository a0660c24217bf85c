/*
 * Delivers either a typed result or an error code with a message.
 */
package com.bralefen.sdk.hjbase.env;

/**
 * The result of one SDK call, on the main thread.
 */
public interface PartnerResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
