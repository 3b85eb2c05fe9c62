/*
 * Subclasses answer the abstract questions, and onCreate asks them in a fixed order: theme,
 * platform setup, setContentLayout, then the Up arrow. The Up handler and AdBannerHelper read the
 * same answers later.
 */
package com.mivorio.dev733677.app857188;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets the content layout, shows the Up arrow where
 * the screen asks for it and refreshes the ad area when the screen comes back to the front.
 */
public abstract class MivorioActivity extends FragmentActivity {
   /**
    * Read by AdBannerHelper to show or remove a screen's ad area.
    */
   protected abstract boolean isAdsEnabled();

   protected abstract boolean isNavigationEnabled();

   /**
    * The first entry must name the screen that Up returns to; an empty array makes Up throw.
    */
   public abstract String[] getActivityClassNames();

   protected abstract String getCategoryName();

   protected abstract String getActivityTitle();

   protected abstract void setContentLayout();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The theme must be in place before the window is made.
      this.setTheme(this.getThemeResId());
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, so the subclass sets its content view on an activity that is
      // already set up.
      this.setContentLayout();
      if(this.isNavigationEnabled()) {
         this.getActionBar().setDisplayHomeAsUpEnabled(true);
      }
   }

   /** The app's theme, from the manifest. */
   @Override
   public int getThemeResId() {
      return this.getApplicationInfo().theme;
   }

   public void setTitleFromResource(int resId) {
      this.setTitle(resId);
   }

   /** Called when the screen comes back to the front. */
   public void refreshAdLayout() {
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // onRestart runs only after a stop, not on the first start, so the refresh happens each time
      // the screen comes back from the background.
      this.refreshAdLayout();
   }

   /** Up returns to the first screen that activity_000_classes lists, the photo grid. */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() != android.R.id.home) {
         return super.onOptionsItemSelected(item);
      }

      Intent up = new Intent().setClassName(this, this.getActivityClassNames()[0]);
      // CLEAR_TOP reuses a grid already in the task and removes the screens above it; finish ends
      // this screen as well.
      this.startActivity(up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      this.finish();
      return true;
   }

   public static class AdsPolicy {
      /** The app bundles no ad network, so "none" is the only name it gives, and it shows no ads. */
      public boolean shouldShowAds(Context context, String network) {
         // Any other network name, null included, counts as showing ads.
         return !"none".equals(network);
      }
   }
}
