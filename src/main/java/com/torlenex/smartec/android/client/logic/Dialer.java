/*
 * Builds text commands whose first parts are "PZZS" and the current profile's password. Each
 * command is shown in a confirm dialog on MyActivity.topActivity, and on "Yes" the text is handed
 * to an SMS app addressed to a sign, the profile's country prefix and its phone number. Every
 * public command method goes through sendFunctionCall, sendMessageAppendPZZE or changePw, all of
 * which reach sendMessageWithCallback and, once confirmed, sendConfirmed. sendConfirmed posts a
 * status notification and registers a pair of broadcast receivers on the top activity. Their
 * result codes drive toasts, alerts, notifications, one retry with "00" and the stored callback.
 * reset sets afterSendFx only after its dialog is shown, so the profile reset runs after that send
 * is handed off.
 */
package com.torlenex.smartec.android.client.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.page.SmsReceiver;
import com.torlenex.smartec.android.client.system.alertHelp.AlertHelper;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.log.Alogger;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.Callback;
import com.torlenex.smartec.android.client.util.strings;
import com.torlenex.smartec.android.client.util.ut;
import com.umeng.analytics.MobclickAgent;

import roboguice.activity.RoboActivity;

/**
 * Singleton activity that keeps per-send state in fields (callbackFx, afterSendFx, sentReceiver,
 * deliveredReceiver). Only one send is tracked at a time, and starting another send replaces the
 * stored callback.
 */
@Singleton
public class Dialer extends RoboActivity {

    @Inject
    AlertHelper alert;

    @Inject
    CurrentProfile profile;

    Alogger log = AU.getLog(Dialer.class);

    /**
     * The sign goes in front of the country prefix and phone number. For example, prefix "44" and
     * number "7700" give "+447700" on the first try and "00447700" on a generic-failure retry.
     */
    public static final String FirstSign = "+";
    public static final String SecondSign = "00";

    /**
     * The eight numbers are joined in order by ut.mkString with "-" between them and sent as the
     * SETTEL payload. The sms flag selects "SMS+PHONE" or "PHONE".
     */
    public void setTel(boolean sms, String tel1, String tel2, String tel3,
                       String tel4, String tel5, String tel6, String tel7,
                       String tel8, String cycle, Callback callback
    ) {
        sendMessageAppendPZZE(sms, "SETTEL", ut.mkString(ut.newList(new String[]{
                tel1, tel2, tel3,
                tel4, tel5, tel6, tel7, tel8
        }), "-"), callback);
    }

    /**
     * The code directly follows the password, with no "-PZZE" tail, no profile fields and no
     * callback. Any earlier callbackFx is therefore dropped when this is confirmed.
     */
    private void sendFunctionCall(String code) {
        sendMessage(strings.appendAll("PZZS", profile.getProfile(this).getPassword(), code));
    }

    /**
     * Parts are passed to strings.appendAll in this order: "PZZS", password, function, payload,
     * "-", profile name, "-", cycle, "-", phone type, "-PZZE". The profile is read through
     * getProfile for each field.
     */
    private void sendMessageAppendPZZE(boolean attachSms, String function, String payload, Callback callback) {
        String phoneType = attachSms ? "SMS+PHONE" : "PHONE";
        sendMessageWithCallback
                (strings.appendAll("PZZS", profile.getProfile(this).getPassword(),
                        function,
                        payload,
                        "-",
                        profile.getProfile(this).getProfileName(),
                        "-",
                        profile.getProfile(this).getCycle(),
                        "-",
                        phoneType,
                        "-PZZE")
                        , callback);
    }

    public void sendMessage(String code) {
        sendMessageWithCallback(code, null);
    }

    /**
     * Needs a non-null MyActivity.topActivity to host the dialog. Only "Yes" reaches
     * sendConfirmed; "No" only dismisses. The dismiss listener is attached to the dialog returned
     * by show().
     */
    public void sendMessageWithCallback(final String code, final Callback finishCallback) {

        new AlertDialog.Builder(MyActivity.topActivity).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.going_to_send_sms)
                .setMessage(R.string.sms_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Records an analytics event named "Yes" before sending.
                        MobclickAgent.onEvent(Dialer.this, "Yes");

                        sendConfirmed(code, finishCallback);
                    }
                }
                ).setNegativeButton("No", null).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Whatever the answer, a reset's afterSendFx belongs to this dialog's send.
                        afterSendFx = null;
                    }
                });
    }
    /**
     * Set by reset and run by sendConfirmed after a successful hand-off. It is cleared by its own
     * run and by the dialog's dismiss listener.
     */
    private Callback afterSendFx;

    /**
     * Read by sentReceiver at receive time, so it holds the callback of the most recent
     * sendConfirmed call; null skips it.
     */
    private Callback callbackFx;

    /**
     * Starts with FirstSign so that a generic failure can still retry once with SecondSign.
     */
    public void sendConfirmed(String code, final Callback finishCallback) {
        sendConfirmed(code, finishCallback, FirstSign);
    }

    /**
     * Opens whichever app handles an "smsto:" URI, with the text in the "sms_body" extra. If no
     * app handles it, startActivity throws ActivityNotFoundException, which sendConfirmed catches.
     */
    public void sendSmsWithBody(Context context,String phoneNumber, String smsText) {
        Intent sendSmsIntent = new Intent(Intent.ACTION_SENDTO);
        sendSmsIntent.setData(Uri.parse("smsto:" + phoneNumber));
        sendSmsIntent.putExtra("sms_body", smsText);
        context.startActivity(sendSmsIntent);
    }


    public void sendConfirmed(final String text, final Callback finishCallback, final String sign) {

        alert.showToast("Edit SMS .....", MyActivity.topActivity);

        // The "Sending SMS" notification uses SmsReceiver.myNotifyId, so each later
        // showNotification call replaces it. Tapping it broadcasts SENDEDNOTIFICATION.
        long notifyAt = System.currentTimeMillis();

        Notification.Builder builder = new Notification.Builder(MyActivity.topActivity);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyActivity.topActivity,
                0,
                new Intent(SENDEDNOTIFICATION),
                0);

        builder.setSmallIcon(R.drawable.logo).
                setTicker("Sending SMS .....")
                .setWhen(notifyAt);

        builder.setContentTitle("Sending SMS .....").setContentText("").setContentIntent(pendingIntent);

        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager) MyActivity.topActivity.getSystemService(
                Context.NOTIFICATION_SERVICE);

        nm.notify(SmsReceiver.myNotifyId, notification);

        // The callback is kept in a field so sentReceiver can run it on success. A later send
        // overwrites it.
        callbackFx = finishCallback;

        String phoneNo = profile.getProfile(this).getPhoneNo();

        PendingIntent sentPI = PendingIntent.getBroadcast(MyActivity.topActivity, 0,
                new Intent(Intent.ACTION_SENDTO), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(MyActivity.topActivity, 0,
                new Intent(DELIVERED), 0);
        // Captured so both receivers are unregistered from the same activity they were registered
        // on, even if topActivity changes before a result arrives.
        final Activity currentActivity = MyActivity.topActivity;

        final String sendPhone = sign + profile.getProfile(this).getCountryPrefix() + phoneNo;
        // Used only in the generic-failure messages, to show the exact number and text that
        // failed.
        final String debugText = strings.format("[%s]:[%s]", sendPhone, text);

        sentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The first receiver to fire unregisters both receivers and clears the fields before
                // handling the result, so each registered pair handles one result and a retry below
                // registers a pair of its own.
                if (sentReceiver != null) {
                    currentActivity.unregisterReceiver(sentReceiver);
                    currentActivity.unregisterReceiver(deliveredReceiver);
                    sentReceiver = null;
                    deliveredReceiver = null;
                }

                // Result codes not listed here fall through without any toast, alert or
                // notification.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        alert.showToast("SMS Delivered", MyActivity.topActivity);
                        showNotification("SMS Delivered", null, MyActivity.topActivity);
                        if (callbackFx != null)
                            callbackFx.run();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:

                        // retry once with the "00" international prefix instead of "+"
                        if (sign.equals(FirstSign)) {
                            // The retry skips the confirm dialog. It posts a new sending
                            // notification, registers a fresh receiver pair and resets callbackFx
                            // to the same finishCallback. Because the sign is then "00", a second
                            // generic failure goes to the else branch.
                            sendConfirmed(text, finishCallback, SecondSign);
                        } else {
                            alert.showAlert("Cannot send sms", "Generic failure on\n" + debugText, MyActivity.topActivity);
                            showNotification("Cannot send sms", "Generic failure on\n" + debugText, MyActivity.topActivity);
                        }
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        alert.showAlert("Cannot send sms", "No service", MyActivity.topActivity);
                        showNotification("Cannot send sms", "No service", MyActivity.topActivity);
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        alert.showAlert("Cannot send sms", "Null PDU", MyActivity.topActivity);
                        showNotification("Cannot send sms", "Null PDU", MyActivity.topActivity);
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        alert.showAlert("Cannot send sms", "Radio off", MyActivity.topActivity);
                        showNotification("Cannot send sms", "Radio off", MyActivity.topActivity);
                        break;
                }
            }
        };
        // Listens for ACTION_SENDTO broadcasts, the same action as the intent inside sentPI.
        currentActivity.registerReceiver(sentReceiver, new IntentFilter(Intent.ACTION_SENDTO));

        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // RESULT_OK shows a toast and RESULT_CANCELED shows an alert; other codes show
                // nothing. The pair is unregistered afterwards only if sentReceiver has not
                // already done it.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        alert.showToast("SMS delivered", MyActivity.topActivity);
                        break;
                    case Activity.RESULT_CANCELED:
                        alert.showAlert("Cannot send sms", "SMS not delivered", MyActivity.topActivity);
                        break;
                }

                // The null check stops a second unregister of the pair. Unregistering a receiver
                // that is not registered throws IllegalArgumentException.
                if (sentReceiver != null) {
                    currentActivity.unregisterReceiver(sentReceiver);
                    currentActivity.unregisterReceiver(deliveredReceiver);
                    sentReceiver = null;
                    deliveredReceiver = null;
                }
            }

        };
        currentActivity.registerReceiver(deliveredReceiver, new IntentFilter(DELIVERED));

        // A SecurityException mentioning SEND_SMS shows a toast. Other exceptions are only
        // printed. Either way nothing was handed off, so afterSendFx does not run.
        try {
            log.info("sending sms [%s]", sendPhone);
            sendSmsWithBody(MyActivity.topActivity,sendPhone,text);
        } catch (Exception ex) {
            if (ex instanceof SecurityException) {
                if (ex.getMessage().contains("does not have android.permission.SEND_SMS.")) {
                    alert.showToast("This device does not have sms functionality", MyActivity.topActivity);
                    log.info("SMSed [%s]", phoneNo);
                }
            } else {
                ex.printStackTrace();
            }
            ex.printStackTrace();
            return;
        }

        // When reset has set it, the profile is reset right after the SMS app is launched, before
        // any sent or delivered result arrives.
        if (afterSendFx != ut.nil)
            afterSendFx.run();

    }

    /**
     * Both are non-null only between registration in sendConfirmed and the first receiver
     * callback. A null value marks the pair as already unregistered.
     */
    private BroadcastReceiver sentReceiver;
    private BroadcastReceiver deliveredReceiver;

    /**
     * The text may be null. The shared notification id replaces any earlier status.
     */
    private void showNotification(String title, String text, Activity activity) {
        // The ticker is set to null, so the update replaces the sending notification without
        // scrolling ticker text.
        long when = System.currentTimeMillis();


        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity,
                0,
                new Intent(SENDEDNOTIFICATION),
                0);

        Notification.Builder builder = new Notification.Builder(MyActivity.topActivity);

        builder.setSmallIcon(R.drawable.logo).
                setTicker(null)
                .setWhen(when);

        builder.setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();

        NotificationManager nm = (NotificationManager) MyActivity.topActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.notify(SmsReceiver.myNotifyId, notification);
    }

    /**
     * Each of these sends one function word after the password through the confirm dialog, with no
     * callback.
     */
    public void home() {
        sendFunctionCall("HOME");
    }

    public void arm() {
        sendFunctionCall("ARM");
    }

    public void alert() {
        sendFunctionCall("ALERT");
    }

    public void disarm() {
        sendFunctionCall("DISARM");
    }

    public void callback() {
        sendFunctionCall("CALL");
    }

    public void panic() {
        sendFunctionCall("PANICE");
    }

    public void reset() {
        sendFunctionCall("RESET");
        // sendFunctionCall only shows the dialog and returns, so this is set before the user
        // confirms. It runs after that dialog's hand-off and resets the stored profile to a new
        // Premises, keeping the name and setting password "1234" and cycle "3".
        afterSendFx = new Callback() {
            @Override
            public void run() {
                // The current name is kept aside because copyValue overwrites every field with a
                // fresh Premises. updatePremises then saves the result.
                Premises pp = profile.getProfile(Dialer.this);

                String premisesName = pp.getProfileName();
                pp.copyValue(new Premises());
                pp.setProfileName(premisesName);
                pp.setPassword("1234");
                pp.setCycle("3");

                profile.updatePremises(pp, Dialer.this);

                afterSendFx = null;
            }
        };
    }

    public void inquire() {
        sendFunctionCall("INQUIRY");
    }

    /**
     * The old password is read before sending, because the command must carry it next to the new
     * one. Unlike sendMessageAppendPZZE, no "-" separators or profile fields are added. The stored
     * password is not changed here.
     */
    public void changePw(String password, Callback callback) {

        String oldPassword = profile.getProfile(this).getPassword();

        sendMessageWithCallback(strings.appendAll("PZZS", oldPassword, "SETPWD", password, "PZZE"), callback);

    }

    public void homeZ1(String... codes) {
        sendZoneCodes("HOME", codes);
    }

    /**
     * codes needs at least eight entries, or ArrayIndexOutOfBoundsException is thrown; entries
     * past the eighth are ignored. Entries are labelled "-Z1" to "-Z8" in order, sent as "PHONE"
     * with no callback.
     */
    private void sendZoneCodes(String prefix, String[] codes) {
        sendMessageAppendPZZE(false, prefix, strings.appendAll(
                "-Z1", codes[0],
                "-Z2", codes[1],
                "-Z3", codes[2],
                "-Z4", codes[3],
                "-Z5", codes[4],
                "-Z6", codes[5],
                "-Z7", codes[6],
                "-Z8", codes[7]
        ), null);
    }

    public void armZ1(String... codes) {
        sendZoneCodes("ARM", codes);
    }

    public void alertZ1(String... codes) {
        sendZoneCodes("ALERT", codes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

     /**
      * These action strings must match between each PendingIntent and its IntentFilter.
      * deliveredReceiver listens for DELIVERED.
      */
     String SENT = "SMS_SENT";
     String DELIVERED = "SMS_DELIVERED";
     /**
      * The action of the content intent on both notifications; this class registers no receiver
      * for it.
      */
     String SENDEDNOTIFICATION = "SENDEDNOTIFICATION";
}
