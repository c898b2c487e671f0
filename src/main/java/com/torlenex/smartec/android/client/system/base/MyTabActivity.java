/*
 * Tab-host version of MyActivity built on RoboTabActivity. onCreate creates the shared logger once
 * and then calls myInit, which sets the layout from getLayoutId and a per-class logger. It writes
 * MyActivity.topActivity on resume and reports sessions to MobclickAgent. Unlike MyActivity, it
 * holds no RpcProxy and requests no permissions. Its helpers pass the activity to AU in the same
 * way.
 */
package com.torlenex.smartec.android.client.system.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.google.inject.Inject;
import com.torlenex.smartec.android.client.system.config.AndroidConfig;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboTabActivity;

public abstract class MyTabActivity extends RoboTabActivity implements ActivityHelper {
    public final MyTabActivity THIS = this;
    public Alogger log = null;
    protected static Alogger slog ;

    @Inject
    public AndroidConfig config;

    @Inject
    protected LayoutInflater inflater;

    @Inject
    public MyTabActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This slog is a separate static from MyActivity's, created by the first MyTabActivity to
        // reach onCreate.
        if (null == slog) {
            slog = AU.getLog(MyTabActivity.class);
        }

        myInit();

    }

    protected void myInit() {
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        log = AU.getLog(this.getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes MyActivity's static field, so topActivity tracks the last resumed activity of
        // either base type.
        MyActivity.topActivity = this;
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public Context context() {
        return THIS.getApplicationContext();
    }

    public String getLocaleString(int id) {
        return AU.getLocaleString(id, THIS);
    }

    public <T> T getArg(Class<T> className, Intent intent) {
        return AU.getArg(className, intent, THIS);
    }

    public <T> T getArg(Class<T> className) {
        return AU.getArg(className, this.getIntent(), THIS);
    }

    public <A extends Activity> void nextState(Class<A> next) {
        AU.nextState(next, THIS);
    }

    public <A extends Activity> void nextState(Class<A> next, Object arg) {
        AU.nextState(next, arg, THIS);
    }

}
