package app.adloader;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import adsinternal.cr2;
import adsinternal.fr2;
import adsinternal.gm2;
import adsinternal.h50;
import adsinternal.if_;
import adsinternal.kf;
import adsinternal.nh;
import adsinternal.ol2;
import adsinternal.qh;
import adsinternal.rh;
import adsinternal.sm2;
import adsinternal.t40;
import adsinternal.th;
import adsinternal.vh;
import adsinternal.wh;
import adsinternal.xq2;
import adsinternal.yh;
import adsinternal.zh;

import java.io.IOException;

/**
 * One Runnable for three jobs chosen by taskType. The four arguments are untyped and cast per
 * case, so the caller must pass the types that case expects.
 */
public final
class AdLoadTask implements Runnable {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int taskType;
    @Override
    public void run() {
        switch (taskType) {
            // Same request as InterstitialAdLoader.load, run on the thread that runs this task.
            case 0: {
                Context context = (Context) this.arg0;
                RewardedInterstitialAd.load(context, (String) this.arg1, (AdRequest) this.arg2, (RewardedInterstitialAdLoadCallback) this.arg3);
                return;
            }
            case 1: {
                // Every failure path below calls result.b and then yh.a(adCacheWriter.r), each
                // exactly once.
                wh adCacheWriter = (wh)this.arg0;
                qh cacheConnection = (qh)this.arg1;
                rh cacheRequest = (rh)this.arg2;
                h50 result = (h50)this.arg3;
                if_ cacheService;
                boolean loadSuccess;
                Exception error;
                try {
                    // Java rejects a catch for a checked exception the try cannot throw. This
                    // never runs but keeps the IOException catch legal.
                    if (false)
                        throw new IOException();
                    cacheService = (th)cacheConnection.v();
                    loadSuccess = cacheConnection.B();
                } catch (IOException iOException) {
                    t40.e("Unable to obtain a cache service instance.", iOException);
                    result.b(iOException);
                    yh.a(adCacheWriter.r);
                    return;
                } catch (RemoteException remoteException) {
                    t40.e("Unable to obtain a cache service instance.", remoteException);
                    result.b(remoteException);
                    yh.a(adCacheWriter.r);
                    return;
                }
                try {
                    nh entry;
                    // Never runs. It keeps the RemoteException in the multi-catch below legal.
                    if (false)
                        throw new RemoteException();
                    // The value from B() selects whether the request is sent with code 2 or code
                    // 1. Both branches read the reply the same way.
                    if (loadSuccess) {
                        Parcel parcel = cacheService.i0();
                        kf.c(parcel, cacheRequest);
                        Parcel reply = cacheService.k0(parcel, 2);
                        entry = (nh) kf.a(reply, nh.CREATOR);
                        reply.recycle();
                    } else {
                        Parcel parcel = cacheService.i0();
                        kf.c(parcel, cacheRequest);
                        Parcel reply = cacheService.k0(parcel, 1);
                        entry = (nh) kf.a(reply, nh.CREATOR);
                        reply.recycle();
                    }
                    // An entry without contents fails the result instead of yielding an empty
                    // stream.
                    if (!entry.o()) {
                        result.b(new RuntimeException("No entry contents."));
                        yh.a(adCacheWriter.r);
                    } else {
                        vh entryStream = new vh(adCacheWriter, entry.m());
                        // Reads one byte to confirm the stream is not empty, then pushes it back
                        // so the consumer sees every byte. An empty stream is treated as a read
                        // failure.
                        int read = entryStream.read();
                        if (read == -1)
                            throw new IOException("Unable to read from cache.");
                        entryStream.unread(read);
                        boolean q;
                        boolean t;
                        long s;
                        boolean r;
                        // Each field is read under the entry's own lock.
                        synchronized (entry) {
                            q = entry.q;
                        }
                        synchronized (entry) {
                            t = entry.t;
                        }
                        synchronized (entry) {
                            s = entry.s;
                        }
                        synchronized (entry) {
                            r = entry.r;
                        }
                        result.a(new zh(entryStream, q, t, s, r));
                    }
                    // Success returns here. Exceptions fall through to the shared failure handling
                    // below.
                    return;
                } catch (IOException | RemoteException e2) {
                    error = e2;
                }
                t40.e("Unable to obtain a cache service instance.", error);
                result.b(error);
                yh.a(adCacheWriter.r);
                return;
            }
        }
        // Any other taskType expects arg0 as ol2, arg1 as a Pair of Integer and fr2, arg2 as xq2
        // and arg3 as cr2.
        final fr2 second = (fr2)((Pair)this.arg1).second;
        int first = ((Integer)((Pair)this.arg1).first).intValue();
        gm2 handler = ((ol2)this.arg0).b.h;
        xq2 thirdArg = (xq2)this.arg2;
        cr2 fourthArg = (cr2) this.arg3;
        ((sm2) handler).d(first, second, thirdArg, fourthArg);
    }
    public AdLoadTask(Object arg0,Object arg1,Object arg2,Object arg3,int taskType){
        this.taskType=taskType;
        this.arg0=arg0;
        this.arg1=arg1;
        this.arg2=arg2;
        this.arg3=arg3;
    }
}
