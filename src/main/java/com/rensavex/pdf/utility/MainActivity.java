/*
 * Main screen of a PDF tool app. onCreate sets up the toolbar, banner ad and tool tiles, and reads
 * the saved language choice from the "Languages" preferences. The options menu offers store links,
 * sharing, an exit screen and a language picker. Picker taps change only the languageName,
 * languageCode and checkedItem fields; OK saves them, applies the app locale and restarts this
 * activity, while Cancel or dismiss reloads them from preferences. Between onStart and onStop an
 * AppUpdateManager reports install progress to installStateListener, which shows a snackbar once
 * an update has downloaded so the user can install it.
 */
package com.rensavex.pdf.utility;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import ads.BannerAd;

import updates.UpdateInfoListener;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.MergeClickListener;
import app.listeners.PermissionHelper;
import app.listeners.RotateClickListener;
import app.listeners.ReorderOrDismissListener;
import app.listeners.SplitOrViewClickListener;

import java.util.Locale;

/**
 * Launcher-style hub: each tool tile hands this activity to its own listener class, and back
 * navigation always goes to the Exit screen instead of closing here.
 */
public class MainActivity extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;
    public LinearLayout mergeLayout, splitLayout, reorderLayout, rotateLayout;
    public FirebaseAnalytics analytics;
    /**
     * Used only as the log tag for the install-state and share-error messages below.
     */
    private String packageName = "com.rensavex.pdf.utility";

    //Languages
    private SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by the dialog's OK button, so all three language keys
     * are written through one editor.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Working copy of the picked language code. Dialog taps overwrite it before anything is saved,
     * so it can differ from the stored value while the picker is open.
     */
    String languageCode = "";
    String languageName = "";
    /**
     * Snapshot of the stored name taken in onCreate. Dialog taps never change it, so the menu
     * title keeps the persisted language until the activity is recreated.
     */
    String savedLanguageName = "";
    /**
     * Index into the picker's items array (0 to 71). The initial 1 never reaches the dialog,
     * because onCreate replaces it with the stored value or 0.
     */
    int checkedItem = 1;
    /**
     * Replaced by a new instance on every onStart and null before the first one, which is why each
     * use below checks for null.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Kept in a final field so the exact instance registered in onStart can be unregistered in
     * onStop and from inside its own INSTALLED branch.
     */
    private final InstallStateUpdatedListener installStateListener = state -> {
        // DOWNLOADED means the update is ready but not yet installed, so the user is prompted to
        // finish it.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar();
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            if (appUpdateManager != null) {
                // Once installation completes, no further state changes are needed, so the
                // listener removes itself.
                appUpdateManager.unregisterListener(this.installStateListener);
            }
        } else {
            // Every other status, such as pending or downloading, is only logged.
            Log.i(packageName, "InstallStateUpdatedListener: state: " + state.installStatus());
        }
    };

    /**
     * Runs when the system delivers a configuration change to this activity instead of recreating
     * it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Picks up the primary locale's language from the new configuration, e.g. "fr",
        // overwriting whatever the picker had set.
        languageCode = newConfig.locale.getLanguage();
        // Pushes the new configuration into the base context's resources so that later string and
        // layout lookups resolve for it.
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());

    }

    @SuppressLint({"SetTextI18n", "WrongConstant", "MissingInflatedId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below; otherwise those lookups return null.
        setContentView(R.layout.activity_main);

        Window window = getWindow();
        // Colours the system status bar to match the app's dark primary colour.
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        analytics = FirebaseAnalytics.getInstance(MainActivity.this);

        // Storage permission is requested here only while SplashActivity.interstitialAd is null and
        // the permission is not yet granted.
        if(SplashActivity.interstitialAd == null)
        {
            // Asks only when the permission is missing, so a granted permission produces no dialog
            // on later launches.
            if (!PermissionHelper.hasStoragePermission())
            {
                Log.d("bfdgbsvfhb", "onCreate permission wala dialog aa gya ha: ");
                PermissionHelper.requestStoragePermissions(MainActivity.this);
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Sets the title before the toolbar becomes the action bar; onCreateOptionsMenu later
        // inflates its items into this toolbar.
        toolbar.setTitle(R.string.app_name);

        getDelegate().setSupportActionBar(toolbar);

        // Private store shared with the picker's OK, Cancel and dismiss handlers. On first launch
        // it is empty, so the reads below return "" and 0.
        prefs = getSharedPreferences("Languages", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        savedLanguageName = prefs.getString("languageName", "");
        // Reads the same key as savedLanguageName, but this copy is the one the picker overwrites
        // on each tap.
        languageName = prefs.getString("languageName", "");
        languageCode = prefs.getString("languageCode", "");
        // Defaults to 0 when nothing is stored; the picker then corrects it to 21 (English) if no
        // language code has been saved.
        checkedItem = prefs.getInt("checkedItem", 0);
        Log.d("987987997", "name: "+languageName);
        Log.d("987987997", "code: "+languageCode);
        Log.d("987987997", "item: "+checkedItem);

        //Tool layouts
        mergeLayout = findViewById(R.id.merge_1);
        // Tile views are kept in public fields, unlike the fifth tile below, which is looked up
        // only to attach its listener.
        splitLayout = findViewById(R.id.split_2);
        reorderLayout = findViewById(R.id.reorder_3);
        rotateLayout = findViewById(R.id.rotate_4);

        FrameLayout adContainerView = findViewById(R.id.adViewmain);
        // Loads a banner into the container using the ad unit id from resources.
        BannerAd.create(this, adContainerView, getString(R.string.admob_banner), 2).load();
        // Empties Glide's in-memory image cache each time the screen is built. The call must run
        // on the main thread, which onCreate does.
        Glide.get(this).clearMemory();

        //Click Listeners
        mergeLayout.setOnClickListener(new MergeClickListener(MainActivity.this));
        // Split and the fifth tile share one listener class and differ only in the first argument,
        // 0 here and 2 below.
        splitLayout.setOnClickListener(new SplitOrViewClickListener(0,MainActivity.this));
        reorderLayout.setOnClickListener(new ReorderOrDismissListener(0,MainActivity.this));
        rotateLayout.setOnClickListener(new RotateClickListener(MainActivity.this));
        findViewById(R.id.duplicate_5).setOnClickListener(new SplitOrViewClickListener(2,MainActivity.this));
    }
    @SuppressLint("WrongViewCast")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Assumes the first item of main_menu is the language entry, since it is retitled by
        // position.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem language = menu.getItem(0);
        // Nothing saved yet shows "English(US)", matching index 21, the picker's default.
        if(savedLanguageName.equals(""))
        {
            language.setTitle("English(US)");
        }
        else
        {
            // Shows the name stored from the last confirmed pick, which for most entries is the
            // language's own spelling, e.g. "Deutsch" rather than "German".
            language.setTitle(savedLanguageName);
        }
        // Returning true makes the inflated menu visible.
        return true;
    }

    @SuppressLint({"MissingInflatedId", "WrongViewCast", "SetTextI18n"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;

        final String appPackageName = "com.rensavex.pdf.utility";
        // Ids not matched here fall through to the super call at the end.
        switch (item.getItemId())
        {
            case R.id.item2:
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                try {
                    // Tries the Play Store app first by pinning its package. If it is not
                    // installed, ActivityNotFoundException sends the same view intent to any app
                    // that can open the web link.
                    startActivity(new Intent(intent).setPackage("com.android.vending"));
                } catch (ActivityNotFoundException ignored) {
                    startActivity(intent);
                }
                break;

            case R.id.item1:
                try {

                    // Plain-text share of a recommendation; the chooser lets the user pick the
                    // target app.
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Utility");
                    intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.rensavex.pdf.utility");

                    startActivity(Intent.createChooser(intent, "choose one"));
                }catch (Exception exception ){
                    // Any failure while sharing is only logged, so the menu tap does not crash the
                    // screen.
                    Log.e(packageName, "shareApp: exception: "+exception.getMessage() );
                }
                break;

            case R.id.item3:
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                try {
                    // Same store-app-first pattern as the rating item, applied to the developer's
                    // store page.
                    startActivity(new Intent(intent).setPackage("com.android.vending"));
                } catch (ActivityNotFoundException ignored) {
                    startActivity(intent);
                }

                break;

            case R.id.item4:
                // Same destination as the back button and the exit(View) method.
                startActivity(new Intent(MainActivity.this, Exit.class));
                break;

            case R.id.item5:
                // Inflated with no parent because the dialog owns it as its custom title.
                View view = getLayoutInflater().inflate(R.layout.custom_language_title, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCustomTitle(view);

                String title = getResources().getString(R.string.choose);
                builder.setTitle(title);

                // Label inside the custom title that shows the current pick in parentheses and is
                // updated on each tap.
                TextView lang = view.findViewById(R.id.lang);

                // List labels in English. Their order must match the case numbers in the switch
                // below, since a row index maps directly to a case; inserting an entry means
                // renumbering every later case. There are 72 entries, indices 0 to 71, and each
                // has a case.
                String[] items = {"Afrikaans ", "Albanian","Amharic","Arabic","Armenian","Azerbaijani","Basque","Belarusian","Bengali","Bosnian","Bulgarian","Burmese","Catalan","Chinese(Simplified)","Chinese(Traditional)","Croatian","Czech","Danish","Dutch","Estonian","Filipino","English(US)","Finnish","French","Galician","Georgian","German","Greek","Gujarati","Hebrew","Hindi","Hungarian","Icelandic","Indonesian","Italian","Japanese","Kannada","Kazakh","Khmer","Korean","Kyrgyz","Lao","Latvian","Lithuanian","Macedonian","Malay","Malayalam","Marathi","Mongolian","Nepali","Norwegian","Persian","Polish","Portugese","Punjabi","Romanian","Russian","Serbian","Sinhala","Slovak","Slovenian","Spanish","Swahili","Swedish","Tamil","Telugu","Thai","Turkish","Ukranian","Urdu","Vietnamese","Zulu"};

                // No saved code means no language has ever been confirmed, so English at index 21
                // is preselected instead of the stored default 0.
                if(!prefs.contains("languageCode")){
                    checkedItem=21;
                }
                try {
                    if(!prefs.contains("languageCode")){
                        checkedItem=21;
                        // Shows "(English)" on first use; otherwise the stored name is shown, and
                        // an empty name leaves the label as inflated.
                        lang.setText("(English)");
                    }else {
                        if (!"".equals(languageName)) {
                            lang.setText("(" + languageName + ")");
                        }

                    }
                }catch (Exception e){
                    throw new RuntimeException(e);
                }


                // Radio-style list starting at checkedItem. A tap does not close the dialog; it
                // only updates the working fields and the title label.
                builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each case sets the stored display name, the language tag passed to the
                        // locale calls on OK, and the row index for reopening. For example,
                        // tapping row 23 sets "français", "fr" and 23.
                        switch (which)
                        {
                            // For each case, checkedItem equals the row index, so reopening the
                            // dialog highlights the same row.
                            case 0:

                                languageName = "Afrikaans";
                                languageCode = "af";
                                checkedItem = 0;

                                break;
                            case 1:
                                languageName = "Shqiptare";
                                languageCode = "sq";
                                checkedItem = 1;

                                break;
                            case 2:
                                languageName = "አማርኛ";
                                languageCode = "am";
                                checkedItem = 2;

                                break;
                            case 3:
                                languageName = "عربي";
                                languageCode = "ar";
                                checkedItem = 3;

                                break;
                            case 4:
                                languageName = "հայերեն";
                                languageCode = "hy";
                                checkedItem = 4;

                                break;
                            case 5:
                                languageName = "Azərbaycan";
                                languageCode = "az";
                                checkedItem = 5;

                                break;
                            case 6:
                                languageName = "euskara";
                                languageCode = "eu";
                                checkedItem = 6;

                                break;
                            case 7:
                                languageName = "беларуская";
                                languageCode = "be";
                                checkedItem = 7;

                                break;
                            case 8:
                                languageName = "বাংলা";
                                languageCode = "bn";
                                checkedItem = 8;

                                break;
                            case 9:
                                languageName = "bosanski";
                                languageCode = "bs";
                                checkedItem = 9;

                                break;
                            case 10:
                                languageName = "български";
                                languageCode = "bg";
                                checkedItem = 10;

                                break;
                            case 11:
                                languageName = "မြန်မာ";
                                languageCode = "my";
                                checkedItem = 11;

                                break;
                            case 12:
                                languageName = "català";
                                languageCode = "ca";
                                checkedItem = 12;

                                break;
                            case 13:
                                languageName = "Zhōngguó rén";
                                languageCode = "zh";
                                checkedItem = 13;

                                break;
                            // Unlike the other cases, this code carries a region part as well as a
                            // language.
                            case 14:
                                languageName = "中国人";
                                languageCode = "zh-TW";
                                checkedItem = 14;

                                break;
                            case 15:
                                languageName = "Hrvatski";
                                languageCode = "hr";
                                checkedItem = 15;

                                break;
                            case 16:
                                languageName = "čeština";
                                languageCode = "cs";
                                checkedItem = 16;

                                break;
                            case 17:
                                languageName = "dansk";
                                languageCode = "da";
                                checkedItem = 17;

                                break;
                            case 18:
                                languageName = "Nederlands";
                                languageCode = "nl";
                                checkedItem = 18;

                                break;
                            case 19:
                                languageName = "eesti keel";
                                languageCode = "et";
                                checkedItem = 19;

                                break;
                            case 20:
                                languageName = "filipiinlane";
                                languageCode = "fil";
                                checkedItem = 20;

                                break;
                            // Default row, preselected when no language has been saved.
                            case 21:
                                languageName = "English(US)";
                                languageCode = "en";
                                checkedItem = 21;

                                break;
                            case 22:
                                languageName = "Suomalainen";
                                languageCode = "fi";
                                checkedItem = 22;

                                break;
                            case 23:
                                languageName = "français";
                                languageCode = "fr";
                                checkedItem = 23;

                                break;
                            case 24:
                                languageName = "galego";
                                languageCode = "gl";
                                checkedItem = 24;

                                break;
                            case 25:
                                languageName = "ქართული";
                                languageCode = "ka";
                                checkedItem = 25;

                                break;
                            case 26:
                                languageName = "Deutsch";
                                languageCode = "de";
                                checkedItem = 26;

                                break;
                            case 27:
                                languageName = "Ελληνικά";
                                languageCode = "el";
                                checkedItem = 27;

                                break;
                            case 28:
                                languageName = "ગુજરાતી";
                                languageCode = "gu";
                                checkedItem = 28;

                                break;
                            case 29:
                                // Name stored as Unicode escapes; it is saved and shown the same
                                // way as the other names.
                                languageName = "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea";
                                languageCode = "iw";
                                checkedItem = 29;

                                break;
                            case 30:
                                languageName = "हिंदी";
                                languageCode = "hi";
                                checkedItem = 30;

                                break;
                            case 31:
                                languageName = "Magyar";
                                languageCode = "hu";
                                checkedItem = 31;

                                break;
                            case 32:
                                languageName = "íslenskur";
                                languageCode = "is";
                                checkedItem = 32;

                                break;
                            case 33:
                                languageName = "bahasa Indonesia";
                                languageCode = "in";
                                checkedItem = 33;

                                break;
                            case 34:
                                languageName = "italiano";
                                languageCode = "it";
                                checkedItem = 34;

                                break;
                            case 35:
                                languageName = "日本";
                                languageCode = "ja";
                                checkedItem = 35;

                                break;
                            case 36:
                                languageName = "ಕನ್ನಡ";
                                languageCode = "kn";
                                checkedItem = 36;

                                break;
                            case 37:
                                languageName = "қазақ";
                                languageCode = "kk";
                                checkedItem = 37;

                                break;
                            case 38:
                                languageName = "ខ្មែរ";
                                languageCode = "km";
                                checkedItem = 38;

                                break;
                            case 39:
                                languageName = "한국인";
                                languageCode = "ko";
                                checkedItem = 39;

                                break;
                            case 40:
                                languageName = "Кыргызча";
                                languageCode = "ky";
                                checkedItem = 40;

                                break;
                            case 41:
                                languageName = "ພາສາລາວ";
                                languageCode = "lo";
                                checkedItem = 41;

                                break;
                            case 42:
                                languageName = "latviski";
                                languageCode = "lv";
                                checkedItem = 42;

                                break;
                            case 43:
                                languageName = "lietuvių";
                                languageCode = "lt";
                                checkedItem = 43;

                                break;
                            case 44:
                                languageName = "македонски";
                                languageCode = "mk";
                                checkedItem = 44;

                                break;
                            case 45:
                                languageName = "Melayu";
                                languageCode = "ms";
                                checkedItem = 45;

                                break;
                            case 46:
                                languageName = "മലയാളം";
                                languageCode = "ml";
                                checkedItem = 46;

                                break;
                            case 47:
                                languageName = "मराठी";
                                languageCode = "mr";
                                checkedItem = 47;

                                break;
                            case 48:
                                languageName = "Монгол";
                                languageCode = "mn";
                                checkedItem = 48;

                                break;
                            case 49:
                                languageName = "नेपाली";
                                languageCode = "ne";
                                checkedItem = 49;

                                break;
                            case 50:
                                languageName = "norsk";
                                languageCode = "no";
                                checkedItem = 50;

                                break;
                            case 51:
                                languageName = "فارسی";
                                languageCode = "fa";
                                checkedItem = 51;

                                break;
                            case 52:
                                languageName = "Polskie";
                                languageCode = "pl";
                                checkedItem = 52;

                                break;
                            case 53:
                                languageName = "português";
                                languageCode = "pt";
                                checkedItem = 53;

                                break;
                            case 54:
                                languageName = "ਪੰਜਾਬੀ";
                                languageCode = "pa";
                                checkedItem = 54;

                                break;
                            case 55:
                                languageName = "Română";
                                languageCode = "ro";
                                checkedItem = 55;

                                break;
                            case 56:
                                languageName = "русский";
                                languageCode = "ru";
                                checkedItem = 56;

                                break;
                            case 57:
                                languageName = "Српски";
                                languageCode = "sr";
                                checkedItem = 57;

                                break;
                            case 58:
                                languageName = "සිංහල";
                                languageCode = "si";
                                checkedItem = 58;

                                break;
                            case 59:
                                languageName = "slovenský";
                                languageCode = "sk";
                                checkedItem = 59;

                                break;
                            case 60:
                                languageName = "Slovenščina";
                                languageCode = "sl";
                                checkedItem = 60;

                                break;
                            case 61:
                                languageName = "Español";
                                languageCode = "es";
                                checkedItem = 61;

                                break;
                            case 62:
                                languageName = "kiswahili";
                                languageCode = "sw";
                                checkedItem = 62;

                                break;
                            case 63:
                                languageName = "svenska";
                                languageCode = "sv";
                                checkedItem = 63;

                                break;
                            case 64:
                                languageName = "தமிழ்";
                                languageCode = "ta";
                                checkedItem = 64;

                                break;
                            case 65:
                                languageName = "తెలుగు";
                                languageCode = "te";
                                checkedItem = 65;

                                break;
                            case 66:
                                languageName = "ไทย";
                                languageCode = "th";
                                checkedItem = 66;

                                break;
                            case 67:
                                languageName = "Türk";
                                languageCode = "tr";
                                checkedItem = 67;

                                break;
                            case 68:
                                languageName = "українській";
                                languageCode = "uk";
                                checkedItem = 68;

                                break;
                            case 69:
                                languageName = "اردو";
                                languageCode = "ur";
                                checkedItem = 69;

                                break;
                            case 70:
                                languageName = "Tiếng Việt";
                                languageCode = "vi";
                                checkedItem = 70;

                                break;
                            case 71:
                                languageName = "Zulu";
                                languageCode = "zu";
                                checkedItem = 71;

                                break;
                        }
                        // Refreshes the title label after every tap, so the user sees the pending
                        // choice before pressing OK.
                        lang.setText("("+languageName+")");
                    }

                });

                String positiveText = getResources().getString(R.string.ok);

                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Persists the pending choice. apply updates the in-memory values at once
                        // and writes to disk in the background, so the relaunched activity reads
                        // the new values.
                        prefsEditor.putString("languageCode", languageCode);
                        prefsEditor.putString("languageName", languageName);
                        prefsEditor.putInt("checkedItem", checkedItem);
                        prefsEditor.apply();

                        // Sets the app-wide locale through AppCompat from the picked tag, e.g.
                        // "de" becomes a one-entry locale list.
                        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageCode));

                        Locale locale = new Locale(languageCode);
                        // setDefault is static, so this changes the process-wide default Locale
                        // even though it is called through the instance.
                        locale.setDefault(locale);

                        // Create A Configuration
                        android.content.res.Configuration config = getResources().getConfiguration();
                        // Updates the locale on the activity's current Configuration object.
                        config.setLocale(locale);

                        //  updateContext and update locale
                        createConfigurationContext(config);
                        // The day or night theme follows the device setting after the restart.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                        Intent refresh = new Intent(MainActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing task's
                        // activities, so the fresh MainActivity is the only screen and inflates
                        // its text under the new locale.
                        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(refresh);
                        // Ends this instance; the new one reads the just-saved preferences in
                        // onCreate.
                        MainActivity.this.finish();

                    }
                });

                String negativeText = getResources().getString(R.string.cancel);
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel drops the pending pick by reloading the working fields from
                        // preferences.
                        languageName = prefs.getString("languageName","");
                        languageCode = prefs.getString("languageCode", "");
                        checkedItem = prefs.getInt("checkedItem", 0);
                    }
                });

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, including after OK and Cancel and on
                        // back or an outside tap. After OK the values match what was just applied,
                        // so the reload changes nothing.
                        languageName = prefs.getString("languageName","");
                        languageCode = prefs.getString("languageCode", "");
                        checkedItem = prefs.getInt("checkedItem", 0);
                    }
                });

                AlertDialog alertDialog = builder.create();
                // getButton returns the buttons only after show, so all button styling must come
                // after this call.
                alertDialog.show();

                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                // Transparent background, so the buttons show only their text.
                positiveButton.setBackground(ContextCompat.getDrawable(this,R.drawable.transperent));
                ViewGroup.LayoutParams layoutParams = positiveButton.getLayoutParams();
                // Changes the height and width to the specified *pixels*
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // Converts 60 dp to pixels with rounding: at density 2.0, 60 × 2.0 + 0.5 = 120.5,
                // truncated to 120 px.
                int height = (int) (60 * metrics.density + 0.5f);
                // Same for 140 dp: at density 2.75, 140 × 2.75 + 0.5 = 385.5, giving 385 px.
                int width = (int) (140 * metrics.density + 0.5f);
                layoutParams.height = height;
                layoutParams.width = width;
                positiveButton.setLayoutParams(layoutParams);

                // The one-argument setTextSize uses sp units, so the text scales with the user's
                // font size setting.
                negativeButton.setTextSize(17);
                positiveButton.setTextSize(17);
                positiveButton.setTextColor(getResources().getColor(R.color.black));
                negativeButton.setTextColor(getResources().getColor(R.color.black));
                // Keeps the OK and Cancel labels in their resource casing.
                positiveButton.setAllCaps(false);
                negativeButton.setAllCaps(false);

                negativeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.transperent));
                // Reuses the positive button's LayoutParams object, so both buttons end up at the
                // same 60 × 140 dp size.
                negativeButton.setLayoutParams(layoutParams);
                break;
        }
        // Every item, handled or not, returns the base class result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("onStart", "Launch Hwa");
        // A new manager is created on every start; the one from the previous start was released in
        // onStop.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Registered before the update query so a download that finishes while the screen is
        // visible reaches the snackbar.
        appUpdateManager.registerListener(installStateListener);
        // Asynchronous query; when it succeeds, the result goes to UpdateInfoListener, which
        // receives this activity.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(new UpdateInfoListener(this));
    }

    @Override
    protected void onStop() {
        // Unregisters on stop so no install callbacks reach a stopped activity. The null check
        // covers onStop arriving before any onStart has created the manager.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onStop();
    }

    /**
     * Public so the install-state listener, and any other holder of this activity, can trigger the
     * prompt.
     */
    public void showInstallSnackbar() {
        // LENGTH_INDEFINITE keeps the prompt on screen until the user acts or it is dismissed.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(android.R.id.content), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(
                "Install",
                view -> {
                    if (appUpdateManager != null) {
                        // Asks the update manager to install the downloaded update, which restarts
                        // the app.
                        appUpdateManager.completeUpdate();
                    }
                });

        int color = getResources().getColor(R.color.blue);
        // Reaches the action button through the snackbar view's first child, cast to
        // SnackbarContentLayout, to recolour it.
        View snackbarContent = ((ViewGroup) snackbar.getView()).getChildAt(0);  // snackbar content
        ((SnackbarContentLayout) snackbarContent).getActionView().setTextColor(color);
        snackbar.show();
    }

    /**
     * The View parameter lets a layout click handler call this method; it opens the same Exit
     * screen as the menu item.
     */
    public void exit(View view){
        startActivity(new Intent(MainActivity.this, Exit.class));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results on unchanged to AppCompatActivity's handling.
        super.onActivityResult(requestCode, resultCode,data );
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so back does not finish this activity; the Exit screen opens on top
        // of it.
        startActivity(new Intent(MainActivity.this, Exit.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
