/*
 * A Guice singleton that keeps a manual title and a list of integers for its callers; getPdfImages
 * returns the field itself rather than a copy, so edits made through it are seen by every holder.
 */
package com.torlenex.smartec.android.client.dao;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前手册
 * 
 * 非线程安全
 * 
 */
@Singleton
public class CurrentManual
{

    String manualTitle ;
    List<Integer> pdfImages = new ArrayList<Integer>() ;

    public String getManualTitle ( )
    {
        return manualTitle ;
    }

    public void setManualTitle ( String manualTitle )
    {
        this.manualTitle = manualTitle ;
    }

    public List<Integer> getPdfImages ( )
    {
        return pdfImages ;
    }

    public void setPdfImages ( List<Integer> pdfImages )
    {
        this.pdfImages = pdfImages ;
    }

}
