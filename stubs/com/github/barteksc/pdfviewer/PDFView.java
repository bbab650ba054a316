/*
 * Stand-in for android-pdf-viewer's (com.github.barteksc) PDFView: the library is not served here,
 * and its pdfium build does not load on the JVM. It opens the document given through fromFile or
 * fromUri with Apache PDFBox, shows every page, drawn at the view's width, one under the other in a
 * vertical scroll, and calls back the load listener. A load failure is logged, as the library does
 * when no error listener is set.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;

import hoststubs.PdfPages;

public class PDFView extends RelativeLayout {
    private static final String TAG = PDFView.class.getSimpleName();

    private final ScrollView scrollView;
    private final LinearLayout pagesLayout;
    private PDDocument document;
    private ParcelFileDescriptor fileDescriptor;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(Color.LTGRAY);
        scrollView = new ScrollView(context);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pagesLayout, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> showPageNum());
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    public int getPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    /** Closes the document and takes its pages off the view. */
    private void recycle() {
        pagesLayout.removeAllViews();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        try {
            if (document != null) {
                document.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close error", e);
        }
        document = null;
        fileDescriptor = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted: views added during layout would not be laid out in this pass.
            post(this::drawPages);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void load(Configurator configurator) {
        recycle();
        try {
            fileDescriptor = configurator.uri != null
                    ? getContext().getContentResolver().openFileDescriptor(configurator.uri, "r")
                    : ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            document = PdfPages.open(PdfPages.readAll(fileDescriptor), null);
        } catch (IOException | RuntimeException e) {
            recycle();
            Log.e(TAG, "load pdf error", e);
            return;
        }
        scrollHandle = configurator.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        drawPages();
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(document.getNumberOfPages());
        }
    }

    /** Draws each page at the view's width; waits for the view to have a width. */
    private void drawPages() {
        pagesLayout.removeAllViews();
        int width = getWidth();
        if (document == null || width == 0) {
            return;
        }
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            int height = Math.max(1, Math.round(width * PdfPages.heightPoints(document, i) / PdfPages.widthPoints(document, i)));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                PdfPages.draw(document, i, bitmap, 0, 0, width, height, true);
            } catch (IOException e) {
                Log.e(TAG, "page " + i + " render error", e);
            }
            ImageView pageView = new ImageView(getContext());
            pageView.setImageBitmap(bitmap);
            pagesLayout.addView(pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        showPageNum();
    }

    /** Tells the scroll handle the page at the top of the view. */
    private void showPageNum() {
        if (scrollHandle == null) {
            return;
        }
        int page = 0;
        int scrollY = scrollView.getScrollY();
        // Each page's top from the heights the pages are given, so that it holds before layout.
        int top = 0;
        for (int i = 0; i < pagesLayout.getChildCount(); i++) {
            if (top <= scrollY) {
                page = i;
            }
            top += pagesLayout.getChildAt(i).getLayoutParams().height;
        }
        scrollHandle.setPageNum(page + 1);
    }

    public class Configurator {
        private final Uri uri;
        private final File file;
        private ScrollHandle scrollHandle = null;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Pages scroll horizontally when true; this stand-in has only the vertical layout (false). */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
