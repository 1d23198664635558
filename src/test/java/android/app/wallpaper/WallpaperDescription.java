package android.app.wallpaper;

/**
 * Empty on purpose: Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35
 * lacks, so every WallpaperManager call fails with NoClassDefFoundError without it.
 */
public final class WallpaperDescription {
}
