/*
 * Obtains the ORMLite DatabaseHelper once, in the Guice-injected constructor, from the Context the
 * provider supplies, and hands that same instance to every DAO class that injects this singleton.
 */
package com.torlenex.smartec.android.client.dao.ormlite;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.j256.ormlite.android.apptools.OpenHelperManager;

@Singleton
public class DaoHolder
{

    public DatabaseHelper helper ;

    @Inject
    DaoHolder ( Provider<Context> providerContext )
    {
        helper = OpenHelperManager.getHelper ( providerContext.get ( ) ,
                DatabaseHelper.class ) ;
    }

    /**
     * @return the helper
     */
    public DatabaseHelper getHelper ( )
    {
        return helper ;
    }

}
