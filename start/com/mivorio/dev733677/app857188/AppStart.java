/*
 * Finds the launcher activity through the package manager instead of naming it, and builds it with
 * Robolectric's full setup. It then polls the main looper until every grid cell has a thumbnail or
 * about five seconds pass. Rendering and printing happen whether or not loading finished.
 */
package com.mivorio.dev733677.app857188;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host: launches the manifest's MAIN/LAUNCHER activity
 * as a launcher would, lets the thumbnails load, saves the window to target/start.png and prints
 * what the screen shows. Not a test: run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
   /**
    * True only when the grid has cells and none lacks a drawable; an empty grid counts as not
    * loaded, so polling goes on until cells appear.
    */
   private static boolean loaded(ViewGroup grid) {
      for(int i = 0; i < grid.getChildCount(); ++i) {
         if(((ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
            return false;
         }
      }

      return grid.getChildCount() > 0;
   }

   @Test
   public void start() throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
      // When several activities match, the first one the package manager returns is used.
      String name = context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
      Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
      ViewGroup grid = activity.findViewById(R.id.recycler);
      // 250 rounds of 20 ms, about five seconds, each draining the main looper so decoded
      // thumbnails reach their views.
      for(int i = 0; i < 250 && !loaded(grid); ++i) {
         Thread.sleep(20);
         shadowOf(Looper.getMainLooper()).idle();
      }

      View window = activity.getWindow().getDecorView();
      // Native graphics mode makes drawing the window produce real pixels; the bitmap takes the
      // decor view's laid-out size.
      Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
      window.draw(new Canvas(screen));
      try(OutputStream png = new FileOutputStream("target/start.png")) {
         // PNG is lossless, so the quality value of 100 has no effect.
         screen.compress(Bitmap.CompressFormat.PNG, 100, png);
      }

      System.out.println("Started " + name + ": \"" + activity.getTitle() + "\", saved target/start.png");
      String[] files = activity.getResources().getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_index_files);
      for(int i = 0; i < grid.getChildCount(); ++i) {
         ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
         // Cell i is paired with the i-th index file, which holds while the grid shows its cells
         // in index order from the top.
         System.out.println("cell " + i + ": " + files[i] + (thumbnail.getDrawable() != null ? ", thumbnail shown" : ", no thumbnail"));
      }
   }
}
