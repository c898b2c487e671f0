package com.torlenex.smartec.android.domain;

/**
 * The async counterpart of <code>MobileService</code>.
 */
public interface MobileServiceAsync {

}
