/*
 * Sets the ad area's visibility from the calling screen's ads switch: shown when the switch is on,
 * taken out of the layout when it is off.
 */
package com.mivorio.dev733677.app857188;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** The app bundles no ad network: the ad area stays hidden while the activity's ads are off. */
public final class AdBannerHelper {
   public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
      if(adLayout != null) {
         // The activity must be a MivorioActivity; any other kind throws ClassCastException here.
         adLayout.setVisibility(((MivorioActivity)activity).isAdsEnabled() ? View.VISIBLE : View.GONE);
      }
   }
}
