/* Stand-in for a Google Mobile Ads SDK internal class: a cached ad's contents with its flags. */
package adsinternal;

import java.io.InputStream;

public class CachedAd {
    public final InputStream contents;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final long longValue;
    public final boolean thirdFlag;

    public CachedAd(InputStream contents, boolean firstFlag, boolean secondFlag, long longValue, boolean thirdFlag) {
        this.contents = contents;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.longValue = longValue;
        this.thirdFlag = thirdFlag;
    }
}
