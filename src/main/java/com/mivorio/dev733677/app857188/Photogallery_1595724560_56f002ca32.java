/*
 * Shows a grid of thumbnails for images bundled in the app's assets and lets the user open a
 * photo, share it, or set it as wallpaper. onCreate sizes the thumbnails from the display and
 * wires a RecyclerView to PhotoAdapter. Its view holders send taps to onPhotoClicked and build
 * long-press menus whose group and item IDs drive onContextItemSelected. Setting the wallpaper may
 * first ask for the storage permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult. applyWallpaper then either streams the asset to WallpaperManager or
 * copies it to the public Pictures directory and offers an "attach data" chooser. A receiver
 * registered in onCreate and unregistered in onDestroy reads the shared wallpaperPending flag to
 * report success.
 */
package com.mivorio.dev733677.app857188;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1595724560_56f002ca32 extends MivorioActivity
  implements PhotoClickListener
{
  PhotoAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * Set to 2 before the permission flow and passed as the request code from the rationale dialog,
   * so onRequestPermissionsResult can match it in its case 2.
   */
  int pendingAction;
  /**
   * Adapter position of the photo waiting for the permission answer; onRequestPermissionsResult
   * reads it back because that callback receives no position.
   */
  private int pendingPosition;
  protected RecyclerView recyclerView;
  private static final int LAYOUT_GRID = 1;
  /**
   * Evaluated once when the class loads; being static, the view holders read it to decide whether
   * to attach a context menu and add the wallpaper entry.
   */
  private static boolean wallpaperAllowed = !PermissionSupport.isRestricted();

  private static boolean shareAllowed = true;
  private static final MivorioActivity.AdsPolicy adsPolicy = new MivorioActivity.AdsPolicy();
  /**
   * -1 means no position yet, so onCreate loads the saved one from SavedPosition.
   */
  int initialPosition = -1;
  private int lastIndex = -1;
  /**
   * True only while a direct WallpaperManager write is in flight; cleared on IOException or after
   * the receiver shows the success toast.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangedReceiver();
  private int thumbnailSize = 0;
  private int columnCount = 0;
  /**
   * Fixed to LAYOUT_GRID, so onCreate takes the grid branch of its switch and adds the spacing
   * decoration.
   */
  private final int layoutStyle = LAYOUT_GRID;

  @Override
  protected final boolean isAdsEnabled()
  {
    return adsPolicy.shouldShowAds(this, "none");
  }

  @Override
  protected final boolean isNavigationEnabled() {
    return false;
  }

  @Override
  public final String[] getActivityClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getCategoryName() {
    return "Photo Index";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Photogallery_1595724560_56f002ca32_activity_title);
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    IntentFilter wallpaperChanged = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
    // The receiver is registered for the activity's whole lifetime and must stay paired with the
    // unregisterReceiver call in onDestroy.
    registerReceiver(this.wallpaperChangeReceiver, wallpaperChanged);

    if (this.initialPosition == -1) {
      this.initialPosition = SavedPosition.load(this);
    }

    setTitleFromResource(R.string.Photogallery_1595724560_56f002ca32_activity_title);

    this.recyclerView = ((RecyclerView) findViewById(R.id.recycler));

    if (this.recyclerView != null) {
      Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
      // Worked example: on a 1000x1800 display this gives min(333, 600) = 333, then 1000 / 333 = 3
      // columns. Since 3 < 3.003 the column count rounds up to 4, and the size becomes 1000 / 4 =
      // 250. On 1080x1920 it gives 360 and 3 exact columns.
      this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      this.columnCount = (display.getWidth() / this.thumbnailSize);

      // Round the column count up when the width is not an exact multiple of the thumbnail size
      if (this.columnCount < (double) display.getWidth() / this.thumbnailSize)
        this.columnCount += 1;

      // Recomputed from the final column count so the columns fill the width with no leftover
      // pixels from integer division.
      this.thumbnailSize = (display.getWidth() / this.columnCount);

      this.recyclerView.setHasFixedSize(true);

      switch (this.layoutStyle)
      {
      default:
        this.layoutManager = new LinearLayoutManager(this);
        break;
      case LAYOUT_GRID:
        this.layoutManager = new GridLayoutManager(this, this.columnCount);
      }

      this.recyclerView.setLayoutManager(this.layoutManager);

      // The activity is passed as the click listener, so taps on a thumbnail come back to
      // onPhotoClicked.
      this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);

      if (this.layoutStyle == LAYOUT_GRID) {
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }

      this.recyclerView.setAdapter(this.adapter);
    }

    // The banner is loaded whether or not the recycler view exists; refreshAdLayout reloads the
    // same placement.
    AdBannerHelper.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.wallpaperChangeReceiver);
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

  @Override
  public final void refreshAdLayout() {
    super.refreshAdLayout();
    AdBannerHelper.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  /**
   * Item IDs are adapter positions set in onCreateContextMenu. Group 1 sets the wallpaper, group 3
   * shares, and group 2 is consumed with no action. Other groups, and position -1, go to the
   * superclass.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item)
  {
    boolean result = true;
    int index = item.getItemId();
    if (index != -1)
    {
      switch (item.getGroupId())
      {
      default:
        return super.onContextItemSelected(item);
      case 2:
        break;
      case 3:
        if (shareAllowed)
        {
          String filePath = null;
          result = shareAllowed;
          Intent shareIntent = null;
          if (result) {
            shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/jpeg");
            // getPhotoPath returns "" for an empty array entry; then no chooser is built and
            // nothing is started.
            filePath = getPhotoPath(index);
            if (filePath != "")
            {
              // The asset-relative path is appended to the app's own content provider authority,
              // so the receiving app reads the image through that provider.
              shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev733677.app857188.provider.FileAssetProvider/" + filePath));

              shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
            else {
              shareIntent = null;
            }

          }

          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
        break;
      case 1:
        if (wallpaperAllowed)
        {
          this.pendingAction = 2;
          // Stored before any permission request because the answer arrives later, in
          // onRequestPermissionsResult, which reuses this position.
          this.pendingPosition = index;
          if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
          {
            // The rationale dialog appears only when the system says an explanation is warranted;
            // otherwise the request goes straight out.
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE"))
            {
              String msg = getString(R.string.file_save_permission_request);

              DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
              {
                @Override
                public final void onClick(DialogInterface dialog, int button)
                {
                  // Only the positive button requests the permission, using pendingAction (2) as
                  // the request code. Any other answer drops the wallpaper action.
                  if (button == DialogInterface.BUTTON_POSITIVE)
                    android.support.v4.app.ActivityCompat.requestPermissions(Photogallery_1595724560_56f002ca32.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1595724560_56f002ca32.this.pendingAction);
                }
              };

              new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
            }
            else
            {
              // Request code 2 matches case 2 in onRequestPermissionsResult.
              android.support.v4.app.ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
            }

          }
          else
          {
            applyWallpaper(this.pendingPosition);
          }
        }
      }

      // Groups 1, 2 and 3 are reported as handled, whether or not an action was taken.
      result = true;
    }
    else {
      result = super.onContextItemSelected(item);
    }

    return result;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 2:
      // An empty grantResults array, as for an interrupted request, leaves the wallpaper unset
      // without any message.
      if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        applyWallpaper(this.pendingPosition);
      break;
    default:
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  /**
   * Below Gingerbread, and unless WallpaperSupport prefers the chooser, the asset is streamed
   * straight into WallpaperManager; every other case goes through setWallpaperViaIntent.
   */
  @SuppressWarnings("deprecation")
private void applyWallpaper(int index)
  {
    if (wallpaperAllowed)
    {
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!WallpaperSupport.isChooserPreferred()))
      {
        String photoPath = getPhotoPath(index);

        boolean success = false;
        if (photoPath != "") {
          try {
            // Set before the write so the wallpaper-changed broadcast that follows can be
            // recognised as caused by this activity.
            this.wallpaperPending = true;
            InputStream ims = getResources().getAssets().open(photoPath);
            WallpaperManager m = WallpaperManager.getInstance(this);
            try {
              m.setStream(ims);
            } finally {
              ims.close();
            }
            success = true;
          } catch (IOException e) {
            this.wallpaperPending = false;
            success = false;
          }

          // Success is reported by the wallpaper-changed receiver
          if (!success) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      } else {
        setWallpaperViaIntent(index);
      }
    }
  }

  /**
   * Copies the asset to external storage, resolves its MediaStore URI and offers a "set as"
   * chooser. If no activity can handle it, WallpaperSupport's fallback activity is opened if there
   * is one; otherwise the asset is streamed directly, as in applyWallpaper.
   */
  @SuppressWarnings("deprecation")
private void setWallpaperViaIntent(int index) {
    if (wallpaperAllowed) {
      String photoPath = getPhotoPath(index);

      if (photoPath != "")
      {
        boolean success = true;
        Uri imageUri = preparePhotoUri(index, wallpaperAllowed);
        // The chooser gets the MediaStore content URI of the copy just written to external
        // storage, not its file URI. With no MediaStore URI, nothing is launched and the failure
        // is shown.
        Uri mediaSourceUri = getMediaStoreUri(this, new File(imageUri.getPath()));
        if (null != mediaSourceUri) {
          Intent intent = new Intent("android.intent.action.ATTACH_DATA");
          intent.setDataAndType(mediaSourceUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          // The chooser is started in a new task, with read and write grants on the MediaStore URI
          // for the receiving app.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

          try {
            startActivity(intent);
          }
          catch (ActivityNotFoundException e) {
            // Reached only when the chooser cannot be launched at all; a fallback activity takes
            // priority over the direct write.
            if (WallpaperSupport.hasFallbackActivity()) {
              WallpaperSupport.openFallbackActivity(this);
            }
            else
            {
              try {
                if (photoPath != "") {
                  try {
                    this.wallpaperPending = true;
                    InputStream ims = getResources().getAssets().open(photoPath);
                    WallpaperManager m = WallpaperManager.getInstance(this);
                    try {
                      m.setStream(ims);
                    } finally {
                      ims.close();
                    }
                    success = true;
                  } catch (IOException ioe2) {
                    this.wallpaperPending = false;
                    success = false;
                  }

                  if (!success) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException npe) {
                success = false;
              }
            }
          }
        } else {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }
  /**
   * Looks for an existing MediaStore image row whose _data column equals the file's absolute path
   * and returns its content URI, e.g. the images URI with "/42" appended for _id 42. With no row
   * but an existing file, it inserts a row holding only _data and returns the insert's URI.
   * Otherwise it returns null.
   */
  @SuppressWarnings("deprecation")
private static Uri getMediaStoreUri(Context context, File file) {
    String filePath = file.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { filePath }, null);
    if ((cursor != null) && (cursor.moveToFirst())) {
      int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
    }
    // The cursor is closed on both the found and the not-found paths.
    if (cursor != null)
      cursor.close();
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put("_data", filePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    return null;
  }

  @SuppressWarnings("deprecation")
private Uri preparePhotoUri(int photoIndex, boolean wallpaper) {
    Uri imageUri = null;
    int lastSeparator = -1;
    String extension = "";
    String imageName = "";
    String pathSegment = "";

    String photoPath = getPhotoPath(photoIndex);
    if (photoPath != "")
    {
      imageUri = Uri.parse(photoPath);
      if (imageUri != null) {
        pathSegment = imageUri.getLastPathSegment();
        lastSeparator = pathSegment.lastIndexOf(".");
        extension = pathSegment.substring(lastSeparator);
        if (wallpaper) {
          if ((pathSegment == null) || ("".equals(pathSegment))) {
            extension = ".jpg";
            imageName = "wallpaper";
          }
          else
          {
            lastSeparator = pathSegment.lastIndexOf(".");
            extension = pathSegment.substring(lastSeparator);
            imageName = "wallpaper";
          }
        }
        else if ((pathSegment == null) || ("".equals(pathSegment))) {
          extension = ".jpg";
          imageName = "image";
        }
        else {
          imageName = pathSegment;
        }

        File pictureDir = null;
        // The public-directory API exists from Froyo on; older versions build the same Pictures
        // path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
          pictureDir = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Dragon Wallpapers HD");
        else
          pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Dragon Wallpapers HD");

        // mkdirs creates any missing parent folders so the later FileOutputStream can open the
        // file.
        if (!pictureDir.exists())
          pictureDir.mkdirs();
        String filePath = pictureDir.getAbsolutePath();
        if (filePath != null) {
          filePath = makeUniqueFileUri(filePath, imageName, extension);
        }

        File file = null;
        if (filePath != null) {
          imageUri = Uri.parse(filePath);
          if (imageUri != null)
          {
            file = new File(imageUri.getPath());
          }
        }
        else {
          imageUri = null;
        }
        if (file != null) {
          try {
            // openFd reads the asset through a file descriptor, which copyStream turns into an
            // input stream.
            AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
            copyStream(afd, file);

            // The scan request lets MediaStore index the copy; getMediaStoreUri can still insert
            // the row itself if the scan has not finished.
            Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            i.setData(imageUri);
            sendBroadcast(i);
          } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is not offered; with no file and no row the caller reports the
            // failure.
            file.delete();
          }
        }
      }
    }

    return imageUri;
  }

  private static String makeUniqueFileUri(String path, String name, String extension)
  {
    String fileName = name + extension;

    File newFile = new File(path, fileName);
    int uniqueId = 0;

    while (newFile.exists()) {
      uniqueId++;
      fileName = name + uniqueId + extension;
      newFile = new File(path, fileName);
    }

    return "file://" + path + File.separator + fileName;
  }

  /**
   * Copies in 8 KB chunks through buffered streams. IOExceptions are logged and rethrown so that
   * preparePhotoUri can delete the partial file. The finally block closes the input first, then
   * the output, which flushes the buffer.
   */
  private static void copyStream(AssetFileDescriptor source, File destination) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      byte[] buffer = new byte[8192];

      in = new BufferedInputStream(source.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destination));

      int count = 0;
      while ((count = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, count);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally
    {
      try
      {
        if (in != null) {
          in.close();
        }
        if (out != null)
          out.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Opens the content activity by class name, passing the tapped position as "index_position".
   * CLEAR_TOP brings back an existing instance from the back stack instead of stacking another.
   */
  @Override
  @SuppressWarnings("deprecation")
public final void onPhotoClicked(int index)
  {
    try
    {
      Class<?> cls = Class.forName("com.mivorio.dev733677.app857188.Photogallery_1595724560_56f002ca32_Content");
      Intent intent = new Intent(this, cls);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      intent.putExtra("index_position", index);

      // If the class cannot be found, the exception is swallowed and the tap does nothing.
      IntentLauncher.start(this, intent);
    } catch (ClassNotFoundException e) {
    }
  }

  /**
   * Maps a position to an asset path under the gallery folder, or "" for an empty array entry. The
   * index must lie within the array, or the array access throws.
   */
  private String getPhotoPath(int photoIndex) {
    String[] files = getResources().getStringArray(R.array.Photogallery_1595724560_56f002ca32_photo_files);
    String photoPath = "";
    if (!"".equals(files[photoIndex])) {
      photoPath = "Photogallery_1595724560_56f002ca32/gallery_0/" + files[photoIndex];
    }

    return photoPath;
  }

  /**
   * Thumbnails come from the photo_index_files array, while share and wallpaper use photo_files at
   * the same position. Both arrays must therefore keep the same order and length.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter
  {
    private ThumbnailLoader thumbnailLoader = null;
    private final LayoutInflater inflater;
    Resources resources;
    String[] photoFiles;
    int photoListRes = R.array.Photogallery_1595724560_56f002ca32_photo_index_files;

    private int thumbnailSize = 0;
    private PhotoClickListener clickListener = null;

    public PhotoAdapter(Context context, int photoThumbnailSize, PhotoClickListener listener)
    {
      this.inflater = LayoutInflater.from(context);
      this.thumbnailLoader = ThumbnailLoader.getInstance(context);
      this.resources = context.getResources();
      this.photoFiles = this.resources.getStringArray(this.photoListRes);
      this.thumbnailSize = photoThumbnailSize;
      this.clickListener = listener;
    }

    @Override
    public final int getItemCount()
    {
      return this.photoFiles.length;
    }

    /**
     * The view's tag holds the path it currently expects. ThumbnailLoader either returns a cached
     * drawable at once, in which case the tag is cleared, or delivers the image later through the
     * callback.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      PhotoViewHolder photoView = (PhotoViewHolder)holder;
      if ((photoView != null) && (photoView.thumbnail != null))
      {
        String imageLocation = "Photogallery_1595724560_56f002ca32/gallery_0/" + this.photoFiles[position];

        ThumbnailCallback callback = new ThumbnailCallback(photoView.thumbnail, imageLocation);

        photoView.thumbnail.setTag(imageLocation);

        BitmapDrawable drawable = this.thumbnailLoader.loadDrawable(imageLocation, callback);
        if (drawable != null)
        {
          photoView.thumbnail.setImageDrawable(drawable);
          photoView.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      // The holder, not this method, forces the thumbnail to a square of thumbnailSize.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

      return new PhotoViewHolder(view, this.thumbnailSize, this.clickListener);
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener
    {
      ImageView thumbnail = null;

      private PhotoClickListener clickListener = null;

      /**
       * A context menu listener is attached only when at least one of wallpaper or share is
       * allowed, so long-press does nothing when both are off.
       */
      public PhotoViewHolder(View layout, int thumbnailSize, PhotoClickListener listener)
      {
        super(layout);

        this.clickListener = listener;
        layout.setOnClickListener(this);
        if ((Photogallery_1595724560_56f002ca32.wallpaperAllowed) || (Photogallery_1595724560_56f002ca32.shareAllowed)) {
          layout.setOnCreateContextMenuListener(this);
        }

        this.thumbnail = ((ImageView)layout.findViewById(R.id.thumbnail));
        if (this.thumbnail != null) {
          this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
        }
      }

      @Override
      public final void onClick(View view)
      {
        if (this.clickListener != null)
        {
          // getAdapterPosition can be -1 while the layout is changing; that value is passed to the
          // listener unchanged.
          int index = getAdapterPosition();
          this.clickListener.onPhotoClicked(index);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
      {
        // The position becomes the menu item ID, and the groups (1 wallpaper, 3 share) must match
        // the cases in onContextItemSelected.
        int index = getAdapterPosition();

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (Photogallery_1595724560_56f002ca32.wallpaperAllowed) {
          menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
        }

        if (Photogallery_1595724560_56f002ca32.shareAllowed)
          menu.add(3, index, 0, R.string.photo_context_menu_share);
      }
    }
  }

  /**
   * An inner class, so it reads and clears the enclosing activity's wallpaperPending flag.
   */
  final class WallpaperChangedReceiver extends BroadcastReceiver
  {
    private WallpaperChangedReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Every wallpaper change triggers this, but the toast shows only after a direct write by
      // this activity. The flag is cleared so each write produces at most one toast.
      if (Photogallery_1595724560_56f002ca32.this.wallpaperPending)
      {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Photogallery_1595724560_56f002ca32.this.wallpaperPending = false;
      }
    }
  }
}
