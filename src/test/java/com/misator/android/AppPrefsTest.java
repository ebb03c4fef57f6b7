/*
 * Tests that AppPrefs keeps two separate stores: storeString and readString work on the encrypted
 * one, saveString and getString on the default preferences. A key written through one pair never
 * reads back through the other. A pass key set to null reads as logged out.
 */
package com.misator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.misator.android.database.cipher.ConfigDbManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppPrefsTest extends AppTest {

    @Before
    public void initStores() {
        Context context = RuntimeEnvironment.getApplication();
        // AppPrefs is initialised again with this test's application and a new ConfigDbManager, so
        // its stores belong to the app that Robolectric created for this test.
        AppPrefs.init(context, new ConfigDbManager(context));
    }

    @Test
    public void readAndStoreUseTheEncryptedStoreGetAndSaveTheDefaultPreferences() {
        AppPrefs.storeString("remember_me_username", "ann@example.com");
        AppPrefs.storeBoolean("no_record", true);
        // setInt and setPassKey are only read back through their own getters; neither is checked
        // against either store.
        AppPrefs.setInt("last_position", 3);
        AppPrefs.setPassKey("key-1");
        AppPrefs.saveString("last_channel_id", "g1");
        AppPrefs.saveBoolean("auto_play_audio", false);

        assertEquals("ann@example.com", AppPrefs.readString("remember_me_username", ""));
        assertTrue(AppPrefs.readBoolean("no_record", false));
        assertEquals(3, AppPrefs.getInt("last_position", 0));
        assertEquals("key-1", AppPrefs.getPassKey());
        assertEquals("g1", AppPrefs.getString("last_channel_id", null));
        assertFalse(AppPrefs.getBoolean("auto_play_audio", true));

        // what one store holds the other doesn't read
        assertEquals("", AppPrefs.getString("remember_me_username", ""));
        // Each cross read passes a default that differs from the written value, so getting the
        // default back shows that the key is absent from that store.
        assertFalse(AppPrefs.getBoolean("no_record", false));
        assertNull(AppPrefs.readString("last_channel_id", null));
        assertTrue(AppPrefs.readBoolean("auto_play_audio", true));
    }

    @Test
    public void clearedPassKeyReadsAsLoggedOut() {
        AppPrefs.setPassKey("key-1");
        // A null set right after a value clears it, and the getter then returns null, the
        // logged-out state.
        AppPrefs.setPassKey(null);
        assertNull(AppPrefs.getPassKey());
    }
}
