/*
 * Stores VPN profiles as JSON strings in Android shared preferences opened in multi-process mode
 * and reads them back into VpnProfile objects with Gson. It also writes text logs under a cache
 * folder on external storage, which getRootFolder creates on demand before writeLogOnSD adds its
 * per-day log subfolder.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Preferences {

    static SharedPreferences getSharedPreferencesMulti(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // This name matches the file Android uses for default preferences, so both views share one
        // store.
        return getSharedPreferencesMulti(context.getPackageName() + "_preferences", context);
    }

    public static void setVpnProfile(SharedPreferences mPrefs, String profileName, String profile_item) {
        // commit writes synchronously and its result is ignored; the value should be profile JSON,
        // since getVpnProfile parses it back.
        mPrefs.edit().putString(profileName, profile_item).commit();
    }

    public static VpnProfile getVpnProfile(SharedPreferences mPrefs, String profileName) {
        Gson gson = new Gson();
        // A missing key falls back to the empty string, so absent and empty stored values both
        // yield null.
        String json = mPrefs.getString(profileName, "");
        if (!json.equalsIgnoreCase("")) {
            return gson.fromJson(json, VpnProfile.class);
        } else {
            return null;
        }

    }

    public static String getRootFolder() {
        String rootpath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.indodev.newmastervpn/cache/";
        File file = new File(rootpath);

        // The mkdirs result is unchecked, so the path is returned even if creation fails.
        if (!file.exists())
            file.mkdirs();

        return rootpath;
    }

    public static void writeLogOnSD(String sBody) {

        SimpleDateFormat formatterLog = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Locale.ENGLISH keeps month abbreviations independent of the device locale, and the later
        // uppercasing turns "Mar" into "MAR".
        SimpleDateFormat times = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);

        try {
            String current_date = formatterLog.format(new Date()).toUpperCase();
            File logFolder = new File(getRootFolder(), "API-LOGS");
            if (!logFolder.exists())
                logFolder.mkdirs();

            // One log file per day, entries are appended
            File log_file = new File(logFolder, current_date + ".txt");

            write(logFolder + "", sBody);

            FileWriter out = new FileWriter(log_file, true);
            // Each entry is timestamp, colon, body, then a blank line separating entries.
            out.append(times.format(new Date()).toUpperCase() + ": " + sBody + "\n\n");
            out.flush();
            out.close();
        } catch (IOException e) {
            // Errors are only printed, so callers never see a failure.
            e.printStackTrace();
        }

    }

    public static Boolean write(String path, String body) {

        File f = new File(path);

        try {

            if (!f.exists())
                f.createNewFile();

            // Without the append flag this truncates, so body replaces any earlier content.
            FileWriter file_writer = new FileWriter(f.getAbsoluteFile());
            BufferedWriter buffered_writer = new BufferedWriter(file_writer);

            buffered_writer.write(body);
            buffered_writer.close();

            Log.d("Suceess", "Sucess");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
}
