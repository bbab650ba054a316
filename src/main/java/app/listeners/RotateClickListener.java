/*
 * On click, logs a RotateClick analytics event whose RotaterClick parameter is Main_activity, then
 * opens ShowPdf with the extra showvalue set to rotate.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.ShowPdf;

public final class RotateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public RotateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("RotaterClick", "Main_activity");
        // Logged before startActivity, so the event is already recorded even if launching ShowPdf
        // throws.
        activity.analytics.logEvent("RotateClick", params);

        Intent intent = new Intent(activity, ShowPdf.class);
        intent.putExtra("showvalue", "rotate");
        activity.startActivity(intent);
    }
}
