/*
 * Checks and requests storage access, with separate paths for older Android and for API 30 and
 * above, where all-files access replaces the runtime read permission. hasStoragePermission answers
 * the question without any UI. requestStoragePermissions asks for read and write access through
 * Dexter. From the report it either starts MainActivity, shows the all-files access dialog through
 * showManageStorageDialog, or shows a dialog that leads to the app's settings page. Each dialog
 * here is built from an inflated layout and made non-cancelable, so only its buttons close it.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.rensavex.pdf.utility.Application;
import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {

    /**
     * Shows the permission dialog for Android 11+ (API 30+)
     */
    public static void showManageStorageDialog(Activity activity) {
        // Check if permission is needed (Android 11+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                !Environment.isExternalStorageManager()) {

            // Inflate the custom layout
            View view = LayoutInflater.from(activity).inflate(R.layout.android11_dialog, null);
            // The dialog is created before the buttons are wired because both button listeners
            // receive this AlertDialog instance.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);

            // Setup "Later" button
            Button permissionLater = view.findViewById(R.id.permission_later);
            permissionLater.setOnClickListener(new PermissionLaterClickListener(activity, dialog));

            // Setup "OK" button
            Button permissionOk = view.findViewById(R.id.permission_ok);
            permissionOk.setOnClickListener(new PermissionOkClickListener(activity, dialog));

            builder.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Checks if storage permission is granted
     */
    public static boolean hasStoragePermission() {
        // On API 30 and above, the answer depends on all-files access alone, and the runtime
        // permission is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // For Android 10 and below
            Context context = Application.appContext;
            // Fails with NullPointerException if Application.appContext is still null, so this
            // check must not run before that context is stored.
            Intrinsics.checkNotNull(context);
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static void requestStoragePermissions(Activity activity) {

        // Both permissions are requested together, and the listener below gets one report that
        // covers both.
        Dexter.withContext(activity)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // check if all permissions are granted
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Even with both runtime permissions granted, API 30 and above still
                            // needs all-files access, so the user is sent to that dialog instead
                            // of straight to MainActivity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                PermissionHelper.showManageStorageDialog(activity);
                            } else {
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                            }
                        }

                        // check for permanent denial of any permission
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            // From API 33, the permanent-denial path also falls back to the
                            // all-files access dialog rather than the settings dialog.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                PermissionHelper.showManageStorageDialog(activity);
                            } else {

                                // should open setting dialog
                                try {
                                    View view;
                                    AlertDialog settingsDialog;
                                    AlertDialog.Builder settingsBuilder;
                                    // No dialog is shown while the activity is finishing, and the
                                    // surrounding try block catches any exception thrown while
                                    // building or showing it.
                                    if (!activity.isFinishing()) {
                                        Log.d("bfdgbsvfhb", "showSettingsDialog sfgd: ");
                                        view = LayoutInflater.from(activity).inflate(R.layout.setting_dialog, null);

                                        settingsBuilder = new AlertDialog.Builder(activity);
                                        settingsBuilder.setView(view);
                                        settingsDialog = settingsBuilder.create();
                                        settingsDialog.setCancelable(false);
                                        Button cancelButton = view.findViewById(R.id.cancel_p);
                                        cancelButton.setOnClickListener(new ReorderOrDismissListener(1, settingsDialog));
                                        // The Activity-typed argument selects
                                        // PermissionDialogClickListener's mode 0, which opens this
                                        // app's details page in system settings.
                                        view.findViewById(R.id.Goto_Settings).setOnClickListener(new
                                                PermissionDialogClickListener(

                                                activity, settingsDialog));
                                        settingsBuilder.setCancelable(false);
                                        settingsDialog.show();

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }


                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // No rationale UI is shown, so the request goes on at once and the user
                        // sees only the system prompt.
                        permissionToken.continuePermissionRequest();
                    }

                }).withErrorListener(error -> Log.e("Dexter", "There was an error: " + error)).onSameThread().check();
    }
}
