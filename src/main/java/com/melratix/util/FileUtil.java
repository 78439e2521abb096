package com.melratix.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers. The app's cache root is its external cache dir (its internal one when external
 * storage is not mounted); images and temp files live in folders under it.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Cache root of the app, created when missing. */
    public static File getCacheRootDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** "image" under the cache root, created when missing. */
    public static File getImageCacheDir(Context context) {
        File dir = new File(getCacheRootDir(context), "image");
        dir.mkdirs();
        return dir;
    }

    /** Path (no trailing separator) of "temp" under the cache root, created when missing. */
    public static String getTempPath() {
        File root = ActivityUtil.application != null ? getCacheRootDir(ActivityUtil.application)
                : new File(getSDCardPath());
        File dir = new File(root, "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Root of the shared external storage, created when missing. */
    public static String getSDCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Deletes file; a directory has its contents deleted, and itself too when deleteSelf.
     */
    public static boolean deleteFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child, true);
            }
        }
        if (deleteSelf || !file.isDirectory()) {
            ok &= file.delete();
        }
        return ok;
    }

    /**
     * Local path of a picked file. A content Uri without a readable file behind it is copied into
     * the image cache and that copy's path is returned; null when it cannot be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "query " + uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = new File(getImageCacheDir(context), String.valueOf(System.currentTimeMillis()));
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in != null && createFile(readAll(in), copy.getAbsolutePath()) ? copy.getAbsolutePath() : null;
        } catch (IOException | RuntimeException e) {
            LogUtil.w(TAG, "read " + uri + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** Writes bitmap as a JPEG to filePath. */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) && createFile(out.toByteArray(), filePath);
    }

    /** Writes bytes to filePath, creating its folders and replacing any file there. */
    public static boolean createFile(byte[] bytes, String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            LogUtil.w(TAG, "write " + filePath + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean writerString(File file, String content) {
        return content != null && createFile(content.getBytes(UTF_8), file.getAbsolutePath());
    }

    /** The file's text (UTF-8); null when it cannot be read. */
    public static String readString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), UTF_8);
        } catch (IOException e) {
            LogUtil.w(TAG, "read " + file + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
