/*
 * Shows a banner ad inside a given FrameLayout only when the device has a cellular, Wi-Fi or (on
 * API 23 and later) Ethernet connection, and hides the container otherwise. loadAd checks
 * connectivity, resets the container, then builds an AdView whose request carries a
 * collapsible-bottom extra for COLLAPSIBLE_BOTTOM and whose size comes from getAdSize. The view
 * joins the container only once the ad loads, and a failed load hides the container again, so no
 * empty space stays on screen.
 */
package ads.banner

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdController(
    val activity: Activity,
    val container: FrameLayout,
    val adUnitId: String,
    val bannerType: BannerAdType
) {

    fun loadAd() {
        // Only request an ad when a cellular, Wi-Fi or Ethernet connection is up
        val isOnline: Boolean
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Before API 23 only mobile and Wi-Fi network info are checked, so a device on Ethernet
        // alone counts as offline there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isOnline = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED ||
                manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED
        } else {
            // activeNetwork is null when there is no default network, and the capabilities lookup
            // then yields null, which the first branch treats as offline.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            isOnline = when {
                capabilities == null -> false
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    true
                }
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    true
                }
                else -> false
            }
        }
        if (!isOnline) {
            container.visibility = View.GONE
            return
        } else {
            container.visibility = View.VISIBLE
        }
        // The minimum height is in pixels and keeps space while the request is in flight, and the
        // width fills the parent so getAdSize's full-screen width fits.
        container.minimumHeight = 110
        container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        container.removeAllViews()

        val adView = AdView(activity).also { view ->
            view.setAdUnitId(adUnitId)

            val adRequest = when (bannerType) {
                BannerAdType.INLINE -> AdRequest.Builder().build()
                BannerAdType.COLLAPSIBLE_BOTTOM -> {
                    val extras = Bundle().apply { putString("collapsible", "bottom") }
                    val builder = AdRequest.Builder()
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    builder.build()
                }

                else -> AdRequest.Builder().build()
            }

            val adSize = getAdSize(activity)
            view.setAdSize(adSize)
            view.loadAd(adRequest)
        }

        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // The view is added only on onAdLoaded(), so an unfilled request leaves the
                // container empty, and onAdFailedToLoad() hides it.
                container.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Removing first keeps addView from failing if the listener fires again for a
                // refreshed ad, since a view that already has a parent cannot be added a second
                // time.
                container.removeAllViews()
                container.addView(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
            }
        })
    }

    private fun getAdSize(context: Activity): AdSize {
        // Anchored adaptive size for the full screen width
        val display: Display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Converts the screen width from pixels to density-independent units, truncating; for
        // example 1080 px at density 2.75 gives 392.
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()

        val resources: Resources? = (context.applicationContext ?: context).resources
        val displayMetrics = resources?.displayMetrics
        // -1 marks missing resources and selects the AdSize.INVALID fallback.
        val screenHeight = if (resources != null && displayMetrics != null && resources.configuration != null) {
            Math.round(displayMetrics.heightPixels / displayMetrics.density)
        } else {
            -1
        }

        val adSize: AdSize
        if (screenHeight == -1) {
            adSize = AdSize.INVALID
        } else {
            // Height is capped at 90 or 15% of the screen height, whichever is smaller; for
            // example a screen 800 units tall gives min(90, 120) = 90.
            val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
            // Each width band either scales height in proportion to width or uses a fixed value;
            // for example width 392 falls in the last band, giving round(392 / 320 * 50) = 61.
            val widthBasedHeight = when {
                adWidth > 655 -> Math.round(adWidth / 728.0f * 90.0f)
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468.0f * 60.0f)
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320.0f * 50.0f)
            }
            // The height is clamped to at least 50 and at most maxHeight, so width 392 on that
            // screen yields an AdSize of 392 by 61.
            adSize = AdSize(adWidth, Math.max(Math.min(widthBasedHeight, maxHeight), 50))
        }
        return adSize
    }
}
