package com.evvavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The game language: one stored setting (key GameDefaultLanguage) that the activities listen to
 * and apply to their resources.
 */
public class LanguageUtil {
    public static final String LANGUAGE_SP_NAME = "GameLanguage";
    public static final String LANGUAGE_KEY = "GameDefaultLanguage";

    public static SharedPreferences getLanguageSP(Context context) {
        return context.getSharedPreferences(LANGUAGE_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored language, or the system's while none is stored.
     */
    public static Locale getDefaultLanguage(Context context) {
        String tag = getLanguageSP(context).getString(LANGUAGE_KEY, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /**
     * Stores the language; the registered listeners apply it.
     */
    public static void changeGameLanguage(Activity activity, Locale locale) {
        getLanguageSP(activity).edit().putString(LANGUAGE_KEY, locale.toLanguageTag()).apply();
    }

    public static void updateConfiguration(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * A context whose resources use the given language.
     */
    public static Context attachBaseContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
