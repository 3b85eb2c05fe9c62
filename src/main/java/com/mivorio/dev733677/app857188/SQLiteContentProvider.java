/*
 * Abstract content provider base that keeps a Boolean transaction flag per thread.
 */
package com.mivorio.dev733677.app857188;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
   private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
