/*
 * Opens the SQLite file smartec.db through OrmLite at schema version 1, creates the Premises and
 * Setting tables when the file is new, and gives out a DAO for each table keyed by an Integer id.
 * Table creation and DAO lookup both turn OrmLite's checked SQLException into a RuntimeException,
 * so callers need no try blocks.
 */
package com.torlenex.smartec.android.client.dao.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.domain.Setting;

import java.sql.SQLException;

/**
 * The app's database; OpenHelperManager makes one for the whole application.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME    = "smartec.db" ;
    /**
     * Android's open helper calls onCreate only for a new file, and onUpgrade when this number is
     * higher than the one stored in an existing file.
     */
    private static final int    DATABASE_VERSION = 1 ;

    public DatabaseHelper ( Context context )
    {
        super ( context , DATABASE_NAME , null , DATABASE_VERSION ) ;
    }

    @Override
    public void onCreate ( SQLiteDatabase db , ConnectionSource connectionSource )
    {
        try
        {
            TableUtils.createTable ( connectionSource , Premises.class ) ;
            TableUtils.createTable ( connectionSource , Setting.class ) ;
        } catch ( SQLException e )
        {
            throw new RuntimeException ( e ) ;
        }
    }

    /**
     * Version 1 is the only one so far, so there is nothing to upgrade from.
     */
    @Override
    public void onUpgrade ( SQLiteDatabase db , ConnectionSource connectionSource ,
            int oldVersion , int newVersion )
    {
    }

    public Dao<Premises , Integer> getPremisesDao ( )
    {
        return dao ( Premises.class ) ;
    }

    public Dao<Setting , Integer> getSettingDao ( )
    {
        return dao ( Setting.class ) ;
    }

    /**
     * Both getters go through here, so the exception wrapping sits in one place.
     */
    private <T> Dao<T , Integer> dao ( Class<T> table )
    {
        try
        {
            return getDao ( table ) ;
        } catch ( SQLException e )
        {
            throw new RuntimeException ( e ) ;
        }
    }
}
