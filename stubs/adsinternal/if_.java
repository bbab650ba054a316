/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: a binder proxy of an SDK service. */
package adsinternal;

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
