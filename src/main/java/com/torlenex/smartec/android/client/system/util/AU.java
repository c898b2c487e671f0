package com.torlenex.smartec.android.client.system.util;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.torlenex.smartec.android.client.system.alertHelp.AlertHelper;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.util.lang.Callback;
import com.torlenex.smartec.android.client.util.lang.ValueCallback;
import com.torlenex.smartec.android.client.util.lang.f;

import java.util.HashMap;
import java.util.Map;

/**
 * Android helpers shared by the screens.
 */
public class AU {

    private static final AlertHelper alert = new AlertHelper();

    /**
     * Arguments handed from one screen to the next. They are kept here, not put into the Intent,
     * so that an Activity can be passed.
     */
    private static final Map<Integer, Object> args = new HashMap<Integer, Object>();
    private static int lastArgKey = 0;
    private static final String ARG_KEY = "AU.arg";

    public static Alogger getLog(Class<?> c) {
        return new Alogger(c);
    }

    public static void uiRun(final f fx, Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fx.run();
            }
        });
    }

    /**
     * On a TabHost the callback runs on every tab change; on any other view, on every click.
     */
    public static void addClickHandler(View view, final Callback callback) {
        if (view instanceof TabHost) {
            ((TabHost) view).setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    callback.run();
                }
            });
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.run();
            }
        });
    }

    /**
     * The callback gets the field's whole text after every change.
     */
    public static void addListener(EditText editText, final ValueCallback<String> callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                callback.run(s.toString());
            }
        });
    }

    public static void showAlert(String title, String message, Activity activity) {
        alert.showAlert(title, message, activity);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static String getLocaleString(int id, Activity activity) {
        return activity.getString(id);
    }

    public static <A extends Activity> void nextState(Class<A> next, Activity from) {
        from.startActivity(new Intent(from, next));
    }

    /**
     * The next screen gets arg back through getArg.
     */
    public static <A extends Activity> void nextState(Class<A> next, Object arg, Activity from) {
        Intent intent = new Intent(from, next);
        args.put(++lastArgKey, arg);
        intent.putExtra(ARG_KEY, lastArgKey);
        from.startActivity(intent);
    }

    /**
     * The arg that nextState passed with this intent, or null when it passed none.
     */
    public static <T> T getArg(Class<T> className, Intent intent, Activity activity) {
        return className.cast(args.get(intent.getIntExtra(ARG_KEY, 0)));
    }
}
