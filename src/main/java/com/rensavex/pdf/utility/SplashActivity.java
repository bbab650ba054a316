/*
 * Launch screen that decides how the app proceeds. It first checks for a Wi-Fi or cellular
 * connection. When online, it builds consent request parameters, clears stored consent and starts
 * an asynchronous consent update. The update's success and error handlers share one
 * SplashAdCallback2, which is also invoked directly if ads may already be requested. When offline,
 * it waits four seconds and runs SplashLaunchRunnable instead. Remote Config settings are applied
 * in the constructor, before onCreate.
 */
package com.rensavex.pdf.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.banner.ConsentManager;
import ads.banner.UpdateSession;

import app.listeners.SplashAdCallback2;
import app.listeners.SplashLaunchRunnable;

import consent.ConsentErrorListener;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so one ad is shared across instances and outlives the activity; nothing in this
     * class assigns it.
     */
    public static InterstitialAd interstitialAd;
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseRemoteConfig remoteConfig;

    public SplashActivity() {
        // FirebaseApp.getInstance throws IllegalStateException when the default app is not
        // initialized, so creating this activity depends on Firebase being set up first.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // The value is in seconds: 1000 s is about 16.7 minutes per fetch.
        builder.setFetchTimeoutInSeconds(1000L);
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = builder.build();
        // Apply the settings on the remote config's executor
        remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The same mode Application sets.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        String languageCode = Locale.getDefault().getLanguage();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        // getActiveNetwork exists only from API 23, so older devices scan every network and stop
        // at the first Wi-Fi or cellular one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities netCap = connectivityManager.getNetworkCapabilities(network);
                if (netCap != null && (netCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || netCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    isNetworkAvailable = true;
                    break;
                }
            }
        } else {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // With no active network the capabilities are null and the result is false; a network
            // carrying only other transports, such as Ethernet, also counts as offline.
            isNetworkAvailable = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));

        }
        Log.d("networkCheck", "onCreate: "+isNetworkAvailable);
        if (isNetworkAvailable) {
            Log.d("networkCheck", "onCreate: isNetworkAvailable ");
            ConsentManager consentManager = new ConsentManager(this);
            ConsentDebugSettings.Builder consentDebugSettingsBuilder = new ConsentDebugSettings.Builder(consentManager.activity);
            consentDebugSettingsBuilder.setDebugGeography(1);
            consentDebugSettingsBuilder.addTestDeviceHashedId("E34D7323907F287002E5FECC7844B1D");
            ConsentDebugSettings debugSettings = consentDebugSettingsBuilder.build();
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.setConsentDebugSettings(debugSettings);
            // The parameters are stored on consentManager and read back just below for the update
            // request.
            consentManager.requestParameters = paramsBuilder.build();
            // Clear any stored consent state before requesting a fresh update
            ConsentInformation storedInformation = consentManager.consentInfo;
            storedInformation.reset();
            // One callback instance is handed to the success handler, the error handler and the
            // direct call below, so each path reports to the same object.
            SplashAdCallback2 splashAdCallback2 = new SplashAdCallback2(this);
            ConsentInformation consentInformation = consentManager.consentInfo;
            Activity activity = consentManager.activity;
            ConsentRequestParameters consentRequestParameters = consentManager.requestParameters;
            UpdateSession updateSession = new UpdateSession(consentManager, splashAdCallback2);
            ConsentErrorListener consentErrorListener = new ConsentErrorListener(consentManager, splashAdCallback2);
            // The update runs asynchronously, so the check below sees the state from before this
            // request finishes.
            consentInformation.requestConsentInfoUpdate(activity, consentRequestParameters, updateSession, consentErrorListener);
            // When this is false, nothing more happens in onCreate; only the handlers passed to
            // the update can continue.
            if (consentManager.consentInfo.canRequestAds()) {
                // getAndSet lets only the first caller that finds the flag clear trigger
                // invoke. Any later call only logs.
                if (consentManager.isRequesting.getAndSet(true)) {
                    Log.d("dsafgdfgdf", "badCall");
                } else {
                    Log.d("dsafgdfgdf", "goodCall");
                    splashAdCallback2.invoke(Boolean.TRUE);
                }
            }
        }else {
            Log.d("networkCheck", "onCreate: !isNetworkAvailable ");
            // The Handler binds to the main thread's looper since onCreate runs there; after 4000
            // ms, 4 seconds, SplashLaunchRunnable runs with this activity and no consent or ad
            // code is touched.
            new Handler().postDelayed(new SplashLaunchRunnable(this), 4000);
        }
    }

}
