/*
 * Static Bitmap helpers with no shared state. Two methods crop a strip off one edge by percent and
 * one rotates. One decodes Base64 text into a picture and one encodes bytes as Base64. One reads a
 * file into bytes, and two write JPEG at quality 95, to a file or to the MediaStore images
 * collection. The reading and saving methods report failure by returning null or false instead of
 * throwing.
 */
package modulebase.utile.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: clip, rotate, Base64, read a file, save to the gallery.
 */
public class ImageUtile {

    /** The left part of the bitmap, percent (0..100) of its width. */
    public static Bitmap clipLeft(Bitmap bitmap, int percent) {
        // Percent is clamped first, so 150 acts as 100 and -5 as 0.
        int p = Math.max(0, Math.min(100, percent));
        // Integer division rounds down, so width 200 at 30 percent gives 60. The floor of 1 keeps
        // percent 0 from asking createBitmap for a zero width, which it rejects.
        int w = Math.max(1, bitmap.getWidth() * p / 100);
        return Bitmap.createBitmap(bitmap, 0, 0, w, bitmap.getHeight());
    }

    /** The bottom part of the bitmap, percent (0..100) of its height. */
    public static Bitmap clipBottom(Bitmap bitmap, int percent) {
        int p = Math.max(0, Math.min(100, percent));
        int h = Math.max(1, bitmap.getHeight() * p / 100);
        // The strip starts at height - h so it ends at the bottom edge: height 100 at 25 percent
        // gives rows 75 to 99.
        return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - h, bitmap.getWidth(), h);
    }

    /**
     * Rotates by any number of degrees, and createBitmap sizes the result to the rotated bounds,
     * so 90 turns a 200x100 picture into 100x200. Filter true asks for smoothed sampling.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A Base64 picture (a "data:...;base64," prefix is allowed); null when it can't be read. */
    public static Bitmap decodeBase64(String text) {
        if (text == null) {
            return null;
        }
        // Everything up to and including "base64," is dropped (7 is its length), so
        // "data:image/png;base64,AAAA" decodes only "AAAA". Plain Base64 has no such marker and is
        // used whole.
        int comma = text.indexOf("base64,");
        if (comma >= 0) {
            text = text.substring(comma + 7);
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // Bytes that are valid Base64 but not a picture make decodeByteArray return null
            // rather than throw.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which becomes
            // null here.
            return null;
        }
    }

    /**
     * NO_WRAP keeps the output on one line, and null bytes give an empty string, not null.
     */
    public static String toBase64String(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The file's bytes (null when it can't be read). */
    public static byte[] readImage(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop. Each pass appends only the
                // n bytes actually read.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                // Closed in finally so the file is released on read errors too. Any exception,
                // including a missing file, ends in null.
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies the picture file into the gallery under the name; true when done. */
    public static boolean saveImageToGallery(Context context, String path, String name) {
        // The file is decoded and re-encoded rather than copied byte for byte, so the gallery gets
        // JPEG at quality 95 whatever the source format. An unreadable file gives false.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert creates the gallery row and returns its content Uri, or null when the
            // provider refuses.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            // The scan broadcast carries the content Uri and is sent only after the stream has
            // been closed.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Writes the bitmap to the file as JPEG; true when done. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            // Missing parent folders are created first. A bare file name with no parent skips this
            // step.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                // Close runs in finally. A failure to open, write or close returns false.
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
