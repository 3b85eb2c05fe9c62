/*
 * Builds one viewer page from its arguments. The photo comes from the shared ThumbnailLoader,
 * either at once from its cache or later through a ThumbnailCallback that checks the view's tag.
 * Caption visibility lives in three places (the field, the saved state and the caption view), and
 * setCaptionVisible keeps them in step.
 */
package com.mivorio.dev733677.app857188;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. The page's own values are kept in
 * its arguments and saved state, so that a page the platform makes again after a restart keeps
 * them.
 */
public class PhotoViewerFragment extends Fragment {
   private boolean captionVisible;
   private ThumbnailLoader loader;
   private View captionView;

   /**
    * Pages must be made this way: a page made otherwise has no arguments and, without saved state,
    * no loader, so onCreateView fails.
    */
   public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ThumbnailLoader loader) {
      PhotoViewerFragment fragment = new PhotoViewerFragment();
      Bundle arguments = new Bundle();
      arguments.putString("path", path);
      arguments.putString("title", title);
      arguments.putString("caption", caption);
      fragment.setArguments(arguments);
      fragment.captionVisible = captionVisible;
      fragment.loader = loader;
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Saved state means the platform remade this page without newInstance, so the flag comes
      // from onSaveInstanceState and the loader is fetched again for the app.
      if(savedInstanceState != null) {
         this.captionVisible = savedInstanceState.getBoolean("captionVisible");
         this.loader = ThumbnailLoader.getInstance(this.getActivity());
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("captionVisible", this.captionVisible);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View page = inflater.inflate(R.layout.photo_page, container, false);
      String path = this.getArguments().getString("path");
      ImageView photo = (ImageView)page.findViewById(R.id.photo);
      // As in the grid, the tag names the image the view expects until it is set.
      photo.setTag(path);
      BitmapDrawable drawable = this.loader.loadDrawable(path, new ThumbnailCallback(photo, path));
      // A non-null result came from the cache, so the photo is set now and the tag cleared;
      // otherwise the callback sets it when decoding ends.
      if(drawable != null) {
         photo.setImageDrawable(drawable);
         photo.setTag(null);
      }

      // Long-pressing the photo opens the activity's context menu.
      this.getActivity().registerForContextMenu(photo);
      ((TextView)page.findViewById(R.id.title)).setText(this.getArguments().getString("title"));
      this.captionView = page.findViewById(R.id.caption);
      ((TextView)this.captionView).setText(this.getArguments().getString("caption"));
      // Applies the stored flag without a fade, since the view has just been made.
      this.setCaptionVisible(this.captionVisible, false);
      return page;
   }

   /** Before the page's view exists, the state is kept and applied when it is made. */
   public void setCaptionVisible(boolean visible, boolean animate) {
      this.captionVisible = visible;
      if(this.captionView != null) {
         // INVISIBLE keeps the caption's space, so the page layout does not shift when captions
         // are toggled.
         this.captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
         if(animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
            fade.setDuration(300);
            this.captionView.startAnimation(fade);
         }
      }
   }
}
