package app.listeners;

import android.util.Log;

public final class AdShowCallback2 extends rc.g_2 {

    public final SplitAdCallback owner;

    public AdShowCallback2(SplitAdCallback owner) {
        this.owner = owner;
    }

    /**
     * b and c both clear splitFiles.outputFile. d only logs and leaves it set.
     */
    @Override
    public final void b() {
        owner.splitFiles.outputFile = null;
    }

    @Override
    public final void c() {
        owner.splitFiles.outputFile = null;
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public final void d() {
        Log.d("TAG", "The ad was shown.");
    }
}
