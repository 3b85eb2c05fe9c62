/*
 * Pager for the viewer's photo pages that keeps its current page after the first read.
 */
package com.mivorio.dev733677.app857188;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {
   /** The current page, kept until the next page selection clears it. */
   Integer cachedItem;

   public PhotoViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setCurrentPage(int position, boolean smoothScroll) {
      this.setCurrentItem(position, smoothScroll);
   }

   @Override
   public int getCurrentItem() {
      // Asks the pager for its position once; later calls return the stored value until cachedItem
      // is set back to null.
      if(this.cachedItem == null) {
         this.cachedItem = super.getCurrentItem();
      }

      return this.cachedItem;
   }
}
