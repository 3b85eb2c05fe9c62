/*
 * Loads asset images as drawables. loadDrawable answers from an entry-counted cache or queues a
 * decode on one background thread, then posts the result to the main thread, where it is cached
 * and passed to the callback. The cache is written only on the main thread, and one instance is
 * kept per application context.
 */
package com.mivorio.dev733677.app857188;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes the photo assets off the main thread and keeps the latest ones. One loader serves the
 * whole app.
 */
public final class ThumbnailLoader {
   private static ThumbnailLoader instance;
   private final Context application;
   /**
    * LruCache counts entries here because sizeOf is not overridden, so at most 32 drawables stay,
    * and the least recently used is dropped first.
    */
   private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
   /**
    * One thread, so decodes run one at a time in request order.
    */
   private final ExecutorService decoder = Executors.newSingleThreadExecutor();
   private final Handler mainThread = new Handler(Looper.getMainLooper());

   private ThumbnailLoader(Context application) {
      this.application = application;
   }

   public static synchronized ThumbnailLoader getInstance(Context context) {
      // A different application context gets a new loader with an empty cache.
      if(instance == null || instance.application != context.getApplicationContext()) {
         instance = new ThumbnailLoader(context.getApplicationContext());
      }

      return instance;
   }

   /**
    * Returns the cached drawable at once. Otherwise returns null, decodes the asset in the
    * background and hands the drawable to the callback on the main thread.
    */
   public BitmapDrawable loadDrawable(final String path, final ThumbnailCallback callback) {
      BitmapDrawable cached = this.cache.get(path);
      if(cached != null) {
         return cached;
      }

      // Two requests for the same path before the first finishes both decode, and each callback
      // runs.
      this.decoder.execute(new Runnable() {
         @Override
         public void run() {
            final BitmapDrawable drawable = ThumbnailLoader.this.decode(path);
            // A failed decode posts nothing: the callback never runs and the view keeps its tag.
            if(drawable != null) {
               ThumbnailLoader.this.mainThread.post(new Runnable() {
                  @Override
                  public void run() {
                     ThumbnailLoader.this.cache.put(path, drawable);
                     callback.onThumbnailLoaded(drawable);
                  }
               });
            }
         }
      });
      return null;
   }

   private BitmapDrawable decode(String path) {
      try(InputStream input = this.application.getAssets().open(path)) {
         Bitmap bitmap = BitmapFactory.decodeStream(input);
         return bitmap == null ? null : new BitmapDrawable(this.application.getResources(), bitmap);
      } catch (IOException e) {
         return null;
      }
   }
}
