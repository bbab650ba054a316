/*
 * Stand-in for android-pdf-viewer's (com.github.barteksc) OnLoadCompleteListener: the library is not
 * served here.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** Called when the document has been loaded; nbPages is its page count. */
    void loadComplete(int nbPages);
}
