/* Stand-in for a Google Mobile Ads SDK internal class: an ad cache entry: its contents and flags. */
package adsinternal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class AdCacheEntry implements Parcelable {
    public static final Creator<AdCacheEntry> CREATOR = new Creator<AdCacheEntry>() {
        @Override
        public AdCacheEntry createFromParcel(Parcel in) {
            AdCacheEntry entry = new AdCacheEntry();
            entry.contents = in.readFileDescriptor();
            entry.firstFlag = in.readInt() != 0;
            entry.secondFlag = in.readInt() != 0;
            entry.longValue = in.readLong();
            entry.thirdFlag = in.readInt() != 0;
            return entry;
        }

        @Override
        public AdCacheEntry[] newArray(int size) {
            return new AdCacheEntry[size];
        }
    };

    private ParcelFileDescriptor contents;
    public boolean firstFlag;
    public boolean secondFlag;
    public long longValue;
    public boolean thirdFlag;

    public boolean hasContents() {
        return contents != null;
    }

    public ParcelFileDescriptor getContents() {
        return contents;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFileDescriptor(contents.getFileDescriptor());
        dest.writeInt(firstFlag ? 1 : 0);
        dest.writeInt(secondFlag ? 1 : 0);
        dest.writeLong(longValue);
        dest.writeInt(thirdFlag ? 1 : 0);
    }
}
