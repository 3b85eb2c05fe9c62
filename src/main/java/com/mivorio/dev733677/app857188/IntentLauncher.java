/*
 * Starts the given intent from the given activity, passing it on unchanged.
 */
package com.mivorio.dev733677.app857188;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
   public static void start(Activity activity, Intent intent) {
      activity.startActivity(intent);
   }
}
