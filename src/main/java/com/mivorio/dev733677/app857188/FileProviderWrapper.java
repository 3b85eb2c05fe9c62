package com.mivorio.dev733677.app857188;

import android.support.v4.content.FileProvider;

/** The app's file provider, declared in the manifest under the package name plus ".provider". */
public class FileProviderWrapper extends FileProvider {
}
