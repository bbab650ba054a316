/*
 * Works out a display name for the input PDF and stores it in RotateFile.inputFileName. If no Uri
 * is set, it first builds AppState.fileUri from AppState.filePath. Content Uris are asked for
 * their display-name column. Otherwise, or when that gives nothing, the text after the last slash
 * of the Uri path is used.
 */
package com.rensavex.pdf.utility

import android.net.Uri

import app.support.AppState

import java.io.File

internal object ResolveFileNameTask {
    fun run(activity: RotateFile) {
        var nameToSet: String? = null
        if (AppState.fileUri == null) {
            AppState.fileUri = Uri.parse(File(AppState.filePath).toString())
        }
        RotateFile.fileNameResolved = true
        val uri = AppState.fileUri
        if (uri == null) {
            nameToSet = "input_file"
        } else {
            var name: String? = null
            if (uri.scheme != null && uri.scheme == "content") {
                val cursor = activity.getContentResolver().query(uri, null, null, null, null)
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            name = cursor.getString(cursor.getColumnIndex("_display_name"))
                        }
                    } finally {
                        cursor.close()
                    }
                }
            }
            if (name == null) {
                val path = uri.path
                val cut = if (path != null) path.lastIndexOf('/') else -1
                // For /storage/docs/a.pdf this gives a.pdf; a path with no slash, or no path at
                // all, gives input_file.pdf.
                name = if (cut != -1) path!!.substring(cut + 1) else "input_file.pdf"
            }
            nameToSet = name
        }
        RotateFile.inputFileName = nameToSet
    }
}
