/*
 * Application class that stores itself in a static field for getIns and sets up MobclickAgent when
 * the process starts. getIns returns null until onCreate has run.
 */
package com.torlenex.smartec.android.client.system;

import android.app.Application;

import com.google.inject.Inject;
import com.torlenex.smartec.android.client.system.config.AndroidConfig;
import com.umeng.analytics.MobclickAgent;

public class SmartecApplication extends Application {

    @Inject
    AndroidConfig config;
    private static SmartecApplication Ins;

    public static SmartecApplication getIns(){
        return Ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ins = this;
        MobclickAgent.setDebugMode( true );
        MobclickAgent.setScenarioType( this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Automatic duration tracking is off, because MyActivity and MyTabActivity report onResume
        // and onPause to MobclickAgent themselves.
        MobclickAgent.openActivityDurationTrack(false);
    }
}
