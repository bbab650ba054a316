/*
 * Rotate-button handler for one page on the rotate screen. It works out the page's new total angle
 * from the angle saved for it, or 0 on its first rotation, plus the activity's step angle. It then
 * turns the stored thumbnail by one step and writes it back, saves the new angle, marks the page
 * as rotated and redraws the list. The saved angles and the stored thumbnails are what later taps
 * build on, so each tap adds one more step.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavex.pdf.utility.RotateFile;

import kotlin.jvm.internal.Intrinsics;

public final class RotateClick implements View.OnClickListener {
    public final RotateFile.PageAdapter.PageViewHolder holder;
    public final int position;
    public final RotateFile activity;

    public RotateClick(RotateFile activity, int position, RotateFile.PageAdapter.PageViewHolder holder) {
        this.activity = activity;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        RotateFile activity = RotateClick.this.activity;
        int position = RotateClick.this.position;
        RotateFile.PageAdapter.PageViewHolder holder = RotateClick.this.holder;

        // Null safety checks
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");

        Boolean rotatedBefore = activity.pageFlags.get(position);
        Intrinsics.checkNotNullExpressionValue(rotatedBefore, "ptachaly[position]");
        // A page only has a saved angle once it has been rotated; before that its total starts
        // from 0.
        if (rotatedBefore) {
            activity.currentRotation = 0;

            // Restore the saved angle of this page as the current rotation
            Integer savedAngle = RotateFile.selectedPositions.get(position);
            Intrinsics.checkNotNullExpressionValue(savedAngle, "angle[position]");
            activity.currentRotation = savedAngle;
        } else {
            activity.currentRotation = 0;
        }

        // Increment the current rotation by a specific angle
        activity.currentRotation += activity.rotateAngle;

        Bitmap bitmap = activity.thumbnails.get(position);
        Intrinsics.checkNotNullExpressionValue(bitmap, "imagesRo[position]");// Retrieve the bitmap at the current position

        // Only a step that isn't a whole turn changes the image; with a step of 360 the bitmap is
        // reused as it is.
        if (activity.rotateAngle % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(activity.rotateAngle, bitmap.getWidth(), bitmap.getHeight());
            // With a matrix, createBitmap returns a new bitmap sized to the rotated bounds, so a
            // 90-degree step swaps width and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(\n          \u2026t, matrix, true\n        )");
        }

        holder.imageView.setImageBitmap(bitmap);
        // The rotated bitmap replaces the stored one, so the next tap rotates from this
        // orientation rather than from the original page.
        activity.thumbnails.set(position, bitmap);

        // A full turn is stored as 0: with a step of 90 and a saved 270, the sum 360 becomes 0.
        if (activity.currentRotation % 360 == 0) {
            activity.currentRotation = 0;
        }

        Log.d("Angle", "abc " + activity.currentRotation);
        RotateFile.selectedPositions.set(position, activity.currentRotation);
        // Marks the page so its next tap starts from the angle just saved.
        activity.pageFlags.set(position, true);

        RecyclerView.Adapter<?> pageAdapter = activity.adapter;
        Intrinsics.checkNotNull(pageAdapter);
        pageAdapter.notifyDataSetChanged();

        Log.d("Angle", "List with Position " + position + " No " + RotateFile.selectedPositions.get(position));
    }
}
