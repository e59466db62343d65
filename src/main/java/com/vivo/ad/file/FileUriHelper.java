/*
 * Builds a content Uri for a file through androidx FileProvider. The authority must match a
 * declared provider and the file must lie within its configured paths, otherwise FileProvider
 * throws.
 */
package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** A content Uri for a file, through the FileProvider that the manifest declares under the authority. */
public class FileUriHelper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
