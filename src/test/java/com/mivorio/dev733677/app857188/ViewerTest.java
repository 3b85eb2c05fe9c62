/*
 * Drives the photo viewer under Robolectric. The tests cover opening on a given index, swiping,
 * toggling captions across a recreation, sharing a copied photo through the FileProvider, setting
 * the current photo as wallpaper, Up navigation and the theme each screen gets. Pages are reached
 * through the viewer's own pager adapter, and the helpers for assets and saved copies come from
 * GridTest.
 */
package com.mivorio.dev733677.app857188;

import static com.mivorio.dev733677.app857188.GridTest.asset;
import static com.mivorio.dev733677.app857188.GridTest.bytes;
import static com.mivorio.dev733677.app857188.GridTest.saved;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
   private static ActivityController<Photogallery_1595724560_56f002ca32_Content> viewer(Intent intent) {
      // setup plus a looper idle lets the pager create and attach its first pages before the test
      // reads them.
      ActivityController<Photogallery_1595724560_56f002ca32_Content> controller = Robolectric.buildActivity(Photogallery_1595724560_56f002ca32_Content.class, intent).setup();
      shadowOf(Looper.getMainLooper()).idle();
      return controller;
   }

   private static ActivityController<Photogallery_1595724560_56f002ca32_Content> viewerOn(int index) {
      return viewer(new Intent().putExtra("index_position", index));
   }

   private static View page(Photogallery_1595724560_56f002ca32_Content viewer, int position) {
      // Asks the viewer's adapter for the fragment at that position and returns that fragment's
      // view.
      return ((PhotoViewerFragment)viewer.pagerAdapter.instantiateItem(viewer.pager, position)).getView();
   }

   private static String text(Photogallery_1595724560_56f002ca32_Content viewer, int id) {
      // Reads from the page that the pager reports as current.
      return ((TextView)page(viewer, viewer.pager.getCurrentItem()).findViewById(id)).getText().toString();
   }

   @Test
   public void viewerOpensOnAskedPhotoAndSwipeTurnsThePage() {
      Photogallery_1595724560_56f002ca32_Content viewer = viewerOn(1).get();
      assertEquals("Green", text(viewer, R.id.title));
      assertEquals("A green photo", text(viewer, R.id.caption));
      long time = SystemClock.uptimeMillis();
      // A 200 px leftward drag over 60 ms, down at x 250 and up at x 50, enough for the pager to
      // move to the next page.
      float[] xs = {250, 200, 100, 50};
      int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
      for(int i = 0; i < xs.length; ++i) {
         viewer.pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, actions[i], xs[i], 200, 0));
      }

      shadowOf(Looper.getMainLooper()).idle();
      // From index 1 the swipe lands on index 2, the blue photo.
      assertEquals(2, viewer.pager.getCurrentItem());
      assertEquals("Blue", text(viewer, R.id.title));
      // Without an index the viewer stays on its first photo.
      assertEquals("Red", text(viewer(new Intent()).get(), R.id.title));
   }

   @Test
   public void captionsToggleOnLivePagesAndSurviveRecreation() {
      ActivityController<Photogallery_1595724560_56f002ca32_Content> controller = viewerOn(1);
      // One tap hides the captions on every live page, not only the current one.
      shadowOf(controller.get()).clickMenuItem(R.id.captions);
      for(int position = 0; position < 3; ++position) {
         assertEquals(View.INVISIBLE, page(controller.get(), position).findViewById(R.id.caption).getVisibility());
      }

      // The pages that the platform makes again keep the hidden captions too.
      controller.recreate();
      shadowOf(Looper.getMainLooper()).idle();
      for(int position = 0; position < 3; ++position) {
         assertEquals(View.INVISIBLE, page(controller.get(), position).findViewById(R.id.caption).getVisibility());
      }

      shadowOf(controller.get()).clickMenuItem(R.id.captions);
      // A second tap shows the captions again.
      assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption).getVisibility());
   }

   @Test
   public void shareFromActionBarGrantsTheCopiedPhoto() throws Exception {
      Photogallery_1595724560_56f002ca32_Content viewer = viewerOn(2).get();
      // A copy that cannot be written leaves nothing to share, and the viewer stays up.
      File files = viewer.getFilesDir();
      // Replacing the files directory with a plain file makes the copy fail.
      assertTrue(files.delete() && files.createNewFile());
      shadowOf(viewer).clickMenuItem(R.id.share);
      assertNull(shadowOf(viewer).getNextStartedActivity());
      // Removing the plain file lets the next share write its copy.
      assertTrue(files.delete());
      shadowOf(viewer).clickMenuItem(R.id.share);
      Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The authority is FileProviderWrapper's, the package name plus .provider, not
      // FileAssetProvider's.
      assertEquals("com.mivorio.dev733677.app857188.provider", stream.getAuthority());
      // The receiving app needs this read grant to open the content URI.
      assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
      // Index 2 is blue, so the shared copy must hold blue.jpg's bytes.
      assertArrayEquals(asset(viewer, "blue.jpg"), bytes(viewer.getContentResolver().openInputStream(stream)));
   }

   @Test
   public void setAsWallpaperFromMenuUsesTheCurrentPhoto() throws Exception {
      Photogallery_1595724560_56f002ca32_Content viewer = viewerOn(1).get();
      shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
      // The current page is index 1, so green.jpg is the photo that gets saved.
      assertArrayEquals(asset(viewer, "green.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
      GridTest.assertSetAsChooser(viewer);
   }

   @Test
   public void upReturnsToTheGrid() {
      Photogallery_1595724560_56f002ca32_Content viewer = viewerOn(0).get();
      shadowOf(viewer).clickMenuItem(android.R.id.home);
      // Up starts the first class from getActivityClassNames, the grid, and finishes the viewer.
      assertEquals(Photogallery_1595724560_56f002ca32.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
      assertTrue(viewer.isFinishing());
   }

   @Test
   public void viewerTakesThePinnedCounterpartOfTheAppTheme() {
      Photogallery_1595724560_56f002ca32 grid = Robolectric.buildActivity(Photogallery_1595724560_56f002ca32.class).create().get();
      // Read through reflection from the activity's own theme field: the grid gets the unpinned
      // style and the viewer its pinned counterpart.
      assertEquals(R.style.DetailOverrides_UnpinnedWithBackgroundImage, (int)ReflectionHelpers.getField(grid, "mThemeResource"));
      assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, (int)ReflectionHelpers.getField(viewerOn(0).get(), "mThemeResource"));
   }
}
