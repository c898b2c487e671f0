/*
 * Applies a Mapper to each element of a collection or an array, in iteration order. The results
 * come back in a new list of the same length.
 */
package com.torlenex.smartec.android.client.util;

import java.util.ArrayList;
import java.util.Collection;

public class MapperUtil {
    public static <T, R> ArrayList<R> map(Collection<T> list,Mapper<T, R> mapper)
    {
        ArrayList<R> ret = new ArrayList<R>();
        // A null input gives an empty list; null elements are handed to the mapper as they are.
        if(list==null) return ret;
        for (T item : list) {
            ret.add(mapper.map(item));
        }
        return ret;
    }
    
    public static <T, R> ArrayList<R> map(T[] list,Mapper<T, R> mapper)
    {
        ArrayList<R> ret = new ArrayList<R>();
        if(list==null) return ret;
        for (T item : list) {
            ret.add(mapper.map(item));
        }
        return ret;
    }

}
