/*
 * Builds Filler tests and applies them. retain walks a collection and copies, in order, each item
 * the test accepts into a new list. largerThan, equal and isClassFiller each build a test around a
 * captured value, and isClass joins isClassFiller with retain.
 */
package com.torlenex.smartec.android.client.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterUtil {

    public static Filler<Long> largerThan(final long input){
        Filler<Long> ret = new Filler<Long>() {
            
            @Override
            public boolean valid(Long candidate) {
                return candidate>input;
            }
          };
        return ret;
    }
    
    public static Filler<Object> equal(final Object input){
        Filler<Object> ret = new Filler<Object>() {
            
            @Override
            public boolean valid(Object candidate) {
                // Calls equals on the candidate, so a null item in the list throws a
                // NullPointerException.
                return candidate.equals(input);
            }
          };
        return ret;
    }
    
    public static <T> List<T> isClass(List<T> list,final Class c){
        // The double cast lets the Filler<Object> stand in as a Filler<T>, since its test only
        // uses getClass, which every object has.
        return new ArrayList<T>(retain(list,(Filler<T>) (Filler<?>) isClassFiller(c)));
    }
    
    public static Filler<Object> isClassFiller(final Class c){
        Filler<Object> ret = new Filler<Object>() {
            
            @Override
            public boolean valid(Object candidate) {
                // Compares class names as text, so only the exact class matches and an instance of
                // a subclass does not.
                return c.toString().equals(candidate.getClass().toString());
            }
          };
        return ret;
    }
    
    public static <T> ArrayList<T> retain(Collection<T> list,Filler<T> filter)
    {
        ArrayList<T> ret = new ArrayList<T>();
        // A null collection gives an empty list rather than an error.
        if(list==null) return ret;
        for (T item : list) {
            if(filter.valid(item)){
                ret.add(item);
            }
        }
        return ret;
    }
    


}
