/*
 * Runs once per process at startup, before any activity: stores the application context
 * statically, forces the light theme, applies the saved interface language and starts the mobile
 * ads SDK.
 */
package com.rensavex.pdf.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.android.gms.ads.MobileAds;

import app.listeners.AdInitLogger;

public final class Application extends android.app.Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferences sharedPreferences = getSharedPreferences("Languages", MODE_PRIVATE);
        // With no saved "languageCode" in the "Languages" preferences, the tag falls back to "en".
        LocaleListCompat locale = LocaleListCompat.forLanguageTags(sharedPreferences.getString("languageCode", "en"));
        AppCompatDelegate.setApplicationLocales(locale);
        MobileAds.initialize(this, new AdInitLogger());
    }
}
