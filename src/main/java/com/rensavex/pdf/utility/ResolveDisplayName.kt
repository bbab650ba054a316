/*
 * Works out a display name for the loaded file and stores it in ReOrder.fileName, setting
 * fileNameResolved first. When AppState.fileUri is unset, it is built by parsing the filePath
 * string, which gives a URI with no scheme. A content URI is queried for its _display_name column.
 * Otherwise, or when that yields nothing, the last path segment is used, so /sdcard/docs/b.pdf
 * gives b.pdf. A path with no '/' falls back to input_file.pdf.
 */
package com.rensavex.pdf.utility

import android.net.Uri
import android.util.Log

import app.support.AppState

import java.io.File

class ResolveDisplayName(val activity: ReOrder) {
    fun invoke() {
            if (AppState.fileUri == null) {
                AppState.fileUri = Uri.parse(File(AppState.filePath).toString())
                Log.d("TAG1", "GetAllImages: " + AppState.filePath)
            }
            ReOrder.fileNameResolved = true
            val uri = AppState.fileUri
            ReOrder.fileName = if (uri == null) "input_file" else {
                var result: String? = null
                val scheme = uri.scheme
                if (scheme != null && uri.scheme == "content") {
                    val cursor = activity.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                result = cursor.getString(cursor.getColumnIndex("_display_name"))
                            }
                        } finally {
                            cursor.close()
                        }
                    }
                }
                result ?: run {
                    val path = uri.path
                    val cut = if (path != null) path.lastIndexOf('/') else -1
                    if (cut != -1) {
                        val s = path!!.substring(cut + 1)
                        s
                    } else "input_file.pdf"
                }
            }
    }
}
