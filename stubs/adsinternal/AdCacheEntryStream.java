/* Stand-in for a Google Mobile Ads SDK internal class: the stream of a cache entry's contents. */
package adsinternal;

import android.os.ParcelFileDescriptor;

import java.io.PushbackInputStream;

public class AdCacheEntryStream extends PushbackInputStream {
    public AdCacheEntryStream(AdCacheWriter writer, ParcelFileDescriptor contents) {
        super(new ParcelFileDescriptor.AutoCloseInputStream(contents));
    }
}
