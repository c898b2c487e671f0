/*
 * Declares five profile constants, with ordinal 0 for billyDev through 4 for prod.
 */
package com.torlenex.smartec.android.client.system.config;

public enum Profile {billyDev, billyLocal, dev, uat, prod}
