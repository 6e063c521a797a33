/*
 * Pins down the Preferences contract: it shares Android's default preference store, keeps profiles
 * as JSON strings keyed by name and parses them back, creates a cache root folder, appends
 * timestamped entries to a per-day log file and replaces whole files on write.
 */
package de.blinkt.openvpn.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.blinkt.openvpn.VpnProfile;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * The Robolectric application whose default preferences every test reads and writes.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultPreferencesAreAndroidsDefaultStore() {
        // commit writes synchronously, so the value is in place before the read through
        // Preferences, which proves both calls reach one store.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("k", "v").commit();
        assertEquals("v", Preferences.getDefaultSharedPreferences(context).getString("k", null));
    }

    @Test
    public void profilesAreSavedAndReadBack() {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(context);
        for (String n : new String[] {"a", "b"})
            Preferences.setVpnProfile(prefs, n, "{\"mName\":\"" + n + "\",\"mServerName\":\"" + n + ".vpn\"}");
        for (String n : new String[] {"a", "b"}) {
            VpnProfile p = Preferences.getVpnProfile(prefs, n);
            assertEquals(n, p.mName);
            assertEquals(n + ".vpn", p.mServerName);
        }
    }

    @Test
    public void missingOrEmptyProfileIsNull() {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(context);
        // An empty stored string counts as no profile, just like a name that was never stored.
        Preferences.setVpnProfile(prefs, "empty", "");
        assertNull(Preferences.getVpnProfile(prefs, "empty"));
        assertNull(Preferences.getVpnProfile(prefs, "never"));
    }

    @Test
    public void rootFolderIsCreated() {
        String root = Preferences.getRootFolder();
        assertTrue(root.endsWith("/Android/data/com.indodev.newmastervpn/cache/"));
        assertTrue(new File(root).isDirectory());
    }

    @Test
    public void logEntriesAreAppendedToTheDaysFile() throws Exception {
        Preferences.writeLogOnSD("one");
        Preferences.writeLogOnSD("two");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String log = Files.readString(new File(Preferences.getRootFolder(), "API-LOGS/" + day + ".txt").toPath());
        // matches needs the whole file to fit, so each entry must be a two-digit day, three-letter
        // upper-case month, four-digit year and hour:minute, then the message and a blank line,
        // and no other entry may be present.
        assertTrue(log, log.matches("\\d\\d [A-Z]{3} \\d{4} \\d\\d:\\d\\d: one\n\n\\d\\d [A-Z]{3} \\d{4} \\d\\d:\\d\\d: two\n\n"));
    }

    @Test
    public void writeReplacesContentOrFails() throws Exception {
        File f = new File(Preferences.getRootFolder(), "w.txt");
        // Writing a shorter body over a longer one checks truncation: without it the file would
        // read "shortr body".
        assertTrue(Preferences.write(f.getPath(), "longer body"));
        assertTrue(Preferences.write(f.getPath(), "short"));
        assertEquals("short", Files.readString(f.toPath()));
        // The none subfolder does not exist, so write must report failure with false rather than
        // create it.
        assertFalse(Preferences.write(new File(f.getParent(), "none/w.txt").getPath(), "x"));
    }
}
