/*
 * Stand-in for the support library's AlertDialog: its Builder, under the short member names that
 * the app calls, builds the platform's AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
   public static class Builder {
      private final android.app.AlertDialog.Builder builder;

      public Builder(Context context) {
         this.builder = new android.app.AlertDialog.Builder(context);
      }

      /** The message. */
      public Builder b(CharSequence message) {
         this.builder.setMessage(message);
         return this;
      }

      /** The positive button, which reports DialogInterface.BUTTON_POSITIVE (-1). */
      public Builder a(DialogInterface.OnClickListener listener) {
         this.builder.setPositiveButton(android.R.string.ok, listener);
         return this;
      }

      /** The negative button. */
      public Builder b(DialogInterface.OnClickListener listener) {
         this.builder.setNegativeButton(android.R.string.cancel, listener);
         return this;
      }

      /** Creates the dialog. */
      public android.app.AlertDialog a() {
         return this.builder.create();
      }
   }
}
