/* Stand-in for a Google Mobile Ads SDK internal class: an ad cache request. */
package adsinternal;

import android.os.Parcel;
import android.os.Parcelable;

public class AdCacheRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
