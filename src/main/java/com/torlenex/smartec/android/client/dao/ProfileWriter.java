/*
 * Writes Premises rows through the shared DaoHolder. savePremises looks the id up first to choose
 * between update and insert, and removePremises deletes. getAllPremises repeats ProfileReader's
 * query and ut.sort call but leaves firstEnter rows untouched; here it only supplies the row
 * counts for the save log. SQL errors are printed and swallowed, so callers get no signal of
 * failure.
 */
package com.torlenex.smartec.android.client.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.dao.ormlite.DaoHolder;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f1R;
import com.torlenex.smartec.android.client.util.ut;

import java.sql.SQLException;
import java.util.List;

@Singleton
public class ProfileWriter
{
    public Alogger log = AU.getLog ( ProfileWriter.class ) ;
    @Inject
    private DaoHolder helper ;

    public List<Premises> getAllPremises ( )
    {

        List<Premises> allPremises = null ;
        try
        {
            allPremises = helper.getHelper ( ).getPremisesDao ( )
                    .queryForAll ( ) ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
        }

        ut.sort ( allPremises , new f1R<Premises , Integer> ( )
        {
            @Override
            public Integer run ( Premises a )
            {
                return a.getId ( ) ;
            }
        } ) ;
        return allPremises ;
    }

    public void savePremises ( Premises p )
    {
        // Counted before the write so the log can show the change, e.g. 2 -> 3 after an insert or
        // 2 -> 2 after an update.
        int oldSize = getAllPremises ( ).size ( ) ;

        try
        {
            Premises toCheck = helper.getHelper ( ).getPremisesDao ( )
                    .queryForId ( p.getId ( ) ) ;
            if ( toCheck != null )
            {
                // An update of an existing row stores firstEnter as false, which stops
                // ProfileReader from filling in the default phone names for that row afterwards.
                if ( p.getFirstEnter ( ) )
                {
                    p.setFirstEnter ( false ) ;
                }
                helper.getHelper ( ).getPremisesDao ( ).update ( p ) ;
            } else
            {
                helper.getHelper ( ).getPremisesDao ( ).create ( p ) ;
            }
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
        }
        log.info ( "saved premises getSize %s -> %s ,%s" ,
                oldSize ,
                getAllPremises ( ).size ( ) ,
                p ) ;
    }

    public void removePremises ( Premises p )
    {
        try
        {
            helper.getHelper ( ).getPremisesDao ( ).delete ( p ) ;
        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
        }
    }

}
