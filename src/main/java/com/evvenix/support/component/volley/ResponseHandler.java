/*
 * Adds no methods, so any ResponseHandler.Listener can be passed where a Response.Listener is
 * expected.
 */
package com.evvenix.support.component.volley;

/**
 * The callback names ApiClient's callers use; the same callbacks as Response's.
 */
public class ResponseHandler {

    public interface Listener<T> extends Response.Listener<T> {
    }
}
