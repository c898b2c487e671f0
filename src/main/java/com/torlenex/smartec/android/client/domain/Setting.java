package com.torlenex.smartec.android.client.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Settings live in one row; SettingWriter reads and changes only the first row.
 */
@DatabaseTable ( tableName = "Setting" )
public class Setting
{
    @DatabaseField ( generatedId = true )
    Integer Id             = 0 ;

    @DatabaseField
    String  accessCode     = "" ;

    // A fresh Setting carries 0 here, including the unsaved one getSetting returns for an empty
    // table. CurrentProfile compares this value against premises ids.
    @DatabaseField
    Integer lastPremisesId = 0 ;

    @DatabaseField
    String  lastLanguage   = "" ;

    /**
     * @return the lastPremisesId
     */
    public Integer getLastPremisesId ( )
    {
        return lastPremisesId ;
    }

    /**
     * @param lastPremisesId
     *            the lastPremisesId to set
     */
    public void setLastPremisesId ( Integer lastPremisesId )
    {
        this.lastPremisesId = lastPremisesId ;
    }

    /**
     * @return the accessCode
     */
    public String getAccessCode ( )
    {
        return accessCode ;
    }

    /**
     * @param accessCode
     *            the accessCode to set
     */
    public void setAccessCode ( String accessCode )
    {
        this.accessCode = accessCode ;
    }

    /**
     * @return the lastLanguage
     */
    public String getLastLanguage ( )
    {
        return lastLanguage ;
    }

    /**
     * @param lastLanguage
     *            the lastLanguage to set
     */
    public void setLastLanguage ( String lastLanguage )
    {
        this.lastLanguage = lastLanguage ;
    }

    /**
     * @return the id
     */
    public Integer getId ( )
    {
        return Id ;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId ( Integer id )
    {
        Id = id ;
    }

}
