/*
 * Holds an int kind that is set once in the constructor; onClick switches on it, and case 0 and
 * the default branch both end in a plain return.
 */
package app.listeners;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;

    public SwitchClickListener(int kind) {

        this.kind = kind;
    }

    // Neither kind performs any action on click
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0 : {
                return;
            }
            default : {
                return;
            }
        }
    }
}
