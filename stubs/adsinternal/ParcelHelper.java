/* Stand-in for a Google Mobile Ads SDK internal class: parcel helpers that write and read a parcelable after a presence marker. */
package adsinternal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static Parcelable readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }
}
