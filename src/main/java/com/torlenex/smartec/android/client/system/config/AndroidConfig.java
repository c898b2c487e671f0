/*
 * Singleton configuration read from a properties file in the app assets. Other code reads the
 * public fields directly or through the static instance. The constructor loads the profile named
 * android at once. Later changeConfig calls overwrite the same fields in place.
 */
package com.torlenex.smartec.android.client.system.config;

import android.content.Context;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.client.util.ListenerBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

@Singleton
public class AndroidConfig extends ListenerBase<AndroidConfig> {
	
	@Inject
	public AndroidConfig(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
		// Assigned during construction, so instance stays null until the injector first builds
		// this singleton.
		instance = this;
		changeConfig("android");
	}

	public static AndroidConfig instance;
	private Provider<Context> contextProvider;
	
	public boolean showSwitchProfileSpinner = true;
	public Long version = 0L;
	public String test1Token = "";
	
	public boolean doLogging = false;

	private Long getLong( Properties props , String key ) {
		return Long.parseLong(props.getProperty(key));
	}

	private Boolean getBoolean(Properties props, String key) {
		String v = props.getProperty(key) ;
		return v.equalsIgnoreCase("true");
	}


	/**
	 * Reads the assets file "<profile>.properties" into the fields and tells the listeners. A
	 * profile with no file changes nothing.
	 */
	public void changeConfig( String defaultProfile ) {
		Properties props = new Properties();
		try {
			InputStream in = contextProvider.get().getAssets().open(defaultProfile + ".properties");
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return;
		}
		// Every key must be present. A missing boolean key makes getBoolean throw
		// NullPointerException, and a missing version makes parseLong throw NumberFormatException.
		// In that case the fields assigned before it keep their new values and no listener is
		// told.
		showSwitchProfileSpinner = getBoolean(props, "showSwitchProfileSpinner");
		version = getLong(props, "version");
		test1Token = props.getProperty("test1Token");
		doLogging = getBoolean(props, "doLogging");
		fireListenerEvent(this);
	}
}
