package com.oblatix.util.thread;

/**
 * Receives a value computed asynchronously.
 */
public interface Callback<T> {
    /**
     * getGson calls this on the main thread, and value may be null.
     */
    void onValue(T value);
}
