package com.torlenex.smartec.android.client.util.lang;

/**
 * Short name of a ValueCallback, so an f1 goes wherever a ValueCallback is taken.
 */
public interface f1<T> extends ValueCallback<T> {
}
