package io.tpa.tpalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An {@link ImageButton} that draws its icon with an overlay tinted in the selected color.
 */
public class ImageButtonSelectColor extends ImageButton {

  /**
   * The base icon displayed.
   */
  private Bitmap baseIcon = BitmapFactory
      .decodeResource(getResources(), R.drawable.ic_border_color_white_24dp);

  /**
   * Mask applied over the base icon to build the tinted overlay.
   */
  private Bitmap maskIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_border_mask);

  /**
   * Overlay drawn over the base icon to display the current color.
   */
  private Bitmap tintedBitmap =
      Bitmap.createBitmap(baseIcon.getWidth(), baseIcon.getHeight(), Bitmap.Config.ARGB_8888);

  /**
   * Paint used to tint the overlay when the color changes.
   */
  private Paint tintPaint = new Paint();

  public ImageButtonSelectColor(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.imageButtonStyle);
  }

  /**
   * Updates the displayed icon's color.
   * @param color the color to apply to the overlay
   */
  public void setColor(int color) {
    // Apply mask on the overlay.
    ColorMatrix colorMatrix = new ColorMatrix(new float[] {
        0, 0, 0, 0, 255,
        0, 0, 0, 0, 255,
        0, 0, 0, 0, 255,
        1, 1, 1, -1, 0,
    });

    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
    Paint maskPaint = new Paint();
    maskPaint.setColorFilter(colorFilter);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    Canvas canvas = new Canvas(tintedBitmap);
    canvas.drawBitmap(baseIcon, 0, 0, null);
    canvas.drawBitmap(maskIcon, 0, 0, maskPaint);

    tintPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    invalidate();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    int x = (getWidth() - baseIcon.getWidth()) >> 1;
    int y = (getHeight() - baseIcon.getHeight()) >> 1;

    canvas.save();
    canvas.drawBitmap(baseIcon, x, y, null);
    canvas.drawBitmap(tintedBitmap, x, y, tintPaint);
    canvas.restore();
  }

  public ImageButtonSelectColor(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}
