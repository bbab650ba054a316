package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.banner.BannerAdController;
import ads.banner.BannerAdType;

/** A screen's banner: type 1 is an inline banner, type 2 one that collapses to the bottom. */
public final class BannerAd {
    private final BannerAdController controller;

    private BannerAd(BannerAdController controller) {
        this.controller = controller;
    }

    public static BannerAd create(Activity activity, FrameLayout container, String adUnitId, int type) {
        BannerAdType bannerType = type == 2 ? BannerAdType.COLLAPSIBLE_BOTTOM : BannerAdType.INLINE;
        return new BannerAd(new BannerAdController(activity, container, adUnitId, bannerType));
    }

    public void load() {
        controller.loadAd();
    }
}
