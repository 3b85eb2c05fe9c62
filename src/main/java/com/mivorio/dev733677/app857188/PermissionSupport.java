/*
 * Answers from the platform's own flag and keeps no state of its own.
 */
package com.mivorio.dev733677.app857188;

import android.app.ActivityManager;

public final class PermissionSupport {
   /** True while an automated UI exerciser drives the app, which must then not change the wallpaper. */
   public static boolean isRestricted() {
      return ActivityManager.isUserAMonkey();
   }
}
