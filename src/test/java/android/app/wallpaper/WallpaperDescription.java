// Test-host stand-in for android.app.wallpaper.WallpaperDescription, an API 36 class that the SDK 35 android-all jar
// lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its method signatures, so WallpaperManager cannot be
// loaded on SDK 35 without it. Only the name is needed: the shadow's members that use it run on API 36 only.
package android.app.wallpaper;

public final class WallpaperDescription {
}
