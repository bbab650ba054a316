/*
 * Completes a split job once the interstitial load settles, whichever way. It dismisses the
 * progress dialog and points AppState at the output PDF. It records the PDF in path_table through
 * a PathDatabaseHelper made on first use, and asks the activity to scan the file. It then opens
 * SuccessActivity and closes SplitFiles4. On load it also keeps the ad on the activity, shows it
 * and attaches an AdShowCallback2 built from this callback.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rensavex.pdf.utility.SplitFiles3;
import com.rensavex.pdf.utility.SplitFiles4;
import com.rensavex.pdf.utility.SuccessActivity;

import java.io.File;

import app.support.AppState;

public final class SplitAdCallback extends InterstitialAdLoadCallback {

    public final SplitFiles4 splitFiles;

    public SplitAdCallback(SplitFiles4 splitFiles) {
        this.splitFiles = splitFiles;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        splitFiles.interstitialAd = interstitialAd;
        splitFiles.progressDialog.dismiss();
        // The loaded path builds on outputDir, the folder the task wrote to, while the failure path uses
        // SplitFiles3.savePath.
        String filePath = splitFiles.outputDir + "/" + SplitFiles3.fileName + ".pdf";
        File file = new File(filePath);
        AppState.filePath = filePath;
        AppState.fileUri = Uri.fromFile(file);
        if (splitFiles.fileHelper == null) {
            splitFiles.fileHelper = new PathDatabaseHelper(splitFiles);
        }
        // recordId is the new row ID, which RenameFileClickListener later updates.
        AppState.recordId = splitFiles.fileHelper.insertPath(SplitFiles3.fileName, filePath);
        AppState.fileName = SplitFiles3.fileName;
        splitFiles.scanMediaFile(file);
        // All AppState fields are set before SuccessActivity is started.
        splitFiles.startActivity(new Intent(splitFiles, SuccessActivity.class));
        splitFiles.finish();
        splitFiles.interstitialAd.show(splitFiles);
        interstitialAd.setFullScreenContentCallback(
                new AdShowCallback2(this));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("TAGdfdsa", "The ad was shown failed.");
        splitFiles.interstitialAd = null;
        splitFiles.progressDialog.dismiss();
        splitFiles.progressDialog.dismiss();
        // With savePath Docs and fileName part_1, the path is Docs/part_1.pdf.
        String filePath = SplitFiles3.savePath + "/" + SplitFiles3.fileName + ".pdf";
        File file = new File(filePath);
        AppState.filePath = filePath;
        AppState.fileUri = Uri.fromFile(file);
        if (splitFiles.fileHelper == null) {
            splitFiles.fileHelper = new PathDatabaseHelper(splitFiles);
        }
        // recordId takes the new row ID, or -1 if the insert failed.
        AppState.recordId = splitFiles.fileHelper.insertPath(SplitFiles3.fileName, filePath);
        AppState.fileName = SplitFiles3.fileName;
        splitFiles.scanMediaFile(file);
        splitFiles.startActivity(new Intent(splitFiles, SuccessActivity.class));
        splitFiles.finish();
    }
}
