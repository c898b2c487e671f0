package com.torlenex.smartec.android.client.page;

/**
 * One accessory as AccessDetailView shows it.
 */
public class AccessInfo {

    public String code;

    public String name;

    public String desc;

    /**
     * A drawable resource id.
     */
    public int imgId;
}
