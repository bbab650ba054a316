/*
 * Receives a loaded native ad and shows it inside a given frame. It inflates the banner layout and
 * registers the media, headline, body and call-to-action child views with the NativeAdView. It
 * swaps the layout into the frame, fills the three text views from the ad, then binds the ad and
 * hides the placeholder text.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rensavex.pdf.utility.R;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Context context;
    public final FrameLayout adFrame;
    public final TextView placeholder;

    public NativeAdLoadedListener(Context context, FrameLayout adFrame, TextView placeholder) {
        this.context = context;
        this.adFrame = adFrame;
        this.placeholder = placeholder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        Log.d("ContentValues", "onUnifiedNativeAdLoaded: ");
        LayoutInflater inflater = LayoutInflater.from(context);

        View adLayout = inflater.inflate(R.layout.google_native_banner, null, false);
        NativeAdView nativeAdView = adLayout.findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_title));

        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_description));

        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btnApply));

        // Clearing first keeps a single ad in the frame when a later load replaces an earlier one.
        adFrame.removeAllViews();
        adFrame.addView(adLayout, 0);

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // setNativeAd comes after the asset views are registered and filled, so the SDK attaches
        // its click handling to those views.
        nativeAdView.setNativeAd(nativeAd);
        placeholder.setVisibility(View.GONE);
    }
}
