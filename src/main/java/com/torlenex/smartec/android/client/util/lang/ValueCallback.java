package com.torlenex.smartec.android.client.util.lang;

/**
 * Work to run later with one value, and no result.
 */
public interface ValueCallback<T> {

    void run(T value);

}
