/*
 * Abstract RoboGuice activity base. onCreate first hands the activity to the injected RpcProxy,
 * then requests storage permissions on API 23 and up if any are missing, then calls myInit.
 * Subclasses extend myInit, which sets the layout from getLayoutId and creates a per-class logger.
 * onResume stores the activity in the static topActivity, and onResume and onPause report sessions
 * to MobclickAgent. The remaining helpers pass this activity to AU for locale strings, intent
 * arguments and starting the next activity.
 */
package com.torlenex.smartec.android.client.system.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Window;

import com.google.inject.Inject;
import com.torlenex.smartec.android.client.system.config.AndroidConfig;
import com.torlenex.smartec.android.client.system.external.RpcProxy;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActivity;

public abstract class MyActivity extends RoboActivity implements ActivityHelper {

    public final MyActivity THIS = this ;
    //e.g. super.log.v("info");
    public Alogger log = null;
    /**
     * Shared by every MyActivity instance and created only on the first onCreate.
     */
    protected static Alogger slog;

    @Inject
    public AndroidConfig config;

    /**
     * Static and set on every onResume, so it holds whichever MyActivity or MyTabActivity was
     * resumed most recently.
     */
    public static Activity topActivity;
    @Inject
    public RpcProxy rpc;

    @Inject
    protected LayoutInflater inflater;

    public MyActivity() {
    }

    @Inject
    public MyActivity(RpcProxy rpc) {
        this.rpc = rpc;
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rpc receives the activity before myInit runs, so subclasses can use rpc there; onDestroy
        // calls myDestroy on it.
        rpc.myInit(this);
        if (null == slog) {
            slog = AU.getLog(MyActivity.class);
        }

        // Example: on API 23 with only READ_EXTERNAL_STORAGE granted, the denied list has one
        // entry, so the request is sent. The request is asynchronous, so its answer reaches
        // onRequestPermissionsResult only after myInit has run.
        if(Build.VERSION.SDK_INT >= 23 && getDeniedPermissions().size() > 0){//23以下不动态申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS , PERMISSIONS_REQUEST_CODE);
        }

        myInit();

    }


    /**
     * Overrides should call super first, because this sets the content view. requestWindowFeature
     * must come before setContentView, or Android throws.
     */
    protected void myInit() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        log = AU.getLog(this.getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rpc.myDestroy();
    }

    private final int PERMISSIONS_REQUEST_CODE = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Returns the entries of PERMISSIONS that are not yet granted, in array order; an empty list
     * means there is nothing to request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private List<String> getDeniedPermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {
            int errorCode = grantResults[0];
        }
    }

    public Context context() {
        // Returns the application context rather than the activity, so holding it does not keep
        // this activity alive.
        return THIS.getApplicationContext();
    }

    public String getLocaleString(int id) {
        return AU.getLocaleString(id, THIS);
    }

    public <T> T getArg(Class<T> className) {

        // Reads the argument from the intent that started this activity.
        return AU.getArg(className, this.getIntent(), THIS);
    }

    public <T> T getArg(Class<T> className, Intent intent) {

        return AU.getArg(className, intent, THIS);
    }

    public <A extends Activity> void nextState(Class<A> next) {
        AU.nextState(next, THIS);
    }

    public <A extends Activity> void nextState(Class<A> next, Object arg) {
        AU.nextState(next, arg, THIS);
    }
}
