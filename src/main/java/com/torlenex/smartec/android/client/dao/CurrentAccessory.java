/*
 * Holds one AccessInfo for the whole injector as a Guice singleton; info starts null and changes
 * only through setInfo.
 */
package com.torlenex.smartec.android.client.dao;

import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.page.AccessInfo;

/**
 * 当前配件
 * 
 * 非线程安全
 * 
 */
@Singleton
public class CurrentAccessory
{
    AccessInfo info ;

    public AccessInfo getInfo ( )
    {
        return info ;
    }

    public void setInfo ( AccessInfo info )
    {
        this.info = info ;
    }

}
