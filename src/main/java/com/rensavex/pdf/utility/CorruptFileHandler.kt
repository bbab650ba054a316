/*
 * Shows a short corrupted-file toast, clears SplitFiles2.isActive, then leaves the ReOrder screen
 * through the superclass back action, skipping its exit dialog.
 */
package com.rensavex.pdf.utility

import android.widget.Toast

class CorruptFileHandler(val activity: ReOrder) {
    operator fun invoke(): Unit {
        Toast.makeText(
            activity.applicationContext,
            activity.getString(R.string.file_is_corrupted),
            Toast.LENGTH_SHORT
        ).show()
        SplitFiles2.isActive = false
        activity.exitViaSuperBackAlt()
    }
}
