/*
 * A yes-or-no test on one value, which FilterUtil uses to decide which items to keep.
 */
package com.torlenex.smartec.android.client.util;

public interface Filler<T> {

    boolean valid(T candidate);

}
