/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a cached ad's contents with its flags. */
package adsinternal;

import java.io.InputStream;

public class zh {
    public final InputStream a;
    public final boolean b;
    public final boolean c;
    public final long d;
    public final boolean e;

    public zh(InputStream a, boolean b, boolean c, long d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
