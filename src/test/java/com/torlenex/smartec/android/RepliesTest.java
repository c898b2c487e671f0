/*
 * Feeds texts to the app as received-SMS broadcasts and checks how SmsReceiver treats them. Known
 * OK replies post a success notification. A panel reply not among those opens an Inquire response
 * alert. Texts such as Hello ARM or a bare PXX leave no alert and no notification. An
 * AccessCodeView is set up before each test.
 */
package com.torlenex.smartec.android;

import com.torlenex.smartec.android.client.page.AccessCodeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The panel's replies, as SmsReceiver reads them. */
public class RepliesTest extends AppTest {

    @Before
    public void openAScreen() {
        Robolectric.buildActivity(AccessCodeView.class).setup();
    }

    @Test
    public void eachMethodCodePostsItsSuccess() {
        // Each reply pairs with the title at the same index, and the notification reads that title
        // plus " Successfully". Since each title ends in a space, PXXSARM OK gives "Arm
        // Successfully" with two spaces.
        String[] replies = {"PXXSPWD OK", "PXXSRES OK", "PXAXDIS OK", "PXXSARM OK", "PXXSHOM OK",
                "PXAXALE OK", "PXXSPAN OK"};
        String[] titles = {"Init setting ", "Reset setting ", "Disarm ", "Arm ", "Home ", "Alert ", "Panic "};
        for (int i = 0; i < replies.length; i++) {
            receiveSms(replies[i]);
            assertEquals(titles[i] + " Successfully", notificationTitle());
        }
        assertNull(latestAlert());
    }

    @Test
    public void anyOtherReplyIsShownAsTheInquireResponse() {
        // The whole reply follows "Gsm reply :" and a line break, and no notification is posted.
        receiveSms("PXAXSTATUS ARMED");
        assertEquals("Inquire response", title(latestAlert()));
        assertEquals("Gsm reply :\nPXAXSTATUS ARMED", shadowOf(latestAlert()).getMessage());
        assertNull(notificationTitle());
    }

    @Test
    public void textsNotFromThePanelAreIgnored() {
        receiveSms("Hello ARM");
        receiveSms("PXX");
        assertNull(latestAlert());
        assertNull(notificationTitle());
    }
}
