/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: an ad cache entry: its contents and flags. */
package adsinternal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class nh implements Parcelable {
    public static final Creator<nh> CREATOR = new Creator<nh>() {
        @Override
        public nh createFromParcel(Parcel in) {
            nh entry = new nh();
            entry.contents = in.readFileDescriptor();
            entry.q = in.readInt() != 0;
            entry.t = in.readInt() != 0;
            entry.s = in.readLong();
            entry.r = in.readInt() != 0;
            return entry;
        }

        @Override
        public nh[] newArray(int size) {
            return new nh[size];
        }
    };

    private ParcelFileDescriptor contents;
    public boolean q;
    public boolean t;
    public long s;
    public boolean r;

    public boolean o() {
        return contents != null;
    }

    public ParcelFileDescriptor m() {
        return contents;
    }

    @Override
    public int describeContents() {
        return CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFileDescriptor(contents.getFileDescriptor());
        dest.writeInt(q ? 1 : 0);
        dest.writeInt(t ? 1 : 0);
        dest.writeLong(s);
        dest.writeInt(r ? 1 : 0);
    }
}
