/*
 * Sends one value to all registered callbacks. It keeps two lists, Listener objects and f1
 * objects. fireListenerEvent calls every Listener in the order it was added, then runs every f1
 * with the same value. addListener and addHandler add to the same two lists.
 */
package com.torlenex.smartec.android.client.util;

import com.torlenex.smartec.android.client.util.lang.f1;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenerBase<T> {
    public interface Listener<T> { void onEvent(T value); }
    
    ArrayList<Listener<T>> handlers = new ArrayList<ListenerBase.Listener<T>>(); 
    ArrayList<f1<T>> fxHandler = new ArrayList<f1<T>>(); 
    
    public void fireListenerEvent(T value) { 
        // A callback that throws ends the loop, so the callbacks after it are not called.
        for (Listener<T> gl : handlers) 
            gl.onEvent(value); 
        for(f1<T> f:fxHandler){
            f.run(value);
        }
    }
    public void addListener(Listener<T> listener) {
        addHandler(listener);
    }
    public void addListener(f1<T> f) {
        addHandler(f); 
    }
    
    public void addHandler(Listener<T> listener) {
        handlers.add(listener);
    }


    public void addHandler(f1<T> f) {
        fxHandler.add(f); 
    }
    
    
    /**
     * Returns the live list, so changes made through it change who is notified.
     */
    public List<Listener<T>> getHandlers() {
        return handlers;
    }
    
    public List<f1<T>> getFxHandlers() {
        return fxHandler;
    }
}
