package com.app.lokmatepaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app, such as the ad network, kept in one preferences file.
 */
public class PreferencesManager {
    private static final String PREFERENCES_NAME = "newspaper_preferences";
    private SharedPreferences mPreferences;

    public PreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when there is none.
     */
    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
