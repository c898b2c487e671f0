/*
 * Checks the Setup page of the main screen. It shows the stored primary premises and saves edits
 * on pause, while a phone name typed after the last pause is stored as well. A touch opens a wheel
 * to pick the cycle. Set builds the SETTEL command from the eight phones, and a separate screen
 * changes the panel password. Commands are confirmed with confirmSend and their outcome replayed
 * with sentResult, after which the stored premises is read back through ProfileReader. The inited
 * flag turns true only after an OK result.
 */
package com.torlenex.smartec.android;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.dao.ProfileReader;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.logic.CountryTable;
import com.torlenex.smartec.android.client.page.ChangePasswordView;
import com.torlenex.smartec.android.client.page.MainScreenActivity;
import com.torlenex.smartec.android.client.page.SetupView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The setup page: the premises' fields, the phone list sent to the panel, the panel password. */
public class SetupTest extends AppTest {

    /**
     * The eight phone number fields, phone 1 to phone 8. NAMES holds their name fields in the same
     * order.
     */
    private static final int[] PHONES = {R.id.EditText4, R.id.EditText5, R.id.EditText6, R.id.EditText7,
            R.id.EditText8, R.id.EditText9, R.id.EditText10, R.id.EditText11};
    private static final int[] NAMES = {R.id.EditText21, R.id.EditText22, R.id.EditText23, R.id.EditText24,
            R.id.EditText25, R.id.EditText26, R.id.EditText27, R.id.EditText28};

    private static String text(Activity page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /**
     * The spinner is set to the index CountryTable gives for the country name; its item reads like
     * "China +86".
     */
    private static void chooseCountry(SetupView setup, String country) {
        ((Spinner) view(setup, R.id.EditText1)).setSelection(inject(CountryTable.class).getSelectionIndex(country));
    }

    /**
     * Reads the primary premises back from the database; it is the premises these tests edit.
     */
    private static Premises stored() {
        return inject(ProfileReader.class).getPrimaryPremises();
    }

    @Test
    public void showsTheCurrentPremisesAndSavesItOnPause() {
        Premises p = setUpPremises();
        p.setPhone8("888");
        p.setPhone2Name("Dad");
        inject(CurrentProfile.class).updatePremises(p, app());

        ActivityController<MainScreenActivity> main = openMainScreen();
        SetupView setup = (SetupView) main.get().getCurrentActivity();
        // Country and prefix together pick the spinner item, shown as the name, a space and
        // +prefix.
        assertEquals("China +86", ((Spinner) view(setup, R.id.EditText1)).getSelectedItem());
        assertEquals("13800000000", text(setup, R.id.EditText2));
        assertEquals("1234", text(setup, R.id.EditText3));
        assertEquals("3", text(setup, R.id.EditText12));
        assertEquals("111", text(setup, R.id.EditText4));
        assertEquals("888", text(setup, R.id.EditText11));
        assertEquals("Dad", text(setup, R.id.EditText22));
        assertTrue(((RadioButton) view(setup, R.id.radio_1)).isChecked());

        chooseCountry(setup, "Canada");
        type(setup, R.id.EditText2, "5550100");
        type(setup, R.id.EditText5, "222");
        // Pausing saves the page's fields: Canada stores prefix 1. The name typed after resume is
        // stored too, and Dad, set earlier, is kept.
        main.pause();
        main.resume();
        type(setup, R.id.EditText23, "Neighbour");

        Premises saved = stored();
        assertEquals("Canada", saved.getCountry());
        assertEquals("1", saved.getCountryPrefix());
        assertEquals("5550100", saved.getPhoneNo());
        assertEquals("222", saved.getPhone2());
        assertEquals("Neighbour", saved.getPhone3Name());
        assertEquals("Dad", saved.getPhone2Name());
    }

    @Test
    public void touchingTheCycleOpensTheWheelWhoseDoneWritesTheCycle() {
        setUpPremises();
        SetupView setup = (SetupView) openMainScreen().get().getCurrentActivity();
        EditText cycle = view(setup, R.id.EditText12);
        // A down and up touch on the cycle field opens the wheel dialog.
        cycle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cycle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup parent = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WheelView wheel = (WheelView) parent.getChildAt(0);
        // a tap on the wheel's lower third moves to the next number
        wheel.layout(0, 0, 100, 90);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 80, 0));
        // The second child of the dialog's layout is the button that closes it and writes the
        // wheel's number into the cycle field.
        parent.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("4", cycle.getText().toString());
    }

    @Test
    public void setSendsThePhoneListAndAnOkResultMarksThePremisesInited() {
        // No premises is set up here, so it is not yet inited and the change password button
        // starts hidden.
        SetupView setup = (SetupView) openMainScreen().get().getCurrentActivity();
        View changePassword = view(setup, R.id.setPasswordBtn);
        assertEquals(View.GONE, changePassword.getVisibility());

        chooseCountry(setup, "China");
        type(setup, R.id.EditText2, "13800000000");
        type(setup, R.id.EditText3, "1234");
        type(setup, R.id.EditText12, "5");
        // The phones get 100 to 107. In the command they follow SETTEL joined by dashes, then come
        // the premises name, cycle 5, PHONE and PZZE.
        for (int i = 0; i < 8; i++) {
            type(setup, PHONES[i], "10" + i);
        }
        type(setup, NAMES[0], "Mum");
        click(setup, R.id.radio_2);
        click(setup, R.id.setBtn);

        assertEquals("PZZS1234SETTEL100-101-102-103-104-105-106-107-Primary Premises-5-PHONE-PZZE",
                confirmSend());
        // The phone name is stored once Set is pressed, but inited only turns true after the OK
        // result.
        assertEquals("Mum", stored().getPhone1Name());
        assertFalse(stored().getInited());

        sentResult(Activity.RESULT_OK);
        assertTrue(stored().getInited());
        assertEquals(View.VISIBLE, changePassword.getVisibility());
    }

    @Test
    public void setWithARequiredFieldEmptyWarnsAndSendsNothing() {
        // Blanking the panel phone, the password or the cycle each blocks Set with the same alert
        // and starts no SMS.
        int[] required = {R.id.EditText2, R.id.EditText3, R.id.EditText12};
        for (int field : required) {
            setUpPremises();
            SetupView setup = (SetupView) openMainScreen().get().getCurrentActivity();
            type(setup, field, "");
            click(setup, R.id.setBtn);
            assertEquals("Please enter the information required to complete the setup process.",
                    title(latestAlert()));
            assertNothingSent();
        }
    }

    @Test
    public void changePasswordSendsTheNewOneAndKeepsItOnAnOkResult() {
        Premises p = setUpPremises();
        p.setInited(true);
        inject(CurrentProfile.class).updatePremises(p, app());
        ActivityController<MainScreenActivity> main = openMainScreen();
        SetupView setup = (SetupView) main.get().getCurrentActivity();
        assertEquals(View.VISIBLE, view(setup, R.id.setPasswordBtn).getVisibility());
        // The button only records the change password intent. The main screen is paused before
        // that screen is built from it.
        click(setup, R.id.setPasswordBtn);
        main.pause();

        ActivityController<ChangePasswordView> screen =
                Robolectric.buildActivity(ChangePasswordView.class, nextStarted()).setup();
        click(screen.get(), R.id.sendBtn);
        // An empty new password is refused with an alert before any send dialog appears.
        assertEquals("Password missing", title(latestAlert()));
        assertNothingSent();

        type(screen.get(), R.id.newPassword, "5678");
        click(screen.get(), R.id.sendBtn);
        // The command carries the old password and then the new one: PZZS, 1234, SETPWD, 5678,
        // PZZE. Until the result arrives, the store still holds 1234.
        assertEquals("PZZS1234SETPWD5678PZZE", confirmSend());
        assertEquals("1234", stored().getPassword());

        sentResult(Activity.RESULT_OK);
        click(screen.get(), R.id.backBtn);
        assertTrue(screen.get().isFinishing());
        // After the OK result and the back button, resuming the main screen shows 5678, and the
        // store holds 5678.
        main.resume();
        assertEquals("5678", text(setup, R.id.EditText3));
        assertEquals("5678", stored().getPassword());
    }
}
