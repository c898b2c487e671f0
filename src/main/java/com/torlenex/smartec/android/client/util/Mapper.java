/*
 * Turns one item into a result; MapperUtil applies it to each element of a collection or an array.
 */
package com.torlenex.smartec.android.client.util;

public interface Mapper<T, R> {

    R map(T item);

}
