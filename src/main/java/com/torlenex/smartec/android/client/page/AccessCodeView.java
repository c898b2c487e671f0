/*
 * Gates entry to MainScreenActivity behind an access code checked by settingWriter. When no code
 * is stored, the user enters a code twice and the two entries must match before it is passed to
 * checkValidCode. When a code is stored, only four-character input is checked, and a valid code
 * opens the main screen with FLAG_ACTIVITY_CLEAR_TOP. The fields firstEnter and firstEnterText
 * carry the first entry across two presses of the OK button.
 */
package com.torlenex.smartec.android.client.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.inject.Inject;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.SettingWriter;
import com.torlenex.smartec.android.client.logic.CountryTable;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.Callback;
import com.torlenex.smartec.android.client.util.lang.ValueCallback;
import com.torlenex.smartec.android.client.util.ut;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import roboguice.inject.InjectView;

public class AccessCodeView extends MyActivity {

    @InjectView(R.id.editText1)
    EditText passCode;

    @InjectView(R.id.notices)
    TextView notices;

    @Inject
    SettingWriter settingWriter;

    @InjectView(R.id.cancelBtn)
    ImageButton cancelBtn;

    @InjectView(R.id.okBtn)
    ImageButton okBtn;

    @Inject
    CountryTable countryTable    ;

    public Alogger log = AU.getLog(AccessCodeView.class);

    boolean emptyPassword =false ;
    /**
     * Both persist across OK presses for the activity's lifetime. Only a matching second entry
     * moves on; a mismatch leaves them as they are.
     */
    boolean firstEnter    = true ;
    String firstEnterText = ""   ;

    @Override
    public int getLayoutId() {
        return R.layout.access_code;
    }

    @Override
    protected void myInit() {
        super.myInit();

        // Masks the typed characters as dots.
        passCode.setTransformationMethod(PasswordTransformationMethod.getInstance());

        DisplayMetrics displayMetrics = new DisplayMetrics();

        THIS.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Prints each receiver registered for the SMS_RECEIVED broadcast with its priority to
        // standard output; nothing else here reads the list.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, 0);

        for (ResolveInfo resolveInfo : receivers) {
            System.out.println("Receiver name: " + resolveInfo.activityInfo.name + "; priority=" + resolveInfo.priority);
        }

        // Only picks the prompt; tryEnterApp re-reads the stored code on every press to choose
        // between setup and login.
        if (ut.empty( settingWriter.getSetting().getAccessCode()) ){
            emptyPassword = true ;
            notices.setText( getString(R.string.set_your_password));
        }else {
            notices.setText("input your password");
        }

        // Hides the soft keyboard once the text reaches four characters; longer input is not cut.
        AU.addListener(passCode, new ValueCallback<String>() {
            @Override
            public void run(String s) {
                if (s.length() >= 4) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passCode.getWindowToken(), 0);
                }
            }
        });

        AU.addClickHandler(okBtn,new Callback() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AccessCodeView.this, "okBtn") ;

                tryEnterApp(passCode.getText().toString());
            }
        });

        AU.addClickHandler(cancelBtn, new Callback() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AccessCodeView.this, "cancelBtn") ;
                passCode.setText("");

                InputMethodManager imm = (InputMethodManager) context().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                View view = getCurrentFocus();

                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }


    private void tryEnterApp(String inputtedText) {
        Log.i("AccessCodeView", "try enter app");
        if (ut.empty( settingWriter.getSetting().getAccessCode())) {
            // The first press stores the text, clears the field and asks for it again.
            if ( firstEnter ){
                notices.setText("Enter Again");
                firstEnterText = inputtedText ;
                passCode.setText("");
                firstEnter = false ;
                passCode.requestFocus();
            }else{
                // On a mismatch firstEnter stays false, so each later press is compared with the
                // same first entry.
                if (!firstEnterText.equals(  inputtedText )  ){
                    AU.showAlert("Password did not match", "Please repeat same password",THIS);
                    passCode.setText("");
                    notices.setText("Please repeat same password" );
                    passCode.requestFocus();
                    return ;
                }
                // Its return value is ignored in setup mode, and the app moves on to the main
                // screen.
                settingWriter.checkValidCode(inputtedText);
                THIS.nextState(MainScreenActivity.class);
                finish();
            }
        }else {
            // Input of any other length does nothing and shows no message. For example, "123" and
            // "12345" are both ignored.
            if (inputtedText.length() == 4) {

                if( settingWriter.checkValidCode(inputtedText)  ){
                    passCode.setText("Logging in ......");

                    Intent correctCodeIntent = new Intent(AccessCodeView.this,MainScreenActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainScreenActivity in the task
                    // and removes the activities above it.
                    correctCodeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(correctCodeIntent);
                    finish();
                }else {
                    AU.showAlert("Wrong Code","The inputted code is wrong",THIS);
                    passCode.setText("");
                }
            }
        }
    }

}
