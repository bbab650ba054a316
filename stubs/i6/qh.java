/* Stand-in for a Google Mobile Ads SDK internal class, under the name the decompiled app/adloader code uses: the connection to the ad cache service. The host has no such service, so asking for it fails. */
package i6;

import android.os.RemoteException;

public class qh {
    public Object v() throws RemoteException {
        throw new RemoteException("No ad cache service in this host.");
    }

    public boolean B() {
        return false;
    }
}
