package ads.banner;

/** The kind of banner BannerAdController requests. */
public enum BannerAdType {
    INLINE,
    COLLAPSIBLE_BOTTOM
}
