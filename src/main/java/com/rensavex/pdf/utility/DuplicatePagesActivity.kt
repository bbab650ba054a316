/*
 * Shows every page of the PDF at AppState.filePath as a thumbnail grid, preselects pages that
 * render identically to an earlier page, and lets the user change the selection before handing off
 * to SplitFiles3. onCreate launches getAllImages on the main thread, which builds the grid and
 * then runs scanPages on the IO dispatcher. scanPages renders each page, hashes its pixels with
 * computeHash and appends one flag to the static selectedPages and one bitmap to pageBitmaps, both
 * on the main thread. Typing in the range box clears selectedPages and refills it through
 * applyPageRange. deletePages_dup inverts the flags before splitFiles_dup opens SplitFiles3 and
 * finishes.
 */
package com.rensavex.pdf.utility

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.BannerAd
import base.PdfToolBase
import app.support.AppState
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.jsibbold.zoomage.ZoomageView
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.itextpdf.text.pdf.PdfReader
import java.util.regex.Pattern

class DuplicatePagesActivity : PdfToolBase() {


    private var pagesRecycler: RecyclerView? = null
    @JvmField
    var pageAdapter: PageAdapter? = null

    /**
     * Scaled-down copies of the rendered pages, indexed by page order and kept the same length as
     * selectedPages; the adapter reads them for thumbnails and the long-press preview.
     */
    @JvmField
    var pageBitmaps: ArrayList<Bitmap> = ArrayList<Bitmap>()
    /**
     * Range box, bound in getAllImages; applyPageRange dereferences it with !!, so it must be set
     * before any range is applied.
     */
    @JvmField
    var pageRangeInput: EditText? = null
    /**
     * True means the selected pages are the ones to keep; deletePages_dup sets it false after
     * inverting the flags, and splitFiles_dup uses it only to pick the analytics event name.
     */
    private var isExtractMode = true
    @JvmField
    var zoomView: ZoomageView? = null
    /**
     * Set by a long press on a thumbnail; while true, Back hides the preview instead of asking to
     * exit.
     */
    @JvmField
    var isPreviewShown = false
    @JvmField
    var previewLayout: LinearLayout? = null
    @JvmField
    var rotateImage: ImageView? = null
    private var overlayLayout: RelativeLayout? = null
    private var frameLayout: FrameLayout? = null
    @JvmField
    var isLargeFile = false
    /**
     * Device RAM in MiB from ActivityManager, read in onCreate and compared with 2000 in
     * getAllImages.
     */
    private var totalMemoryMb: Long = 0
    private var analytics: FirebaseAnalytics? = null
    @JvmField
    var progressDialog: ProgressDialog? = null
    @JvmField
    var currentActivity: DuplicatePagesActivity? = null
    /**
     * The scan runs in a scope that is not tied to the activity lifecycle, so onDestroy cancelling
     * this job is what stops it.
     */
    private var scanJob: Job? = null
    @SuppressLint("NonConstantResourceId")
    private fun showExitDialog() {
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val exitDialog = builder.create()
        val title = dialogView.findViewById<TextView>(R.id.theTitle)
        val description = dialogView.findViewById<TextView>(R.id.theDescription)
        title.text = resources.getString(R.string.confirm_exit)
        description.text = resources.getString(R.string.all_data_lost)
        val yesButton = dialogView.findViewById<Button>(R.id.yesButton)
        val noButton = dialogView.findViewById<Button>(R.id.noButton)
        yesButton.setOnClickListener { dismissExitDialogAndExit(exitDialog) }
        noButton.setOnClickListener { exitDialog.dismiss() }
        exitDialog.show()
    }

    /**
     * Clears the static isActive flag before leaving, so code that reads it sees this screen as
     * gone.
     */
    private fun dismissExitDialogAndExit(exitDialog: AlertDialog) {
        exitDialog.dismiss()
        isActive = false
        super.onBackPressed()
    }

    /**
     * Calls the base Back handling directly, skipping this class's override and its confirmation
     * dialog.
     */
    private fun exitActivity() {
        super.onBackPressed()
    }


    /**
     * These fields are static, so they outlive any one instance and are reachable without a
     * reference to the activity.
     */
    companion object {
        @JvmField
        var fileNameResolved = false
        @JvmField
        var isActive = false
        /**
         * One flag per rendered page, true meaning selected; index i matches pageBitmaps[i] and
         * thumbnail number i + 1.
         */
        @JvmField
        var selectedPages = ArrayList<Boolean>()
        @JvmField
         var fileName: String? = null

        // Static entry points for the Java listeners (BackClickListener, the exit dialog's Yes
        // button, DialogActionClickListener, DuplicateLoadImagesCont).
        @JvmStatic fun exitActivity(activity: DuplicatePagesActivity) = activity.exitActivity()
        @JvmStatic fun dismissExitDialogAndExit(exitDialog: AlertDialog, activity: DuplicatePagesActivity) =
            activity.dismissExitDialogAndExit(exitDialog)
        @JvmStatic suspend fun scanPages(activity: DuplicatePagesActivity) = activity.scanPages()
    }


    /**
     * Back first closes an open page preview; only when no preview is shown does it offer to exit.
     */
    override fun onBackPressed() {
        when {
            isPreviewShown -> {
                previewLayout!!.visibility = View.GONE
                isPreviewShown = false
            }
            else -> {
                showExitDialog()
            }
        }
    }



    /**
     * Cancelling the job stops the scan at its next suspension point, such as a withContext switch
     * inside the per-page loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanJob?.cancel()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.activity_duplicate_pages, null)
        // Keeps the display on while a long document is rendered page by page.
        view.keepScreenOn = true
        setContentView(view)
        currentActivity = this


        analytics = FirebaseAnalytics.getInstance(this)

        window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)

        val adContainer = findViewById<FrameLayout>(R.id.adView1_dup)
        BannerAd.create(
            this,
            adContainer,
            getString(R.string.admob_banner),
            1
        )
            .load()

        zoomView = findViewById(R.id.myZoomageView1_dup)
        rotateImage = findViewById(R.id.rotateimg_dup)
        previewLayout = findViewById(R.id.linear121_dup)
        frameLayout = findViewById(R.id.frame_dup)
        overlayLayout = findViewById(R.id.abcde_dup)
        // Setting click listeners makes both views clickable, so taps on them are consumed there
        // instead of reaching the views behind.
        frameLayout?.setOnClickListener { view1: View? -> }
        overlayLayout?.setOnClickListener { view1: View? -> }

        // The list is static and may still hold flags from an earlier instance; scanPages only
        // appends, so it has to start empty.
        selectedPages.clear()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Converts bytes to MiB: a device reporting 3221225472 bytes gives 3072.
        totalMemoryMb = memoryInfo.totalMem / 1048576L
        Log.e("Memory kitni ha?", "" + totalMemoryMb)
        isActive = true
        // The whole load runs as one coroutine whose job is kept so onDestroy can cancel it.
        scanJob = CoroutineScope(Dispatchers.Main).launch {
            getAllImages()
        }

    }

    override fun onResume() {
        super.onResume()


    }

    /**
     * Binds each page of pageBitmaps to a grid cell showing the thumbnail, its 1-based page number
     * and a highlight when selected.
     */
    inner class PageAdapter :
        RecyclerView.Adapter<PageAdapter.PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.split_image_item, parent, false)
            return PageViewHolder(view)
        }

        @SuppressLint("ResourceAsColor")
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            try {

                try {

                    // Glide scales the stored bitmap down to at most 300 by 300 for the cell; the
                    // full bitmap stays in pageBitmaps for the preview.
                    Glide.with(this@DuplicatePagesActivity)
                        .load(pageBitmaps[position]).override(300, 300).into(holder.thumbnail)
                    Log.d("sfhjdshjf", "onBindViewHolder: ")

                    holder.pageNumber.text = (position + 1).toString()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
                // Reads the flag at the same index, which relies on selectedPages and pageBitmaps
                // having grown together in scanPages.
                val isSelected = selectedPages[position]
                if (isSelected) {
                    holder.itemLayout.setBackgroundColor(
                        resources.getColor(
                            R.color.image_bg
                        )
                    )
                } else {
                    holder.itemLayout
                        .setBackgroundColor(Color.TRANSPARENT)

                }
            } catch (ex: IndexOutOfBoundsException) {
                throw RuntimeException(ex)
            } catch (ex: Resources.NotFoundException) {
                throw RuntimeException(ex)
            }
            // Tapping a page toggles its selection
            holder.itemLayout.setOnClickListener {
                // Only this cell's background is changed, so the rest of the grid is not rebound
                // on each tap.
                selectedPages[position] = !selectedPages[position]
                if (selectedPages[position]) {
                    holder.itemLayout.setBackgroundColor(resources.getColor(R.color.image_bg))
                } else {
                    holder.itemLayout.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            // Long press opens the page in the zoomable preview
            holder.itemLayout.setOnLongClickListener {
                // Shows the full-size page bitmap in the zoomable view; isPreviewShown lets Back
                // close it.
                zoomView?.setImageBitmap(pageBitmaps[position])
                previewLayout?.visibility = View.VISIBLE
                isPreviewShown = true
                true
            }
        }

        override fun getItemCount(): Int {
            return pageBitmaps.size
        }

        inner class PageViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var thumbnail: ImageView

            var pageNumber: TextView

            @JvmField
            var itemLayout: LinearLayout

            init {
                thumbnail = itemView.findViewById(R.id.media_image)
                pageNumber = itemView.findViewById(R.id.pageCount)
                itemLayout = itemView.findViewById(R.id.rootLayout)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showWarningDialog() {
        val dialogView: View = LayoutInflater.from(this)
            .inflate(R.layout.custom_dialog_layout, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val exitDialog = builder.create()
        val title = dialogView.findViewById<TextView>(R.id.theTitle)
        val description = dialogView.findViewById<TextView>(R.id.theDescription)
        title.text = resources.getString(R.string.warning)
        description.setText(R.string.trying_to_open)
        val yesButton = dialogView.findViewById<Button>(R.id.yesButton)
        val noButton = dialogView.findViewById<Button>(R.id.noButton)
        yesButton.setText(R.string.pick_another)
        noButton.visibility = View.GONE
        yesButton.setOnClickListener { dismissExitDialogAndExit(exitDialog) }
        exitDialog.show()
        exitDialog.setCancelable(false)
    }

    @SuppressLint("Range")
    private fun getFileName(pdfUri: Uri?): String? {
        if (pdfUri == null) {
            return "input_file"
        }
        var fileName: String? = null
        // For content URIs the provider's DISPLAY_NAME column is used; the cursor is closed in
        // finally even if reading it fails.
        if (pdfUri.scheme != null && pdfUri.scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            val cursor: Cursor? = contentResolver.query(pdfUri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    fileName = cursor.getString(nameIndex)
                }
            } finally {
                cursor?.close()
            }
        }
        // Otherwise the name is the last path segment, so a path of /a/b/report.pdf gives
        // report.pdf; a path with no slash gives input_file.pdf.
        if (fileName == null) {
            val path: String? = pdfUri.path
            val cut = path?.lastIndexOf('/') ?: -1
            if (cut != -1) {
                fileName = path!!.substring(cut + 1)
            } else {
                fileName = "input_file.pdf"
            }
        }
        return fileName
    }

    /**
     * Turns the range text into selected flags, adding to whatever is already selected; the
     * callers clear all flags first. Any invalid part sets an error on the box, clears every flag
     * and refreshes the grid.
     */
    private fun applyPageRange(rangeTxt: String) {
        pageRangeInput!!.error = null

        // Input starting with 0 is rejected before parsing, since pages are numbered from 1.
        if(rangeTxt.startsWith("0")) {

            pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
            for (i in selectedPages.indices) {
                selectedPages[i] = false
            }
            pageAdapter?.notifyDataSetChanged()
            return
        }

        // Accepts only comma-separated numbers or number-number pairs: 3, 2-5 and 1,4-6 match,
        // while an empty box, 3-, 1,,2 and letters do not.
        val regex = "^\\d+(-\\d+)?(,\\d+(-\\d+)?)*$"

        val pattern = Pattern.compile(regex) // Compile the pattern
        val matcher = pattern.matcher(rangeTxt) // Create a matcher for the input

        if(!matcher.matches()){
            pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
            for (i in selectedPages.indices) {
                selectedPages[i] = false
            }
            pageAdapter!!.notifyDataSetChanged()
            return
        }

        // A bare number selects that one page: with 10 pages, 4 sets index 3, and 11 clears
        // everything and sets an error.
        if ((!rangeTxt.contains(",")) && (!rangeTxt.contains("-"))) {
            if (rangeTxt != "") {
                try {
                    val selectPage = rangeTxt.toInt()
                    if (selectPage > selectedPages.size) {
                        pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
                        for (i in selectedPages.indices) {
                            selectedPages[i] = false
                        }
                    } else {
                        selectedPages[selectPage - 1] = true
                    }
                    pageAdapter!!.notifyDataSetChanged()
                } catch (ex: Exception) {
                    pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
                    for (i in selectedPages.indices) {
                        selectedPages[i] = false
                    }
                    pageAdapter!!.notifyDataSetChanged()
                }
            } else {
                pageRangeInput!!.error = resources.getString(R.string.please_enter_page_number)
                for (i in selectedPages.indices) {
                    selectedPages[i] = false
                }
                pageAdapter!!.notifyDataSetChanged()
            }
        }
        else if(rangeTxt.contains(",") && rangeTxt.contains("-")){
            // Mixed input is split on commas and each piece is applied on its own, so 1,3-5 runs
            // as 1 and then 3-5; an invalid piece clears the flags set by earlier ones.
            val subParts = rangeTxt.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (sub in subParts) {
                applyPageRange(sub)
            }
        }
        else if (rangeTxt.contains(",")) {
            // Comma lists select each page in turn; the first number beyond the page count clears
            // everything and stops the loop.
            val parts = rangeTxt.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            for (i in parts.indices) {
                try {
                    val pageNo = parts[i].toInt()
                    if (pageNo > selectedPages.size) {
                        pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
                        for (j in selectedPages.indices) {
                            selectedPages[j] = false
                        }
                        pageAdapter!!.notifyDataSetChanged()
                        break
                    } else {
                        selectedPages[pageNo - 1] = true
                        pageAdapter!!.notifyDataSetChanged()
                    }
                } catch (ex: Exception) {
                    pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
                    for (j in selectedPages.indices) {
                        selectedPages[j] = false
                    }
                    pageAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            // A single range a-b: both ends must lie between 1 and the page count, otherwise the
            // range error is shown.
            val parts = rangeTxt.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            try {
                val start = parts[0].toInt()
                val end = parts[1].toInt()
                if ((start < 1) || (start > selectedPages.size)) {
                    pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_range)
                    for (j in selectedPages.indices) {
                        selectedPages[j] = false
                    }
                    pageAdapter!!.notifyDataSetChanged()
                } else if ((end < 1) || (end > selectedPages.size)) {
                    pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_range)
                    for (j in selectedPages.indices) {
                        selectedPages[j] = false
                    }
                    pageAdapter!!.notifyDataSetChanged()
                } else {
                    var j = start
                    // With 10 pages, 3-6 sets indices 2 to 5; a reversed range such as 6-3 selects
                    // nothing and raises no error.
                    if (start <= end) {
                        while (true) {
                            selectedPages[j - 1] = true
                            if (j == end) {
                                break
                            }
                            j++
                        }
                    }
                    pageAdapter!!.notifyDataSetChanged()
                }
            } catch (ex: Exception) {
                pageRangeInput!!.error = resources.getString(R.string.please_enter_correct_num)
                for (j in selectedPages.indices) {
                    selectedPages[j] = false
                }
                pageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Deletion works as a keep-selection: it needs at least one page selected and at least one
     * left unselected, then inverts the flags so that the pages to keep are the true ones.
     */
    fun deletePages_dup(view: View?) {
        var anySelected = false
        for (i in selectedPages.indices) {
            if (selectedPages[i]) {
                anySelected = true
                break
            }
        }
        if (anySelected) {
            var allSelected = true
            for (i in selectedPages.indices) {
                if (!selectedPages[i]) {
                    allSelected = false
                    break
                }
            }
            if (allSelected) {
                Toast.makeText(
                    this, R.string.cannot_delete_all_pages_of_pdf,
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // With five pages and pages 2 and 4 selected, the flags become true for pages 1, 3 and
            // 5.
            for (i in selectedPages.indices) {
                selectedPages[i] = !selectedPages[i]
            }
            isExtractMode = false
            splitFiles_dup(view)
        } else {
            Log.d("fhnejngj", "deletePagesssss: ")

            val toast = Toast.makeText(
                this@DuplicatePagesActivity,
                resources.getString(R.string.select_any_page),
                Toast.LENGTH_LONG
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            Log.d("fhnejngj", "deletePages: ")
        }
    }

    /**
     * Hands the current selection to SplitFiles3 and finishes this screen; with no page selected
     * it only shows a toast.
     */
    fun splitFiles_dup(view: View?) {

        Log.d("etwuyegf", "splitFiles: page selected 1")
        var noneSelected = true
        for (i in 0 until selectedPages.size) {
            if (selectedPages[i]) {
                Log.d("etwuyegf", "splitFiles: page selected 2")
                noneSelected = false
            }
        }

        if (noneSelected) {
            Log.d("etwuyegf", "encrypted display 3")
            val toast = Toast.makeText(this, R.string.select_any_page, Toast.LENGTH_LONG)
            toast.setGravity(
                Gravity.CENTER, 0,
                0
            )
            toast.show()
        } else {
            // Both modes open the same next screen and differ only in the analytics event logged.
            if (!isExtractMode) {
                Log.d("etwuyegf ", "encryptedyy display 4")

                val bundle = Bundle()
                bundle.putString("Split_DeletePages_click", "SplitFiles2")
                analytics!!.logEvent("Split_DeletePages_click", bundle)
                startActivity(Intent(this, SplitFiles3::class.java))
                finish()
            } else {
                Log.d("etwuyegf ", "encryptedyy display 5")

                val bundle = Bundle()
                bundle.putString("Split_ExtractPages_click", "SplitFiles2")
                analytics!!.logEvent("Split_ExtractPages_click", bundle)
                startActivity(Intent(this, SplitFiles3::class.java))
                finish()
            }
        }
    }

    /**
     * Runs on the main thread: binds the range box, sets up the grid, warns about very large
     * files, then waits for scanPages on the IO dispatcher and finally resolves the file URI and
     * name.
     */
    private suspend fun getAllImages() {
        try {
            pageRangeInput = findViewById(R.id.pageRange_dup)
            pageRangeInput?.setText("")
            // Every edit clears all flags and reapplies the whole text, so typing replaces the
            // duplicate preselection made by the scan.
            pageRangeInput?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {
                    val rangeTxt = pageRangeInput?.text.toString()
                    for (i in selectedPages.indices) {
                        selectedPages[i] = false
                    }
                    applyPageRange(rangeTxt)
                }

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val rangeTxt = pageRangeInput?.text.toString()
                    for (i in selectedPages.indices) {
                        selectedPages[i] = false
                    }
                    applyPageRange(rangeTxt)
                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                }
            })
            pagesRecycler = findViewById(R.id.recycler_dup)
            pageAdapter =
                PageAdapter()
            // Three columns; with the item animator removed, each notifyItemInserted during the
            // scan shows the new cell without animation.
            pagesRecycler?.layoutManager = GridLayoutManager(this, 3)
            pagesRecycler?.itemAnimator = null
            pagesRecycler?.adapter = pageAdapter

            try {
                // A first open with an empty password only reads the page count for the memory
                // check and is closed straight away; a failure here is logged and the scan still
                // runs.
                val reader : PdfReader = PdfReader(
                    AppState.filePath,
                    "".toByteArray()
                )
                PdfReader.unethicalreading = true
                val pageCount = reader.numberOfPages
                reader.close()
                // A device under 2000 MiB with a PDF over 700 pages gets the warning, whose only
                // action exits.
                if (totalMemoryMb < 2000 && pageCount > 700)
                    showWarningDialog()
            }
            catch (ex : Exception){
                ex.printStackTrace()
            }

            // Page rendering and hashing run off the main thread; this call returns only when
            // every page has been processed or the scan has failed.
            withContext(Dispatchers.IO) {
                scanPages()
            }

            // Without a content URI, the file path is parsed as a URI so getFileName can take its
            // last segment.
            if (AppState.fileUri == null) AppState.fileUri = Uri.parse(File(AppState.filePath).toString())
            fileNameResolved = true
            fileName = getFileName(AppState.fileUri)
        }
        catch (ex : NoClassDefFoundError){
            ex.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext, getString(R.string.file_is_corrupted),
                    Toast.LENGTH_SHORT
                ).show()

                isActive = false
                super.onBackPressed()
            }
        }
        catch (ex : Resources.NotFoundException){
            ex.printStackTrace()
        }

    }

    /**
     * Renders every page with PdfRenderer, hashes it and records whether the same hash was seen on
     * an earlier page. Opening the file without a password is tried first; any failure there is
     * treated as encrypted and the screen closes without a message.
     */
    private suspend fun scanPages(){
        val encrypted = try {
            PdfReader(
                AppState.filePath,
                null
            ).close()
            Log.d("dncjksdnkj", "isEncrypted: PDF opened successfully")
            false
        }
        catch (e : Exception) {
            Log.d("dncjksdnkj", "isEncrypteddd: Unexpected Exception")
            e.printStackTrace()
            true
        }

        if(encrypted){
            withContext(Dispatchers.Main){
                exitActivity()
            }
        }else{
            withContext(Dispatchers.Main){
                // The dialog is not cancellable and shows the page number being processed, so the
                // user waits until the loop ends.
                progressDialog = ProgressDialog(this@DuplicatePagesActivity)
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            }

            // PdfRenderer needs a seekable file descriptor; if the file cannot be opened the
            // renderer stays null, no page renders, and the grid stays empty.
            val pfd: ParcelFileDescriptor? = try {
                ParcelFileDescriptor.open(
                    File(AppState.filePath),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            }
            val pdfRenderer: PdfRenderer? = if (pfd != null) {
                PdfRenderer(pfd)
            } else null
            val pdfiumCore = PdfiumCore(this@DuplicatePagesActivity)
            var pdfDocument: PdfDocument? = null
            var reader: PdfReader? = null
            var failure = 0
            try {
                pdfDocument =
                    pdfiumCore.newDocument(
                        contentResolver.openFileDescriptor(
                            AppState.fileUri ?: Uri.fromFile(File(AppState.filePath)),
                            "r"
                        ), null
                    )
                // The page count comes from this reader, not from the renderer, and the loop runs
                // over it.
                reader =
                    PdfReader(
                        AppState.filePath,
                        ByteArray(0)
                    )

                val pageCount = reader.numberOfPages
                val seenHashes: HashSet<String> =
                    HashSet()

                for (pageIndex in 0 until pageCount) {
                    withContext(Dispatchers.Main) {
                        // Shows the 1-based number of the page about to be rendered.
                        progressDialog?.setMessage((pageIndex + 1).toString())
                    }
                    val page: PdfRenderer.Page?
                    var bitmap: Bitmap? = null

                    // PdfRenderer page sizes are in points, so a US Letter page gives a 612 by 792
                    // bitmap.
                    page = pdfRenderer?.openPage(pageIndex)
                    page?.let {
                        try {
                            bitmap = createPageBitmap(it.width, it.height)
                            // White paper under the page, as the kept copy below has no alpha
                            bitmap!!.eraseColor(Color.WHITE)
                            it.render(bitmap!!, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        } finally {
                            it.close()
                        }
                    }

                    // Pages whose hash was already seen are preselected as duplicates
                    bitmap?.let { bitmap ->
                        val hash: String = computeHash(bitmap)
                        withContext(Dispatchers.Main) {
                            // HashSet.add returns false for a hash already present, so with pages
                            // rendering as A, B, A the flags become false, false, true and only
                            // the repeat is preselected.
                            if (!seenHashes.add(hash)) {
                                selectedPages.add(true)
                            } else {
                                selectedPages.add(false)
                            }
                            // selectedPages and pageBitmaps only grow together inside this block,
                            // so their indices stay aligned. A page that could not be rendered
                            // gets neither entry. The kept copy takes 2 bytes per pixel, not 4.
                            pageBitmaps.add(bitmap.copy(Bitmap.Config.RGB_565, false))
                            pageAdapter?.notifyItemInserted(pageBitmaps.size - 1)
                        }
                        // The full-size render is freed once its smaller copy is stored, so only
                        // one full bitmap is held at a time.
                        bitmap.recycle()
                    }
                }
                // A final full refresh makes sure every cell matches the completed lists.
                withContext(Dispatchers.Main) {
                    pageAdapter?.notifyDataSetChanged()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                failure = R.string.file_is_corrupted
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                failure = R.string.file_is_corrupted
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                failure = R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb
            } finally {
                // Resources are released and the dialog dismissed whether the loop finished or
                // failed, before any failure message is shown.
                pdfRenderer?.close()
                reader?.close()
                pdfDocument?.let { pdfiumCore.closeDocument(it) }
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                }
            }
            // A scan that stopped partway leaves the screen, as a corrupted file does, rather
            // than offering a grid that lacks the later pages.
            if (failure != 0) withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, getString(failure), Toast.LENGTH_SHORT).show()
                isActive = false
                exitActivity()
            }
        }
    }

    /**
     * Builds a fingerprint of a page from every pixel of its rendered bitmap, alpha included. Two
     * pages count as duplicates whenever this returns the same string, so only pages that render
     * alike to the pixel match.
     */
    private fun computeHash(bitmap: Bitmap): String {

        val width = bitmap.width
        val height = bitmap.height
        // A 612 by 792 page has 484,704 pixels, so 1,938,816 bytes are hashed.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val bytes = ByteBuffer.allocate(pixels.size * 4)
        // Pixels are written in big-endian byte order, the ByteBuffer default, so the same pixels
        // always give the same bytes.
        bytes.asIntBuffer().put(pixels)

        // The hash is the SHA-256 digest of the pixels, written as 64 hex digits
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes.array())
        // BigInteger drops leading zero digits, so padding restores the full width; a digest
        // starting with byte 0x0a would otherwise give only 63 characters.
        val hexHash = BigInteger(1, digest).toString(16).padStart(64, '0')
        return hexHash
    }

    /**
     * Allocates a full-colour bitmap at four bytes per pixel; after an OutOfMemoryError it
     * requests garbage collection and tries the same allocation once more, and a second failure
     * propagates to the OutOfMemoryError handler in scanPages.
     */
    private fun createPageBitmap(width: Int, height: Int): Bitmap {
        var bitmap: Bitmap
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            System.gc()
            val options = BitmapFactory.Options()
            options.inDither = true
            options.inPreferredConfig = Bitmap.Config.RGB_565
            val outHeight = options.outHeight
            val outWidth = options.outWidth
            var inSampleSize = 1
            if (outHeight > height || outWidth > width) {
                val halfHeight = options.outHeight / 2
                val halfWidth = options.outWidth / 2
                while (halfHeight / inSampleSize >= height && halfWidth / inSampleSize >= width) {
                    inSampleSize *= 2
                }
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        return bitmap
    }
}
