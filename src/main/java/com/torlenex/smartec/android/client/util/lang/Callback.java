package com.torlenex.smartec.android.client.util.lang;

/**
 * Work to run later, with no argument and no result.
 */
public interface Callback {

    void run();

}
