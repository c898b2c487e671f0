/*
 * Marker interface with no members, implemented by MyActivity and MyTabActivity.
 */
package com.torlenex.smartec.android.client.system.base;

public interface ActivityHelper {
}
