/*
 * Click listener on MainActivity that logs a MergeClick analytics event tagged with the source
 * screen, then opens Mergedpdf.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensavex.pdf.utility.MainActivity;
import com.rensavex.pdf.utility.Mergedpdf;

public final class MergeClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public MergeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("MergeClick", "Main_activity");
        // The event is logged before the new screen is started.
        activity.analytics.logEvent("MergeClick", bundle);
        activity.startActivity(new Intent(activity, Mergedpdf.class));
    }
}
