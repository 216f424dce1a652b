package com.teltetec.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.teltetec.android.CFApplication;
import com.teltetec.android.CFConstants;
import com.teltetec.android.CFLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Files of the app: the main directory (app-specific storage) holding Gist/Cache/ (copies waiting
 * for upload) and Gist/Media/ (uploaded and downloaded attachments), and content URIs for them
 * through the FileProvider authority "<package>.provider".
 */
public class CFStorageHandler {

    private static final String TAG = "CFStorageHandler";

    public static final boolean isAboveQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    public static String getMainDir() {
        Context context = CFApplication.getInstance();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getInternalCachePath() {
        File dir = new File(getMainDir(), CFConstants.CACHE_PATH);
        dir.mkdirs();
        return dir.getPath();
    }

    public static Uri getUriForFile(File file) {
        Context context = CFApplication.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static Uri getUriFromLocation(String location, String fileName) {
        return Uri.fromFile(new File(getMainDir(), location + fileName));
    }

    /**
     * A new file for the camera to write into, in the app's pictures directory.
     */
    public static File getPhotoFileUri(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * The display name of a content uri, otherwise the last path segment (for a GIF link this is
     * "tenor.gif").
     */
    public static String getFileName(Uri uri, Context context) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                CFLog.e(TAG, e.toString());
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "file" : new File(name).getName();
    }

    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getMimeTypeFromUri(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(String.valueOf(uri.getLastPathSegment())).toLowerCase());
        }
        return type;
    }

    /**
     * The file system path of a picked uri, or null when it has none (as for most content uris
     * from Android 10 on).
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path != null && new File(path).canRead() ? path : null;
            }
        } catch (Exception e) {
            CFLog.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Copies the content of a picked uri into the app cache under its display name and returns
     * the copy's path.
     */
    public static String getRealPathFromURI(Context context, Uri uri) throws IOException {
        File copy = new File(context.getCacheDir(), getFileName(uri, context));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            write(in, copy);
        }
        return copy.getPath();
    }

    /**
     * A copy of the file in the app cache, so the upload never reads the picked original.
     */
    public static File uploadFileCopy(File file) throws IOException {
        File cacheDir = CFApplication.getInstance().getCacheDir();
        if (cacheDir.equals(file.getParentFile())) {
            return file;
        }
        File copy = new File(cacheDir, file.getName());
        copyFile(file, copy);
        return copy;
    }

    /**
     * Copies a document into Gist/Cache/ under its own name, where it waits for its upload.
     */
    public static File saveFileIntoStorage(File file, int tempId, String secretKey) {
        File copy = new File(getInternalCachePath(), file.getName());
        try {
            copyFile(file, copy);
        } catch (IOException e) {
            CFLog.e(TAG, e.toString());
        }
        return copy;
    }

    public static File convertBitmapToFile(Bitmap bitmap, String fileName, int tempId, String secretKey) {
        return bitmapToFile(bitmap, fileName);
    }

    /**
     * Writes the bitmap into Gist/Cache/ under fileName (PNG for a .png name, JPEG otherwise).
     * With no bitmap, only the file name is returned.
     */
    public static File bitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(getInternalCachePath(), fileName);
        if (bitmap != null) {
            boolean png = "png".equalsIgnoreCase(getFileExtension(fileName));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                CFLog.e(TAG, e.toString());
            }
        }
        return file;
    }

    /**
     * Downloads the GIF at url into Gist/Cache/ under fileName.
     */
    public static File convertBitmapToGif(String url, String fileName, int tempId, String secretKey) {
        File file = new File(getInternalCachePath(), fileName);
        try (InputStream in = new URL(url).openStream()) {
            write(in, file);
        } catch (IOException e) {
            CFLog.e(TAG, e.toString());
            delete(file);
        }
        return file;
    }

    public static void copyToStorage(byte[] data, String path, String fileName) throws IOException {
        new File(path).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(path, fileName))) {
            out.write(data);
        }
    }

    public static void transferFile(File file, String path, String fileName) {
        new File(path).mkdirs();
        try {
            copyFile(file, new File(path, fileName));
        } catch (IOException e) {
            CFLog.e(TAG, e.toString());
        }
    }

    public static void delete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            CFLog.e(TAG, "Could not delete " + file.getName());
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            write(in, target);
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        if (in == null) {
            throw new IOException("No content for " + target.getName());
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
