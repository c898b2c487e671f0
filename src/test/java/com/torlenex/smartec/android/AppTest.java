package com.torlenex.smartec.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.page.MainScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as Robolectric hosts it, its injector and database, and the steps
 * a person or the phone takes (answering the send dialog, the telephony result, a received text).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The text the tests' premises is set up with. */
    static final String PANEL = "+8613800000000";

    /** The person granted the storage permissions that MyActivity asks for. */
    @Before
    public void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T> T inject(Class<T> type) {
        return RoboGuice.getInjector(app()).getInstance(type);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    /** Fills the current premises with what the tabs require: password 1234, China, one phone. */
    static Premises setUpPremises() {
        CurrentProfile profile = inject(CurrentProfile.class);
        Premises p = profile.getProfile(app());
        p.setPassword("1234");
        p.setCountry("China");
        p.setCountryPrefix("86");
        p.setPhoneNo("13800000000");
        p.setPhone1("111");
        p.setCycle("3");
        profile.updatePremises(p, app());
        return p;
    }

    static ActivityController<MainScreenActivity> openMainScreen() {
        return Robolectric.buildActivity(MainScreenActivity.class).setup();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    /** Answers Yes to the send dialog and returns the text handed to the SMS app. */
    static String confirmSend() {
        AlertDialog dialog = latestAlert();
        assertEquals(app().getString(R.string.going_to_send_sms), title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return handedToSmsApp(PANEL);
    }

    /** The text that the SMS app was last asked to send to the number, with "Sending SMS" posted. */
    static String handedToSmsApp(String number) {
        Intent sms = nextStarted();
        assertNotNull("nothing handed to the SMS app", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + number, sms.getDataString());
        assertEquals("Sending SMS .....", notificationTitle());
        return sms.getStringExtra("sms_body");
    }

    static void assertNothingSent() {
        assertNull(nextStarted());
    }

    /** The telephony's sent result for the last text, as SmsManager broadcasts it. */
    static void sentResult(int resultCode) {
        result(Intent.ACTION_SENDTO, resultCode);
    }

    static void result(String action, int resultCode) {
        app().sendOrderedBroadcast(new Intent(action), null, null, null, resultCode, null, null);
        idle();
    }

    static String notificationTitle() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    /** A text from the panel, as the phone broadcasts it on arrival. */
    static void receiveSms(String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(body)});
        app().sendBroadcast(intent);
        idle();
    }

    /** A GSM SMS-DELIVER PDU from 1234 holding body as UCS-2. */
    private static byte[] pdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.writeBytes(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08,
                0x62, 0x10, 0x10, 0x00, 0x00, 0x00, 0x00, (byte) text.length});
        out.writeBytes(text);
        return out.toByteArray();
    }
}
