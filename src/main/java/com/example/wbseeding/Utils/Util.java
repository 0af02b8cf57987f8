package com.example.wbseeding.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import timber.log.Timber;

public class Util {

    private static final String TAG = "Util";
    private static final SecureRandom random = new SecureRandom();

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The installed versionCode as text, e.g. "12".
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(TAG + " getVersionCode " + e.getMessage());
            return "0";
        }
    }

    public static String getTodayDateAndTime() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Compares two versions written "V n". True when current is at least latest, so no update
     * is needed.
     */
    public static boolean compareVersion(String current, String latest) {
        return versionNumber(current) >= versionNumber(latest);
    }

    private static int versionNumber(String version) {
        return Integer.parseInt(version.replace("V", "").trim());
    }

    /**
     * A random four-digit number, one part of a request's reference number.
     */
    public static int getRandomNo() {
        return 1000 + random.nextInt(9000);
    }

    /**
     * Zips the files that exist among the given paths, each entry named by its file name.
     */
    public static void zip(String[] files, String zipPath) {
        try {
            zip(files, new FileOutputStream(zipPath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The same zip, written through the cipher.
     */
    public static void zip(String[] files, String zipPath, Cipher cipher) {
        try {
            zip(files, new CipherOutputStream(new FileOutputStream(zipPath), cipher));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void zip(String[] files, OutputStream out) throws IOException {
        ZipOutputStream zipOut = new ZipOutputStream(out);
        int entries = 0;
        byte[] buffer = new byte[4096];
        for (String path : files) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            zipOut.putNextEntry(new ZipEntry(file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, read);
                }
            }
            zipOut.closeEntry();
            entries++;
        }
        if (entries == 0) {
            // ZipOutputStream refuses an archive without entries: write the empty archive, which
            // is only the end of central directory record.
            out.write(new byte[]{0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            out.close();
        } else {
            zipOut.close();
        }
    }
}
