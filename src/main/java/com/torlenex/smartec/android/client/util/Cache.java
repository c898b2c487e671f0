/*
 * Static values shared by the program, plus a counter that hands out increasing numbers.
 */
package com.torlenex.smartec.android.client.util;

public class Cache {
    public static String cafe = "http://cdn.example/images/toast.png";
    public static String cafe2 = "http://cdn.example/images/bread.png";
    public static Double[] location = { 22.27968591 , 114.22162878} ;
    
    public static Long CounterRaw = 300L;
    /**
     * Returns the stored value and then stores one more, so calls return 300, 301, 302 in turn.
     */
    public static Long counter(){
        CounterRaw++;
        return CounterRaw-1;
    }
}
