/*
 * Stand-in for android-pdf-viewer's (com.github.barteksc) ScrollHandle, with the members the
 * PDFView stand-in calls: the library is not served here.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Puts the handle on the view. */
    void setupLayout(PDFView pdfView);

    /** Takes the handle off the view. */
    void destroyLayout();

    /** Shows the current page number (counted from 1). */
    void setPageNum(int pageNum);
}
