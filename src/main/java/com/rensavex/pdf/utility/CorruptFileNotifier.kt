package com.rensavex.pdf.utility

import android.content.Context
import android.widget.Toast

internal object CorruptFileNotifier {
    fun run(activity: RotateFile) {
        val context: Context = activity.getApplicationContext()
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, activity.getString(R.string.file_is_corrupted), 0).show()
        SplitFiles2.isActive = false
        // Exits through the base back handling, so no exit confirmation is shown.
        RotateFile.finishBackInstance(activity)
    }
}
