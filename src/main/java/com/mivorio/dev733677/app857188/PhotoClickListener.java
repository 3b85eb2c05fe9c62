package com.mivorio.dev733677.app857188;

/**
 * Callback that receives the position of the tapped photo.
 */
public interface PhotoClickListener {
   void onPhotoClicked(int index);
}
