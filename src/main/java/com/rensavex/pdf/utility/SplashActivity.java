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

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.banner.ConsentManager;
import ads.banner.UpdateSession;

import app.listeners.SplashAdCallback2;
import app.listeners.SplashLaunchRunnable;

import consent.ConsentErrorListener;

import fa.j_2;
import fa.m_2;

import java.util.Locale;
import java.util.concurrent.Executor;

import o6.f0_2;
import o6.h1_2;
import o6.n1;
import o6.o1_2;

import y6.l_2;

public class SplashActivity extends AppCompatActivity {

    public static i5.a_2 appState;
    public FirebaseAnalytics firebaseAnalytics;
    public fa.e_2 remoteConfig;

    /**
     * Runs at construction, before onCreate. The settings are handed to the remote config's
     * executor rather than applied inline.
     */
    public SplashActivity() {
        r8.e_2 firebaseApp = r8.e_2.b();
        firebaseApp.a();
        this.remoteConfig = ((m_2) firebaseApp.d.a(m_2.class)).c();
        j_2.a_2 builder = new j_2.a_2();
        builder.a = 1000L;
        j_2 firebaseRemoteConfigSettings = new j_2(builder);
        fa.e_2 remoteConfig = this.remoteConfig;
        Executor executor = remoteConfig.b;
        // Apply the settings on the remote config's executor
        l_2.c(new fa.a_2(remoteConfig, firebaseRemoteConfigSettings), executor);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // 1 is MODE_NIGHT_NO, the same mode Application sets.
        AppCompatDelegate.setDefaultNightMode(1);
        String languageCode = Locale.getDefault().getLanguage();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = false;
        // getActiveNetwork only exists from API 23, so older devices scan every network instead.
        // Only Wi-Fi or cellular transports count, so a device on ethernet or VPN alone takes the
        // offline path.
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
            isNetworkAvailable = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));

        }
        Log.d("networkCheck", "onCreate: "+isNetworkAvailable);
        if (isNetworkAvailable) {
            Log.d("networkCheck", "onCreate: isNetworkAvailable ");
            ConsentManager consentManager = new ConsentManager(this);
            p8.a_2.a_3 consentDebugSettingsBuilder = new p8.a_2.a_3(consentManager.activity);
            // Both debug values go into every consent request built here.
            consentDebugSettingsBuilder.c = 1;
            consentDebugSettingsBuilder.a.add("E34D7323907F287002E5FECC7844B1D");
            p8.a_2 debugSettings = consentDebugSettingsBuilder.a();
            p8.e_2.a_2 paramsBuilder = new p8.e_2.a_2();
            paramsBuilder.a = debugSettings;
            consentManager.requestParameters = new p8.e_2(paramsBuilder);
            // Clear any stored consent state before requesting a fresh update
            h1_2 storedInformation = consentManager.consentInfo;
            storedInformation.c.c.set(null);
            o6.h_2 consentStore = storedInformation.a;
            f0_2.b(consentStore.a, consentStore.c);
            consentStore.c.clear();
            consentStore.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
            // e is only written while holding d, here when resetting and again before the new
            // request.
            synchronized (storedInformation.d) {
                storedInformation.e = false;
            }
            SplashAdCallback2 splashAdCallback2 = new SplashAdCallback2(this);
            h1_2 consentInformation = consentManager.consentInfo;
            Activity activity = consentManager.activity;
            p8.e_2 consentRequestParameters = consentManager.requestParameters;
            UpdateSession updateSession = new UpdateSession(consentManager, splashAdCallback2);
            ConsentErrorListener consentErrorListener = new ConsentErrorListener();
            synchronized (consentInformation.d) {
                consentInformation.e = true;
            }
            o1_2 loader = consentInformation.b;
            // The update runs on the loader's executor, so the check below sees the state from
            // before this request finishes.
            loader.c.execute(new n1(loader, activity, consentRequestParameters, updateSession, consentErrorListener));
            if (consentManager.consentInfo.a()) {
                // getAndSet lets only the first caller that finds the flag clear trigger
                // onAdResult. Any later call only logs.
                if (consentManager.isRequesting.getAndSet(true)) {
                    Log.d("dsafgdfgdf", "badCall");
                } else {
                    Log.d("dsafgdfgdf", "goodCall");
                    splashAdCallback2.onAdResult(Boolean.TRUE);
                }
            }
        }else {
            Log.d("networkCheck", "onCreate: !isNetworkAvailable ");
            // The no-argument Handler posts to the main looper of this thread. Without network,
            // launch is just delayed by 4000 ms and no consent is requested.
            new Handler().postDelayed(new SplashLaunchRunnable(this), 4000);
        }
    }

}
