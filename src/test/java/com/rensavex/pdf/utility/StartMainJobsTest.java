/*
 * Drives the app's start-up, main screen and exit screen under Robolectric, checking which screen
 * each launch path reaches, the analytics lines logged, and the intents started for tools, menu,
 * store, settings, language restart, storage permission and in-app update. Each test builds an
 * activity, lets posted work run through Host.idle, then takes the next started intent from the
 * activity's shadow and hands it to startMain or startExit, so each step must follow the intent
 * the one before it produced. setUp clears the static SplashActivity.interstitialAd before every
 * test. Tests that change Build.VERSION.SDK_INT by reflection set it back to 35 in a finally
 * block, so a failed assertion cannot leave the next test on the wrong level.
 */
package com.rensavex.pdf.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.ump.FormError;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import ads.banner.ConsentManager;
import ads.banner.UpdateStartContinuation;
import ads.banner.UpdateStateListener;
import app.listeners.InterstitialDismissCallback;
import app.listeners.PermissionHelper;
import app.listeners.SplashAdCallback;
import app.listeners.SplashAdCallback2;
import consent.ConsentErrorListener;
import testsupport.Host;
import updates.UpdateInfoListener;

/** Start-up and main screen: splash, tiles, menu, language, Exit, storage permission, update. */
@RunWith(RobolectricTestRunner.class)
public class StartMainJobsTest {
    /**
     * The Robolectric application, fetched again before every test; the tests read its
     * preferences, package manager and app ops through it.
     */
    private android.app.Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The splash keeps its ad in a static field, so it is cleared here to stop one test's ad
        // reaching the next.
        SplashActivity.interstitialAd = null;
    }

    @Test
    public void launcherOfflineOpensMainScreenAfterTheDelay() {
        Host.setOnline(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // Nothing may start after 3900 of idle time, but main must have started once 200 more
        // pass, so the offline delay lies between 3900 and 4100.
        Host.idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Host.idle(200);
        MainActivity main = startMain(shadowOf(splash).getNextStartedActivity());
        // With no network the main screen hides its banner view.
        assertEquals(View.GONE, main.findViewById(R.id.adViewmain).getVisibility());
    }

    @Test
    public void launcherOnlineShowsTheSplashAdThenMainScreenAndChecksForUpdate() {
        Host.setOnline(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Host.idle(100);
        MainActivity main = startMain(shadowOf(splash).getNextStartedActivity());
        // Once the splash ad closes, the static ad is cleared and the splash finishes itself.
        assertNull(SplashActivity.interstitialAd);
        assertTrue(splash.isFinishing());
        // logged needs the whole message to match exactly, so the event name and its parameter
        // text must be reproduced character for character.
        assertTrue(logged("FirebaseAnalytics", "InterstitialSplash_Close InterstitialSplash_Close=SplashActivity"));
        // The "flex" line under tag "abcd" marks that the update check ran; the same check is used
        // in the last test.
        assertTrue(logged("abcd", "flex"));
        // the store is not here: the update check ends without starting anything
        Host.idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void splashUpdateCheckStartsTheChosenFlowAndOffersInstallOnceDownloaded() {
        Host.setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // A fake manager with version code 2 available stands in for the store; passing 1 to
        // UpdateStartContinuation leads to the immediate flow being shown.
        FakeAppUpdateManager forced = new FakeAppUpdateManager(splash);
        forced.setUpdateAvailable(2);
        forced.getAppUpdateInfo().addOnSuccessListener(new UpdateStartContinuation(1, forced, splash, new UpdateStateListener(splash))::invoke);
        Host.idle(0);
        assertTrue(forced.isImmediateFlowVisible());

        // A second fake manager with 0 passed leads instead to the flexible confirmation dialog.
        FakeAppUpdateManager flexible = new FakeAppUpdateManager(splash);
        flexible.setUpdateAvailable(2);
        flexible.getAppUpdateInfo().addOnSuccessListener(new UpdateStartContinuation(0, flexible, splash, new UpdateStateListener(splash))::invoke);
        Host.idle(0);
        assertTrue(flexible.isConfirmationDialogVisible());
        // The fake must go through accept, download start and download complete in that order
        // before the listener sees a finished download.
        flexible.userAcceptsUpdate();
        flexible.downloadStarts();
        flexible.downloadCompletes();
        // Idling lets the state listener post its prompt before the texts are searched for.
        Host.idle(0);
        assertNotNull(Host.find(splash, "New update is ready!", TextView.class));
        assertNotNull(Host.find(splash, "Install", TextView.class));
    }

    @Test
    public void launcherOnlineOpensMainScreenWhenTheAdFailsOrConsentFails() {
        // the host's default network counts as online for the splash, but ads fail to load on it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        Host.idle(100);
        startMain(shadowOf(splash).getNextStartedActivity());
        // When the ad fails to load, main still starts, no ad is kept, and the splash is not
        // finishing at this point.
        assertNull(SplashActivity.interstitialAd);
        assertFalse(splash.isFinishing());

        // a failed consent update still requests the ad once, and the launch goes on
        ConsentManager consentManager = new ConsentManager(splash);
        ConsentErrorListener errorListener = new ConsentErrorListener(consentManager, new SplashAdCallback2(splash));
        // The failure is reported twice on purpose; the single start read next, with an empty
        // queue after it, shows that the repeat does not open main a second time.
        errorListener.onConsentInfoUpdateFailure(new FormError(2, "no network"));
        errorListener.onConsentInfoUpdateFailure(new FormError(2, "no network"));
        Host.idle(100);
        startMain(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void processStartAppliesTheSavedLanguageAndLightMode() {
        // below Android 13 the app applies the saved language itself; from 13 on the system keeps it
        app.getSharedPreferences("Languages", 0).edit().putString("languageCode", "de").commit();
        // SDK 32 takes the path where the app applies the saved "de" code itself on onCreate.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            app.onCreate();
            assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
            // The locale list is emptied again so later tests start from the default language.
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // After onCreate the night mode is forced to light.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void eachToolTileLogsItsEventAndOpensItsScreen() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // The three arrays run in parallel by index: the merge tile opens Mergedpdf with no
        // "showvalue" extra, and the other tiles open ShowPdf with their mode in that extra.
        int[] tiles = {R.id.merge_1, R.id.split_2, R.id.reorder_3, R.id.rotate_4};
        String[] modes = {null, "split", "reorder", "rotate"};
        // The event strings are matched as they stand, including "RotaterClick".
        String[] events = {"MergeClick MergeClick", "SplitClick SplitClick", "ReorderClick ReorderClick", "RotateClick RotaterClick"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(i == 0 ? Mergedpdf.class.getName() : ShowPdf.class.getName(), started.getComponent().getClassName());
            assertEquals(modes[i], started.getStringExtra("showvalue"));
            // Each event is logged as its text plus "=Main_activity", for example "SplitClick
            // SplitClick=Main_activity".
            assertTrue(logged("FirebaseAnalytics", events[i] + "=Main_activity"));
        }
    }

    @Test
    public void menuSharesRatesShowsMoreAppsAndOpensExit() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The first menu item shows the current language's name; with nothing saved it reads
        // "English(US)".
        assertEquals("English(US)", menu.getItem(0).getTitle().toString());

        // Share wraps a plain-text ACTION_SEND holding this app's listing link in a chooser.
        menu.performIdentifierAction(R.id.item1, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.rensavex.pdf.utility"));

        // no app in the package the store intent names: any handler of the link opens it
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves would fail, so a
        // handler for https links is registered first.
        Host.addBrowser("https");
        menu.performIdentifierAction(R.id.item2, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.rensavex.pdf.utility", rate.getDataString());
        // A null package shows the rate intent is left open to any handler rather than pinned to
        // the store app.
        assertNull(rate.getPackage());
        menu.performIdentifierAction(R.id.item3, 0);
        // More apps opens the developer page link.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        menu.performIdentifierAction(R.id.item4, 0);
        // The fourth menu item opens the Exit screen.
        assertEquals(Exit.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageChoiceIsSavedAppliedAndShownAfterTheRestart() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // Row 23 is confirmed with the positive button; the returned intent is the restart of the
        // main screen.
        Intent restart = chooseLanguage(main, 23, DialogInterface.BUTTON_POSITIVE);

        SharedPreferences prefs = app.getSharedPreferences("Languages", 0);
        // The code, display name and row index are all saved under the "Languages" preferences.
        assertEquals("fr", prefs.getString("languageCode", null));
        assertEquals("français", prefs.getString("languageName", null));
        assertEquals(23, prefs.getInt("checkedItem", -1));
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(main.isFinishing());
        // The restart clears the task so the old main screen is not left behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        MainActivity restarted = startMain(restart);
        Menu menu = ((Toolbar) restarted.findViewById(R.id.toolbar)).getMenu();
        // After the restart the menu title shows the saved language name.
        assertEquals("français", menu.getItem(0).getTitle().toString());
    }

    @Test
    public void languageCancelKeepsTheSavedChoiceAndEachRowAppliesItsLanguage() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        main = startMain(chooseLanguage(main, 23, DialogInterface.BUTTON_POSITIVE));
        // The negative button starts no restart, so the helper returns null and the saved "fr"
        // stays.
        assertNull(chooseLanguage(main, 26, DialogInterface.BUTTON_NEGATIVE));
        assertEquals("fr", app.getSharedPreferences("Languages", 0).getString("languageCode", null));
        AlertDialog dialog = openLanguageDialog(main);
        // Reopening the dialog checks the saved row and shows the saved name in parentheses in its
        // header.
        assertEquals(23, dialog.getListView().getCheckedItemPosition());
        assertEquals("(français)", ((TextView) dialog.findViewById(R.id.lang)).getText().toString());
        dialog.dismiss();

        // English(US) forces English rather than following the device; Chinese(Traditional) is zh-TW
        main = startMain(chooseLanguage(main, 21, DialogInterface.BUTTON_POSITIVE));
        // Row 21 sets the explicit "en" tag rather than an empty list, so the device language is
        // not followed.
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // Row 14 maps to "zh-TW".
        chooseLanguage(main, 14, DialogInterface.BUTTON_POSITIVE);
        assertEquals("zh-TW", AppCompatDelegate.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void exitScreenFromTheMainScreenClosesTheAppGoesBackOrOpensThisAppsListing() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // Back on the main screen starts Exit rather than just closing.
        main.onBackPressed();
        Exit exit = startExit(shadowOf(main).getNextStartedActivity());
        // Rate on Exit opens this app's listing link; No then finishes Exit.
        exit.findViewById(R.id.rateus).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.rensavex.pdf.utility", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.confirmno).performClick();
        assertTrue(exit.isFinishing());

        // The "Exit App" text on the main screen opens Exit as well, and Yes also finishes it.
        Host.find(main, "Exit App", TextView.class).performClick();
        exit = startExit(shadowOf(main).getNextStartedActivity());
        exit.findViewById(R.id.confirmyes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void withoutAllFilesAccessTheMainScreenAsksAndTheDialogsButtonsWork() {
        // All-files access is refused before the main screen starts, so it asks for storage
        // permission at once.
        denyAllFilesAccess();
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // from Android 13 the system refuses the old storage permissions, for good
        answerPermissionRequest(main, PackageManager.PERMISSION_DENIED);
        // The permission dialog is a framework AlertDialog, unlike the AppCompat language dialog.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Later only dismisses the dialog; nothing is started.
        dialog.findViewById(R.id.permission_later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        main = startMain(new Intent(app, MainActivity.class));
        answerPermissionRequest(main, PackageManager.PERMISSION_DENIED);
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // OK dismisses the dialog and opens the all-files access settings for this package,
        // expecting a result under request code 101.
        dialog.findViewById(R.id.permission_ok).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals("package:com.rensavex.pdf.utility", settings.intent.getDataString());
        assertEquals(101, settings.requestCode);
    }

    @Test
    public void belowAndroid11TheGrantReopensMainAndADenialOffersTheAppSettings() {
        denyAllFilesAccess();
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // SDK 29 is below Android 11, so storage is checked through the runtime read permission,
        // not all-files access.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // The check fails until READ_EXTERNAL_STORAGE is granted to the app.
            assertFalse(PermissionHelper.hasStoragePermission());
            answerPermissionRequest(main, PackageManager.PERMISSION_GRANTED);
            // A granted answer reopens the main screen.
            assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
            assertTrue(PermissionHelper.hasStoragePermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }

        main = startMain(new Intent(app, MainActivity.class));
        // SDK 32 is kept only while the denial is handled, since that is when the dialog with the
        // app-settings button is built.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            answerPermissionRequest(main, PackageManager.PERMISSION_DENIED);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Goto_Settings).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        // Go to Settings opens this app's details page, again expecting a result under request
        // code 101.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.rensavex.pdf.utility", settings.intent.getDataString());
        assertEquals(101, settings.requestCode);
    }

    @Test
    public void inAppUpdateStartsTheFlexibleFlowAndOffersInstallOnceDownloaded() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // the real manager finds no store here: nothing is shown or started
        Host.idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(Host.find(main, "Install", TextView.class));

        // A fake manager offering a flexible update with version code 2 replaces the main screen's
        // manager before its listener is run.
        FakeAppUpdateManager store = new FakeAppUpdateManager(main);
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        main.appUpdateManager = store;
        store.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(main));
        Host.idle(0);
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();

        // The info is queried again after the download finishes; this second pass is what shows
        // the install prompt.
        store.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(main));
        Host.idle(0);
        assertNotNull(Host.find(main, "New app is ready!", TextView.class));
        Host.find(main, "Install", TextView.class).performClick();
        // Pressing Install completes the update, which the fake shows as its install splash
        // screen.
        assertTrue(store.isInstallSplashScreenVisible());
    }

    private void denyAllFilesAccess() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Setting the op to MODE_ERRORED for this uid and package makes the all-files access check
        // fail.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /** Runs Dexter's permission screen that the main screen started and gives the user's answer. */
    private static void answerPermissionRequest(MainActivity main, int result) {
        // The main screen's permission request arrives as an intent for Dexter's activity, which
        // is then run to its end here.
        Intent request = shadowOf(main).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // The permission screen started by Dexter is taken off the queue so later reads of started
        // activities do not see it.
        shadowOf(dexter).getNextStartedActivity(); // the system's permission screen
        // Every permission asked for gets the same answer, so a test cannot mix a grant with a
        // denial.
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        dexter.onRequestPermissionsResult(42, asked, results);
        // Idling lets the app's permission listener react before the test reads dialogs or started
        // activities.
        Host.idle(0);
    }

    /** Opens the language dialog from the menu, taps the row and presses the button; returns the restart. */
    private static Intent chooseLanguage(MainActivity main, int row, int button) {
        AlertDialog dialog = openLanguageDialog(main);
        ListView list = dialog.getListView();
        // The row's view is built from the adapter so the click has a real view; the row number
        // serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.getButton(button).performClick();
        Host.idle(0);
        // Returns null when the chosen button starts no restart.
        return shadowOf(main).getNextStartedActivity();
    }

    private static AlertDialog openLanguageDialog(MainActivity main) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item5, 0);
        Host.idle(0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is found from the manifest instead of naming SplashActivity, so
        // the tests start whatever is declared as the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; with no launcher declared, get(0) throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        return launch.setClassName(app, launcher.activityInfo.name);
    }

    private static MainActivity startMain(Intent intent) {
        // Fails early when no screen was started or a different one was started.
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the full create, start and resume sequence, and idling then runs the work the
        // screen posts on start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Host.idle(0);
        return main;
    }

    private static Exit startExit(Intent intent) {
        // A null intent fails here through getComponent.
        assertEquals(Exit.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Exit.class, intent).setup().get();
    }

    private static boolean logged(String tag, String message) {
        // Searches every line logged under the tag for an exact match; a tag with no lines gives
        // false.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rateMoreAppsAndExitsRateOpenTheStoreAppWhenItIsThere() {
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // An activity in the store app's package that handles https VIEW links is registered so
        // rate and more-apps intents can resolve to it.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        shadowOf(app).checkActivities(true);

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.item2, 0);
        // With the store app present, rate and more apps are pinned to its package, and so is rate
        // on the Exit screen.
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        menu.performIdentifierAction(R.id.item3, 0);
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        main.onBackPressed();
        Exit exit = startExit(shadowOf(main).getNextStartedActivity());
        exit.findViewById(R.id.rateus).performClick();
        assertEquals("com.android.vending", shadowOf(exit).getNextStartedActivity().getPackage());
    }

    @Test
    public void updateCheckRunsWhenTheConfigArrivesAfterTheSplashHasStopped() {
        Host.setOnline(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // The ad dismiss callback runs first, then the splash is paused, stopped and destroyed
        // before idling, so the config arrives after the splash has stopped and the update check
        // still logs "flex".
        new InterstitialDismissCallback(new SplashAdCallback(controller.get())).onAdDismissedFullScreenContent();
        controller.pause().stop().destroy();
        Host.idle(0);
        assertTrue(logged("abcd", "flex"));
    }
}
