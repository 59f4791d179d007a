/*
 * Shrinks images into JPEG byte arrays under a size limit and tests whether a file name looks like
 * an image. compressFile reads the image bounds first and fits them inside a maximum width and
 * height. It decodes with a power-of-two sample size, scales down if still too large, and passes
 * the bitmap to compressBitmap. compressBitmap picks a starting quality from the pixel count and
 * lowers it in steps of 10 until the output fits. compressFileForDisplay uses the default display
 * size as the bounding box.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLConnection;

public final class BitmapUtil {

     public static byte[] compressFileForDisplay(Context context, String filepath, int maxKb) {
         Display display = ((WindowManager) context
                 .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         return compressFile(filepath, metrics.widthPixels,
                 metrics.heightPixels, maxKb);
     }

     public static final byte[] compressBitmap(Bitmap bitmap, int maxKb) {
         int quality = 100;
         int bitmapWidth = bitmap.getWidth();
         // Height divided by width is integer division, so 500x1499 gives 2 and keeps maxKb, while
         // 500x1500 gives 3 and raises a smaller maxKb to 160.
         int bitmapHeight = bitmap.getHeight();
         /**
          * 图片高宽比大于等于 3 时，最大体积至少为 160KB
          */
         maxKb = maxKb < 160 && bitmapHeight / bitmapWidth >= 3 ? 160
                 : maxKb;
         // Passes width*height/8192; a 1024x768 bitmap gives 786432/1024/8 = 96, which maps to
         // quality 70.
         quality = getJpegQuality(bitmapWidth * bitmapHeight / 1024 / 8);
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         try {
             bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
             // Each round re-encodes from scratch. The loop stops once the whole-KB size is at
             // most maxKb, quality reaches 10, or compress returns false; starting at 70, it tries
             // 60, 50 and so on down to 10.
             while (quality > 10 && baos.size() / 1024 > maxKb) {
                 baos.reset();
                 quality = quality - 10;

                 if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos))
                     break;
             }

         } catch (Throwable e) {
         }

         // If encoding throws, whatever bytes the stream already holds are returned, possibly
         // none.
         return baos.toByteArray();
     }

     /**
      * compress picture
      *
      * @param filePath picture file
      * @param maxWidth maximum width
      * @param maxHeight maximum height
      * @param maxKb maximum KB
      * @return compressed JPEG bytes, empty if decoding fails
      */
     public static byte[] compressFile(
             String filePath, int maxWidth, int maxHeight, int maxKb) {

         BitmapFactory.Options options = new BitmapFactory.Options();

         // get new size
         options.inSampleSize = 1;
         // A bounds-only decode fills outWidth and outHeight without allocating pixel data.
         options.inJustDecodeBounds = true;
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             options.inBitmap = BitmapFactory.decodeFile(filePath, options);
         }
         int bitmapWidth = options.outWidth;
         int bitmapHeight = options.outHeight;
         // Width and height are fitted with the arguments swapped so both follow one aspect ratio.
         // A 4000x3000 image in a 1080x1920 box gives targetWidth 1080 (1080*0.75=810 fits 1920)
         // and targetHeight 1080/1.333 = 810.
         int targetWidth = calculateTargetSize(maxWidth, maxHeight, bitmapWidth,
                 bitmapHeight);
         int targetHeight = calculateTargetSize(maxHeight, maxWidth, bitmapHeight,
                 bitmapWidth);
         options.inJustDecodeBounds = false;
         // For that example, min(4000/1080, 3000/810) is about 3.70, which gives sample size 2.
         // The decode is 2000x1500 and is then scaled to 1080x810.
         options.inSampleSize = calculateSampleSize(bitmapWidth,
                 bitmapHeight, targetWidth, targetHeight);
         Bitmap bitmap = null;
         try {
             bitmap = BitmapFactory.decodeFile(filePath, options);
             if (bitmap.getWidth() > targetWidth
                     || bitmap.getHeight() > targetHeight)
                 bitmap = Bitmap
                         .createScaledBitmap(bitmap, targetWidth, targetHeight, true);
         } catch (Throwable e) {
             // Any decode or scaling failure returns an empty array, including a null bitmap from
             // an unreadable file, which throws at getWidth.
             return new byte[0];
         }
         return compressBitmap(bitmap, maxKb);
     }

     private static int calculateSampleSize(int width, int height,
                                            int outWidth, int outHeight) {
         final double sampleSize = Math.min(width / (double) outWidth,
                 height / (double) outHeight);
         float inSampleSize = 1;
         // Picks the largest power of two not above the smaller ratio, so the decoded image stays
         // at least as large as the target in both dimensions.
         while (inSampleSize * 2 <= sampleSize)
             inSampleSize *= 2;
         return (int) inSampleSize;
     }

     /**
      * is image file
      *
      * @param file
      * @return true if it is image
      */
     public static boolean isImageFile(File file) {
         if (file != null && file.exists()) {
             // The decision rests only on the file name, through the platform's extension-to-type
             // mapping, not on the file contents.
             final String contentType = URLConnection.guessContentTypeFromName(file
                     .getAbsolutePath());
             return contentType != null && contentType.startsWith("image");
         }
         return false;
     }

     /**
      * Larger images start at lower quality: 10 above 300, down to 100 below 50. Values from 70 to
      * 79 keep the default 80.
      */
     private static int getJpegQuality(int kbPerMega) {
         int quality = 80;
         if (kbPerMega > 300) {
             quality = 10;
         } else if (kbPerMega > 260) {
             quality = 20;
         } else if (kbPerMega > 220) {
             quality = 30;
         } else if (kbPerMega > 180) {
             quality = 40;
         } else if (kbPerMega > 140) {
             quality = 50;
         } else if (kbPerMega >= 110) {
             quality = 60;
         }
         else if (kbPerMega >= 100) {
             quality = 65;
         } else if (kbPerMega >= 90) {
             quality = 70;
         } else if (kbPerMega >= 80) {
             quality = 75;
         }  else if (kbPerMega >= 70) {
             // 保持默认 80
         }  else if (kbPerMega >= 60) {
                quality = 85;
         }  else if (kbPerMega >= 50) {
                quality = 90;
         } else {
             quality = 100;
         }
         return quality;
     }
     private static int calculateTargetSize(int longSide, int shortSide,
                                            int bitmapLongSide, int bitmapShortSide) {
         // Zero means no limit on that side. Both zero keeps the image size, a zero long side
         // scales by the short-side ratio, and a zero short side returns longSide as given.
         if (longSide == 0 && shortSide == 0)
             return bitmapLongSide;
         else if (longSide == 0)
             return (int) (bitmapLongSide * ((double) shortSide / bitmapShortSide));
         else if (shortSide == 0)
             return longSide;
         else {
             // Keeps longSide unless the short side it implies would exceed shortSide; in that
             // case the short-side limit sets the result.
             double scale = bitmapShortSide / (double) bitmapLongSide;
             if (longSide * scale > shortSide)
                 return (int) (shortSide / scale);
             else
                 return longSide;
         }
     }
 }
