package app.adloader;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

import f5.f4_2;
import f5.l2_2;
import f5.r_2;

import i6.a20;
import i6.b20;
import i6.dy0;
import i6.j40;
import i6.ll;
import i6.t40;
import i6.um;

import y4.m_2;

import z5.l_2;

/**
 * Static load entry point plus the operations each loaded ad must provide.
 */
public abstract class InterstitialAdLoader {
    /**
     * Loads an ad for the given ad unit, on a background executor when enabled.
     *
     * @param context the context associated with this ad
     * @param adUnitId the ad unit ID for the ad
     * @param adRequest an {@link AdRequest} object that encapsulates targeting information
     * @param callback the callback that will be invoked when the request
     *                 succeeds or fails
     */
    public static void load(
        Context context, String adUnitId, AdRequest adRequest, final dy0 callback) {
        // Null context or ad unit ID fails at once, before any flag is read or any work is queued.
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        l_2.d("#008 Must be called on the main UI thread.");
        ll.a(context);
        // The background path is taken only when both flags are true. The early return keeps the
        // request from also being sent here.
        if (((Boolean) um.k.d()).booleanValue()) {
            if (((Boolean)r_2.d.c.a(ll.x9)).booleanValue()) {
                j40.b.execute(new AdLoadTask(context, adUnitId, adRequest, callback,0));
                return;
            }
        }
        b20 adLoader = new b20(context, adUnitId);
        l2_2 requestData = adRequest.a;
        try {
            // When adLoader.a is null, no request is sent and the callback is never invoked.
            if(adLoader.a != null) {
                adLoader.a.c2(f4_2.a(adLoader.b, requestData), new a20(callback,adLoader));
            }
        } catch (RemoteException e2) {
            // A remote failure is only logged. The callback is not told.
            t40.i("#007 Could not call remote method.", e2);
        }
    }
    /** Shows the ad. */
    abstract public void show(Activity activityContext);
    /**
     * Returns an {@link m_2}.
     */
    public abstract m_2 getInternalAd();

}
