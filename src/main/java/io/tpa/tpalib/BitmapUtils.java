package io.tpa.tpalib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the screenshot.
 */
final class BitmapUtils {

  /**
   * The config of the screenshot and of the bitmaps drawn from it.
   */
  static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

  private BitmapUtils() {
  }

  /**
   * @return the image of the file, or null when there is no path or the file is no image
   */
  static Bitmap loadBitmap(String path) {
    if (path == null) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = bitmapConfig;
    // Not decodeFile: its way of closing the file fails under Robolectric on Java 17.
    try (InputStream in = new FileInputStream(path)) {
      return BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      return null;
    }
  }

}
