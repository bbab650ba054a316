/* Stand-in for a Google Mobile Ads SDK internal class: a binder proxy of an SDK service. */
package adsinternal;

import android.os.Parcel;
import android.os.RemoteException;

public class BinderServiceProxy {
    public Parcel obtainRequestParcel() {
        return Parcel.obtain();
    }

    public Parcel transact(Parcel data, int code) throws RemoteException {
        data.recycle();
        throw new RemoteException("No ad cache service in this host.");
    }
}
