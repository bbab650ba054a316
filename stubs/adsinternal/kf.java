/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: parcel helpers. */
package adsinternal;

import android.os.Parcel;
import android.os.Parcelable;

public final class kf {
    public static void c(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static Parcelable a(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }
}
