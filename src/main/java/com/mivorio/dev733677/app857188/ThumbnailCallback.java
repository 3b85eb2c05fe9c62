/*
 * Links ThumbnailLoader to an ImageView: the loader calls onThumbnailLoaded on the main thread
 * with the decoded image, and the image is applied only if the view still waits for that path.
 */
package com.mivorio.dev733677.app857188;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Hands a decoded image to the view that asked for it. */
public class ThumbnailCallback {
   private final ImageView view;
   private final String imageLocation;

   public ThumbnailCallback(ImageView view, String imageLocation) {
      this.view = view;
      this.imageLocation = imageLocation;
   }

   /** Sets the drawable only while the view's tag still names this image: a recycled view has moved on. */
   public void onThumbnailLoaded(BitmapDrawable drawable) {
      if(this.imageLocation.equals(this.view.getTag())) {
         this.view.setImageDrawable(drawable);
         // Clearing the tag marks the view as done, so a later callback for the same path is
         // ignored too.
         this.view.setTag(null);
      }
   }
}
