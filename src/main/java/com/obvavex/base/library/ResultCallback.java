package com.obvavex.base.library;

/**
 * One result handed back to the caller; Void callbacks receive null.
 */
public interface ResultCallback<T> {
    /**
     * May be called with null when T is Void.
     */
    void onResult(T result);
}
