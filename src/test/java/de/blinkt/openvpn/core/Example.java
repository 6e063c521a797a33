/*
 * Exercises each Preferences job in order inside Robolectric and prints the results, so the output
 * shows profiles read back, the created cache folder, two log entries in today's file and the
 * outcome of a file write.
 */
package de.blinkt.openvpn.core;

import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's part: calls each job once under Robolectric and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        Preferences.setVpnProfile(prefs, "home", "{\"mName\":\"home\",\"mServerName\":\"vpn.home\"}");
        Preferences.setVpnProfile(prefs, "work", "{\"mName\":\"work\",\"mServerName\":\"vpn.work\"}");
        // The third name was never stored, so its lookup yields null and the line prints
        // "never-saved -> null" instead of dereferencing the profile.
        for (String name : new String[] {"home", "work", "never-saved"}) {
            var p = Preferences.getVpnProfile(prefs, name);
            System.out.println(name + " -> " + (p == null ? null : p.mName + " at " + p.mServerName));
        }
        String root = Preferences.getRootFolder();
        System.out.println("cache folder: " + root);
        Preferences.writeLogOnSD("first entry");
        Preferences.writeLogOnSD("second entry");
        // Builds the log path from the root, the API-LOGS subfolder and today's date in yyyy-MM-dd
        // form, so both entries written above are read from one file.
        File log = new File(root, "API-LOGS/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");
        System.out.print(log + ":\n" + Files.readString(log.toPath()));
        // The root folder ends with a slash, so plain concatenation places note.txt inside it; the
        // printed boolean tells whether the write succeeded.
        System.out.println("write returns " + Preferences.write(root + "note.txt", "hello"));
    }
}
