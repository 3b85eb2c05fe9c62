/*
 * Looks up one integer in the app's default shared preferences; nothing in this class writes it.
 */
package com.mivorio.dev733677.app857188;

import android.content.Context;
import android.preference.PreferenceManager;

public final class SavedPosition {
   /** The grid position saved in the app's preferences, or -1 when none is. */
   @SuppressWarnings("deprecation")
   public static int load(Context context) {
      return PreferenceManager.getDefaultSharedPreferences(context).getInt("position", -1);
   }
}
