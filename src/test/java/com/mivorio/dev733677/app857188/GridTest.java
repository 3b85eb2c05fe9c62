/*
 * Runs the photo grid under Robolectric and checks it end to end. Thumbnails load through
 * ThumbnailLoader and a tap opens the viewer. The long-press menu either shares an asset through
 * FileAssetProvider or saves a copy and starts the set-as chooser, with the storage permission and
 * its rationale in between. The static helpers are shared with ViewerTest, and idleUntil is how
 * tests wait for background decodes.
 */
package com.mivorio.dev733677.app857188;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
   /**
    * Asset folder of the gallery's photos; cells 0, 1 and 2 show red.jpg, green.jpg and blue.jpg.
    */
   static final String GALLERY = "Photogallery_1595724560_56f002ca32/gallery_0/";

   /** Where a photo is saved before it is set as the wallpaper. */
   static File saved(String name) {
      return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dragon Wallpapers HD/" + name);
   }

   static void idleUntil(BooleanSupplier done) throws InterruptedException {
      // Up to 500 rounds of 10 ms, about five seconds; each round drains the main looper so posts
      // from the decode thread can run.
      for(int i = 0; i < 500 && !done.getAsBoolean(); ++i) {
         Thread.sleep(10);
         shadowOf(Looper.getMainLooper()).idle();
      }
      // Fails the test when time ran out before the condition held.
      assertTrue(done.getAsBoolean());
   }

   static byte[] bytes(InputStream input) throws Exception {
      try(InputStream in = input) {
         // Closes the stream even when reading fails.
         return in.readAllBytes();
      }
   }

   static byte[] asset(Context context, String file) throws Exception {
      return bytes(context.getAssets().open(GALLERY + file));
   }

   /** The set-as chooser started last: its ATTACH_DATA intent on a MediaStore row. */
   static void assertSetAsChooser(Context context) {
      // Taken from the application's record of started activities; getNextStartedActivity consumes
      // the entry it returns.
      Intent chooser = shadowOf((android.app.Application)context.getApplicationContext()).getNextStartedActivity();
      Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
      // The image is handed over as a MediaStore row, not as a file or provider URI.
      assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
   }

   private Photogallery_1595724560_56f002ca32 grid;
   private RecyclerView recycler;

   private void show() {
      // setup runs create, start and resume, so the grid is laid out and its cells exist.
      this.grid = Robolectric.buildActivity(Photogallery_1595724560_56f002ca32.class).setup().get();
      this.recycler = this.grid.findViewById(R.id.recycler);
      shadowOf(Looper.getMainLooper()).idle();
   }

   private void longPressAndChoose(int cell, int item) {
      // Long-press opens a platform AlertDialog list, where item 0 sets the wallpaper and item 1
      // shares.
      this.recycler.getChildAt(cell).performLongClick();
      shadowOf((AlertDialog)ShadowDialog.getLatestDialog()).clickOnItem(item);
   }

   @Test
   public void gridShowsOneLoadedThumbnailPerIndexFile() throws Exception {
      this.show();
      // 320 px wide: a third is 106, 320 / 106 = 3 columns, rounded up to 4.
      assertEquals(4, ((GridLayoutManager)this.recycler.getLayoutManager()).getSpanCount());
      // The index lists three photos, so three cells are bound.
      assertEquals(3, this.recycler.getChildCount());
      for(int i = 0; i < 3; ++i) {
         ImageView thumbnail = this.recycler.getChildAt(i).findViewById(R.id.thumbnail);
         // Each thumbnail arrives from the decode thread, so the test waits for every cell in
         // turn.
         idleUntil(() -> thumbnail.getDrawable() != null);
      }

      // The test expects ads off for the grid, so AdBannerHelper has removed the ad area.
      assertEquals(View.GONE, this.grid.findViewById(R.id.contentAdLayout).getVisibility());
   }

   @Test
   public void recycledCellIgnoresLateThumbnail() throws Exception {
      // Created only, so that no cell of its own has loaded a thumbnail yet.
      Photogallery_1595724560_56f002ca32 created = Robolectric.buildActivity(Photogallery_1595724560_56f002ca32.class).create().get();
      // The adapter is driven directly, with no RecyclerView layout, so the test controls the
      // order of binds.
      Photogallery_1595724560_56f002ca32.PhotoAdapter adapter = created.adapter;
      Photogallery_1595724560_56f002ca32.PhotoAdapter.PhotoViewHolder cell = (Photogallery_1595724560_56f002ca32.PhotoAdapter.PhotoViewHolder)adapter.onCreateViewHolder(created.findViewById(R.id.recycler), 0);
      adapter.onBindViewHolder(cell, 1);
      // Green is now cached, so the later rebind to position 1 sets it at once and clears the tag.
      idleUntil(() -> cell.thumbnail.getDrawable() != null);
      Object green = cell.thumbnail.getDrawable();
      // Red is asked for, then the cell is bound again to the cached green before red arrives.
      adapter.onBindViewHolder(cell, 0);
      adapter.onBindViewHolder(cell, 1);
      String red = GALLERY + "red.jpg";
      // loadDrawable returns non-null only once red's post has run; that same post ran the first
      // callback, which found the tag no longer naming red and did nothing.
      idleUntil(() -> ThumbnailLoader.getInstance(created).loadDrawable(red, new ThumbnailCallback(cell.thumbnail, red)) != null);
      assertSame(green, cell.thumbnail.getDrawable());
   }

   @Test
   public void tapOpensViewerOnThatPhoto() {
      this.show();
      // Cell 2 opens the viewer with index_position 2, the blue photo.
      this.recycler.getChildAt(2).performClick();
      Intent open = shadowOf(this.grid).getNextStartedActivity();
      assertEquals(Photogallery_1595724560_56f002ca32_Content.class.getName(), open.getComponent().getClassName());
      assertEquals(2, open.getIntExtra("index_position", -1));
   }

   @Test
   public void shareFromCellStreamsTheAsset() throws Exception {
      this.show();
      this.longPressAndChoose(1, 1);
      Intent chooser = shadowOf(this.grid).getNextStartedActivity();
      Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(Intent.ACTION_SEND, send.getAction());
      Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The URI authority is FileAssetProvider's class name and the path is the asset path.
      assertEquals("content://com.mivorio.dev733677.app857188.provider.FileAssetProvider/" + GALLERY + "green.jpg", stream.toString());
      // Reading the URI goes through FileAssetProvider.openAssetFile and must give the asset's
      // exact bytes.
      assertArrayEquals(asset(this.grid, "green.jpg"), bytes(this.grid.getContentResolver().openInputStream(stream)));
   }

   @Test
   public void setAsWallpaperFromCellSavesCopiesAndStartsSetAs() throws Exception {
      this.show();
      // Granted up front so the save runs without a permission request.
      shadowOf(this.grid.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      this.longPressAndChoose(2, 0);
      assertArrayEquals(asset(this.grid, "blue.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
      // The first broadcast asks the media scanner to index the saved copy.
      assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(this.grid.getApplication()).getBroadcastIntents().get(0).getAction());
      assertSetAsChooser(this.grid);
      // A second save takes the next free name.
      this.longPressAndChoose(0, 0);
      assertArrayEquals(asset(this.grid, "red.jpg"), Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
   }

   @Test
   public void permissionResultAppliesOnlyWhenGranted() {
      this.show();
      this.longPressAndChoose(0, 0);
      // Without the grant, choosing set-as asks for storage with request code 2 and saves nothing
      // yet.
      assertEquals(2, shadowOf(this.grid).getLastRequestedPermission().requestCode);
      shadowOf(this.grid).clearNextStartedActivities();
      String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
      // -1 is PERMISSION_DENIED and an empty array is a cancelled request; neither may start
      // anything or save a file.
      this.grid.onRequestPermissionsResult(2, storage, new int[]{-1});
      this.grid.onRequestPermissionsResult(2, storage, new int[0]);
      assertNull(shadowOf(this.grid).getNextStartedActivity());
      assertFalse(saved("wallpaper.jpg").exists());
      // 0 is PERMISSION_GRANTED, which resumes the pending set-as.
      this.grid.onRequestPermissionsResult(2, storage, new int[]{0});
      assertSetAsChooser(this.grid);
   }

   @Test
   public void rationaleDialogRequestsOnlyOnPositiveButton() {
      this.show();
      // With a rationale due, choosing set-as shows a support-library AlertDialog before any
      // request is made.
      shadowOf(this.grid.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
      this.longPressAndChoose(0, 0);
      ((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The negative button closes the dialog without a request.
      assertNull(shadowOf(this.grid).getLastRequestedPermission());
      this.longPressAndChoose(0, 0);
      ((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Only the positive button requests, again with code 2.
      assertEquals(2, shadowOf(this.grid).getLastRequestedPermission().requestCode);
   }

   @Test
   public void wallpaperChangeNotStartedHereShowsNoToast() {
      this.show();
      // The broadcast is delivered on the main looper, so the test idles it before checking for a
      // toast.
      this.grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(ShadowToast.getLatestToast());
   }
}
