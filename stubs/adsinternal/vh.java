/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the stream of a cache entry's contents. */
package adsinternal;

import android.os.ParcelFileDescriptor;

import java.io.PushbackInputStream;

public class vh extends PushbackInputStream {
    public vh(wh writer, ParcelFileDescriptor contents) {
        super(new ParcelFileDescriptor.AutoCloseInputStream(contents));
    }
}
