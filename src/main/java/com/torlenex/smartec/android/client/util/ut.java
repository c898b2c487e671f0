package com.torlenex.smartec.android.client.util;

import com.torlenex.smartec.android.client.util.lang.f1R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers shared by the pages, the DAOs and the Dialer.
 */
public class ut {

    /**
     * Stands for "not set" where a callback field is compared.
     */
    public static final Object nil = null;

    /**
     * True for null and for "".
     */
    public static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !empty(s);
    }

    /**
     * Sorts the list in place, ascending by the key that keyOf gives for each item.
     */
    public static <T, K extends Comparable<K>> void sort(List<T> list, final f1R<T, K> keyOf) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return keyOf.run(a).compareTo(keyOf.run(b));
            }
        });
    }

    /**
     * A list holding the items, which can still grow.
     */
    public static <T> List<T> newList(T[] items) {
        return new ArrayList<T>(Arrays.asList(items));
    }

    /**
     * The items' texts joined with sep between them: ["a", "b"] and "-" give "a-b".
     */
    public static String mkString(List<?> list, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Reports a state that should not happen, with where it happened; the caller goes on.
     */
    public static void unexpected() {
        new IllegalStateException("unexpected state").printStackTrace();
    }
}
