/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: a binder proxy of an SDK service. */
package i6;

import android.os.Parcel;
import android.os.RemoteException;

public class if_ {
    public Parcel i0() {
        return Parcel.obtain();
    }

    public Parcel k0(Parcel data, int code) throws RemoteException {
        data.recycle();
        throw new RemoteException("No ad cache service in this host.");
    }
}
