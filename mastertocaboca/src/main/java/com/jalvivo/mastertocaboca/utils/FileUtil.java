/*
 * Maps a download URL to a local File: a file name guessed from the URL is placed under a fixed
 * content subfolder inside the app's external files directory.
 */
package com.jalvivo.mastertocaboca.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;

public class FileUtil {
    public static String getFileName(String path) {
        // With no slash in the path, lastIndexOf gives -1, so the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static File getFile(Context context, String url) {
        return new File(context.getExternalFilesDir(null) + FileUtil.getPath(url));
    }

    public static String getPath(String url) {
        return FileUtil.getFileSavePathItem() + FileUtil.getFileNameUrl(url);
    }

    public static String getFileNameUrl(String fileUrl) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        return URLUtil.guessFileName(fileUrl, null, extension);
    }

    public static String getFileSavePathItem() {
        return ("/terraria/content/");
    }
}
