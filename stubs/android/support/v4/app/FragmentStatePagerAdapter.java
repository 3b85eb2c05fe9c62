/*
 * Stand-in for the support library's FragmentStatePagerAdapter: holds one fragment per live
 * position and adds or removes it through the platform's fragment manager.
 */
package android.support.v4.app;

import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter {
   private final android.app.FragmentManager manager;
   private final SparseArray<Fragment> fragments = new SparseArray<>();

   public FragmentStatePagerAdapter(FragmentManager manager) {
      this.manager = manager.manager;
   }

   public abstract int getCount();

   public abstract Fragment getItem(int position);

   /** Returns the fragment held for the position, else a new one from getItem added to the container. */
   public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = this.fragments.get(position);
      if(fragment == null) {
         fragment = this.getItem(position);
         this.fragments.put(position, fragment);
         this.manager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
      }

      return fragment;
   }

   public void destroyItem(ViewGroup container, int position, Object object) {
      this.fragments.remove(position);
      this.manager.beginTransaction().remove((Fragment)object).commitNowAllowingStateLoss();
   }
}
