/* Stand-in for a Google Mobile Ads SDK internal class, under the name app/adloader uses: the connection to the ad cache service. The host has no such service, so asking for it fails. */
package adsinternal;

import android.os.RemoteException;

public class qh {
    public Object v() throws RemoteException {
        throw new RemoteException("No ad cache service in this host.");
    }

    public boolean B() {
        return false;
    }
}
