/*
 * Runs one of several jobs, chosen by taskType, each taking its inputs from the four untyped arg
 * fields. Type 0 forwards to RewardedInterstitialAd.load. Type 1 asks an ad cache service for an
 * entry through a Binder transaction, then completes a SetOnceFuture with a CachedAd or an
 * exception. Every other value dispatches a media event to an AdMediaPlayer's handler. The caller
 * must pack the args in the order and types that the chosen branch casts to, or run() throws
 * ClassCastException.
 */
package app.adloader;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import adsinternal.AdCacheConnection;
import adsinternal.AdCacheConnections;
import adsinternal.AdCacheEntry;
import adsinternal.AdCacheEntryStream;
import adsinternal.AdCacheRequest;
import adsinternal.AdCacheServiceProxy;
import adsinternal.AdCacheWriter;
import adsinternal.AdMediaPlayer;
import adsinternal.AdsLogger;
import adsinternal.BinderServiceProxy;
import adsinternal.CachedAd;
import adsinternal.MediaEventData;
import adsinternal.MediaEventDispatcher;
import adsinternal.MediaEventHandler;
import adsinternal.MediaEventListener;
import adsinternal.MediaEventSource;
import adsinternal.ParcelHelper;
import adsinternal.SetOnceFuture;

import java.io.IOException;

public final
class AdLoadTask implements Runnable {
    /**
     * These fields mean different things for each taskType and are not checked until run() casts
     * them.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int taskType;
    @Override
    public void run() {
        // Cases 0 and 1 return. Any value not listed leaves the switch and falls through to the
        // media-event dispatch below.
        switch (taskType) {
            // Same request as InterstitialAdLoader.load, run on the thread that runs this task.
            case 0: {
                RewardedInterstitialAd.load((Context) this.arg0, (String) this.arg1, (AdRequest) this.arg2,
                        (RewardedInterstitialAdLoadCallback) this.arg3);
                return;
            }
            case 1: {
                // Every failure path below calls result.setException and then
                // AdCacheConnections.release(adCacheWriter.connection), each exactly once.
                AdCacheWriter adCacheWriter = (AdCacheWriter)this.arg0;
                AdCacheConnection cacheConnection = (AdCacheConnection)this.arg1;
                AdCacheRequest cacheRequest = (AdCacheRequest)this.arg2;
                SetOnceFuture result = (SetOnceFuture)this.arg3;
                // These are declared outside the try so that values obtained during the service
                // lookup are still in scope in the second try block.
                BinderServiceProxy cacheService;
                boolean useAlternateRequest;
                Exception error;
                try {
                    if (false)
                        throw new IOException();
                    // Both values are read before any request is built, so a failure here ends the
                    // task without a transaction.
                    cacheService = (AdCacheServiceProxy)cacheConnection.getService();
                    useAlternateRequest = cacheConnection.useAlternateRequest();
                } catch (IOException iOException) {
                    AdsLogger.error("Unable to obtain a cache service instance.", iOException);
                    result.setException(iOException);
                    AdCacheConnections.release(adCacheWriter.connection);
                    return;
                } catch (RemoteException remoteException) {
                    AdsLogger.error("Unable to obtain a cache service instance.", remoteException);
                    result.setException(remoteException);
                    AdCacheConnections.release(adCacheWriter.connection);
                    return;
                }
                try {
                    AdCacheEntry entry;
                    if (false)
                        throw new RemoteException();
                    // The value from useAlternateRequest() selects whether the request is sent with
                    // code 2 or code 1. Both branches read the reply the same way.
                    if (useAlternateRequest) {
                        Parcel parcel = cacheService.obtainRequestParcel();
                        ParcelHelper.writeTypedObject(parcel, cacheRequest);
                        // The reply parcel is recycled only after readTypedObject has built the
                        // entry from it.
                        Parcel reply = cacheService.transact(parcel, 2);
                        entry = (AdCacheEntry) ParcelHelper.readTypedObject(reply, AdCacheEntry.CREATOR);
                        reply.recycle();
                    } else {
                        Parcel parcel = cacheService.obtainRequestParcel();
                        ParcelHelper.writeTypedObject(parcel, cacheRequest);
                        Parcel reply = cacheService.transact(parcel, 1);
                        entry = (AdCacheEntry) ParcelHelper.readTypedObject(reply, AdCacheEntry.CREATOR);
                        reply.recycle();
                    }
                    // An entry without contents counts as a failure but throws nothing. The future
                    // gets a RuntimeException, the connection is released, and the return below
                    // ends the task.
                    if (!entry.hasContents()) {
                        result.setException(new RuntimeException("No entry contents."));
                        AdCacheConnections.release(adCacheWriter.connection);
                    } else {
                        AdCacheEntryStream entryStream = new AdCacheEntryStream(adCacheWriter, entry.getContents());
                        // One byte is read to prove that the stream is not empty, then pushed back
                        // with unread, so the CachedAd consumer still reads from the first byte.
                        // An empty stream returns -1, and the IOException thrown for it is handled
                        // by the shared failure path below.
                        int read = entryStream.read();
                        if (read == -1)
                            throw new IOException("Unable to read from cache.");
                        entryStream.unread(read);
                        boolean firstFlag;
                        boolean secondFlag;
                        long longValue;
                        boolean thirdFlag;
                        // Each field is read under the entry's monitor in its own block, so the
                        // four values are not taken as one atomic snapshot.
                        synchronized (entry) {
                            firstFlag = entry.firstFlag;
                        }
                        synchronized (entry) {
                            secondFlag = entry.secondFlag;
                        }
                        synchronized (entry) {
                            longValue = entry.longValue;
                        }
                        synchronized (entry) {
                            thirdFlag = entry.thirdFlag;
                        }
                        // On success the future gets the CachedAd, and unlike the failure paths
                        // this path does not release the connection.
                        result.set(new CachedAd(entryStream, firstFlag, secondFlag, longValue, thirdFlag));
                    }
                    return;
                } catch (IOException | RemoteException e) {
                    error = e;
                }
                // This shared failure path handles any IOException or RemoteException from the
                // transaction or the first read, and it logs with the same message as a
                // service-lookup failure.
                AdsLogger.error("Unable to obtain a cache service instance.", error);
                result.setException(error);
                AdCacheConnections.release(adCacheWriter.connection);
                return;
            }
        }
        // Any other taskType expects arg0 as AdMediaPlayer, arg1 as a Pair of Integer and
        // MediaEventSource, arg2 as MediaEventData and arg3 as MediaEventListener.
        final MediaEventSource source = (MediaEventSource)((Pair)this.arg1).second;
        // Unboxing throws NullPointerException if the pair's first element is null.
        int event = (Integer)((Pair)this.arg1).first;
        // The handler is cast to MediaEventDispatcher below, so this path needs the player's
        // handler to be of that type.
        MediaEventHandler handler = ((AdMediaPlayer)this.arg0).internals.eventHandler;
        MediaEventData data = (MediaEventData)this.arg2;
        MediaEventListener listener = (MediaEventListener) this.arg3;
        ((MediaEventDispatcher) handler).dispatch(event, source, data, listener);
    }
    /**
     * The args are stored as given, without casting, so a wrong type only surfaces when run()
     * executes.
     */
    public AdLoadTask(Object arg0,Object arg1,Object arg2,Object arg3,int taskType){
        this.taskType=taskType;
        this.arg0=arg0;
        this.arg1=arg1;
        this.arg2=arg2;
        this.arg3=arg3;
    }
}
