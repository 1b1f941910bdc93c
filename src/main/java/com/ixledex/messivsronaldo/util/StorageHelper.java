/*
 * Wraps app storage: static helpers read and write text files, and an instance keeps boolean flags
 * in a private SharedPreferences file. writeFile places files under the app's internal files
 * directory, but readFile opens its argument as a path, so reading back a written file needs the
 * full path, not the bare name.
 */
package com.ixledex.messivsronaldo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StorageHelper {
    private Context context;
    private SharedPreferences preferences;

    public StorageHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("RashiFolPref", Context.MODE_PRIVATE);
    }

    public static String readStream(InputStream is) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        StringBuilder total = new StringBuilder();
        // readLine drops line terminators, so "a\nb" comes back as "ab".
        for (String line; (line = r.readLine()) != null; ) {
            total.append(line);
        }
        // Closing the reader also closes the caller's stream.
        r.close();
        return total.toString();
    }

    public static void writeFile(Context context, String string, String filename, boolean append) {
        // A null context makes the call do nothing, silently.
        if (context != null) {
            try {
                File file = new File(context.getFilesDir(), filename);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // append false truncates existing content.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, append));
                try {
                    writer.write(string);
                } finally {
                    writer.close();
                }
                // Asks the media scanner to index the file; with null callbacks, completion is not
                // reported.
                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
                Log.e("file", "file write successfull");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("file", "Unable to write to the " + filename + " file.");
            }
        }
    }

    public static String readFile(String filename) throws IOException {
        File file = new File(filename);
        FileInputStream stream = new FileInputStream(file);
        String jsonStr;
        try {
            jsonStr = readStream(stream);
        } finally {
            stream.close();
        }
        return jsonStr;
    }

    // -------------------------- Start Boolean Value Storage - -------------------------------
    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit stores synchronously, blocking until written; its result is ignored.
        editor.commit();
    }

    public boolean getBoolean(String key) {
        // Keys never set read as true, so flags default to on.
        return preferences.getBoolean(key, true);
    }

}
