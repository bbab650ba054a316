/*
 * Loads every page of the PDF at AppState.filePath as a thumbnail in a single-column list, wires
 * shared open and rotate buttons to the selected row, and then opens SplitFiles3. onCreate records
 * device memory, sets isActive and launches getAllImages on the main thread. That warns when a
 * low-memory device opens a very long file, then loadPdfPages renders pages on the IO dispatcher
 * and sends each page, the progress and the dialogs back to the main thread. Selection and
 * file-name state lives in the static companion, so onCreate clears the selection lists first.
 * Exits that must skip the back-confirmation dialog go through finishBack.
 */
package com.rensavex.pdf.utility

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.listeners.ConfirmRotateClickListener
import app.listeners.DialogActionClickListener
import app.listeners.DialogDismissClickListener
import app.listeners.DismissDialogClickListener
import app.listeners.DismissProgressCoroutine
import app.listeners.NoOpClickListener
import app.listeners.PageSelectClick
import app.listeners.RefreshCompressionCoroutine
import app.listeners.RotateClick
import app.listeners.RotateFileAddPage
import app.listeners.RotateFileNoOpClickListener
import app.listeners.RotateFilePasswordDialog
import app.listeners.RotateFileSetProgress
import app.listeners.RotateFileShowDialog
import app.listeners.RotatePreviewClickListener

import app.support.AppState

import ads.BannerAd

import com.itextpdf.text.pdf.PdfReader

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.jsibbold.zoomage.ZoomageView
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

import base.PdfToolBase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RotateFile : PdfToolBase() {
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: PageAdapter? = null
    @JvmField
    var zoomView: ZoomageView? = null
    @JvmField
    var isPanelVisible: Boolean = false
    @JvmField
    var panelLayout: LinearLayout? = null
    var rotateImage: ImageView? = null
    var openImage: ImageView? = null
    var bottomLayout: RelativeLayout? = null
    var overlayFrame: FrameLayout? = null
    @JvmField
    var pageFlags = ArrayList<Boolean>()
    /**
     * Starts true and is only ever set to false, by deletePages2 when any entry of selectedPages
     * is false; nothing here sets it back.
     */
    var allPagesSelected: Boolean = true
    /**
     * Backs the adapter: its size is the row count, and each row shows the bitmap at its own
     * index.
     */
    @JvmField
    var thumbnails = ArrayList<Bitmap>()
    /**
     * Total device RAM in megabytes, set in onCreate before the load starts and read by
     * getAllImages for the large-file warning.
     */
    var totalMemoryMb: Long = 0
    @JvmField
    var rotateAngle: Int = 90
    /**
     * Reset to 0 whenever the adapter binds a row other than selectedPosition.
     */
    @JvmField
    var currentRotation = 0
    var analytics: FirebaseAnalytics? = null
    @JvmField
    var isLargeFile = false
    /**
     * Dismissed by the failure path of loadPdfPages before the screen is left.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null
    @JvmField
    var activityInstance: RotateFile? = null

    val executor: ExecutorService = Executors.newFixedThreadPool(2)
    /**
     * -1 matches no adapter position, so until it changes no row is highlighted.
     */
    @JvmField
    var selectedPosition = -1
    /**
     * Holds the loading coroutine so onDestroy can cancel it, since its scope is not tied to the
     * activity lifecycle.
     */
    private var loadJob: Job? = null



    /**
     * Runs on the main thread from the job started in onCreate. It attaches the adapter first so
     * pages can appear as they arrive, then counts pages for the memory warning. It renders all
     * pages on the IO dispatcher, and only after that resolves the input file name on the main
     * thread.
     */
    suspend fun getAllImages() {
        try {
            recyclerView = findViewById(R.id.recycler2)

            adapter = PageAdapter()
            recyclerView?.apply {
                // One span, so pages stack in a single column.
                layoutManager = GridLayoutManager(context, 1)
                // With no item animator, row changes show at once without fade animations.
                setItemAnimator(null)
                adapter = this@RotateFile.adapter
            }

            try {
                // This reader only counts pages and is closed at once; a failure here is logged
                // and loading goes on.
                val reader = PdfReader(AppState.filePath)
                PdfReader.unethicalreading = true
                val totalPages = reader.numberOfPages
                reader.close()
                // Warns only when both hold. For example, 1900 MB with an 800-page file shows the
                // dialog, while 1900 MB with 500 pages or 3000 MB with 800 pages does not. Loading
                // continues after the dialog is shown.
                if (totalMemoryMb < 2000 && totalPages > 700) { // ~2GB
                    showPickAnotherDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Rendering runs off the main thread; loadPdfPages switches back to Main itself for
            // every UI update.
            withContext(Dispatchers.IO) {
                loadPdfPages(this@RotateFile)
            }
            withContext(Dispatchers.Main){
                // Runs only after loadPdfPages has returned, whether every page was handled or
                // loading stopped early.
                ResolveFileNameTask.run(this@RotateFile)
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace();
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
            CorruptFileNotifier.run(this@RotateFile)
            }
        }
    }
    /**
     * Non-cancelable warning whose cancel button is hidden, so the confirm button, handled by
     * ConfirmRotateClickListener, is the only way out of it.
     */
    @SuppressLint("SetTextI18n")
    fun showPickAnotherDialog() {
        val dialogView: View =
            LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog_layout, null)
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        val title = dialogView.findViewById<TextView>(R.id.theTitle)
        val description = dialogView.findViewById<TextView>(R.id.theDescription)
        description.setText(R.string.trying_to_open)
        title.text = this.resources.getString(R.string.warning)
        val confirm = dialogView.findViewById<Button>(R.id.yesButton)
        val cancel = dialogView.findViewById<Button>(R.id.noButton)
        confirm.setText(R.string.pick_another)
        cancel.visibility = View.GONE
        confirm.setOnClickListener(
            ConfirmRotateClickListener(
                alertDialog,
                this
            )
        )
        alertDialog.show()
        alertDialog.setCancelable(false)
    }

    // Lets the companion and helpers run the activity's default back handling
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        /**
         * Set true in onCreate and cleared by dismissAndExit, dismissAndExitListener and the
         * failure path of loadPdfPages.
         */
        @JvmField
        var isActive: Boolean = false
        /**
         * Written by ResolveFileNameTask after loading; it becomes input_file or input_file.pdf
         * when no real name is found.
         */
        @JvmField
        var inputFileName: String? = null
        /**
         * Set true by ResolveFileNameTask before the name lookup itself runs.
         */
        @JvmField
        var fileNameResolved = false
        /**
         * Cleared in onCreate because, being static, it would otherwise keep the flags of an
         * earlier visit; deletePages2 inverts these flags in place.
         */
        @JvmField
        var selectedPages = java.util.ArrayList<Boolean>()
        @JvmField
        var selectedPositions = java.util.ArrayList<Int>()


        /**
         * First opens the file with PdfReader as a probe, then renders each page through
         * PdfRenderer while reporting progress on the main thread. On a caught failure, it closes
         * everything, then dismisses progress, shows a message and leaves the screen.
         */
        @JvmStatic
        suspend fun loadPdfPages(rotateFile: RotateFile) {
            Log.d("progress jaldi ata", "srf loadImages function ha: ")
            when (val filePath = AppState.filePath) {
                else -> {
                    try {
                        // Probe open: any exception here shows the password dialog on the main
                        // thread and ends loading without rendering anything.
                        PdfReader(filePath, null).close()
                        Log.d("dncjksdnkj", "isEncrypted: PDF opened successfully")
                    } catch (e: Exception) {
                        Log.d("dncjksdnkj", "isEncrypteddd: Unexpected Exception")
                        e.printStackTrace()
                        withContext(Dispatchers.Main, RotateFilePasswordDialog(rotateFile, null) as suspend CoroutineScope.() -> Unit)
                        return
                    }
                    // Shown on the main thread once the probe succeeds and before any page is
                    // rendered.
                    withContext(Dispatchers.Main, RotateFileShowDialog(rotateFile, null) as suspend CoroutineScope.() -> Unit)
                    val fileDescriptor: ParcelFileDescriptor? =
                        try {
                            // Read-only descriptor for PdfRenderer. If the file is missing, the
                            // descriptor and renderer are null, so every openPage below yields
                            // null and no page is added, though progress still advances.
                            ParcelFileDescriptor.open(
                                File(AppState.filePath),
                                ParcelFileDescriptor.MODE_READ_ONLY
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            null
                        }
                    val pdfRenderer = fileDescriptor?.let {
                        // PdfRenderer takes ownership of the descriptor, so closing the renderer
                        // in the finally block also closes it.
                        PdfRenderer(it)
                    }

                    val pdfiumCore = PdfiumCore(rotateFile)
                    var pdfiumDoc: PdfDocument? = null
                    var pdfReader: PdfReader? = null
                    var failure = 0
                    try {
                        Log.d("dqibedwqe", "laoding baar try 22 ")
                        // Opened through the content resolver from fileUri, or from a file Uri of
                        // filePath when fileUri is null, and closed in the finally block.
                        pdfiumDoc = pdfiumCore.newDocument(
                            rotateFile.getContentResolver()
                                .openFileDescriptor(AppState.fileUri ?: Uri.fromFile(File(filePath)), "r"), null
                        )
                        pdfReader = PdfReader(AppState.filePath, ByteArray(0))
                        // Indices come from pdfReader.numberOfPages but are opened in pdfRenderer, so both
                        // must report the same page count.
                        val totalPages = pdfReader.numberOfPages
                        var i = 0
                        while (i < totalPages) {
                            Log.d("dqibedwqe", "laoding baar try for 33 ")
                            // Progress is the share of pages already done, in whole percent by
                            // integer division. With 8 pages it reports 0, 12, 25, 37, 50, 62, 75
                            // and 87, so 100 is never sent from inside the loop.
                            withContext(Dispatchers.Main, RotateFileSetProgress(rotateFile, i * 100 / totalPages, null) as suspend CoroutineScope.() -> Unit)
                            val page = pdfRenderer?.openPage(i)
                            val pageBitmap: Bitmap? = if (page != null) {
                                Log.d("dqibedwqe", "laoding baar try for bitmap run 55 ")
                                val pageWidth = page.width
                                val pageHeight = page.height
                                // PdfRenderer page sizes are in points, and ARGB_8888 uses 4 bytes
                                // per pixel. An A4 page of 595x842 takes about 2 MB; the copy kept
                                // below takes 2 bytes per pixel.
                                try {
                                    // createSafeBitmap may throw OutOfMemoryError. The finally
                                    // still closes the page, as PdfRenderer allows only one open
                                    // page at a time and the next openPage needs it closed.
                                    createSafeBitmap(pageWidth, pageHeight).also {
                                        // White paper under the page, as the kept copy below has no alpha
                                        it.eraseColor(Color.WHITE)
                                        page.render(
                                            it,
                                            null,
                                            null,
                                            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                        )
                                    }
                                } finally {
                                    page.close()
                                }
                            } else {
                                null
                            }
                            if (pageBitmap != null) {
                                // The RGB_565 copy halves the stored size. The ARGB original is
                                // recycled at once so its memory is freed before the next page
                                // renders.
                                val kept = pageBitmap.copy(Bitmap.Config.RGB_565, false)
                                pageBitmap.recycle()
                                // Each kept page goes to the main thread together with its index
                                // and the page count.
                                withContext(
                                    Dispatchers.Main,
                                    RotateFileAddPage(
                                        rotateFile,
                                        kept,
                                        totalPages,
                                        i,
                                        null
                                    ) as suspend CoroutineScope.() -> Unit
                                )
                            }
                            i++
                        }
                        // Reached only when every page was processed without one of the caught
                        // failures.
                        withContext(Dispatchers.Main, DismissProgressCoroutine(rotateFile, null) as suspend CoroutineScope.() -> Unit)

                    } catch (e: IOException) {
                        // Each caught failure records its message in failure; the screen is left
                        // only after the finally block has run.
                        Log.d("dqibedwqe", "Io exception 99")
                        e.printStackTrace()
                        failure = R.string.file_is_corrupted
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        Log.d("dqibedwqe", "Illeagal exception 10")
                        failure = R.string.file_is_corrupted
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError is an Error, caught here so that loading stops with a
                        // memory message.
                        Log.d("dqibedwqe", "out of memory exception 11")
                        e.printStackTrace()
                        failure = R.string.large_file_cannot_be_loaded_due_to_memory_constraints_please_select_a_file_below_100mb
                    } finally {
                        // Runs on success, on the caught failures and on any other exception, so
                        // RefreshCompressionCoroutine is posted to the main thread whenever
                        // loading stops.
                        pdfRenderer?.close()
                        pdfReader?.close()
                        pdfiumDoc?.let { pdfiumCore.closeDocument(it) }
                        Log.d("dqibedwqe", "laoding baar try for close document 88")
                        Log.d("dqibedwqe", "finally 12")
                        withContext(
                            Dispatchers.Main,
                            RefreshCompressionCoroutine(
                                rotateFile,
                                null
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    // Loading that stopped partway leaves the screen, as a corrupted file does,
                    // rather than offering only the pages loaded so far for rotating.
                    if (failure != 0) withContext(Dispatchers.Main) {
                        rotateFile.progressDialog?.dismiss()
                        Toast.makeText(rotateFile.applicationContext, rotateFile.getString(failure), Toast.LENGTH_SHORT).show()
                        isActive = false
                        finishBack(rotateFile)
                    }
                }
            }
        }


        /**
         * This and dismissAndExitListener take the same steps: close the dialog, clear isActive
         * and leave through finishBack.
         */
        @JvmStatic
        fun dismissAndExit(alertDialog: AlertDialog, rotateFile: RotateFile) {
            alertDialog.dismiss()
            isActive = false
            finishBack(rotateFile)
        }

        /**
         * Goes straight to the base back handling, so the overridden onBackPressed and its
         * exit-confirmation dialog are skipped.
         */
        @JvmStatic
        fun finishBack(rotateFile: RotateFile) {
            rotateFile.superOnBackPressed()
        }

        fun finishBackInstance(instance: RotateFile) {
            instance.superOnBackPressed()
        }

        @JvmStatic
        fun dismissAndExitListener(alertDialog: AlertDialog, rotateFile: RotateFile) {
            alertDialog.dismiss()
            isActive = false
            finishBack(rotateFile)
        }

        /**
         * Asks for an ARGB_8888 bitmap of the given size. On OutOfMemoryError it requests a
         * collection with System.gc and makes the same request once more. An OutOfMemoryError from
         * that second try reaches the caller, where loadPdfPages turns it into the memory message.
         */
        fun createSafeBitmap(width: Int, height: Int): Bitmap {
            return try {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            } catch (_: OutOfMemoryError) {
                System.gc()
                val options = BitmapFactory.Options().apply {
                    inDither = true
                    inPreferredConfig = Bitmap.Config.RGB_565
                }

                var sampleSize = 1
                val outHeight = options.outHeight
                val outWidth = options.outWidth
                if (outHeight > height || outWidth > width) {
                    val halfHeight: Int = outHeight / 2
                    val halfWidth: Int = outWidth / 2
                    while (halfHeight / sampleSize >= height && halfWidth / sampleSize >= width) {
                        sampleSize *= 2
                    }

                }

                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
        }

    }

    /**
     * Rows come from thumbnails. A row is drawn as selected when its position equals
     * selectedPosition, and binding it also wires the shared open and rotate buttons to that page.
     */
    inner class PageAdapter :
        RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
        inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @JvmField
            val imageView: ImageView = itemView.findViewById(R.id.media_image)
            val pageNumber: TextView = itemView.findViewById(R.id.pageCount)
            val rootLayout: LinearLayout = itemView.findViewById(R.id.rootLayout)
        }

        override fun getItemCount(): Int = thumbnails.size

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            Log.d("hdjqdkj", "onBindViewHolder: ")
            try {
                // override(300, 300) sets the size Glide loads each page at, whatever the stored
                // bitmap's size.
                Glide.with(this@RotateFile)
                    .load(thumbnails[position])
                    .override(300, 300)
                    .into(holder.imageView)
                // Page numbers are 1-based: position 0 shows 1.
                holder.pageNumber.text = (position + 1).toString()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            if (selectedPosition == position) {
                // Highlight selection
                holder.rootLayout.setBackgroundColor(this@RotateFile.resources.getColor(R.color.image_bg))
                // openImage and rotateImage are activity-wide buttons. Binding the selected row
                // points their listeners at this position and, for rotating, at this holder.
                openImage!!.visibility = View.VISIBLE
                rotateImage!!.visibility = View.VISIBLE
                openImage!!.setOnClickListener(
                    RotatePreviewClickListener(
                        this@RotateFile,
                        position
                    )
                )
                rotateImage!!.setOnClickListener(
                    RotateClick(
                        this@RotateFile,
                        position,
                        holder
                    )
                )
            } else {
                // currentRotation is activity-wide, so binding any unselected row sets it back to
                // 0, not only the row that was selected before.
                holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                currentRotation = 0
            }
            // The listener gets the position and this adapter on every bind, so a recycled holder
            // acts on the page it now shows.
            holder.rootLayout.setOnClickListener(
                PageSelectClick(
                    this@RotateFile,
                    position,
                    this
                )
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.split_image_item, parent, false)
            return PageViewHolder(view)
        }
    }

    /**
     * Back first closes the side panel if it is open; otherwise it asks for confirmation instead
     * of leaving. Exits that must skip this dialog go through finishBack.
     */
    override fun onBackPressed() {
        if (isPanelVisible) {
            panelLayout!!.visibility = View.GONE
            isPanelVisible = false
        } else {
            val dialogView: View = LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog_layout, null)
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(dialogView)
            val alertDialog: AlertDialog = dialogBuilder.create()
            val title = dialogView.findViewById<TextView>(R.id.theTitle)
            val description = dialogView.findViewById<TextView>(R.id.theDescription)
            title.text = this.resources.getString(R.string.confirm_exit)
            description.text = this.resources.getString(R.string.all_data_lost)
            val confirm = dialogView.findViewById<Button>(R.id.yesButton)
            val cancel = dialogView.findViewById<Button>(R.id.noButton)
            confirm.setOnClickListener(
                DialogActionClickListener(
                    alertDialog,
                    this,
                    1
                )
            )
            cancel.setOnClickListener(
                DialogDismissClickListener(
                    alertDialog,
                    1
                )
            )
            alertDialog.show()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // keepScreenOn keeps the display awake while this view is shown, including during long
        // page loads.
        val mainView = layoutInflater.inflate(R.layout.activity_rotate_file, null)
        mainView.keepScreenOn = true
        setContentView(mainView)

        activityInstance = this
        window.statusBarColor = this.resources.getColor(R.color.rotate)
        analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("RotateActivity_Open", "RotateFile")
        analytics!!.logEvent("RotateActivity_Open", bundle)
        val adContainer = findViewById<FrameLayout>(R.id.adView3)
        val adUnitId = this.getString(R.string.admob_banner)
        BannerAd.create(
            this,
            adContainer,
            adUnitId,
            1
        ).load()
        zoomView = findViewById(R.id.myZoomageView)
        rotateImage = findViewById(R.id.rotateimg2)
        openImage = findViewById(R.id.openimgr)
        panelLayout = findViewById(R.id.linear2)
        overlayFrame = findViewById(R.id.frame3)
        bottomLayout = findViewById(R.id.abcde2)
        // The static selection lists are emptied before loading starts.
        selectedPages.clear()
        selectedPositions.clear()
        // Setting listeners, even no-op ones, makes these views clickable, so taps on them are
        // consumed instead of reaching the views beneath.
        overlayFrame?.setOnClickListener(
            RotateFileNoOpClickListener(
                1
            )
        )
        bottomLayout?.setOnClickListener(NoOpClickListener())

        val actManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)
        val totalMemory = memInfo.totalMem
        // totalMem is in bytes: a device reporting 3,221,225,472 bytes gives 3072 MB, above the
        // 2000 MB threshold in getAllImages.
        totalMemoryMb = totalMemory / (1024 * 1024)
        Log.e("Memory kitni ha?", "" + totalMemoryMb)
        // Set before the load starts; the exit paths in the companion clear it.
        isActive = true
        // This scope is not tied to the activity lifecycle, which is why onDestroy cancels the
        // job.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            getAllImages()

        }
    }

    /**
     * Shows a titleless dialog stretched to full width with wrap-content height and centered; the
     * window layout is set after setContentView, and its button is wired to
     * DismissDialogClickListener.
     */
    fun showPermissionInfoDialogRotate(view: View?) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.info_dialog_rotate)
        val window = dialog.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.CENTER)
        val btnConfirmEdit = dialog.findViewById<Button>(R.id.confirm_btn)
        btnConfirmEdit.setOnClickListener(
            DismissDialogClickListener(
                dialog
            )
        )
        dialog.show()
    }


    /**
     * Acts only when some page is unselected: it then inverts every flag, so the unselected pages
     * become the selected ones, and calls splitFiles2. For example, [true, false, true] becomes
     * [false, true, false]. With every flag true, or an empty list, nothing happens while
     * allPagesSelected is still true.
     */
    fun deletePages2(view: View) {
        Log.d("jkdshflkjds", "deletePages2: ")
        for (i in selectedPages.indices) {
            if (!selectedPages[i]) {
                Log.d("jkdshflkjds", "deletePages3: ")
                allPagesSelected = false
            }
        }

        if (!allPagesSelected) {
            for (i in selectedPages.indices) {
                if (selectedPages[i]) {
                    selectedPages[i] = false
                } else {
                    selectedPages[i] = true
                    Log.d("asfdsafd", "567845: ${SplitFiles2.encryptionChecked}")
                }
            }
            splitFiles2(view)
        }
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Cancelling takes effect at the load coroutine's next suspension point, such as a withContext
     * switch, so it stops rendering for a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }

    /**
     * isPageSelected stays true only when no flag in selectedPages is true, and then a centered
     * toast asks for a page. Otherwise the click is logged to analytics, SplitFiles3 is started
     * and this activity finishes. The branch with allPagesSelected false also logs
     * selectedPositions.
     */
    private fun splitFiles2(view: View) {
        Log.d("etwuyegf", "splitFiles: page selected 1")
        var isPageSelected = true
        Log.d("asfdsafd", "5678457: ${SplitFiles2.encryptionChecked}")
        for (selected in selectedPages) {
            if (selected) {
                Log.d("etwuyegf", "splitFiles: page selected 2")
                Log.d("asfdsafd", "56784578: ${SplitFiles2.encryptionChecked}")
                isPageSelected = false
            }
        }

        if (isPageSelected) {
            Log.d("etwuyegf", "encrypted display 3")
            val toast = Toast.makeText(this, R.string.select_any_page, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } else {
            if (!allPagesSelected) {
                Log.d("etwuyegf ", "encryptedyy display 4")
                val bundle = Bundle()
                bundle.putString("RotateBtn_click", "RotateFile")
                Log.d("Angle", "List with Position $selectedPositions")
                analytics!!.logEvent("RotateBtn_click", bundle)


                Log.d("8987978", " " + AppState.filePath)

                startActivity(Intent(this, SplitFiles3::class.java))
                finish()
                Log.d("asfdsafd", "567845789: ${SplitFiles2.encryptionChecked}")

            } else {
                Log.d("etwuyegf ", "encryptedyy display 5")
                val bundle = Bundle()
                bundle.putString("RotateBtn_click", "RotateFile")
                analytics!!.logEvent("RotateBtn_click", bundle)
                Log.d("8987978", " " + AppState.filePath)
                startActivity(Intent(this, SplitFiles3::class.java))
                Log.d("etwuyegfgg ", "encryptedyy display 665")
                Log.d("asfdsafd", "56784578910: ${SplitFiles2.encryptionChecked}")
                finish()
            }
        }
    }


}
