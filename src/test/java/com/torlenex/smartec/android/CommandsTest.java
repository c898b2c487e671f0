/*
 * Drives the main screen's pages and the injected Dialer to check the exact text each command puts
 * in the SMS handed to the messaging app, and what each telephony result does afterwards. page()
 * stores the shared premises (password 1234, prefix 86, panel phone 13800000000) and opens the
 * tabbed screen. confirmSend then answers Yes in the send dialog and reads back the body. Sent and
 * delivery results are replayed as ordered broadcasts, and the toasts, alerts, notifications and
 * callbacks are checked after them, so each test keeps the order: set up, open, send, confirm,
 * result.
 */
package com.torlenex.smartec.android;

import android.app.Activity;
import android.telephony.SmsManager;
import android.widget.TabHost;
import android.widget.TextView;

import com.torlenex.smartec.android.client.dao.ProfileReader;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.logic.Dialer;
import com.torlenex.smartec.android.client.page.MainScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The commands sent to the panel, and what the telephony's results do. */
public class CommandsTest extends AppTest {

    /**
     * Opens the main screen on the given tab and returns the page activity that the tab host shows
     * there: 0 is Setup, 1 System Control, 2 Inquire. The premises is filled first, because
     * leaving Setup with a required field missing sends the screen back to tab 0.
     */
    private static Activity page(int tab) {
        setUpPremises();
        TabHost tabs = openMainScreen().get().getTabHost();
        tabs.setCurrentTab(tab);
        // The tab host's context is the main screen activity itself, which hands out the page
        // currently shown.
        return ((MainScreenActivity) tabs.getContext()).getCurrentActivity();
    }

    @Test
    public void systemControlButtonsSendTheirCommands() {
        Activity control = page(1);
        // The control page shows a fixed version label.
        assertEquals("v1.3", ((TextView) view(control, R.id.versionNumber)).getText().toString());
        int[] buttons = {R.id.armBtn, R.id.homeBtn, R.id.alertBtn, R.id.disarmBtn, R.id.callbackBtn, R.id.panicBtn};
        String[] codes = {"ARM", "HOME", "ALERT", "DISARM", "CALL", "PANICE"};
        // Each command text is PZZS, then the stored password 1234, then the button's code, so ARM
        // gives PZZS1234ARM. Each click is confirmed before the next one, so confirmSend reads the
        // intent that belongs to that button.
        for (int i = 0; i < buttons.length; i++) {
            click(control, buttons[i]);
            assertEquals("PZZS1234" + codes[i], confirmSend());
        }
    }

    @Test
    public void resetSendsResetAndThenResetsThePremises() {
        Activity control = page(1);
        click(control, R.id.resetBtn);
        assertEquals("PZZS1234RESET", confirmSend());

        // After Yes on reset, the stored primary premises keeps its name, password 1234 and cycle
        // 3, while the panel phone, first phone and country come back empty.
        Premises p = inject(ProfileReader.class).getPrimaryPremises();
        assertEquals("Primary Premises", p.getProfileName());
        assertEquals("1234", p.getPassword());
        assertEquals("3", p.getCycle());
        assertEquals("", p.getPhoneNo());
        assertEquals("", p.getPhone1());
        assertEquals("", p.getCountry());
    }

    @Test
    public void noInTheSendDialogSendsNothingAndResetsNothing() {
        Activity control = page(1);
        click(control, R.id.resetBtn);
        // Answering No starts nothing. The later check that the panel phone is still 13800000000
        // shows that the reset did not run either.
        latestAlert().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNothingSent();

        // A command after a declined one still goes through.
        click(control, R.id.armBtn);
        assertEquals("PZZS1234ARM", confirmSend());
        assertEquals("13800000000", inject(ProfileReader.class).getPrimaryPremises().getPhoneNo());
    }

    @Test
    public void inquireSendsInquiry() {
        click(page(2), R.id.imageBtn);
        assertEquals("PZZS1234INQUIRY", confirmSend());
    }

    @Test
    public void zoneProgrammingSendsTheEightCodes() {
        page(0);
        Dialer dialer = inject(Dialer.class);
        // Each zone call appends -Z1 to -Z8 with their eight values, then the premises name, cycle
        // 3, PHONE and the end marker PZZE; only the mode word after the password differs.
        String zones = "-Z1a-Z2b-Z3c-Z4d-Z5e-Z6f-Z7g-Z8h-Primary Premises-3-PHONE-PZZE";
        dialer.homeZ1("a", "b", "c", "d", "e", "f", "g", "h");
        assertEquals("PZZS1234HOME" + zones, confirmSend());
        dialer.armZ1("a", "b", "c", "d", "e", "f", "g", "h");
        assertEquals("PZZS1234ARM" + zones, confirmSend());
        dialer.alertZ1("a", "b", "c", "d", "e", "f", "g", "h");
        assertEquals("PZZS1234ALERT" + zones, confirmSend());
    }

    @Test
    public void okResultRunsTheFinishCallback() {
        page(0);
        // A one-element array lets the lambda record the call, since a local captured by a lambda
        // must be effectively final.
        final boolean[] ran = {false};
        inject(Dialer.class).sendMessageWithCallback("PZZS1234ARM", () -> ran[0] = true);
        confirmSend();
        // RESULT_OK on the sent broadcast runs the finish callback and posts SMS Delivered both as
        // a toast and as the notification title.
        sentResult(Activity.RESULT_OK);
        assertTrue(ran[0]);
        assertEquals("SMS Delivered", ShadowToast.getTextOfLatestToast());
        assertEquals("SMS Delivered", notificationTitle());
    }

    @Test
    public void genericFailureResendsOnceWithZeroZeroThenAlerts() {
        page(0);
        inject(Dialer.class).sendMessage("PZZS1234ARM");
        confirmSend();

        // The first generic failure resends the same text once, now to 00 plus prefix 86 plus the
        // panel phone (008613800000000), and raises a new send dialog.
        sentResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals("PZZS1234ARM", handedToSmsApp("008613800000000"));
        assertEquals(app().getString(R.string.going_to_send_sms), title(latestAlert()));

        // A second generic failure resends nothing and shows the Cannot send sms alert and
        // notification instead.
        sentResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertNothingSent();
        assertEquals("Cannot send sms", title(latestAlert()));
        assertEquals("Cannot send sms", notificationTitle());
    }

    @Test
    public void otherFailuresAlertAndNotify() {
        page(0);
        // Each of these results gives the same alert title with its own message, and in no case
        // does the finish callback run.
        int[] results = {SmsManager.RESULT_ERROR_NO_SERVICE, SmsManager.RESULT_ERROR_NULL_PDU,
                SmsManager.RESULT_ERROR_RADIO_OFF};
        String[] messages = {"No service", "Null PDU", "Radio off"};
        for (int i = 0; i < results.length; i++) {
            final boolean[] ran = {false};
            inject(Dialer.class).sendMessageWithCallback("PZZS1234ARM", () -> ran[0] = true);
            confirmSend();
            sentResult(results[i]);
            assertEquals("Cannot send sms", title(latestAlert()));
            assertEquals(messages[i], org.robolectric.Shadows.shadowOf(latestAlert()).getMessage());
            assertEquals("Cannot send sms", notificationTitle());
            assertFalse(ran[0]);
        }
    }

    @Test
    public void deliveryReports() {
        page(0);
        inject(Dialer.class).sendMessage("PZZS1234ARM");
        confirmSend();
        // Delivery reports arrive as SMS_DELIVERED broadcasts: OK gives a toast, and CANCELED
        // gives an alert whose message is SMS not delivered.
        result("SMS_DELIVERED", Activity.RESULT_OK);
        assertEquals("SMS delivered", ShadowToast.getTextOfLatestToast());

        inject(Dialer.class).sendMessage("PZZS1234ARM");
        confirmSend();
        result("SMS_DELIVERED", Activity.RESULT_CANCELED);
        assertEquals("SMS not delivered", org.robolectric.Shadows.shadowOf(latestAlert()).getMessage());
    }
}
