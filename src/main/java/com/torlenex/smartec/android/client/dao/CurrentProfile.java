/*
 * Caches the selected Premises on top of ProfileReader, ProfileWriter and SettingWriter.
 * getProfile resolves it from the stored last premises id, falls back to the first listed
 * premises, and creates a default one when none exist. switchProfile persists a choice and caches
 * it, and updatePremises edits the cached one and then saves.
 */
package com.torlenex.smartec.android.client.dao;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.domain.Premises;

import java.util.List;

@Singleton
public class CurrentProfile
{
    @Inject
    ProfileReader   profileReader ;
    @Inject
    ProfileWriter   profileWriter ;
    @Inject
    SettingWriter   settingWriter ;

    Premises        lastProfile = null ;

    public Premises getProfile ( Context c )
    {
        if ( lastProfile == null )
        {
            Integer oldLastId = settingWriter.getSetting ( )
                    .getLastPremisesId ( ) ;

            List<Premises> profileList = profileReader.getAllPremises ( ) ;
            for ( Premises p : profileList )
            {
                // A match on the stored id is returned without being cached in lastProfile, so
                // each call queries the database again until switchProfile or updatePremises sets
                // it.
                if ( p.getId ( ).equals ( oldLastId ) )
                {
                    return p ;
                }
            }
            // With no rows at all, a default premises is saved, cached and recorded as the last
            // id, so the get(0) below returns it instead of failing on an empty list.
            if ( profileList.size ( ) == 0 )
            {
                Premises p = new Premises ( ) ;
                p.setProfileName ( "Primary Premises" ) ;
                profileWriter.savePremises ( p ) ;
                profileList.add ( p ) ;
                lastProfile = p ;
                switchProfile ( p ) ;
            }
            return profileList.get ( 0 ) ;
        } else
        {
            return lastProfile ;
        }

    }

    public void updatePremises ( Premises p , Context c )
    {
        Premises current = getProfile ( c ) ;
        current.copyValue ( p ) ;
        this.lastProfile = current ;

        // The values copied into current are what stay cached, while the object written to the
        // database is p.
        profileWriter.savePremises ( p ) ;
    }

    public Premises switchProfile ( Premises p )
    {
        settingWriter.updateLastProfileId ( p.getId ( ) ) ;
        lastProfile = p ;
        return lastProfile ;
    }

}
