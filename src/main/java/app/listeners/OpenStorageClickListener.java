package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.util.Log;

import com.rensavex.pdf.utility.Mergedpdf;

public final class OpenStorageClickListener implements DialogInterface.OnClickListener {
    public final Mergedpdf mergedPdf;

    public OpenStorageClickListener(Mergedpdf mergedPdf) {
        this.mergedPdf = mergedPdf;
    }

    /**
     * Opens the system folder picker at the primary volume's Documents folder, asking for a read
     * grant that can be persisted.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = ((StorageManager) mergedPdf.getApplicationContext().getSystemService(Context.STORAGE_SERVICE))
                .getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        // Precondition: the picker intent carries an INITIAL_URI extra.
        String initialUri = ((Uri) intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI)).toString();
        Log.d("ContentValues", "INITIAL_URI scheme: " + initialUri);
        // Point the picker at the Documents folder of the primary volume
        Uri uri = Uri.parse(initialUri.replace("/root/", "/document/") + "%3ADocuments");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        // Read and persistable URI permission grants
        intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Log.d("ContentValues", "uri: " + uri.toString());
        // The picker result comes back with request code 1000.
        mergedPdf.startActivityForResult(intent, 1000);
        dialog.cancel();
    }
}
