/*
 * Exercises the tabbed MainScreenActivity: its three tab headers and highlight, the check that
 * sends the user back to Setup when a required premises field is missing, the info pop-ups, and
 * the premises list screen reached from Setup. Pages are reached through the tab host, whose
 * context is the main activity. Other screens are built by hand from the intent that Setup
 * started, because Robolectric records started activities instead of launching them. The main
 * screen is paused before such a screen and resumed after it, so Setup shows the premises then
 * current. The last test calls getProfile with nothing set up, showing what a first run creates.
 */
package com.torlenex.smartec.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.torlenex.smartec.android.client.dao.CurrentProfile;
import com.torlenex.smartec.android.client.dao.ProfileReader;
import com.torlenex.smartec.android.client.domain.Premises;
import com.torlenex.smartec.android.client.page.ChangePremisesView;
import com.torlenex.smartec.android.client.page.MainScreenActivity;
import com.torlenex.smartec.android.client.page.SetupView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabbed main screen, the pages' headers and the premises screen. */
public class MainScreenTest extends AppTest {

    /**
     * zonebar_selected marks the chosen tab and zonebar the others, told apart by the resource
     * each background was created from.
     */
    private static int background(TabHost tabs, int tab) {
        return shadowOf(tabs.getTabWidget().getChildAt(tab).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the label inside the tab's own indicator view.
     */
    private static String tabTitle(TabHost tabs, int tab) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void threeTabsAndTheChosenOneHighlighted() {
        setUpPremises();
        MainScreenActivity main = openMainScreen().get();
        TabHost tabs = main.getTabHost();

        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("Setup", tabTitle(tabs, 0));
        assertEquals("System Control", tabTitle(tabs, 1));
        assertEquals("Inquire", tabTitle(tabs, 2));
        // Tab 1 uses the icon_system2 drawable.
        assertEquals(R.drawable.icon_system2, shadowOf(((android.widget.ImageView) tabs.getTabWidget()
                .getChildTabViewAt(1).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.zonebar_selected, background(tabs, 0));

        // Moving to Inquire shifts the highlight from tab 0 to tab 2, and with a complete premises
        // no alert is raised.
        tabs.setCurrentTab(2);
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(R.drawable.zonebar, background(tabs, 0));
        assertEquals(R.drawable.zonebar_selected, background(tabs, 2));
        assertNull(latestAlert());
    }

    @Test
    public void leavingSetupWithARequiredFieldMissingReturnsToSetup() {
        String[] missing = {"password", "country", "panel phone", "phones"};
        String[] messages = {app().getString(R.string.please_input_the_gsm_smart_control_security_password),
                app().getString(R.string.please_select_the_gsm_smart_control_country),
                app().getString(R.string.please_input_the_gsm_smart_control_phone_number),
                "Must enter at least one phone number"};
        // Each round blanks one field of the stored premises while the screen is on tab 1, then
        // moves to tab 2. The move raises Required field missing with that field's message and
        // leaves tab 0 current and highlighted.
        for (int i = 0; i < missing.length; i++) {
            String field = missing[i];
            setUpPremises();
            TabHost tabs = openMainScreen().get().getTabHost();
            tabs.setCurrentTab(1);
            assertEquals(1, tabs.getCurrentTab());

            CurrentProfile current = inject(CurrentProfile.class);
            Premises p = current.getProfile(app());
            if (field.equals("password")) p.setPassword("");
            if (field.equals("country")) p.setCountry("");
            if (field.equals("panel phone")) p.setPhoneNo("");
            if (field.equals("phones")) p.setPhone1("");
            current.updatePremises(p, app());
            tabs.setCurrentTab(2);
            // Runs the main looper's pending work before the checks.
            idle();

            AlertDialog alert = latestAlert();
            // The field name is passed as the assertion message, so a failure names the round.
            assertEquals(field, "Required field missing", title(alert));
            assertEquals(field, messages[i], shadowOf(alert).getMessage());
            assertEquals(field, 0, tabs.getCurrentTab());
            assertEquals(R.drawable.zonebar_selected, background(tabs, 0));
            assertEquals(R.drawable.zonebar, background(tabs, 2));
            alert.dismiss();
        }
    }

    @Test
    public void infoButtonShowsThePageTipUntilTapped() {
        setUpPremises();
        TabHost tabs = openMainScreen().get().getTabHost();
        int[] pages = {0, 1, 2};
        String[] tips = {app().getString(R.string.setup_tip_text),
                app().getString(R.string.system_control_tip_text),
                app().getString(R.string.inquire_about_info)};
        // The tip shown belongs to the current page, and tapping the tip's text closes the pop-up.
        for (int page : pages) {
            tabs.setCurrentTab(page);
            MainScreenActivity main = (MainScreenActivity) tabs.getContext();
            click(main.getCurrentActivity(), R.id.infoBtn);

            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The pop-up's content is a group whose first child is the tip text.
            View content = ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
            assertEquals(tips[page], ((TextView) content).getText().toString());
            content.performClick();
            assertFalse(popup.isShowing());
        }
    }

    /**
     * Clicking premisesBtn only records an intent, and the premises screen is built from that same
     * intent.
     */
    private static ChangePremisesView openPremisesFrom(SetupView setup) {
        click(setup, R.id.premisesBtn);
        Intent intent = nextStarted();
        return Robolectric.buildActivity(ChangePremisesView.class, intent).setup().get();
    }

    /**
     * Collects the names the list's adapter holds, in order; each item is a String.
     */
    private static List<String> listed(ChangePremisesView screen) {
        ListView list = view(screen, R.id.premisesList);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /**
     * Pausing and resuming the main screen stands for coming back to it. As an ActivityGroup, it
     * passes these steps on to its current page.
     */
    private static void backTo(ActivityController<MainScreenActivity> main) {
        main.pause().resume();
    }

    private static String text(SetupView setup, int id) {
        return ((TextView) view(setup, id)).getText().toString();
    }

    @Test
    public void premisesAreAddedChosenAndRemoved() {
        setUpPremises();
        ActivityController<MainScreenActivity> main = openMainScreen();
        SetupView setup = (SetupView) main.get().getCurrentActivity();
        assertEquals("Primary Premises", text(setup, R.id.PrimaryPremisesTextView));
        // The main screen is paused before leaving it; main.resume later makes Setup show the
        // premises chosen in between.
        main.pause();

        ChangePremisesView screen = openPremisesFrom(setup);
        click(screen, R.id.addBtn);
        // An empty name is refused with an alert, and nothing is added until a name is typed.
        assertEquals("Premises name missing", title(latestAlert()));
        ((EditText) view(screen, R.id.newPremisesName)).setText("Office");
        click(screen, R.id.addBtn);
        assertEquals(List.of("Primary Premises", "Office"), listed(screen));

        ListView list = view(screen, R.id.premisesList);
        // Clicking a row makes that premises current and finishes the screen. A new premises shows
        // an empty panel phone and password and the placeholder names #1 to #8.
        list.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        main.resume();
        assertEquals("Office", text(setup, R.id.PrimaryPremisesTextView));
        assertEquals("", text(setup, R.id.EditText2));
        assertEquals("", text(setup, R.id.EditText3));
        assertEquals("#1", text(setup, R.id.EditText21));
        assertEquals("#8", text(setup, R.id.EditText28));

        main.pause();
        screen = openPremisesFrom(setup);
        ((ListView) view(screen, R.id.premisesList)).performItemClick(null, 0, 0);
        main.resume();
        assertEquals("Primary Premises", text(setup, R.id.PrimaryPremisesTextView));
        assertEquals("13800000000", text(setup, R.id.EditText2));
        assertEquals("111", text(setup, R.id.EditText4));

        screen = openPremisesFrom(setup);
        list = view(screen, R.id.premisesList);
        // A long click on the primary premises (row 0) removes nothing, so two remain. A long
        // click on row 1 removes Office from both the list and the database.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(2, inject(ProfileReader.class).getAllPremises().size());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(List.of("Primary Premises"), listed(screen));
        assertEquals(1, inject(ProfileReader.class).getAllPremises().size());
    }

    @Test
    public void removingTheCurrentPremisesMakesThePrimaryCurrent() {
        setUpPremises();
        ActivityController<MainScreenActivity> main = openMainScreen();
        SetupView setup = (SetupView) main.get().getCurrentActivity();
        ChangePremisesView screen = openPremisesFrom(setup);
        ((EditText) view(screen, R.id.newPremisesName)).setText("Office");
        click(screen, R.id.addBtn);
        ListView list = view(screen, R.id.premisesList);
        list.performItemClick(null, 1, 1);

        screen = openPremisesFrom(setup);
        list = view(screen, R.id.premisesList);
        // Office is current here, and removing it makes the primary premises current again.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        CurrentProfile current = inject(CurrentProfile.class);
        assertEquals("Primary Premises", current.getProfile(app()).getProfileName());

        backTo(main);
        assertEquals(1, inject(ProfileReader.class).getAllPremises().size());
    }

    @Test
    public void firstRunCreatesThePrimaryPremisesWithPlaceholderNames() {
        // Asking for the current profile with nothing set up creates the primary premises. The
        // reader returns the same row by id, with placeholder phone names #1 to #8.
        Premises p = inject(CurrentProfile.class).getProfile(app());
        assertEquals("Primary Premises", p.getProfileName());
        Premises read = inject(ProfileReader.class).getPrimaryPremises();
        assertEquals(p.getId(), read.getId());
        assertEquals("#1", read.getPhone1Name());
        assertEquals("#8", read.getPhone8Name());

        // A renamed phone is written by updatePremises and read back through ProfileReader.
        read.setPhone1Name("Mum");
        inject(CurrentProfile.class).updatePremises(read, app());
        assertEquals("Mum", inject(ProfileReader.class).getPrimaryPremises().getPhone1Name());
    }
}
