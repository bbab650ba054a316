/*
 * Shows a short corrupted-file toast, clears SplitFiles2.isActive and leaves the rotate screen
 * through its base back handling, skipping the exit dialog.
 */
package com.rensavex.pdf.utility

import android.content.Context
import android.widget.Toast

internal object CorruptFileNotifier {
    fun run(activity: RotateFile) {
        val context: Context = activity.getApplicationContext()
        Toast.makeText(context, activity.getString(R.string.file_is_corrupted), Toast.LENGTH_SHORT).show()
        SplitFiles2.isActive = false
        RotateFile.finishBackInstance(activity)
    }
}
