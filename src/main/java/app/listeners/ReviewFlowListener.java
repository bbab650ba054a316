package app.listeners;

import android.util.Log;

import com.rensavex.pdf.utility.SplitFiles3;

/**
 * Completion callback for a review request. On success it hands the result to
 * activity.remoteConfig.a; on failure it only logs.
 */
public final class ReviewFlowListener implements y6.d_2 {

    private final SplitFiles3 activity;

    public ReviewFlowListener(SplitFiles3 activity) {
        this.activity = activity;
    }

    @Override
    public void c(y6.i_2 task) {

        SplitFiles3 activity = this.activity;
        String savePath = SplitFiles3.savePath;

        try {
            if (task.o()) {
                Log.d("RateUs111", "Success continue to next");
                m8.b_2 reviewInfo = (m8.b_2) task.k();

                y6.i_2 flowTask = activity.remoteConfig.a(activity, reviewInfo);
                flowTask.q(new a2.a_2());
            } else {
                Log.d("RateUs111", "Not Successfully launched");
            }

        } catch (Exception e) {
            // Any exception, including a failed cast of task.k(), is logged and swallowed.
            Log.d("RateUs111", "\"Failed to request review flow: " + e);
        }
    }
}
