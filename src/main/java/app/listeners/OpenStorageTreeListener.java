/*
 * Dialog button listener that opens the system folder picker at the Documents folder of primary
 * storage and sends the result to SplitFiles3 under request code 1200. It takes the picker intent
 * built for the primary volume, turns its initial URI from a root URI into a document URI, appends
 * the encoded Documents path, and asks for persistable read access.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.util.Log;

import com.rensavex.pdf.utility.SplitFiles3;

public final class OpenStorageTreeListener implements DialogInterface.OnClickListener {
    private final SplitFiles3 activity;

    public OpenStorageTreeListener(SplitFiles3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        StorageManager storageManager = (StorageManager) activity.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        StorageVolume primaryVolume = storageManager.getPrimaryStorageVolume();
        // createOpenDocumentTreeIntent needs Android 10 (API 29) or later.
        Intent intent = primaryVolume.createOpenDocumentTreeIntent();

        // Initial URI of the primary storage volume
        String uriString = ((Uri) intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)).toString();
        Log.d("ContentValues", "INITIAL_URI scheme: " + uriString);

        String documentRoot = uriString

                .replace("/root/", "/document/");
        // %3A is an encoded colon, so the document ID becomes the volume's ID followed by
        // :Documents.
        String docsUri = documentRoot + "%3ADocuments";

        Uri uri = Uri.parse(docsUri);

        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Log.d("ContentValues", "uri: " + uri.toString());
        // The chosen folder arrives in the activity's onActivityResult with request code 1200.
        activity.startActivityForResult(intent, 1200);
    }
}
