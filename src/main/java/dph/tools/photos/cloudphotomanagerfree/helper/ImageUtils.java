/*
 * Produces scaled copies of downloaded images. decodeBitmap samples the file down cheaply and
 * scaleBitmap then trims it to an exact longest side; saveBitmap writes the result as JPEG, and
 * copyExif afterwards restores the original's date, orientation and camera tags on the copy.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the smaller copies of downloaded images: the preview (fair) and the thumbnail.
 */
public class ImageUtils
{
    /**
     * Longest side, in pixels, of a preview and of a thumbnail.
     */
    public static final int PREVIEW_SIZE = 1024;
    public static final int THUMB_SIZE = 200;

    /**
     * Only these tags reach the copy; every other EXIF tag of the source is dropped.
     */
    private static final String[] EXIF_TAGS = { ExifInterface.TAG_DATETIME, ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL };

    /**
     * Decodes the file with its longest side at most size; null when the file is not an image.
     */
    public static Bitmap decodeBitmap(String path, int size)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The dimensions stay at zero or below when the file cannot be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        // Halves while the result stays at least size, then scales the rest of the way.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: a 4000x3000 file with size 1024 gets inSampleSize 2, since 4000/2 is 2000 but
        // 4000/4 is only 1000; the 2000x1500 decode is then scaled to 1024x768.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size)
            options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile can still return null on the full decode, even after the bounds pass
        // succeeded.
        if (bitmap == null)
            return null;
        return scaleBitmap(bitmap, size);
    }

    /**
     * Keeps the proportions; a bitmap already within size is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size)
    {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= size)
            return bitmap;
        // Integer division truncates, and Math.max keeps at least one pixel, so a 5000x2 strip
        // scaled to 200 becomes 200x1 rather than 200x0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * size / longest),
                Math.max(1, bitmap.getHeight() * size / longest), true);
    }

    /**
     * Writes the bitmap as JPEG; a failed write leaves no usable file and is not reported.
     */
    public static void saveBitmap(Bitmap bitmap, String path)
    {
        try (FileOutputStream out = new FileOutputStream(path))
        {
            // Always writes JPEG at quality 90, whatever extension path has; try-with-resources
            // closes the stream on both paths.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Copies the EXIF date, orientation and camera of the image at from onto the JPEG at to,
     * which a saved bitmap lacks. Unreadable files are left as they are.
     */
    public static void copyExif(String from, String to)
    {
        try
        {
            ExifInterface source = new ExifInterface(from);
            ExifInterface target = new ExifInterface(to);
            // BitmapFactory does not apply the EXIF orientation, so copying that tag keeps the
            // copy displayed the way the original is.
            for (String tag : EXIF_TAGS)
            {
                if (source.getAttribute(tag) != null)
                    target.setAttribute(tag, source.getAttribute(tag));
            }
            // Rewrites the target file, so copyExif must run after saveBitmap; a later save would
            // produce a file without these tags.
            target.saveAttributes();
        }
        catch (IOException e)
        {
        }
    }
}
