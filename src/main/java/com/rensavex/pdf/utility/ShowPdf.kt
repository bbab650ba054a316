/*
 * Lists the device's PDF files from the MediaStore in a RecyclerView and sets its header colour,
 * status-bar colour, title and save button from the mode given in the "showvalue" extra. onCreate
 * builds an empty PdfListAdapter over pdfFiles. loadPdfFiles then refills that list and swaps in a
 * new adapter whenever storage access is found granted, from onCreate, onResume or
 * onActivityResult. Selected paths live in the shared Mergedpdf.sharedPaths list: ordinary back
 * navigation clears it, while the merge save button opens each path with iText's PdfReader and
 * finishes through super.onBackPressed, so the selection is kept. A search box filters the current
 * adapter and stores its text so onResume can apply it again to the rebuilt adapter.
 */
package com.rensavex.pdf.utility

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.BannerAd
import com.itextpdf.text.pdf.PdfReader
import app.listeners.PdfListAdapter
import app.listeners.PermissionHelper
import app.support.AppState
import java.io.File

class ShowPdf : AppCompatActivity() {
    /**
     * View references are assigned in onCreate and later dereferenced with !!, so they must not be
     * touched before setContentView and the findViewById calls have run.
     */
    var recyclerView: RecyclerView? = null
    var saveButton: Button? = null
    var header: LinearLayout? = null
    var mode: String? = null
    /**
     * Reassigned on every loadPdfFiles call, so a filter applied before a reload is lost unless
     * applied again, as onResume does with searchQuery.
     */
    lateinit var adapter: PdfListAdapter
   /**
    * Text of the search box as of the last change; it stays null until the first change and is
    * never set back to null afterwards.
    */
   var searchQuery: String? = null
    /**
     * Kept so the next search-icon tap can detach the watcher it added before attaching a new one.
     */
    var searchWatcher: TextWatcher? = null
    /**
     * The one list object handed to every adapter built here; loadPdfFiles clears, refills and
     * reverses it in place rather than replacing it.
     */
    val pdfFiles = ArrayList<File>()

    @SuppressLint("MissingInflatedId", "SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_pdf)
        Log.d("TAG7677", "oncretaing dsfhsdhb: ")
        Log.d("TAG", "oncreatorrrrr dark mode: ")
        // A missing extra gives the text "null", since toString on a null String? returns that
        // string, so mode is never null after this line and matches none of the when branches.
        mode = intent.getStringExtra("showvalue").toString()


        recyclerView = findViewById<RecyclerView>(R.id.recyclerview123)
        saveButton = findViewById<Button>(R.id.saveFile)
        header = findViewById<LinearLayout>(R.id.header)
        val title = findViewById<TextView>(R.id.filetitle)
        // Default colour, which the when block overrides for each listed mode; any other mode
        // keeps it and leaves the save button's visibility unchanged.
        header!!.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark))
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        // Resets state held on the PdfListAdapter class itself rather than on an instance, so it
        // would otherwise carry over from an earlier screen.
        PdfListAdapter.checkedStates.clear()
        // this empties arraylist of adapter (checked files) evertime its created
        Mergedpdf.sharedPaths.clear()

        when (mode) {
            "merge" -> {
                // Only merge mode shows the save button, whose click runs handleMergeBack.
                saveButton!!.visibility = View.VISIBLE
                header!!.setBackgroundColor(getResources().getColor(R.color.merge))
                getWindow().setStatusBarColor(getResources().getColor(R.color.merge))
                title.setText(getResources().getString(R.string.mergefile))
            }

            "split" -> {
                saveButton!!.visibility = View.GONE
                header!!.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark))
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark))
                title.setText(getResources().getString(R.string.splitfile))
            }

            "duplicate" -> {
                saveButton!!.visibility = View.GONE
                header!!.setBackgroundColor(getResources().getColor(R.color.blue))
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue))
                title.setText(getResources().getString(R.string.duplicate_files))
            }

            "rotate" -> {
                saveButton!!.visibility = View.GONE
                header!!.setBackgroundColor(getResources().getColor(R.color.rotate))
                getWindow().setStatusBarColor(getResources().getColor(R.color.rotate))
                title.setText(getResources().getString(R.string.rotatefile))
            }

            "reorder" -> {
                saveButton!!.visibility = View.GONE
                header!!.setBackgroundColor(getResources().getColor(R.color.reorder))
                getWindow().setStatusBarColor(getResources().getColor(R.color.reorder))
                title.setText(getResources().getString(R.string.reorderfile))
            }
        }


            // Built over the still-empty list so the lateinit adapter exists before onResume or a
            // search calls filter on it, even when permission is missing and nothing loads.
            adapter = PdfListAdapter(pdfFiles, this, mode!!)
            recyclerView!!.setAdapter(adapter)





        saveButton!!.setOnClickListener { handleMergeBack() }
        val adContainer = findViewById<FrameLayout>(R.id.adViewshow)
        val bannerId = getString(R.string.admob_banner)
        BannerAd.create(this, adContainer, bannerId, 1).load()

        // Without permission nothing is loaded here; the list is filled later by onResume or
        // onActivityResult once access is found granted.
        if (!PermissionHelper.hasStoragePermission()) {
            PermissionHelper.requestStoragePermissions(this)
            Log.d("hdegfkej", "onCreate not granted prmission: ")
        }
         else {
            Log.d("hdegfkej", "onCreate granted prmission: ")
            Log.d("gettingdatafetch", "else getting data fetch : ")
            loadPdfFiles()

        }
        }

        override fun onResume() {
            super.onResume()
            // On Android 11 (R) and later access counts as granted only with all-files access;
            // below that READ_EXTERNAL_STORAGE is checked. onActivityResult repeats the same test.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(
                    Application.appContext!!,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
            // Reloads on every resume so the list reflects the current files; since onResume
            // follows onCreate, a launch with permission already granted loads the list twice.
            if (granted) {
                loadPdfFiles()

              // loadPdfFiles installed a fresh, unfiltered adapter, so the stored query is applied
              // again; copying it to a local lets the null check hold for the call.
              val query = searchQuery
              if (query != null) {
                  adapter.filter(query)
                  Log.d("mysearch", "my search not null : " + query)
              }
            }
        }

        @SuppressLint("Range")
        fun loadPdfFiles() {

            val projection = arrayOf(
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.SIZE
            )
            // Both conditions must hold, so a PDF stored under another extension or another MIME
            // type is not returned.
            val selection =
                "${MediaStore.Files.FileColumns.DATA} LIKE ? AND ${MediaStore.Files.FileColumns.MIME_TYPE} = ?"
            val selectionArgs = arrayOf("%.pdf", "application/pdf")

            // sortOrder is passed as null, so rows arrive in the provider's default order.
            val contentUri = MediaStore.Files.getContentUri("external")

            // If the query returns null the use block is skipped and pdfFiles keeps its previous
            // contents.
            contentResolver.query(
                contentUri, projection, selection,
                selectionArgs, null
            )?.use { cursor ->
                val files = mutableListOf<File>()
                val seenFileNames = mutableSetOf<String>()

                while (cursor.moveToNext()) {
                    // Each row has its own try, so a row with a missing DATA column, or a null
                    // path that makes the File constructor throw, is logged and skipped without
                    // ending the loop.
                    try {
                        val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                        val filePath = cursor.getString(pathIndex)
                        val file = File(filePath)

                        // The query's LIKE is case-insensitive for ASCII and so is this endsWith, so
                        // a row for "Report.PDF" is kept.
                        if (file.exists() && file.name.endsWith(".pdf", ignoreCase = true)) {

                            val fileName = file.name
                            Log.d("98798987", "${file.name} ")

                            // Files are de-duplicated by path, so "a/x.pdf" and "b/x.pdf" are both
                            // listed.
                            if (!seenFileNames.contains(filePath)) {
                                files.add(file)
                                seenFileNames.add(filePath)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("Exception", "Unexpected Exception: ${e.message}")
                    }
                }

                // The list is changed only after the cursor has been read to the end, so the
                // current adapter's list is not altered while rows are still being read.
                pdfFiles.clear()
                pdfFiles.addAll(files)
            }
            // Reverses whatever order the provider gave, for example rows A, B, C are shown as C,
            // B, A; this runs outside use, so it also happens when the query returned null.
            pdfFiles.reverse()
            // A new adapter replaces the old one on each load, dropping any filter that was
            // applied to the old one.
            adapter = PdfListAdapter(pdfFiles, this, mode ?: "")
            recyclerView!!.setAdapter(adapter)
            Log.d("caii", "gettingData k andar: $mode")
            Log.e("rjfjrk", "PdffileAdapter: ${pdfFiles.size}")
        }



        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Only request code 101 leads to a new permission check and reload; any other code is
            // ignored.
            if (requestCode == 101) {
                val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.isExternalStorageManager()
                } else {
                    ContextCompat.checkSelfPermission(
                        Application.appContext!!,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED

                }
                if (granted) {
                    loadPdfFiles()
                    Log.d("gettingdatafetch", "onActivityResult getting data fetch : ")
                }
            }
        }

        /**
         * Set by handleMergeBack; the back handlers reset it, but both of their branches clear
         * sharedPaths and finish alike, so the flag does not change what back does.
         */
        var mergeBackPending = false
        /**
         * Clears the shared selection and calls the superclass back handling directly, the same in
         * both branches.
         */
        fun BackImg2(view: View?) {
            if (mergeBackPending) {
                mergeBackPending = false
                Mergedpdf.sharedPaths.clear()
                super.onBackPressed()

            } else {
                Mergedpdf.sharedPaths.clear()

                super.onBackPressed()

            }
        }

        /**
         * Runs from the save button: with no selection it only shows a toast and the activity
         * stays open; otherwise it tries to open every selected path and then finishes.
         */
        fun handleMergeBack() {
            var path: String
            mergeBackPending = true
            if (Mergedpdf.sharedPaths.size == 0) {
                Log.d("dncjksdnkj", "onCreatelist0: ")
                Toast.makeText(
                    this,
                    getResources().getString(R.string.please_select_first_file), Toast.LENGTH_SHORT
                ).show()
            } else if (Mergedpdf.sharedPaths.size >= 2 || Mergedpdf.sharedPaths.size == 1) {
                for (selectedPath: String in Mergedpdf.sharedPaths) {
                    path = selectedPath
                    try {
                        // true when the PDF could not be opened
                        var isEncrypted =
                            try {
                                // iText's PdfReader(String, byte[]) with a null owner password;
                                // any exception, such as a protected or unreadable file, sets the
                                // flag, which is only logged and does not stop the loop.
                                PdfReader(path, null)

                                Log.d("dncjksdnkj", "isEncrypted: PDF opened successfully")
                                false
                            } catch (e: Exception) {
                                Log.d("dncjksdnkj", "isEncrypteddd: Unexpected Exception")
                                e.printStackTrace()
                                true
                            }

                        if (isEncrypted) {
                           Log.d("dncjksdnkj", "onCreate4: ")
                        } else {
                            Log.d("TAG1222444","onCreatelist assli  backbtn: "+ AppState.status)
                        }

                    } catch (e: NoClassDefFoundError) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.file_is_corrupted),
                            Toast.LENGTH_SHORT
                        ).show()

                        //corrupt file
                        Log.d("TAG1222444","no class found corrupted msg ")
                        return
                    }
                }
                // Calls the superclass directly, bypassing this class's onBackPressed, so
                // Mergedpdf.sharedPaths is not cleared and the selection still holds after the
                // activity finishes.
                super.onBackPressed()


            } else {

                onBackPressed()
                Log.d("TAG1222444","onCreatelist backbtn: "+ AppState.status)
                Log.d("dncjksdnkj", "back_bt: ")
            }
        }

        /**
         * Every back press clears the shared selection before finishing; only handleMergeBack
         * finishes without clearing it.
         */
        override fun onBackPressed() {
            if (mergeBackPending) {
                mergeBackPending = false
                Mergedpdf.sharedPaths.clear()
                super.onBackPressed()


            } else {
                Mergedpdf.sharedPaths.clear()
                super.onBackPressed()


            }
        }

        /**
         * Swaps the title and search icon for the input and cross icon, then focuses the input and
         * asks for the soft keyboard.
         */
        fun onSearchIconClick(view: View) {
            val searchIcon = findViewById<ImageView>(R.id.searchIcon)
            val crossIcon = findViewById<TextView>(R.id.crossIcon)
            val searchEditText = findViewById<EditText>(R.id.searchEditText)
            val fileTitle = findViewById<TextView>(R.id.filetitle)


            searchIcon.visibility = View.GONE
            crossIcon.visibility = View.VISIBLE
            searchEditText.visibility = View.VISIBLE
            fileTitle.visibility = View.GONE

            // Request focus and show keyboard
            searchEditText.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)

            // Set up listener for search text changes, in place of the one an earlier tap added
            searchEditText.removeTextChangedListener(searchWatcher)
            // Each change stores the whole current text, not just the changed part, and filters
            // the adapter with it.
            searchWatcher = object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,

                ) {

                    searchQuery = s.toString()
                    adapter.filter(s.toString())
                    Log.d("TAG2d23dr", "onTextChanged method ha: " + searchQuery)
                }

                // Only onTextChanged does anything; the other two callbacks are required by
                // TextWatcher and are left empty.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
            searchEditText.addTextChangedListener(searchWatcher)



        }

        /**
         * Undoes the visibility swap of onSearchIconClick and shows the unfiltered list again.
         */
        fun onCrossIconClick(view: View) {
            val searchIcon = findViewById<ImageView>(R.id.searchIcon)
            val crossIcon = findViewById<TextView>(R.id.crossIcon)
            val searchEditText = findViewById<EditText>(R.id.searchEditText)
            val fileTitle = findViewById<TextView>(R.id.filetitle)


            searchIcon.visibility = View.VISIBLE
            crossIcon.visibility = View.GONE
            searchEditText.visibility = View.GONE
            fileTitle.visibility = View.VISIBLE

            // Clear text and reset filter
            searchEditText.text.clear()
            // Clearing the text above also runs the watcher, if a tap attached one, so searchQuery
            // becomes "" and onResume later filters with an empty string. This branch builds an
            // adapter with mode "value" that is not set on the RecyclerView.
            if (!this::adapter.isInitialized) {

                adapter = PdfListAdapter(pdfFiles, this, "value")
                adapter.filter("")
            } else {
                adapter.filter("")

            }

            // Hide keyboard
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flags value of 0 hides the keyboard however it was shown, not only when it was
            // shown implicitly.
            imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
        }

    }
