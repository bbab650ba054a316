package app.listeners;

import android.view.View;

// Click listener that does nothing on click
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Empty body: a click on this view has no effect.
     */
    @Override
    public final void onClick(View v) {
        // No action is performed.
    }
}
