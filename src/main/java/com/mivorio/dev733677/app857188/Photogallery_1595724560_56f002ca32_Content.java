/*
 * Shows a swipeable gallery of photos bundled as app assets and lets the user toggle captions,
 * share the current photo, or set it as wallpaper. Each page is built from the same index into
 * three parallel string arrays: files, titles and captions. The adapter keeps weak references to
 * live pages so that a caption toggle can reach them. Sharing copies the asset into private
 * storage and offers it through a file provider URI. Setting the wallpaper first checks the
 * external storage write permission under request code 2. It then either streams the asset to the
 * wallpaper manager, or saves a copy to public Pictures, registers it with the media store and
 * opens an attach-data chooser. A receiver, registered in onCreate and unregistered in onDestroy,
 * confirms the change while the pending flag is set.
 */
package com.mivorio.dev733677.app857188;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own page-change listener, so captions on the pages being swiped follow the current
 * caption setting.
 */
public class Photogallery_1595724560_56f002ca32_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
   PhotoPagerAdapter pagerAdapter;
   PhotoViewPager pager;
   int initialPosition = -1;
   /**
    * When true, onCreate jumps to the page index passed in the launching intent's extras.
    */
   private boolean useIntentIndex = true;
   /**
    * Fixed at construction from PermissionSupport.isRestricted(). When it is false, the options
    * item is removed, the context item is never added, and both wallpaper methods do nothing.
    */
   private boolean wallpaperSupported = !PermissionSupport.isRestricted();
   private boolean shareEnabled = true;
   /**
    * When false, the captions options item is removed. It also seeds captionsVisible on a fresh
    * start.
    */
   private boolean captionsAvailable = true;
   /**
    * Only receives broadcasts between registration in onCreate and unregistration in onDestroy.
    */
   private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
   /**
    * Static, so one policy object is shared by every instance of this activity.
    */
   private static MivorioActivity.AdsPolicy adsPolicy = new MivorioActivity.AdsPolicy();
   /**
    * Set just before a stream is handed to the wallpaper manager. It is cleared on an IOException
    * or by the receiver after the system reports a change, which ties the success toast to a
    * change this activity started.
    */
   private boolean wallpaperPending = false;
   /**
    * Caption setting applied to every page. It survives recreation under the "CaptionState" key.
    */
   private boolean captionsVisible;
   private ThumbnailLoader thumbnailLoader;
   /**
    * Request code that the rationale dialog's callback reads later. It is set to 2, the only code
    * onRequestPermissionsResult handles itself.
    */
   private int storagePermissionRequest;

   public Photogallery_1595724560_56f002ca32_Content() {
      this.captionsVisible = this.captionsAvailable;
      this.thumbnailLoader = null;
   }

   @Override
   protected final boolean isAdsEnabled() {
      return adsPolicy.shouldShowAds(this, "none");
   }

   @Override
   public final int getThemeResId() {
      // Swaps either unpinned detail theme for its pinned counterpart. Any other theme passes
      // through unchanged.
      int themeResId = super.getThemeResId();
      if(themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else if(themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
         themeResId = R.style.DetailOverrides_PinnedNoImage;
      }

      return themeResId;
   }

   @Override
   public final String[] getActivityClassNames() {
      Resources resources = this.getResources();
      return resources.getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected final String getActivityTitle() {
      return this.getString(R.string.Photogallery_1595724560_56f002ca32_activity_title);
   }

   @Override
   protected final boolean isNavigationEnabled() {
      return true;
   }

   @Override
   protected final String getCategoryName() {
      return "Photo";
   }

   @Override
   protected final void setContentLayout() {
      this.setContentView(R.layout.photo_main);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setTitleFromResource(R.string.Photogallery_1595724560_56f002ca32_activity_title);
      if(savedInstanceState != null) {
         // Saved state wins over the default. A bundle without the key falls back to true.
         this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      } else {
         this.captionsVisible = this.captionsAvailable;
      }

      // The same loader is handed to every page fragment in getItem.
      this.thumbnailLoader = ThumbnailLoader.getInstance(this);
      IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
      this.registerReceiver(this.wallpaperChangeReceiver, filter);
      this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
      this.pager = (PhotoViewPager)this.findViewById(R.id.pager);
      // 16 dp in pixels: at density 2.0 the margin is 32 px.
      int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
      this.pager.setPageMargin(pageMargin);
      this.pager.setAdapter(this.pagerAdapter);
      this.pager.setOnPageChangeListener(this);
      // With no extras, or an "index_position" of -1, the pager stays on its default page.
      if(this.useIntentIndex) {
         int position;
         // The labeled block exits early only with a usable index. Every other path leaves
         // position at -1.
         readPosition: {
            Bundle extras = this.getIntent().getExtras();
            if(extras != null) {
               position = extras.getInt("index_position", -1);
               if(position != -1) {
                  break readPosition;
               }
            }

            position = -1;
         }

         if(position != -1) {
            this.pager.setCurrentPage(position, false);
         }
      }

      AdBannerHelper.loadBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pairs with the registration in onCreate.
      this.unregisterReceiver(this.wallpaperChangeReceiver);
   }

   @Override
   public final void refreshAdLayout() {
      super.refreshAdLayout();
      // The banner is reloaded into the same container after the base class refreshes its ad
      // layout.
      AdBannerHelper.loadBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
   }

   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
      // While swiping, the page at position and the incoming page at position + 1 both get the
      // current caption state without animation. updateFragment ignores position + 1 when it lies
      // past the last page.
      this.updateFragment(position, this.captionsVisible, false);
      this.updateFragment(position + 1, this.captionsVisible, false);
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageSelected(int position) {
      this.pager.cachedItem = null;
      this.updateFragment(position, this.captionsVisible, false);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      boolean granted = false;
      // Only code 2, the wallpaper request, is handled here. Any other code goes to the base
      // class.
      if(requestCode != 2) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      } else {
         // Empty results, as from an interrupted request, count as denied.
         if(grantResults.length > 0) {
            checkGrant: {
               if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  granted = true;
                  break checkGrant;
               }

               granted = false;
            }
         }

         if(granted) {
            // Uses the page showing when the result arrives.
            this.applyWallpaper(this.pager.getCurrentItem());
         }
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater inflater = this.getMenuInflater();
      inflater.inflate(R.menu.photo_viewer_options_menu, menu);
      if(menu != null) {
         if(!this.captionsAvailable) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperSupported) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      // Added after the inflated items, so it sits independently of the menu resource.
      if(this.shareEnabled) {
         // The share item is added in code rather than inflated.
         MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      // Captions are handled in the else branch. Wallpaper and share are consumed here, and any
      // other item goes to the base class.
      if(itemId != R.id.captions) {
         handled: {
            switch(itemId) {
            case R.id.set_as_wallpaper:
               this.setAsWallpaper();
               break handled;
            case R.id.share:
               int currentItem = this.pager.getCurrentItem();
               Intent chooser = this.createShareChooser(currentItem);
               // A null chooser means sharing is off or the asset copy failed, so nothing is
               // launched.
               if(chooser != null) {
                  this.startActivity(chooser);
               }
               break handled;
            default:
               return super.onOptionsItemSelected(item);
            }
         }

         return true;
      } else {
         // The visible page animates the change. Other pages tracked by the adapter switch without
         // animation.
         this.captionsVisible = !this.captionsVisible;
         int currentItem = this.pager.getCurrentItem();
         this.updateFragment(currentItem, this.captionsVisible, true);

         // apply the new caption state to the other loaded pages without animation
         for(int index = 0; index < this.pagerAdapter.getCount(); ++index) {
            Fragment fragment = null;
            // A destroyed page has a cleared reference, so get() returns null and it is skipped.
            // It picks up captionsVisible from getItem when it is rebuilt.
            WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(index);
            if(reference != null) {
               fragment = reference.get();
            }

            PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
            if(index != currentItem && photoFragment != null) {
               photoFragment.setCaptionVisible(this.captionsVisible, false);
            }
         }

         return true;
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(outState != null) {
         // Read back in both onCreate and onRestoreInstanceState.
         outState.putBoolean("CaptionState", this.captionsVisible);
      }

   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      if(savedInstanceState != null) {
         // Set before calling super, so any page state restored by the base class sees the saved
         // setting.
         this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(savedInstanceState);
   }

   /**
    * Out-of-range positions are ignored. instantiateItem returns the pager's fragment for that
    * position, creating it if needed, and refreshes its entry in fragmentRefs.
    */
   private void updateFragment(int position, boolean visible, boolean animate) {
      if(position >= 0 && position < this.pagerAdapter.getCount()) {
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
         if(fragment != null) {
            fragment.setCaptionVisible(visible, animate);
         }
      }

   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * fragmentRefs maps a page index to a weak reference to its live fragment. The map therefore
    * never keeps a destroyed fragment alive, and entries are cleared rather than removed.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

      public PhotoPagerAdapter(FragmentManager manager) {
         super(manager);
      }

      @Override
      public final int getCount() {
         // The page count is the length of the files array. Titles and captions are read at the
         // same positions, so they must be at least as long.
         return Photogallery_1595724560_56f002ca32_Content.this.getResources().getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_files).length;
      }

      @Override
      public final Fragment getItem(int position) {
         Fragment item = null;
         Resources resources = Photogallery_1595724560_56f002ca32_Content.this.getResources();
         if(resources != null) {
            String[] files = resources.getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_captions);
            if(files != null && titles != null && captions != null) {
               // The asset path prefixes the gallery folder. For example, an entry "a.jpg" becomes
               // "Photogallery_1595724560_56f002ca32/gallery_0/a.jpg".
               item = PhotoViewerFragment.newInstance("Photogallery_1595724560_56f002ca32/gallery_0/" + files[position], titles[position], captions[position], Photogallery_1595724560_56f002ca32_Content.this.captionsVisible, Photogallery_1595724560_56f002ca32_Content.this.thumbnailLoader);
            }
         }

         return item;
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // The map entry stays, but its referent is cleared so the caption loop skips this page.
         WeakReference<Fragment> reference = this.fragmentRefs.get(position);
         if(reference != null) {
            reference.clear();
         }

      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         Object item = super.instantiateItem(container, position);
         if(item != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            WeakReference<Fragment> reference = this.fragmentRefs.get(position);
            // Any older reference for the same position is cleared before being replaced.
            if(reference != null) {
               reference.clear();
            }

            this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
         }

         return item;
      }
   }

   /**
    * Returns null when sharing is disabled or createShareIntent fails. Both callers check for
    * this.
    */
   private Intent createShareChooser(int position) {
      Intent chooser = null;
      if(this.shareEnabled) {
         Intent shareIntent = this.createShareIntent(position);
         if(shareIntent != null) {
            Resources resources = this.getResources();
            String title = resources.getString(R.string.share_using);
            chooser = Intent.createChooser(shareIntent, title);
         }
      }

      return chooser;
   }

   /**
    * Returns the asset path for a page, or "" for a position outside the files array or an empty
    * entry. For example, with three files, position 3 gives "".
    */
   private String getPhotoPath(int position) {
      Resources resources = this.getResources();
      String[] files = resources.getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_files);
      String path;
      if(position >= 0 && position < files.length) {
         if("".equals(files[position])) {
            path = "";
         } else {
            path = "Photogallery_1595724560_56f002ca32/gallery_0/" + files[position];
         }
      } else {
         path = "";
      }

      return path;
   }

   // Copies the asset to app storage so it can be shared through the file provider.
   private Intent createShareIntent(int position) {
      if(this.shareEnabled) {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("image/*");
         String path = this.getPhotoPath(position);
         if(path != "") {
            // The extension runs from the last dot, so ".../cat.png" gives ".png". The copy is
            // named by the current time in milliseconds plus that extension, so the asset path is
            // expected to contain a dot.
            int dotIndex = path.lastIndexOf(".");
            String extension = path.substring(dotIndex);
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(this.getFilesDir(), fileName);

            InputStream input = null;
            FileOutputStream output = null;
            try {
               AssetManager assets = this.getAssets();
               input = assets.open(path);
               // Copies in 1024-byte chunks. A read of zero or less ends the copy.
               byte[] buffer = new byte[1024];
               output = new FileOutputStream(file);

               while(true) {
                  int read = input.read(buffer, 0, 1024);
                  if(read <= 0) {
                     // Both streams are closed before the URI is built, so the file is complete
                     // when shared.
                     output.close();
                     input.close();
                     // The authority is the package name plus ".provider" and must match the
                     // provider declared for this app. The read grant lets the receiving app read
                     // the content URI.
                     Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.putExtra("android.intent.extra.STREAM", uri);
                     return intent;
                  }

                  output.write(buffer, 0, read);
               }
            } catch (Exception e) {
               try {
                  if(output != null) {
                     output.close();
                  }

                  if(input != null) {
                     input.close();
                  }
               } catch (IOException closeException) {
                  ;
               }

               return null;
            }
         }
      }

      return null;
   }

   /**
    * If the permission is already granted, it applies the wallpaper at once. Otherwise it asks,
    * either through a rationale dialog or directly, and onRequestPermissionsResult continues on a
    * grant.
    */
   private void setAsWallpaper() {
      int requestCode = 2;
      this.storagePermissionRequest = requestCode;
      if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         // The system reports that an explanation should be shown first, so the request is
         // deferred to the dialog's positive button.
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String message = this.getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  // Any button but the positive one leaves the permission unrequested.
                  if(which == DialogInterface.BUTTON_POSITIVE) {
                     ActivityCompat.requestPermissions(Photogallery_1595724560_56f002ca32_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1595724560_56f002ca32_Content.this.storagePermissionRequest);
                  }
               }
            };
            this.showPermissionRationale(message, listener);
         } else {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
            ActivityCompat.requestPermissions(this, permissions, requestCode);
         }
      } else {
         int currentItem = this.pager.getCurrentItem();
         this.applyWallpaper(currentItem);
      }

   }

   /**
    * Streams the asset straight to WallpaperManager only below GINGERBREAD when WallpaperSupport
    * does not prefer a chooser. In every other case it goes through setWallpaperViaIntent.
    */
   private void applyWallpaper(int position) {
      if(this.wallpaperSupported) {
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
            String path = this.getPhotoPath(position);
            if(path != "") {
               try {
                  // Set before setStream, so the change broadcast that follows finds it set.
                  this.wallpaperPending = true;
                  Resources resources = this.getResources();
                  InputStream input = resources.getAssets().open(path);
                  WallpaperManager manager = WallpaperManager.getInstance(this);
                  try {
                     manager.setStream(input);
                  } finally {
                     // Closed in finally, so the stream is released even when setStream throws.
                     input.close();
                  }
               } catch (IOException e) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         } else {
            this.setWallpaperViaIntent(position);
         }
      }

   }

   /**
    * Saves a copy to the public Pictures folder, finds or creates its media store row, and offers
    * the row's content URI to any app that handles ATTACH_DATA through a chooser.
    */
   private void setWallpaperViaIntent(int position) {
      if(this.wallpaperSupported) {
         String path = this.getPhotoPath(position);
         if(path != "") {
            Uri savedUri = this.savePhotoToGallery(position, this.wallpaperSupported);
            String savedPath = savedUri.getPath();
            File savedFile = new File(savedPath);
            Uri mediaUri = getMediaStoreUri(this, savedFile);
            if(mediaUri != null) {
               Intent intent = new Intent("android.intent.action.ATTACH_DATA");
               intent.setDataAndType(mediaUri, "image/*");
               String chooserTitle = this.getString(R.string.set_as_chooser_title);
               intent.putExtra("mimeType", "image/*");
               // Lets the chosen app read and write the media store item.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent chooser = Intent.createChooser(intent, chooserTitle);
               chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               try {
                  this.startActivity(chooser);
               } catch (ActivityNotFoundException e) {
                  if(WallpaperSupport.hasFallbackActivity()) {
                     WallpaperSupport.openFallbackActivity(this);
                  } else {
                     try {
                        if(path != "") {
                           try {
                              this.wallpaperPending = true;
                              Resources resources = this.getResources();
                              InputStream input = resources.getAssets().open(path);
                              WallpaperManager manager = WallpaperManager.getInstance(this);
                              try {
                                 manager.setStream(input);
                              } finally {
                                 input.close();
                              }
                           } catch (IOException ioException) {
                              this.wallpaperPending = false;
                              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                           }
                        }
                     } catch (NullPointerException ignored) {
                        ;
                     }
                  }
               }
            } else {
               // Without a media store URI there is nothing to hand to another app, so only the
               // failure toast is shown.
               Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
         }
      }

   }

   /**
    * Both buttons share one listener, which decides by the button code it receives.
    */
   private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message).setPositiveButton(android.R.string.ok, listener);
      builder.setNegativeButton(android.R.string.cancel, listener);
      builder.create().show();
   }

   private Uri savePhotoToGallery(int position, boolean asWallpaper) {
      String path = this.getPhotoPath(position);
      File file = null;
      if(path != "") {
         Uri assetUri = Uri.parse(path);
         if(assetUri != null) {
            String name = assetUri.getLastPathSegment();
            String extension = name.substring(name.lastIndexOf("."));
            // In wallpaper mode the name becomes "wallpaper" with the asset's extension. For
            // example, "cat.png" becomes "wallpaper.png", and the real-name branch is used only
            // when the name is missing.
            if(asWallpaper) {
               if(name != null && !"".equals(name)) {
                  extension = name.substring(name.lastIndexOf("."));
                  name = "wallpaper";
               } else {
                  name = "wallpaper";
                  extension = ".jpg";
               }
            } else if(name == null || "".equals(name)) {
               name = "image";
               extension = ".jpg";
            }

            File directory;
            // API 8 and later use the public Pictures directory. Older versions build the same
            // Pictures path under external storage by hand, and both use the same subfolder name.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Dragon Wallpapers HD");
            } else {
               directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dragon Wallpapers HD");
            }

            // The folder is created on first use.
            if(!directory.exists()) {
               directory.mkdirs();
            }

            String target = directory.getAbsolutePath();
            if(target != null) {
               target = makeUniqueFileUri(target, name, extension);
            }

            Uri savedUri;
            if(target != null) {
               savedUri = Uri.parse(target);
               if(savedUri != null) {
                  file = new File(savedUri.getPath());
               }
            } else {
               savedUri = null;
            }

            if(file != null) {
               try {
                  AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(path);
                  copyStream(descriptor, file);
                  // The scan lets the media store index the new file so that getMediaStoreUri can
                  // find it.
                  Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", savedUri);
                  this.sendBroadcast(scanIntent);
               } catch (IOException e) {
                  e.printStackTrace();
                  // A partial copy is not offered; with no file and no row the caller reports the
                  // failure.
                  file.delete();
               }
            }

            return savedUri;
         }
      }

      return null;
   }

   // Returns a file:// URI whose name does not collide with an existing file.
   private static String makeUniqueFileUri(String directory, String baseName, String extension) {
      // The bare name is tried first, then a counter is appended, starting at 1. For example, if
      // "wallpaper.png" exists, "wallpaper1.png" is tried, then "wallpaper2.png", and so on until
      // a name is free.
      String fileName = baseName + extension;
      File file = new File(directory, fileName);

      for(int counter = 0; file.exists(); file = new File(directory, fileName)) {
         ++counter;
         fileName = baseName + counter + extension;
      }

      return "file://" + directory + File.separator + fileName;
   }

   /**
    * Copies the asset through buffered streams in 8192-byte reads until end of stream. Errors are
    * printed and rethrown so the caller can delete the partial file, and the input is closed
    * before the output.
    */
   private static void copyStream(AssetFileDescriptor descriptor, File file) throws IOException {
      InputStream input = null;
      OutputStream output = null;
      try {
         byte[] buffer = new byte[8192];
         input = new BufferedInputStream(descriptor.createInputStream());
         output = new BufferedOutputStream(new FileOutputStream(file));

         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(input != null) {
               input.close();
            }

            if(output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   /**
    * Looks up an existing image row by absolute path in the _data column. If there is none and the
    * file exists, it inserts one. An id of 42 gives EXTERNAL_CONTENT_URI plus "/42", and the
    * result is null when the file is absent.
    */
   private static Uri getMediaStoreUri(Context context, File file) {
      String absolutePath = file.getAbsolutePath();
      ContentResolver resolver = context.getContentResolver();
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] projection = new String[]{"_id"};
      String selection = "_data=? ";
      String[] selectionArgs = new String[]{absolutePath};
      Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
      Uri result;
      if(cursor != null && cursor.moveToFirst()) {
         int columnIndex = cursor.getColumnIndex("_id");
         int id = cursor.getInt(columnIndex);
         result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if(file.exists()) {
         ContentValues values = new ContentValues();
         values.put("_data", absolutePath);
         result = resolver.insert(contentUri, values);
      } else {
         result = null;
      }

      // The cursor is closed on every branch after the result is chosen.
      if(cursor != null) {
         cursor.close();
      }

      return result;
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if(this.wallpaperSupported) {
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      int currentItem = this.pager.getCurrentItem();
      boolean result;
      // Without a current page, the base class handles the selection.
      if(currentItem != -1) {
         switch(item.getGroupId()) {
         case 1:
            if(this.wallpaperSupported) {
               this.setAsWallpaper();
            }
            break;
         // This menu adds nothing in group 2, and a selection with that group is consumed without
         // action.
         case 2:
            break;
         case 3:
            if(this.shareEnabled) {
               Intent chooser = this.createShareChooser(currentItem);
               if(chooser != null) {
                  this.startActivity(chooser);
               }
            }
            break;
         default:
            return super.onContextItemSelected(item);
         }

         result = true;
      } else {
         result = super.onContextItemSelected(item);
      }

      return result;
   }

   // Confirms a wallpaper change that this activity started.
   final class WallpaperChangeReceiver extends BroadcastReceiver {
      private WallpaperChangeReceiver() {
      }

      @Override
      public final void onReceive(Context context, Intent intent) {
         // Any wallpaper change while the flag is set counts as success. Clearing the flag keeps
         // later changes silent.
         if(Photogallery_1595724560_56f002ca32_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Photogallery_1595724560_56f002ca32_Content.this.wallpaperPending = false;
         }

      }
   }
}
