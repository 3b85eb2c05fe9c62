/*
 * Stand-in for the support library's FileProvider: content URIs for files in the app's files
 * folder, and the provider side that opens them read-only for a reader that was granted the URI.
 */
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {
   /** The URI path is the file's path below the files folder. */
   public static Uri getUriForFile(Context context, String authority, File file) {
      String path = file.getAbsolutePath().substring(context.getFilesDir().getAbsolutePath().length());
      return new Uri.Builder().scheme("content").authority(authority).path(path).build();
   }

   @Override
   public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      File file = new File(this.getContext().getFilesDir(), uri.getPath());
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
   }

   @Override
   public boolean onCreate() {
      return true;
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      return null;
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return null;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
