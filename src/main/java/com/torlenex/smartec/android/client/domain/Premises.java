/*
 * Holds one premises as a row of the OrmLite table Premises: each annotated field is a column, and
 * every text column starts as "" rather than null. copyValue moves every column value except the
 * id from another instance, so a loaded row can take edited values and still be updated under its
 * own id. toString gives a one-line summary, and each getter and setter reads or writes one field
 * with no checks.
 */
package com.torlenex.smartec.android.client.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One premises: the alarm panel's number, password and cycle, and the phones the panel calls.
 * The id stays 0 until the first save gives it one.
 */
@DatabaseTable ( tableName = "Premises" )
public class Premises
{
    // The database picks the value on create and OrmLite writes it back here; it is the key of the
    // Dao<Premises, Integer> that DatabaseHelper hands out.
    @DatabaseField ( generatedId = true )
    Integer id            = 0 ;

    // The name shown in the premises list; a premises added by ChangePremisesView has this set and
    // nothing else.
    @DatabaseField
    String  profileName   = "" ;

    // ChangePasswordView writes a new value here only from inside the Dialer's callback.
    @DatabaseField
    String  password      = "" ;

    // Kept as text like every value here; nothing in this class checks its form.
    @DatabaseField
    String  cycle         = "" ;

    @DatabaseField
    String  country       = "" ;

    // toString puts a plus sign in front of it, so a prefix of 44 reads as +44.
    @DatabaseField
    String  countryPrefix = "" ;

    // The panel's own number, which toString labels panel.
    @DatabaseField
    String  phoneNo       = "" ;

    // phone1 to phone8 are eight separate columns rather than a list, and each starts as "".
    @DatabaseField
    String  phone1        = "" ;

    @DatabaseField
    String  phone2        = "" ;

    @DatabaseField
    String  phone3        = "" ;

    @DatabaseField
    String  phone4        = "" ;

    @DatabaseField
    String  phone5        = "" ;

    @DatabaseField
    String  phone6        = "" ;

    @DatabaseField
    String  phone7        = "" ;

    @DatabaseField
    String  phone8        = "" ;

    // Each name belongs to the phone column with the same number, e.g. phone3Name to phone3;
    // copyValue and the accessors treat all sixteen the same way.
    @DatabaseField
    String  phone1Name    = "" ;

    @DatabaseField
    String  phone2Name    = "" ;

    @DatabaseField
    String  phone3Name    = "" ;

    @DatabaseField
    String  phone4Name    = "" ;

    @DatabaseField
    String  phone5Name    = "" ;

    @DatabaseField
    String  phone6Name    = "" ;

    @DatabaseField
    String  phone7Name    = "" ;

    @DatabaseField
    String  phone8Name    = "" ;

    /**
     * True until a save of an existing row clears it; ProfileReader shows placeholder phone names
     * while it is set.
     */
    @DatabaseField
    boolean firstEnter    = true ;

    /**
     * Set once the panel took the phone list (SETTEL).
     */
    @DatabaseField
    boolean inited        = false ;

    /**
     * Copies every value of other into this premises, but the id.
     */
    public void copyValue ( Premises other )
    {
        // The id is not copied, so this object stays bound to its own row, and a later update
        // writes other's values into that row and not into other's.
        profileName = other.profileName ;
        password = other.password ;
        cycle = other.cycle ;
        country = other.country ;
        countryPrefix = other.countryPrefix ;
        phoneNo = other.phoneNo ;
        phone1 = other.phone1 ;
        phone2 = other.phone2 ;
        phone3 = other.phone3 ;
        phone4 = other.phone4 ;
        phone5 = other.phone5 ;
        phone6 = other.phone6 ;
        phone7 = other.phone7 ;
        phone8 = other.phone8 ;
        phone1Name = other.phone1Name ;
        phone2Name = other.phone2Name ;
        phone3Name = other.phone3Name ;
        phone4Name = other.phone4Name ;
        phone5Name = other.phone5Name ;
        phone6Name = other.phone6Name ;
        phone7Name = other.phone7Name ;
        phone8Name = other.phone8Name ;
        // The two flags are copied too, so copying from a fresh Premises sets firstEnter back to
        // true and inited back to false.
        firstEnter = other.firstEnter ;
        inited = other.inited ;
    }

    @Override
    public String toString ( )
    {
        // With id 3, name Home, country UK, prefix 44, panel 0712, cycle 30 and inited false, the
        // result is Premises[3 Home, country UK +44, panel 0712, cycle 30, inited false].
        return "Premises[" + id + " " + profileName + ", country " + country + " +" + countryPrefix
                + ", panel " + phoneNo + ", cycle " + cycle + ", inited " + inited + "]" ;
    }

    // The id is a boxed Integer, so compare two ids with equals, as ChangePremisesView does; ==
    // compares the objects and can be false for equal numbers.
    public Integer getId ( )
    {
        return id ;
    }

    public String getProfileName ( )
    {
        return profileName ;
    }

    public void setProfileName ( String profileName )
    {
        this.profileName = profileName ;
    }

    public String getPassword ( )
    {
        return password ;
    }

    public void setPassword ( String password )
    {
        this.password = password ;
    }

    public String getCycle ( )
    {
        return cycle ;
    }

    public void setCycle ( String cycle )
    {
        this.cycle = cycle ;
    }

    public String getCountry ( )
    {
        return country ;
    }

    public void setCountry ( String country )
    {
        this.country = country ;
    }

    public String getCountryPrefix ( )
    {
        return countryPrefix ;
    }

    public void setCountryPrefix ( String countryPrefix )
    {
        this.countryPrefix = countryPrefix ;
    }

    public String getPhoneNo ( )
    {
        return phoneNo ;
    }

    public void setPhoneNo ( String phoneNo )
    {
        this.phoneNo = phoneNo ;
    }

    public String getPhone1 ( )
    {
        return phone1 ;
    }

    public void setPhone1 ( String phone1 )
    {
        this.phone1 = phone1 ;
    }

    public String getPhone2 ( )
    {
        return phone2 ;
    }

    public void setPhone2 ( String phone2 )
    {
        this.phone2 = phone2 ;
    }

    public String getPhone3 ( )
    {
        return phone3 ;
    }

    public void setPhone3 ( String phone3 )
    {
        this.phone3 = phone3 ;
    }

    public String getPhone4 ( )
    {
        return phone4 ;
    }

    public void setPhone4 ( String phone4 )
    {
        this.phone4 = phone4 ;
    }

    public String getPhone5 ( )
    {
        return phone5 ;
    }

    public void setPhone5 ( String phone5 )
    {
        this.phone5 = phone5 ;
    }

    public String getPhone6 ( )
    {
        return phone6 ;
    }

    public void setPhone6 ( String phone6 )
    {
        this.phone6 = phone6 ;
    }

    public String getPhone7 ( )
    {
        return phone7 ;
    }

    public void setPhone7 ( String phone7 )
    {
        this.phone7 = phone7 ;
    }

    public String getPhone8 ( )
    {
        return phone8 ;
    }

    public void setPhone8 ( String phone8 )
    {
        this.phone8 = phone8 ;
    }

    public String getPhone1Name ( )
    {
        return phone1Name ;
    }

    public void setPhone1Name ( String phone1Name )
    {
        this.phone1Name = phone1Name ;
    }

    public String getPhone2Name ( )
    {
        return phone2Name ;
    }

    public void setPhone2Name ( String phone2Name )
    {
        this.phone2Name = phone2Name ;
    }

    public String getPhone3Name ( )
    {
        return phone3Name ;
    }

    public void setPhone3Name ( String phone3Name )
    {
        this.phone3Name = phone3Name ;
    }

    public String getPhone4Name ( )
    {
        return phone4Name ;
    }

    public void setPhone4Name ( String phone4Name )
    {
        this.phone4Name = phone4Name ;
    }

    public String getPhone5Name ( )
    {
        return phone5Name ;
    }

    public void setPhone5Name ( String phone5Name )
    {
        this.phone5Name = phone5Name ;
    }

    public String getPhone6Name ( )
    {
        return phone6Name ;
    }

    public void setPhone6Name ( String phone6Name )
    {
        this.phone6Name = phone6Name ;
    }

    public String getPhone7Name ( )
    {
        return phone7Name ;
    }

    public void setPhone7Name ( String phone7Name )
    {
        this.phone7Name = phone7Name ;
    }

    public String getPhone8Name ( )
    {
        return phone8Name ;
    }

    public void setPhone8Name ( String phone8Name )
    {
        this.phone8Name = phone8Name ;
    }

    public boolean getFirstEnter ( )
    {
        return firstEnter ;
    }

    public void setFirstEnter ( boolean firstEnter )
    {
        this.firstEnter = firstEnter ;
    }

    public boolean getInited ( )
    {
        return inited ;
    }

    public void setInited ( boolean inited )
    {
        this.inited = inited ;
    }
}
