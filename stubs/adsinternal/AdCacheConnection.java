/* Stand-in for a Google Mobile Ads SDK internal class: the connection to the ad cache service. The host has no such service, so asking for it fails. */
package adsinternal;

import android.os.RemoteException;

public class AdCacheConnection {
    public Object getService() throws RemoteException {
        throw new RemoteException("No ad cache service in this host.");
    }

    /** Whether a request goes out with the service's call code 2 instead of code 1. */
    public boolean useAlternateRequest() {
        return false;
    }
}
