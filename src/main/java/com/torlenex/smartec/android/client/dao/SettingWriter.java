/*
 * Keeps the single settings row that holds the four-character access code and the last selected
 * premises id; every method reads the first row returned by queryForAll. checkValidCode also does
 * first-run setup by creating that row from the first code it sees. changeNewCode relies on that
 * check to verify the old code before it overwrites it.
 */
package com.torlenex.smartec.android.client.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.dao.ormlite.DaoHolder;
import com.torlenex.smartec.android.client.domain.Setting;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.ut;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

@Singleton
public class SettingWriter
{
    public Alogger log = AU.getLog ( SettingWriter.class ) ;

    @Inject
    DaoHolder      holder ;

    public boolean changeNewCode ( String oldCode , String newCode )
    {

        // On an empty table this call creates the row from oldCode and passes, so the get(0) below
        // finds it. Only oldCode goes through the length check; newCode is stored as given.
        if ( ! checkValidCode ( oldCode ) )
        {
            log.info ( "cannot change passcode old code is wrong" ) ;
            return false ;
        }

        Dao<Setting , Integer> dao = holder.getHelper ( ).getSettingDao ( ) ;
        try
        {
            Setting s = dao.queryForAll ( ).get ( 0 ) ;
            s.setAccessCode ( newCode ) ;
            holder.getHelper ( ).getSettingDao ( ).update ( s ) ;
            return true ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
            return false ;
        }

    }

    public Setting getSetting ( )
    {
        Dao<Setting , Integer> dao = holder.getHelper ( ).getSettingDao ( ) ;
        try
        {
            List<Setting> settings = dao.queryForAll ( ) ;
            if ( settings.size ( ) == 0 )
            {
                // An empty table yields a fresh unsaved Setting whose lastPremisesId is 0, so a
                // caller matching premises ids compares them against 0.
                return new Setting ( ) ;
            }
            return settings.get ( 0 ) ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
            return null ;
        }

    }

    public boolean checkValidCode ( String code )
    {
        // For example, "123" or "12345" is rejected before the database is touched.
        if ( ut.empty ( code ) || code.length ( ) != 4 )
        {
            return false ;
        }

        Dao<Setting , Integer> dao = holder.getHelper ( ).getSettingDao ( ) ;
        try
        {
            List<Setting> settings = dao.queryForAll ( ) ;
            if ( settings.size ( ) == 0 )
            {
                // first use: the given code becomes the access code
                Setting s = new Setting ( ) ;
                s.setAccessCode ( code ) ;
                dao.create ( s ) ;
                return true ;
            }

            // The code must match the first row's stored code exactly, case included.
            return settings.get ( 0 ).getAccessCode ( ).equals ( code ) ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
            return false ;
        }

    }

    public void updateLastProfileId ( Integer premisesId )
    {
        Setting setting = getSetting ( ) ;
        setting.setLastPremisesId ( premisesId ) ;
        try
        {
            holder.getHelper ( ).getSettingDao ( ).update ( setting ) ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
        }
    }

}
