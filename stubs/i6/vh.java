/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: the stream of a cache entry's contents. */
package i6;

import android.os.ParcelFileDescriptor;

import java.io.PushbackInputStream;

public class vh extends PushbackInputStream {
    public vh(wh writer, ParcelFileDescriptor contents) {
        super(new ParcelFileDescriptor.AutoCloseInputStream(contents));
    }
}
