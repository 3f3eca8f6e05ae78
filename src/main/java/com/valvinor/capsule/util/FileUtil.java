package com.valvinor.capsule.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.UUID;

/**
 * Keeps picked images in the app's private files directory, so later loads do not depend on the
 * picker's URI permission.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Copies the image behind the URI to files/images under a random name and returns its absolute
     * path, or "" if the copy fails.
     */
    public static String copyImageToInternalStorage(Context context, Uri uri) {
        // If the type is unknown, the extension comes back null and falls back to jpg.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (extension == null) {
            extension = "jpg";
        }
        File dir = new File(context.getFilesDir(), "images");
        // The result is ignored: an existing directory returns false, and a real failure surfaces
        // as an IOException when the file is opened below.
        dir.mkdirs();
        // A UUID without hyphens is 32 hex characters, so new copies do not overwrite earlier
        // ones.
        File file = new File(dir, UUID.randomUUID().toString().replace("-", "") + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "copyImageToInternalStorage: " + e.getMessage());
            // Removes the partial file so a failed copy leaves nothing behind.
            file.delete();
            return "";
        }
    }

    /**
     * Deletes the file at the path; an empty path does nothing.
     */
    public static void deleteImageFromInternalStorage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        // A missing file counts as already gone and logs nothing.
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "deleteImageFromInternalStorage: 删除失败 " + path);
        }
    }

    /**
     * MIME type guessed from the file name's extension, e.g. "image/jpeg"; null when unknown.
     */
    public static String getMimeType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }
}
