/*
 * Drives StartupActivity and AccessCodeView under Robolectric with the helpers of AppTest,
 * checking which activity each step starts and what SettingWriter ends up storing. The splash
 * tests wait in real time for its delay. The access code tests type into the field, press buttons
 * and read the notice text, the alert title and the stored code. A null from nextStarted is read
 * as no new screen opened.
 */
package com.torlenex.smartec.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torlenex.smartec.android.client.dao.SettingWriter;
import com.torlenex.smartec.android.client.page.AccessCodeView;
import com.torlenex.smartec.android.client.page.MainScreenActivity;
import com.torlenex.smartec.android.client.page.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and the access code in front of the app. */
public class AccessTest extends AppTest {

    @Test
    public void launchShowsSplashThenAccessCodeAfterThreeSeconds() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        // Right after setup the splash has not handed over yet, so nothing has been started.
        assertNull(nextStarted());

        Intent next = null;
        // Up to 100 waits of 100 ms, about 10 seconds on the real clock, which is well beyond the
        // splash's 3-second delay.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = nextStarted();
        }
        assertEquals(AccessCodeView.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftOrTurnedOpensAccessCodeOnlyOnce() throws Exception {
        // One splash is taken down completely and another is recreated, as a rotation does. After
        // 3.5 seconds exactly one AccessCodeView start is expected, so neither the destroyed
        // splash nor the recreated pair may start it again.
        Robolectric.buildActivity(StartupActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(StartupActivity.class).setup().recreate();
        Thread.sleep(3500);
        assertEquals(AccessCodeView.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    private static AccessCodeView openAccessCode() {
        return Robolectric.buildActivity(AccessCodeView.class).setup().get();
    }

    private static void enter(AccessCodeView screen, String code) {
        ((EditText) view(screen, R.id.editText1)).setText(code);
        click(screen, R.id.okBtn);
    }

    private static String notice(AccessCodeView screen) {
        return ((TextView) view(screen, R.id.notices)).getText().toString();
    }

    @Test
    public void firstUseStoresTheCodeEnteredTwice() {
        AccessCodeView screen = openAccessCode();
        // With no code stored, the notice asks for a new one to be set.
        assertEquals(app().getString(R.string.set_your_password), notice(screen));

        enter(screen, "1234");
        assertEquals("Enter Again", notice(screen));
        // The first entry only asks for confirmation, so nothing is started yet.
        assertNull(nextStarted());

        enter(screen, "1234");
        assertEquals(MainScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The confirmed code ends up in the stored Setting, read back through SettingWriter.
        assertEquals("1234", inject(SettingWriter.class).getSetting().getAccessCode());
    }

    @Test
    public void firstUseWithTwoDifferentCodesStoresNothing() {
        AccessCodeView screen = openAccessCode();
        enter(screen, "1234");
        enter(screen, "9999");

        assertEquals("Password did not match", title(latestAlert()));
        // A mismatch clears the field and leaves the stored code empty.
        assertEquals("", ((EditText) view(screen, R.id.editText1)).getText().toString());
        assertNull(nextStarted());
        assertEquals("", inject(SettingWriter.class).getSetting().getAccessCode());
    }

    @Test
    public void laterUseOpensTheMainScreenOnlyForTheRightCode() {
        // checkValidCode leaves 1234 as the stored code, as the last test's assertions show, so
        // the screen opens in its later-use mode.
        inject(SettingWriter.class).checkValidCode("1234");
        AccessCodeView screen = openAccessCode();
        EditText field = view(screen, R.id.editText1);

        enter(screen, "4321");
        assertEquals("Wrong Code", title(latestAlert()));
        assertEquals("", field.getText().toString());
        assertNull(nextStarted());

        // the person's tap on the field gives it the focus (Robolectric keeps its own record of it)
        shadowOf(screen).setCurrentFocus(field);
        // Cancel is checked on a partly typed code and must clear it.
        field.setText("12");
        click(screen, R.id.cancelBtn);
        assertEquals("", field.getText().toString());

        enter(screen, "1234");
        Intent main = nextStarted();
        assertEquals(MainScreenActivity.class.getName(), main.getComponent().getClassName());
        // After the right code the access screen finishes itself, so going back does not return to
        // it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeNewCodeNeedsTheRightOldCode() {
        SettingWriter settings = inject(SettingWriter.class);
        settings.checkValidCode("1234");

        // A wrong old code returns false and leaves the stored code unchanged; the right one
        // returns true and replaces it.
        assertFalse(settings.changeNewCode("0000", "5555"));
        assertEquals("1234", settings.getSetting().getAccessCode());

        assertTrue(settings.changeNewCode("1234", "5555"));
        assertEquals("5555", settings.getSetting().getAccessCode());
    }
}
