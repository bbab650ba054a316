/*
 * The test finds the launcher activity through the package manager, then loops. Each pass lets the
 * main looper run for half a second and starts, through start, whatever activity the last one
 * launched. The loop has no limit and ends only once a MainActivity is current. printTexts then
 * walks the view tree from the content view, and the decor view is drawn into a bitmap sized by
 * the Config qualifiers.
 */
package com.rensavex.pdf.utility;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as Android would: the manifest's launcher activity, then each
 * activity it starts, until the main screen is up. Prints what the main screen shows and saves a
 * picture of it to target/main-screen.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match; a manifest with no launcher entry makes the list empty and
        // this throws IndexOutOfBoundsException.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the class name makes the intent explicit, which start needs for getComponent.
        launch.setClassName(app, launcher.activityInfo.name);
        Activity activity = start(launch);
        while (!(activity instanceof MainActivity)) {
            // Each pass moves the clock on by 500 ms, so delayed work such as a splash timer can
            // fire.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // This is null when nothing new was started, and the loop then waits another half
            // second.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        // Runs the work still queued on the main looper, so the main screen's views are settled
        // before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + toolbar.getTitle());
        View content = activity.findViewById(android.R.id.content);
        // The toolbar is skipped here because its title is printed on its own above.
        printTexts(content, toolbar);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }

        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the w411dp-h891dp qualifiers; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the file lands under the working directory, and the target
        // folder must already exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class named in the intent must be an Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, bringing the activity to the
        // front as the system would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("Started " + type.getSimpleName());
        return controller.get();
    }

    private static void printTexts(View view, View skip) {
        // Returning here also skips the children of any view that is not VISIBLE, since the
        // recursion stops at that view.
        if (view == skip || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), skip);
            }
        }
    }
}
