/*
 * A click only reads the static DuplicatePagesActivity.selectedPages list into a local, and
 * nothing is shown, changed or dismissed.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.DuplicatePagesActivity;

import java.util.ArrayList;

public final class DuplicatePagesNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ArrayList<Boolean> selectedPages = DuplicatePagesActivity.selectedPages;
    }
}
