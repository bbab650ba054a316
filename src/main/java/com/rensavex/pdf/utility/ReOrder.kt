/*
 * Shows every page of the PDF at AppState.filePath as a draggable three-column grid of thumbnails,
 * so the user can reorder, pick or drop pages and then move on to SplitFiles3. onCreate records
 * device memory, clears the shared companion lists and launches getAllImages on the main thread.
 * getAllImages builds the grid, warns about very large files, then runs renderAllPages on the IO
 * dispatcher. renderAllPages draws one page at a time and hands each bitmap to the main thread,
 * suspending until that step is done, so pages arrive in order. While dragging, pageBitmaps and
 * the companion's pageNumbers are kept in step, and the companion lists outlive any single
 * instance.
 */
package com.rensavex.pdf.utility

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import ads.BannerAd

import base.PdfToolBase

import com.itextpdf.text.pdf.PdfReader

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.jsibbold.zoomage.ZoomageView
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.listeners.ReOrderRefreshRunnable
import app.listeners.EmptyClickListener
import app.listeners.DismissPermissionListener
import app.listeners.ReorderItemClickListener
import app.listeners.SwitchClickListener
import app.listeners.PasswordPromptCoroutine
import app.listeners.ProgressDialogCoroutine
import app.listeners.ProgressUpdateCoroutine
import app.listeners.AddPageCoroutine
import app.listeners.ReOrderDismissCoroutine
import app.listeners.ReOrderRefreshCoroutine

import app.support.AppState

class ReOrder : PdfToolBase() {

    // ── View references ──────────────────────────────────────────────────────
    var pagesView: RecyclerView? = null
    @JvmField
    var pageAdapter: PageAdapter? = null
    @JvmField
    var previewZoom: ZoomageView? = null
    /**
     * onBackPressed reads this flag: while it is true, back hides previewContainer and clears the
     * flag instead of opening the exit dialog.
     */
    @JvmField
    var isPreviewShown = false
    @JvmField
    var previewContainer: LinearLayout? = null
    var bottomBar: RelativeLayout? = null
    var adContainer: FrameLayout? = null

    // ── State ────────────────────────────────────────────────────────────────
    var totalMemoryMb: Long = 0L
    var analytics: FirebaseAnalytics? = null
    @JvmField
    var isLargeFile: Boolean = false
    /**
     * renderAllPages dismisses this dialog on its failure path; the dismiss is null-checked, so
     * the dialog need not have been created.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null
    /**
     * Set to this in onCreate.
     */
    @JvmField
    var activeInstance: ReOrder? = null
    /**
     * Holds one RGB_565 thumbnail per rendered page, in display order. The adapter's item count
     * and the drag callback both index into it, so it must stay the same length and order as
     * pageNumbers once that list is filled.
     */
    @JvmField
    var pageBitmaps = ArrayList<Bitmap>()
    /**
     * Starts true. deletePages1 sets it false once any entry of selectedPages is false, and
     * splitFiles1 reads it.
     */
    var allPagesSelected = true
    /**
     * Adapter position of a tracked page, or -1 when no page is tracked. onMove shifts it so that
     * it keeps pointing at the same page after a move.
     */
    @JvmField
    var movingPageIndex = -1
    /**
     * Holds the loading coroutine, which is launched in a CoroutineScope(Dispatchers.Main) that is
     * not tied to the lifecycle, so cancelling it in onDestroy is what stops loading when the
     * activity goes away.
     */
    private var renderJob: Job? = null

    // ── Exit control ─────────────────────────────────────────────────────────
    fun exitViaSuperBack() = super.onBackPressed()
    fun exitViaSuperBackAlt() = super.onBackPressed()

    // ── Exit confirmation ────────────────────────────────────────────────────
    fun onExitDialogYes(dialog: AlertDialog) {
        dialog.dismiss()
        isActive = false
        super.onBackPressed()
    }

    /**
     * Runs the same steps as onExitDialogYes. showLowMemoryDialog wires its only button to it, so
     * closing that warning leaves the screen.
     */
    fun onExitDialogNo(dialog: AlertDialog) {
        dialog.dismiss()
        isActive = false
        super.onBackPressed()
    }

    // ── Drag-and-drop callback ───────────────────────────────────────────────
    @JvmField
    val pageMoveCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0
    ) {

        // Dragging is allowed in all four directions, which suits a grid, and swiping is off.
        // Returning true unconditionally tells the touch helper the move was accepted even when
        // the guard below skips it.
        override fun onMove(rv: RecyclerView, src: RecyclerView.ViewHolder, dst: RecyclerView.ViewHolder): Boolean {
            // adapterPosition is -1 (RecyclerView.NO_POSITION) while a holder has no settled
            // position; the guard below rejects that. The guard also needs pageNumbers to be
            // non-empty, and that list is only filled after rendering finishes, so drags made
            // during loading reorder nothing.
            val from = src.adapterPosition
            val to = dst.adapterPosition
            if (pageBitmaps.isNotEmpty() && pageNumbers.isNotEmpty() && from != -1 && to != -1) {
                // The tracked index follows its page through the move: with movingPageIndex = 3, a
                // move of 3 to 0 makes it 0, and the pages between shift one slot toward from.
                if (movingPageIndex == from) movingPageIndex = to
                else if (movingPageIndex in minOf(from, to)..maxOf(from, to)) movingPageIndex += if (from < to) -1 else 1
                // Both lists move the entry from `from` to `to`, as the adapter is told, so slot
                // i's thumbnail and its entry in pageNumbers stay paired; moving only one would
                // make the saved order differ from what is shown.
                pageBitmaps.add(to, pageBitmaps.removeAt(from))
                pageNumbers.add(to, pageNumbers.removeAt(from))
                Log.d("3434343", "page number displaying on screen on move release:$pageNumbers")
                // notifyItemMoved rebinds no views, so the number labels keep their old values
                // until the refresh that is posted when the drag ends.
                pageAdapter!!.notifyItemMoved(from, to)
            }
            return true
        }

        // Called when a drag starts and again when it ends. Only the return to ACTION_STATE_IDLE,
        // which is the drop, posts the refresh.
        override fun onSelectedChanged(vh: RecyclerView.ViewHolder?, state: Int) {
            if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
                // Handler() binds to the calling thread's looper, here the main thread. post runs
                // the refresh after this touch callback has returned rather than inside it.
                Handler().post(ReOrderRefreshRunnable(this@ReOrder))
            }
        }

        // The swipe flags are 0, so the touch helper never calls this.
        override fun onSwiped(vh: RecyclerView.ViewHolder, dir: Int) {}
    }

    // ── RecyclerView adapter ─────────────────────────────────────────────────
    inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {

        /**
         * Looks up the thumbnail, page label and clickable root once for each inflated
         * split_image_item view.
         */
        inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: ImageView = itemView.findViewById(R.id.media_image)
            val pageNumberText: TextView = itemView.findViewById(R.id.pageCount)
            val itemRoot: LinearLayout = itemView.findViewById(R.id.rootLayout)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.split_image_item, parent, false)
            return PageViewHolder(itemView)
        }

        /**
         * Glide loads the in-memory bitmap sized to 300 x 300. The label is the 1-based slot, so
         * position 0 shows 1. After a move, labels therefore follow slots, not original page
         * numbers. Catching OutOfMemoryError leaves that one cell unfilled instead of ending the
         * app.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            try {
                val absPos = holder.adapterPosition
                Glide.with(this@ReOrder)
                    .load(pageBitmaps[position])
                    .override(300, 300)
                    .into(holder.thumbnail)
                holder.pageNumberText.text = (absPos + 1).toString()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            // The listener is attached outside the try, so the cell stays clickable even if
            // loading its image fails. It gets position as it was at bind time, and moves do not
            // rebind, so it keeps that value until the next refresh.
            holder.itemRoot.setOnClickListener(
                ReorderItemClickListener(this, holder, this@ReOrder, position)
            )
        }

        /**
         * The count is read from pageBitmaps each time, so onBindViewHolder is only asked for
         * positions that have a bitmap.
         */
        override fun getItemCount(): Int {
            Log.d("dyucgsdj", "getItemCount: ${pageBitmaps.size}")
            return pageBitmaps.size
        }
    }

    // ── Memory warning ───────────────────────────────────────────────────────
    @SuppressLint("SetTextI18n")
    fun showLowMemoryDialog() {
        // Reuses the generic two-button dialog layout with the negative button hidden and the
        // positive one relabelled. Together with setCancelable(false), the only way out is that
        // button, which leaves the screen through onExitDialogNo.
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.custom_dialog_layout, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).create()
        val titleTxt: TextView = dialogView.findViewById(R.id.theTitle)
        val descTxt: TextView = dialogView.findViewById(R.id.theDescription)
        titleTxt.text = resources.getString(R.string.warning)
        descTxt.setText(R.string.trying_to_open)
        val positiveBtn: Button = dialogView.findViewById(R.id.yesButton)
        val negativeBtn: Button = dialogView.findViewById(R.id.noButton)
        positiveBtn.setText(R.string.pick_another)
        negativeBtn.visibility = View.GONE
        positiveBtn.setOnClickListener { onExitDialogNo(dialog) }
        dialog.show()
        dialog.setCancelable(false)
    }

    // ── Permission info ──────────────────────────────────────────────────────
    fun showPermissionInfoDialog(view: View) {
        // A full-width, centred dialog with no title bar. requestWindowFeature has to come before
        // setContentView, or Android throws.
        val dlg = Dialog(this)
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(R.layout.permission_info_dialog_reorder)
        dlg.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dlg.window!!.setGravity(Gravity.CENTER)
        dlg.findViewById<Button>(R.id.confirm_btn).setOnClickListener(DismissPermissionListener(dlg))
        dlg.show()
    }

    // ── Delete pages ─────────────────────────────────────────────────────────
    fun deletePages1(view: View) {
        // Deletes pages by keeping the rest. For example, with five pages and pages 2 and 4
        // selected, the selection is inverted to 1, 3 and 5, and splitFiles1 runs with that
        // selection. If every entry is true, the loop leaves allPagesSelected as it was, and while
        // that is true no split starts.
        Log.d("jkdshflkjds", "deletePages2: ")
        for (i in 0 until selectedPages.size) {
            if (!selectedPages[i]) {
                Log.d("jkdshflkjds", "deletePages3: ")
                allPagesSelected = false
            }
        }
        if (!allPagesSelected) {
            Log.d("jkdshflkjds", "deletePages45: ")
            // Invert the selection, then continue as with a split
            for (i in 0 until selectedPages.size) {
                if (selectedPages[i]) {
                    selectedPages[i] = false
                } else {
                    selectedPages[i] = true
                    Log.d("asfdsafd", "pppppppoooooo: " + SplitFiles2.encryptionChecked)
                }
            }
            splitFiles1(view)
            Log.d("jkdshflkjds", "deletePages4566: ")
            Log.d("asfdsafd", "567845lpi: " + SplitFiles2.encryptionChecked)
        }
    }

    // ── Navigate to split ────────────────────────────────────────────────────
    fun splitFiles1(view: View) {
        Log.d("asfdsafd", "5678457: " + SplitFiles2.encryptionChecked)
        // noneSelected also stays true when selectedPages is empty, so with no page flags at all
        // the user only gets the toast.
        var noneSelected = true
        for (selected in selectedPages) if (selected) {
            Log.d("asfdsafd", "56784578: " + SplitFiles2.encryptionChecked)
            noneSelected = false
        }
        if (noneSelected) {
            val toast = Toast.makeText(this@ReOrder, R.string.select_any_page, Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        } else {
            // Both branches log the same analytics event and open SplitFiles3. They differ only in
            // whether finish() runs before or after the log call.
            if (!allPagesSelected) {
                val bundle  = Bundle()
                bundle.putString("ReorderBtn_click", "ReOrder")
                analytics!!.logEvent("ReorderBtn_click", bundle)
                startActivity(Intent(this@ReOrder, SplitFiles3::class.java))
                // finish() takes this screen off the back stack, so pressing back in SplitFiles3
                // does not return here.
                finish()
                Log.d("asfdsafd", "567845789: " + SplitFiles2.encryptionChecked)
            } else {
                val bundle = Bundle()
                bundle.putString("ReorderBtn_click", "ReOrder")
                analytics!!.logEvent("ReorderBtn_click", bundle)
                startActivity(Intent(this@ReOrder, SplitFiles3::class.java))
                Log.d("asfdsafd", "56784578910: " + SplitFiles2.encryptionChecked)
                finish()
            }
        }
    }

    // ── Load all PDF pages as Bitmaps ────────────────────────────────────────
    private suspend fun getAllImages() {
        // Runs on the main coroutine launched in onCreate, because the grid set-up touches views.
        // Only the rendering is moved to IO.
        try {
            pagesView = findViewById(R.id.recycler1)
            pageAdapter = PageAdapter()
            pagesView?.apply {
                // With no item animator, cells that are appended during loading and cells moved
                // while dragging appear at once, without animation.
                layoutManager = GridLayoutManager(context, 3)
                itemAnimator = null
                adapter = pageAdapter
            }
            ItemTouchHelper(pageMoveCallback).attachToRecyclerView(pagesView)

            try {
                // This reader is only used to count pages for the memory check, and is then
                // closed. If opening it fails, the error is only logged and loading continues;
                // renderAllPages then runs its own open test.
                val reader = PdfReader(AppState.filePath)
                PdfReader.unethicalreading = true
                val totalPages = reader.numberOfPages
                reader.close()
                // The warning needs both conditions: under 2000 MB of RAM and more than 700 pages.
                // A 1,900 MB device with 701 pages gets the dialog; with 700 pages it does not.
                // Loading goes on behind the dialog either way.
                if (totalMemoryMb < 2000 && totalPages > 700) {
                    showLowMemoryDialog()
                }
                Log.d("TAG1", "GetAllImages2: " + AppState.filePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // withContext waits for renderAllPages to finish. pageNumbers then gets 1..n for the n
            // bitmaps actually added, for example 1, 2, 3 for three pages, so it matches
            // pageBitmaps in length and starting order.
            withContext(Dispatchers.IO) {
                renderAllPages()
                for (i in 1..pageBitmaps.size) pageNumbers.add(i)
            }

            withContext(Dispatchers.Main) {
                ResolveDisplayName(this@ReOrder).invoke()
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                CorruptFileHandler(this@ReOrder).invoke()
            }
        }
    }

    // ── Activity lifecycle ───────────────────────────────────────────────────


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.activity_re_order, null)
        // Keeps the display awake while this layout is shown, so a long render is not cut short by
        // the screen turning off.
        contentView.keepScreenOn = true
        setContentView(contentView)
        activeInstance = this
        Log.d("TAG1", "GetAllImages00: " + AppState.filePath)
        window.statusBarColor = resources.getColor(R.color.reorder)


        analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("ReorderActivity_Open", "ReOrder")
        analytics!!.logEvent("ReorderActivity_Open", bundle)

        val bannerFrame = findViewById<FrameLayout>(R.id.adView11)
        BannerAd.create(
            this,
            bannerFrame!!,
            getString(R.string.admob_banner),
            1
        ).load()

        previewZoom = findViewById(R.id.myZoomageView2)
        previewContainer = findViewById(R.id.linear11)

        adContainer = findViewById(R.id.frame1)
        bottomBar = findViewById(R.id.abcde1)
        // selectedPages and pageNumbers live in the companion and outlive an instance. Both are
        // cleared in onCreate so that entries from an earlier file do not carry over.
        selectedPages.clear()
        adContainer?.setOnClickListener(EmptyClickListener())
        bottomBar?.setOnClickListener(SwitchClickListener(1))

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes, so dividing by 1,048,576 gives MiB. For example, 3,221,225,472
        // bytes becomes 3072, which is compared with 2000 in getAllImages.
        totalMemoryMb = memoryInfo.totalMem / 1048576L
        Log.e("Memory kitni ha?", "" + totalMemoryMb)

        isActive = true
        // Cleared before the render job starts, because getAllImages appends 1..n to it once
        // rendering ends.
        pageNumbers.clear()
        renderJob = CoroutineScope(Dispatchers.Main).launch {
            getAllImages()
        }
    }

    override fun onBackPressed() {
        // Back first closes an open page preview. Only when no preview is shown does it ask to
        // confirm, because leaving discards the current order. Cancel just dismisses the dialog
        // and stays.
        if (isPreviewShown) {
            previewContainer!!.visibility = View.GONE
            isPreviewShown = false
        } else {
            val dialogView = LayoutInflater.from(this@ReOrder)
                .inflate(R.layout.custom_dialog_layout, null)
            val alertDialog = AlertDialog.Builder(this@ReOrder).setView(dialogView).create()
            val title: TextView = dialogView.findViewById(R.id.theTitle)
            val description: TextView = dialogView.findViewById(R.id.theDescription)
            title.text = resources.getString(R.string.confirm_exit)
            description.text = resources.getString(R.string.all_data_lost)
            val confirm: Button = dialogView.findViewById(R.id.yesButton)
            val cancel: Button = dialogView.findViewById(R.id.noButton)
            confirm.setOnClickListener { onExitDialogYes(alertDialog) }
            cancel.setOnClickListener { alertDialog.dismiss() }
            alertDialog.show()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancellation takes effect at the next withContext switch in renderAllPages. A page that
        // is already being drawn finishes first.
        renderJob?.cancel()
    }

    /**
     * Runs on IO, called from getAllImages. PdfReader tests whether the file opens and counts its
     * pages, while PdfRenderer draws them. Each UI step runs on Main through withContext and
     * suspends this loop until it completes, so progress updates and page additions happen in page
     * order.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun renderAllPages() {
        // A PDF that cannot be opened without a password is treated as encrypted
        val encrypted = try {
            // Any exception while opening with a null password counts as encrypted, not only a
            // password error, so a file that cannot be read at all also gets the password prompt.
            PdfReader(AppState.filePath, null).close()
            Log.d("dncjksdnkj", "isEncrypted: PDF opened successfully")
            false
        } catch (e: Exception) {
            Log.d("dncjksdnkj", "isEncrypteddd: Unexpected Exception")
            e.printStackTrace()
            true
        }
        // The encrypted path returns before the try, so neither ProgressDialogCoroutine nor
        // ReOrderRefreshCoroutine runs for it.
        if (encrypted) {
            withContext(
                Dispatchers.Main,
                PasswordPromptCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
            return
        }
        withContext(
            Dispatchers.Main,
            ProgressDialogCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        )
        // If the file cannot be opened, pfd and renderer stay null. Every page then yields no
        // bitmap, so the loop runs to the end and adds nothing instead of failing.
        var pfd: ParcelFileDescriptor? = null
        val file = File(AppState.filePath)
        try {
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        var renderer: PdfRenderer? = null
        if (pfd != null) {
            renderer = PdfRenderer(pfd)
        }
        val pdfiumCore = PdfiumCore(this)
        var document: PdfDocument? = null
        var reader: PdfReader? = null
        // Holds a string resource id for the error to show, where 0 means success. It is checked
        // after the finally block.
        var failure = 0
        try {
            // FileNotFoundException from openFileDescriptor is an IOException, so a URI that
            // cannot be opened ends up in the corrupted-file branch.
            document = pdfiumCore.newDocument(
                contentResolver.openFileDescriptor(AppState.fileUri ?: Uri.fromFile(file), "r"),
                null
            )
            // The page count comes from PdfReader, not from the PdfRenderer.
            reader = PdfReader(AppState.filePath, ByteArray(0))
            val pageCount = reader.numberOfPages
            for (pageIndex in 0 until pageCount) {
                // Reports the percentage done before drawing page pageIndex, using integer
                // division. With 8 pages, page 3 reports 3*100/8 = 37 and the last page reports
                // 87; this line never sends 100.
                withContext(
                    Dispatchers.Main,
                    ProgressUpdateCoroutine(this, pageIndex * 100 / pageCount, null) as suspend CoroutineScope.() -> Unit
                )
                // PdfRenderer allows only one open page at a time and throws IllegalStateException
                // otherwise. That is why each page is closed in the finally below before the next
                // one is opened.
                val page = renderer?.openPage(pageIndex)
                var bitmap: Bitmap? = null
                if (page != null) {
                    // Each page is drawn into a full ARGB_8888 bitmap at the page's own size, 4
                    // bytes per pixel: a 612 x 792 page takes 1,938,816 bytes. The copy kept in
                    // memory below takes 2 bytes per pixel.
                    try {
                        bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        // White paper under the page, as the kept copy below has no alpha
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    } finally {
                        page.close()
                    }
                }
                // A page with no bitmap gets no AddPageCoroutine call.
                if (bitmap != null) {
                    // The RGB_565 copy of a 612 x 792 page takes 969,408 bytes. The ARGB original
                    // is recycled straight away, so only one full-size bitmap exists at a time.
                    val kept = bitmap.copy(Bitmap.Config.RGB_565, false)
                    bitmap.recycle()
                    withContext(
                        Dispatchers.Main,
                        AddPageCoroutine(this, kept, pageCount, pageIndex, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
            withContext(
                Dispatchers.Main,
                ReOrderDismissCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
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
            // PdfRenderer takes ownership of pfd, so closing the renderer also closes that
            // descriptor. The refresh in this block runs on success and on failure alike, before
            // any failure is reported below.
            renderer?.close()
            reader?.close()
            document?.let { pdfiumCore.closeDocument(it) }
            withContext(
                Dispatchers.Main,
                ReOrderRefreshCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
        }
        // Rendering that stopped partway leaves the screen, as a corrupted file does, rather than
        // offering only the pages drawn so far.
        if (failure != 0) withContext(Dispatchers.Main) {
            progressDialog?.dismiss()
            Toast.makeText(applicationContext, getString(failure), Toast.LENGTH_SHORT).show()
            isActive = false
            exitViaSuperBackAlt()
        }
    }

    /**
     * isActive is set in onCreate and cleared by the exit-dialog handlers and by the
     * render-failure path. ResolveDisplayName writes fileName and fileNameResolved.
     */
    companion object {
        @JvmField
        var fileName: String? = null
        @JvmField
        var fileNameResolved = false
        @JvmField
        var isActive = false
        /**
         * Holds one flag per page position. deletePages1 and splitFiles1 read it, and deletePages1
         * flips it in place.
         */
        @JvmField
        var selectedPages = ArrayList<Boolean>()
        @JvmField
        var pageNumbers = ArrayList<Int>()
    }
}
