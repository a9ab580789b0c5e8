package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 class that Robolectric's WallpaperManager shadow names and that
 * android-all 15 lacks. Without it, touching WallpaperManager throws NoClassDefFoundError.
 */
public final class WallpaperDescription
{
}
