/*
 * Stand-in for the support library's FragmentActivity: the app calls members that no served
 * version of the library has, so this small replacement hands on to the platform's Activity.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
   public FragmentManager getSupportFragmentManager() {
      return new FragmentManager(this.getFragmentManager());
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The pager adapters make their pages again from the activity's own state, so the platform
      // is not left to restore them a second time.
      outState.remove("android:fragments");
   }
}
