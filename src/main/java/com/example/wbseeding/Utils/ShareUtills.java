package com.example.wbseeding.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.wbseeding.api.ServiceGenerator;

/**
 * The app's stored values, all in one SharedPreferences file.
 */
public class ShareUtills {

    private static ShareUtills INSTANCE;
    private final SharedPreferences preferences;

    private ShareUtills(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("wbseeding", Context.MODE_PRIVATE);
    }

    public static synchronized ShareUtills getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ShareUtills(context);
        }
        return INSTANCE;
    }

    /**
     * Returns null for a key never saved, except the two server URLs, which start as the app's
     * base URL until a patch points them elsewhere.
     */
    public String getData(String key) {
        if (key.equals("remoteurl") || key.equals("uploadURL")) {
            return preferences.getString(key, ServiceGenerator.CALLIPPUS_BASE_URL);
        }
        return preferences.getString(key, null);
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveLongData(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
