package com.torlenex.smartec.android.client.system.log;

import android.util.Log;

import com.torlenex.smartec.android.client.util.strings;

/**
 * Writes to android.util.Log under the simple name of the class it was made for.
 */
public class Alogger {

    private final String tag;

    public Alogger(Class<?> c) {
        tag = c.getSimpleName();
    }

    /**
     * fmt takes the %s placeholders of strings.format, filled in from args in order.
     */
    public void info(String fmt, Object... args) {
        Log.i(tag, strings.format(fmt, args));
    }
}
