package com.torlenex.smartec.android.client.util.lang;

/**
 * A function of one value, such as the sort key taken by ut.sort.
 */
public interface f1R<A, R> {

    R run(A a);

}
