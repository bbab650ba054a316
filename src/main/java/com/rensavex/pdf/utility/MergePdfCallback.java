/*
 * When the interstitial ad finishes loading, whether it fails or succeeds, this callback closes
 * out the merge shown by Mergedpdf. Both paths dismiss the ad dialog, clear the three file lists
 * and refresh their adapter. They then store the output in the path database and copy the record
 * id, path, Uri and name into AppState's static fields, which SuccessActivity reads in onCreate.
 * After that they have the file scanned, start SuccessActivity and finish Mergedpdf. Only the
 * success path keeps the ad, attaches AdShowCallback and shows it.
 */
package com.rensavex.pdf.utility;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.listeners.AdShowCallback;
import app.listeners.PathDatabaseHelper;
import app.support.AppState;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;

/**
 * Callback for Mergedpdf. onAdFailedToLoad gets the load error and onAdLoaded gets the loaded ad.
 * Both end the merge the same way: clear the file lists, record the output, publish it in AppState
 * and open SuccessActivity.
 */
public final class MergePdfCallback extends InterstitialAdLoadCallback {


        /**
         * The activity whose fields both callbacks read and reset; the constructor sets it once.
         */
        public final Mergedpdf mergedPdf;


        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            // No ad is kept after a failed load; onAdLoaded stores the loaded ad in the same field
            // instead.
            mergedPdf.interstitialAd = null;
            mergedPdf.adDialog.dismiss();


            // All three lists are cleared together, and the adapter is told afterwards so the
            // visible list matches the now empty data.
            mergedPdf.filePaths.clear();
            mergedPdf.fileNames.clear();
            mergedPdf.fileSizes.clear();


            mergedPdf.fileAdapter.notifyDataSetChanged();
            // The database helper is created only when Mergedpdf has none yet, so an existing
            // helper is reused.
            if(mergedPdf.pdfRecord == null) {
                mergedPdf.pdfRecord = new PathDatabaseHelper(mergedPdf);
            }
            // The id returned by insertPath becomes AppState.recordId, which
            // SuccessActivity.confirmDelete later uses to delete this row from "path_table" by ID.
            AppState.recordId = mergedPdf.pdfRecord.insertPath(mergedPdf.outputName, mergedPdf.outputPath);
            AppState.filePath = mergedPdf.outputPath;
            File file = new File(mergedPdf.outputPath);
            AppState.fileUri = Uri.fromFile(file);
            AppState.fileName = mergedPdf.outputName;

            mergedPdf.scanMediaFile(file);
            Log.e("heloobhai", "onPostExecute:123 " + mergedPdf.outputPath);
            Log.e("heloobhai", "onPostExecute:123 " + Uri.fromFile(file));
            Log.e("heloobhai", "onPostExecute:123 " + mergedPdf.outputName);

            // AppState must be filled before this start, because SuccessActivity.onCreate builds a
            // File from AppState.filePath and reads AppState.fileName.
            Intent intent = new Intent(mergedPdf, SuccessActivity.class);
            mergedPdf.startActivity(intent);
            mergedPdf.finish();


        }

        @Override
        public final void onAdLoaded(InterstitialAd interstitialAd) {

            // The ad is stored on Mergedpdf so that the show call at the end of this method can
            // reach it through that field.
            mergedPdf.interstitialAd = interstitialAd;
            mergedPdf.adDialog.dismiss();
            mergedPdf.filePaths.clear();
            mergedPdf.fileNames.clear();
            mergedPdf.fileSizes.clear();


            mergedPdf. fileAdapter.notifyDataSetChanged();
            if(mergedPdf.pdfRecord == null) {
                mergedPdf.pdfRecord = new PathDatabaseHelper(mergedPdf);
            }
            AppState.recordId = mergedPdf.pdfRecord.insertPath(mergedPdf.outputName, mergedPdf.outputPath);
            AppState.filePath = mergedPdf.outputPath;
            File file = new File(mergedPdf.outputPath);
            AppState.fileUri = Uri.fromFile(file);
            AppState.fileName = mergedPdf.outputName;



          mergedPdf.scanMediaFile(file);
            Log.e("heloobhai", "onPostExecute:123 " + mergedPdf.outputPath);
            Log.e("heloobhai", "onPostExecute:123 " + Uri.fromFile(file));
            Log.e("heloobhai", "onPostExecute:123 " + mergedPdf.outputName);

            Intent intent = new Intent(mergedPdf, SuccessActivity.class);
            mergedPdf.startActivity(intent);
            mergedPdf.finish();

            // These calls run after SuccessActivity is started and Mergedpdf.finish() is called,
            // using the finishing activity; the callback is set before the ad is shown.
            AdShowCallback adShowCallback = new AdShowCallback(this);
            interstitialAd.setFullScreenContentCallback(adShowCallback);
            mergedPdf.interstitialAd.show(mergedPdf);
        }

    /**
     * Takes the Mergedpdf activity that the callback completes the merge for.
     */
    public MergePdfCallback(Mergedpdf mergedpdf) {
        super();
        this.mergedPdf = mergedpdf;
    }
}
