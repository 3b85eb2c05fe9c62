/*
 * Answers which wallpaper route to take: isChooserPreferred always says no, and the platform's own
 * wallpaper screen counts as available from KitKat, API 19, onward.
 */
package com.mivorio.dev733677.app857188;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Where setting a wallpaper goes when the set-as chooser is not used or not there. */
public final class WallpaperSupport {
   /** Platforms below level 9 set the photo straight rather than through the set-as chooser. */
   public static boolean isChooserPreferred() {
      return false;
   }

   /** From level 19 the platform carries its own wallpaper screen behind ACTION_SET_WALLPAPER. */
   public static boolean hasFallbackActivity() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
   }

   /** Opens the platform's wallpaper screen, where the copy saved under Pictures can be picked. */
   public static void openFallbackActivity(Activity activity) {
      // ACTION_SET_WALLPAPER has no target, so the platform picks the screen; when nothing handles
      // it, startActivity throws ActivityNotFoundException.
      activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
   }
}
