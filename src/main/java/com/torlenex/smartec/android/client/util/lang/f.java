package com.torlenex.smartec.android.client.util.lang;

/**
 * Short name of a Callback, so an f goes wherever a Callback is taken.
 */
public interface f extends Callback {
}
