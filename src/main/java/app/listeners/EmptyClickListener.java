/*
 * Click listener whose click reads ReOrder.selectedPages into a local and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.rensavex.pdf.utility.ReOrder;

import java.util.ArrayList;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ArrayList<Boolean> selectedPages = ReOrder.selectedPages;
    }
}
