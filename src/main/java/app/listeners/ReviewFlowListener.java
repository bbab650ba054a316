package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.rensavex.pdf.utility.SplitFiles3;

/**
 * Completion callback for a review request. On success it hands the result to
 * activity.reviewManager.launchReviewFlow; on failure it only logs.
 */
public final class ReviewFlowListener implements OnCompleteListener {

    private final SplitFiles3 activity;

    public ReviewFlowListener(SplitFiles3 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {


        try {
            if (task.isSuccessful()) {
                Log.d("RateUs111", "Success continue to next");
                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

                Task flowTask = activity.reviewManager.launchReviewFlow(activity, reviewInfo);
                flowTask.addOnCompleteListener(flowDone -> Log.d("RateUs111", "Review flow finished"));
            } else {
                Log.d("RateUs111", "Not Successfully launched");
            }

        } catch (Exception e) {
            // Any exception, including a failed cast of task.getResult(), is logged and swallowed.
            Log.d("RateUs111", "\"Failed to request review flow: " + e);
        }
    }
}
