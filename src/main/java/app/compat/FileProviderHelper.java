/*
 * Static pass-through to FileProvider. The authority must match a provider the app declares, and
 * files outside its configured paths are rejected.
 */
package app.compat;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderHelper {

    /**
     * The content URI that the app's FileProvider gives the file.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
