/*
 * Starts the app's logging: on start it plants one Timber tree that writes each message as a
 * timestamped line in a file for the current date. Each message opens, appends to and closes that
 * file on the thread that logged it.
 */
package com.example.wbseeding;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Plants the Timber tree that keeps the day's log file, which the settings screen uploads:
 * <external storage>/com.example.wbpdsauaseedapp/Log/dd-MM-yyyy.txt.
 */
public class WbSeedingApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Timber's trees belong to the whole process, so planting only when none exists stops each
        // message being written twice if onCreate runs again in the same process.
        if (Timber.treeCount() == 0) {
            Timber.plant(new FileLogTree());
        }
    }

    static class FileLogTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Date now = new Date();
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "com.example.wbpdsauaseedapp" + File.separator + "Log");
            // The result is ignored; if the folder can't be made, FileWriter throws and the catch
            // below handles it.
            directory.mkdirs();
            File logFile = new File(directory, new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(now) + ".txt");
            // Append mode adds one line per message, and the name comes from the same timestamp,
            // so a message logged after midnight starts the next day's file.
            try (FileWriter writer = new FileWriter(logFile, true)) {
                // Writes time, the numeric Log priority (for example 6 for ERROR) and the message;
                // the tag and throwable are dropped.
                writer.write(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(now)
                        + " " + priority + " " + message + "\n");
            } catch (IOException e) {
                // Reports to Logcat directly, because logging through Timber here would call this
                // same tree again.
                Log.e("FileLogTree", "log not written: " + e.getMessage());
            }
        }
    }
}
