package com.torlenex.smartec.android.client.system.external;

import android.app.Activity;

/**
 * The way from a screen to the mobile service. It holds its screen from onCreate to onDestroy;
 * MobileService has no calls yet, so nothing else is done with it.
 */
public class RpcProxy {

    private Activity activity;

    public void myInit(Activity activity) {
        this.activity = activity;
    }

    public void myDestroy() {
        activity = null;
    }
}
