/*
 * Reads Premises rows through the shared DaoHolder and shapes them for display. getAllPremises
 * loads every row, gives rows still marked firstEnter default phone names #1 to #8 in memory only,
 * and passes the list to ut.sort with a key function returning each id. The other two methods work
 * on that same list: one drops the row with id 1 and the other takes its head.
 */
package com.torlenex.smartec.android.client.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.dao.ormlite.DaoHolder;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.util.lang.f1R;
import com.torlenex.smartec.android.client.util.ut;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

@Singleton
public class ProfileReader
{
    @Inject
    public DaoHolder helper ;

    public List<Premises> getAllPremises ( )
    {
        List<Premises> premises = null ;
        try
        {
            premises = helper.getHelper ( ).getPremisesDao ( ).queryForAll ( ) ;

        } catch ( SQLException e )
        {
            e.printStackTrace ( ) ;
        }

        for ( Premises p : premises )
        {
            // These names are not written back here; ProfileWriter.savePremises clears firstEnter
            // when it updates an existing row, and after that the defaults are no longer applied
            // on read.
            if ( p.getFirstEnter ( ) )
            {
                p.setPhone1Name ( "#1" ) ;
                p.setPhone2Name ( "#2" ) ;
                p.setPhone3Name ( "#3" ) ;
                p.setPhone4Name ( "#4" ) ;
                p.setPhone5Name ( "#5" ) ;
                p.setPhone6Name ( "#6" ) ;
                p.setPhone7Name ( "#7" ) ;
                p.setPhone8Name ( "#8" ) ;
            }
        }

        ut.sort ( premises , new f1R<Premises , Integer> ( )
        {
            @Override
            public Integer run ( Premises a )
            {
                return a.getId ( ) ;
            }
        } ) ;

        return premises ;
    }

    public List<Premises> getAllPremisesWithoutPrimary ( )
    {

        List<Premises> allPremises = getAllPremises ( ) ;
        Premises primary = null ;
        for ( Premises p : allPremises )
        {
            // Primary here means id 1, while getPrimaryPremises takes the head of the list
            // instead; if no row has id 1, primary stays null and remove(null) leaves the list
            // unchanged.
            if ( p.getId ( ).equals ( 1 ) )
            {
                primary = p ;
                continue ;
            }

        }
        allPremises.remove ( primary ) ;
        return allPremises ;
    }

    public Premises getPrimaryPremises ( )
    {
        // the list is sorted by id, so the first entry is taken as primary
        Iterator<Premises> iterator = getAllPremises ( ).iterator ( ) ;
        if ( iterator.hasNext ( ) )
        {
            return iterator.next ( ) ;
        }
        // Reached only when there are no rows, after which the method returns null.
        ut.unexpected ( ) ;
        return null ;
    }
}
