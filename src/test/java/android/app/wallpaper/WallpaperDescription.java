package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 type, which
 * the SDK 35 jar lacks, so WallpaperManager could not load under Robolectric without it.
 */
public class WallpaperDescription {
}
