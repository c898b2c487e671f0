/*
 * Checks the AndroidConfig that a built AccessCodeView receives: the values loaded for the profile
 * android, and that changeConfig reloads them and tells its listeners.
 */
package com.torlenex.smartec.android;

import com.torlenex.smartec.android.client.page.AccessCodeView;
import com.torlenex.smartec.android.client.system.config.AndroidConfig;
import com.torlenex.smartec.android.client.util.lang.f1;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The settings file of the profile "android". */
public class ConfigTest extends AppTest {

    @Test
    public void theInjectedConfigHoldsTheShippedSettings() {
        // The config is taken from a built screen's field, so it is the instance that injection
        // supplies to screens.
        AndroidConfig config = Robolectric.buildActivity(AccessCodeView.class).setup().get().config;
        assertFalse(config.showSwitchProfileSpinner);
        assertEquals(Long.valueOf(13), config.version);
        assertEquals("android", config.test1Token);
        assertTrue(config.doLogging);

        final AndroidConfig[] told = {null};
        // The listener stores the value it is told; the cast gives the lambda the type
        // f1<AndroidConfig>.
        config.addListener((f1<AndroidConfig>) value -> told[0] = value);
        // The fields are overwritten by hand so that a reload shows. Version stays 0 after an
        // unknown profile, so nothing is loaded for it.
        config.version = 0L;
        config.doLogging = false;
        config.changeConfig("no-such-profile");
        assertEquals(Long.valueOf(0), config.version);

        // Reloading android restores 13 and true and passes this same config object to the
        // listener.
        config.changeConfig("android");
        assertEquals(Long.valueOf(13), config.version);
        assertTrue(config.doLogging);
        assertSame(config, told[0]);
    }
}
